package serialization

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer

/**
 * Caches one computed serializer for each Java class, so repeated lookups skip compute.
 */
internal class ClassSerializerCache<T>(private val compute: (KClass<*>) -> KSerializer<T>) : SerializerCache<T> {
    private val cache = ConcurrentHashMap<Class<*>, Optional<T>>()

    override operator fun get(key: KClass<Any>): KSerializer<T>? {
        val javaClass = key.java
        var entry = cache[javaClass]
        if (entry == null) {
            entry = Optional(compute(key))
            // Two threads may both compute on a miss; putIfAbsent keeps the first stored entry, so
            // every caller gets that same one.
            entry = cache.putIfAbsent(javaClass, entry) ?: entry
        }

        return entry.serializer
    }
}
