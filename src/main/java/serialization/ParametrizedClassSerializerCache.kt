package serialization

import java.util.concurrent.ConcurrentHashMap

internal class ParametrizedClassSerializerCache<T>(
    private val compute: (D7.c_2<Any>, List<D7.o_2>) -> Q7.c_2<T>
) : ParametrizedSerializerCache<T> {
    private val cache = ConcurrentHashMap<Class<*>, ParametrizedSerializerEntry<T>>()

    override fun get(key: D7.c_2<Any>, types: List<D7.o_2>): Result<Q7.c_2<T>> {
        val javaClass = x7.a_2.a(key)
        var optionalMap = cache[javaClass]
        if (optionalMap == null) {
            optionalMap = ParametrizedSerializerEntry()
            optionalMap = cache.putIfAbsent(javaClass, optionalMap) ?: optionalMap
        }

        val map = optionalMap.serializers
        // Failures are stored as a Result too, so a type list that failed once returns that same
        // failure.
        return map.getOrPut(types) { runCatching { compute(key, types) } }
    }
}
