package serialization

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/**
 * Caches serializers by class and then by the list of type arguments, and keeps each compute
 * outcome as a Result.
 */
internal class ParametrizedClassSerializerCache<T>(
    private val compute: (KClass<Any>, List<KType>) -> KSerializer<T>
) : ParametrizedSerializerCache<T> {
    private val cache = ConcurrentHashMap<Class<*>, ParametrizedSerializerEntry<T>>()

    override fun get(key: KClass<Any>, types: List<KType>): Result<KSerializer<T>> {
        val javaClass = key.java
        var entry = cache[javaClass]
        if (entry == null) {
            entry = ParametrizedSerializerEntry()
            // putIfAbsent makes racing threads share a single entry for each class.
            entry = cache.putIfAbsent(javaClass, entry) ?: entry
        }

        // runCatching stores failures as well, so a type list that failed returns the cached
        // failure instead of being computed again.
        return entry.serializers.getOrPut(types) { runCatching { compute(key, types) } }
    }
}
