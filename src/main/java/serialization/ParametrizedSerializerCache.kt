/*
 * Implementers resolve a generic class with its type arguments, wrapping any lookup failure in
 * Result rather than throwing.
 */
package serialization

import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/**
 * Serializer lookup by class and type arguments; a failed lookup is returned as a failed Result.
 */
internal interface ParametrizedSerializerCache<T> {
    fun get(key: KClass<Any>, types: List<KType>): Result<KSerializer<T>>
}
