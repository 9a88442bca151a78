package serialization

import java.util.concurrent.ConcurrentHashMap

internal class ClassSerializerCache<T>(private val compute: (D7.c_2<*>) -> Q7.c_2<T>) : SerializerCache<T> {
    private val cache = ConcurrentHashMap<Class<*>, Optional<T>>()

    override operator fun get(key: D7.c_2<Any>): Q7.c_2<T>? {
        val javaClass = x7.a_2.a(key)
        var serializer = cache[javaClass]
        if (serializer == null) {
            serializer = Optional(compute(key))
            // Two threads may compute at once; putIfAbsent keeps whichever entry landed first, so
            // every caller shares one cached value.
            serializer = cache.putIfAbsent(javaClass, serializer) ?: serializer
        }

        return serializer.serializer
    }
}
