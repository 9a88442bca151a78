/*
 * Checks FileSaver against Robolectric's shadow content resolver and a plain directory. The
 * MediaStore save must insert a pending download under the given relative path, write the bytes,
 * and then clear the pending flag. The file save must write the bytes to the named file in the
 * directory.
 */
package D5

import android.content.ContentUris
import android.provider.MediaStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileSaverTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun savesToDownloadsThenClearsPending() {
        val resolver = shadowOf(app.contentResolver)
        val expected = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1)
        val out = ByteArrayOutputStream()
        // The shadow resolver's first insert yields id 1, so the output stream is registered at
        // that URI in advance to capture what is written.
        resolver.registerOutputStream(expected, out)

        val uri = FileSaver.saveToDownloads(app, "a.txt", "text/plain", "hello".toByteArray(), "Download/Mail")

        assertEquals(expected, uri)
        assertEquals("hello", out.toString())
        val inserted = resolver.insertStatements.single().contentValues
        assertEquals("Download/Mail", inserted.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // Exactly one insert, marked pending, and one update, clearing the flag, must happen
        // around the write.
        assertEquals(true, inserted.getAsBoolean(MediaStore.MediaColumns.IS_PENDING))
        val updated = resolver.updateStatements.single().contentValues
        assertEquals(false, updated.getAsBoolean(MediaStore.MediaColumns.IS_PENDING))
    }

    @Test
    fun savesPlainFile() {
        val dir = app.cacheDir.path
        // The cache directory gives the test a writable location.
        val file = FileSaver.saveToFile("b.bin", byteArrayOf(1, 2, 3), dir)
        assertEquals(File(dir, "b.bin"), file)
        assertEquals(listOf<Byte>(1, 2, 3), file.readBytes().toList())
    }
}
