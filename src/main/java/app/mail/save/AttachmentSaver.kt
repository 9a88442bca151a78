/*
 * Writes downloaded attachment bytes into the app's cache and returns a file Uri for them.
 */
package app.mail.save

import android.content.Context
import android.net.Uri
import com.jaldaren.db.AttachmentInfoTable
import java.io.File
import java.io.IOException

object AttachmentSaver {
    private const val DIRECTORY = "attachments"

    /**
     * Writes an attachment to the app's cache, one folder per mail, under its own file name, and
     * returns the file's Uri.
     */
    @Throws(IOException::class)
    fun saveAttachment(context: Context, info: AttachmentInfoTable, bytes: ByteArray): Uri {
        // The path is cacheDir/attachments/eid; the system may clear the cache when space runs
        // low.
        val dir = File(File(context.cacheDir, DIRECTORY), info.eid)
        // An existing folder passes the check; mkdirs also creates the attachments folder the
        // first time.
        if (!dir.isDirectory && !dir.mkdirs()) {
            throw IOException("cannot create $dir")
        }
        // Only the last path segment of the name is used, so a name cannot point outside dir.
        val name = File(info.filename ?: "attachment_${info.attachmentId}").name
        val file = File(dir, name)
        // writeBytes replaces a file of the same name, so if two attachments of one mail have
        // equal names, only the last one written remains.
        file.writeBytes(bytes)
        return Uri.fromFile(file)
    }
}
