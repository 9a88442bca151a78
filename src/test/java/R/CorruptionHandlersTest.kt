/*
 * Checks the two DataStore corruption handlers: one returns a replacement value built from the
 * exception, and the other rethrows.
 */
package R

import androidx.datastore.core.CorruptionException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class CorruptionHandlersTest {
    private val corruption = CorruptionException("bad file")

    @Test
    fun replacingHandlerReturnsTheReplacement() = runBlocking {
        // The replacement is built from the exception's message, proving that the handler receives
        // the exception.
        val handler = ReplacingCorruptionHandler { ex: CorruptionException -> "reset after " + ex.message }
        assertEquals("reset after bad file", handler.handleCorruption(corruption))
    }

    @Test
    fun throwingHandlerRethrowsTheSameException() = runBlocking {
        // runCatching captures the throw, and assertSame requires the very same exception, not a
        // wrapped copy.
        val thrown = runCatching { ThrowingCorruptionHandler<String>().handleCorruption(corruption) }
        assertSame(corruption, thrown.exceptionOrNull())
    }
}
