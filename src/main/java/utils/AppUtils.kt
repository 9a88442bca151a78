/*
 * Holds shared helpers: an in-memory premium flag, mail counts per mailbox read from the database,
 * and clipboard copying.
 */
package utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.mail.save.AppPrefs
import com.jaldaren.db.AppDatabase
import com.jaldaren.db.MailboxTable

object AppUtils {
    /** The premium state billing gave at the last PremiumManager refresh. */
    @Volatile
    private var premium = false

    fun setPremium(value: Boolean) {
        premium = value
    }

    fun isPremium(): Boolean = premium

    /** The inbox footer offers premium (a tappable link) to free users. */
    fun isFeatureEnabled(context: Context): Boolean = !AppPrefs.isPremium(context)

    fun countEmails(context: Context, mailbox: MailboxTable): Int =
        AppDatabase.getInstance(context).emailDao().getEmailsOfMailboxSync(mailbox.fullEmailAddress).size

    fun countUnread(context: Context, mailbox: MailboxTable): Int =
        AppDatabase.getInstance(context).emailDao().getEmailsOfMailboxSync(mailbox.fullEmailAddress).count { !it.isChecked }

    fun copyToClipboard(context: Context, label: String, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
