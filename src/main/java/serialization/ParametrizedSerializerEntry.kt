/*
 * Maps one class's type-argument lists to their lookup results. The concurrent map allows lookups
 * from several threads.
 */
package serialization

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/**
 * The results of one class, by its type arguments.
 */
internal class ParametrizedSerializerEntry<T> {
    val serializers: ConcurrentHashMap<List<KType>, Result<KSerializer<T>>> = ConcurrentHashMap()
}
