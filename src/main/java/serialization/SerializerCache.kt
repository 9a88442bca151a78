/*
 * Implementers resolve a non-generic class, returning null when it has no serializer.
 */
package serialization

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/**
 * Serializer lookup by class; null when the class has no serializer.
 */
internal interface SerializerCache<T> {
    operator fun get(key: KClass<Any>): KSerializer<T>?
}
