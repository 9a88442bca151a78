/*
 * Writes byte arrays out as files in two ways: through the MediaStore Downloads collection, which
 * returns a content Uri, or straight to a path on disk, which returns a File. The MediaStore path
 * inserts a row marked pending, streams the bytes into it, then clears the pending flag. On a
 * failure it deletes the row so no half-written entry is left behind. Errors are printed rather
 * than thrown, so callers learn of failure only through a null Uri.
 */
package D5

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object FileSaver {
    private val TAG = FileSaver::class.java.simpleName

    fun saveToDownloads(
        context: Context, fileName: String?, mimeType: String?, bytes: ByteArray?,
        relativePath: String
    ): Uri? {
        val resolver = context.contentResolver

        val cv = ContentValues()
        cv.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        cv.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        // Pending hides the new entry from other apps until the bytes are written and the flag is
        // cleared below.
        cv.put(MediaStore.MediaColumns.IS_PENDING, true)
        cv.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)

        // Insert returns null if the provider rejects the row; the method then returns null
        // without writing anything.
        var uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cv)
        if (uri != null)
            Log.d(TAG, "media store uri $uri")
        else
            Log.d(TAG, "media store uri null")
        if (uri != null) {
            try {
                val out = resolver.openOutputStream(uri)
                // On an IOException the pending entry is deleted and null is returned.
                try {
                    out!!.write(bytes)
                    // Clearing first makes the update touch only the pending flag and leaves the
                    // name, type and path as they are.
                    cv.clear()
                    cv.put(MediaStore.MediaColumns.IS_PENDING, false)
                    resolver.update(uri, cv, null, null)
                } catch (e: IOException) {
                    e.printStackTrace()
                    resolver.delete(uri, null, null)
                    uri = null
                }
                // Close runs whether the write succeeded or not.
                try {
                    out!!.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                resolver.delete(uri, null, null)
                uri = null
            }
        }
        return uri
    }

    fun saveToFile(filename: String, bytes: ByteArray?, storagePath: String): File {
        val file = File(storagePath, filename)
        var out: FileOutputStream? = null
        try {
            out = FileOutputStream(file)
            out.write(bytes)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Exceptions are printed and swallowed, so the same File is returned whether or not the
        // write succeeded.
        return file
    }
}
