/*
 * Tests the two serializer caches and PrimitiveDescriptor: the class cache must call its factory
 * once per class and hand back that same instance, the parametrized cache must keep each result,
 * failure included, per class and type list, and the descriptor must have no elements and throw on
 * every element lookup.
 */
package serialization

import kotlin.reflect.KClass
import kotlin.reflect.typeOf
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class SerializerCacheTest {
    @Suppress("UNCHECKED_CAST")
    private val stringClass = String::class as KClass<Any>

    @Test
    fun classCacheComputesOncePerClass() {
        var calls = 0
        val cache = ClassSerializerCache<Any> { calls++; String.serializer() as KSerializer<Any> }
        val first = cache[stringClass]
        assertSame(first, cache[stringClass])
        assertSame(String.serializer(), first)
        assertEquals(1, calls)
    }

    @Test
    fun parametrizedCacheKeepsFailurePerTypeList() {
        var calls = 0
        val cache = ParametrizedClassSerializerCache<Any> { _, types ->
            calls++
            if (types.first() == typeOf<Int>()) throw IllegalArgumentException("no serializer")
            ListSerializer(String.serializer()) as KSerializer<Any>
        }
        val failed = cache.get(stringClass, listOf(typeOf<Int>()))
        // The second get for Int returns the very same exception object, so the failure was cached
        // rather than rebuilt.
        assertSame(failed.exceptionOrNull(), cache.get(stringClass, listOf(typeOf<Int>())).exceptionOrNull())
        val ok = cache.get(stringClass, listOf(typeOf<String>())).getOrThrow()
        // ListSerializer's descriptor is named kotlin.collections.ArrayList, which shows the
        // cached value is the factory's list serializer.
        assertEquals("kotlin.collections.ArrayList", ok.descriptor.serialName)
        // One call for Int, whose repeat came from the cache, and one for String.
        assertEquals(2, calls)
    }

    @Test
    fun primitiveDescriptorRejectsElementAccess() {
        val descriptor = PrimitiveDescriptor("Mail.id", PrimitiveKind.STRING)
        assertEquals(0, descriptor.elementsCount)
        assertEquals(PrimitiveKind.STRING, descriptor.kind)
        assertEquals("PrimitiveDescriptor(Mail.id)", descriptor.toString())
        for (access in listOf<() -> Any>({ descriptor.getElementName(0) }, { descriptor.getElementIndex("id") },
                { descriptor.getElementDescriptor(0) }, { descriptor.isElementOptional(0) })) {
            assertEquals("Primitive descriptor does not have elements",
                (runCatching(access).exceptionOrNull() as IllegalStateException).message)
        }
    }
}
