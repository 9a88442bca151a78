/*
 * Checks the class-mapping helpers for a primitive and an ordinary class. Also checks
 * listMatching's glob filtering over a temporary directory.
 */
package app.reflect

import app.files.listMatching
import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ClassRefTest {
    @Test
    fun primitiveClassesMapToWrappersAndBack() {
        // Int maps to the boxed Integer as object type and to the primitive int as Java class,
        // while String maps to itself both ways.
        assertSame(java.lang.Integer::class.java, getJavaObjectType(Int::class))
        assertSame(Int::class.javaPrimitiveType, getJavaClass(Int::class))
        assertSame(String::class.java, getJavaObjectType(String::class))
        assertEquals(String::class, getKotlinClass(String::class.java))
    }

    @Test
    fun listMatchingReturnsOnlyGlobMatches() {
        val dir = Files.createTempDirectory("attachments")
        listOf("a.txt", "b.pdf", "c.txt").forEach { Files.createFile(dir.resolve(it)) }
        // Sorted because directory listing order is not fixed. Leaving out the pattern returns all
        // three files.
        assertEquals(listOf("a.txt", "c.txt"), listMatching(dir, "*.txt").map { it.fileName.toString() }.sorted())
        assertEquals(3, listMatching(dir).size)
    }
}
