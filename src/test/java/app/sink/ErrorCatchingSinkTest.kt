/*
 * Checks that ErrorCatchingSink passes writes through to its delegate. Once the delegate fails,
 * the sink reports only that first IOException to the callback and stops calling the delegate.
 */
package app.sink

import java.io.IOException
import okio.Buffer
import okio.Sink
import okio.Timeout
import org.junit.Assert.assertEquals
import org.junit.Test

class ErrorCatchingSinkTest {
    @Test
    fun writesPassThroughToTheDelegate() {
        val target = Buffer()
        val errors = mutableListOf<IOException>()
        // use closes the sink after the write, and closing reports nothing either.
        ErrorCatchingSink(target) { errors += it }.use { it.write(Buffer().writeUtf8("mail"), 4) }
        assertEquals("mail", target.readUtf8())
        assertEquals(0, errors.size)
    }

    @Test
    fun firstWriteErrorIsReportedOnceAndLaterBytesAreDrained() {
        var writes = 0
        val failing = object : Sink {
            override fun write(source: Buffer, byteCount: Long) { writes++; throw IOException("disk full") }
            override fun flush() = throw IOException("flush")
            override fun timeout() = Timeout.NONE
            override fun close() = throw IOException("close")
        }
        val errors = mutableListOf<IOException>()
        val sink = ErrorCatchingSink(failing) { errors += it }
        sink.write(Buffer().writeUtf8("a"), 1)
        val rest = Buffer().writeUtf8("bcd")
        sink.write(rest, 3)
        sink.flush()
        sink.close()
        // rest is fully consumed even though the delegate was not called again. Flush and close
        // throw nothing and add nothing to the list.
        assertEquals(0L, rest.size)
        assertEquals(1, writes)
        assertEquals(listOf("disk full"), errors.map { it.message })
    }
}
