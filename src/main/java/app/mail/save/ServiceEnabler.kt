/*
 * Small helpers that keep no state: strip HTML to plain text, switch one of the app's own
 * components on or off through PackageManager, open an address with ACTION_VIEW, and share text
 * through the system chooser. Each call works only with the Context it is given. openUrl and
 * shareText add FLAG_ACTIVITY_NEW_TASK, so they can also start an activity from a non-activity
 * context such as a service or the application.
 */
package app.mail.save

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.text.HtmlCompat

object ServiceEnabler {
    /** The text of an HTML fragment, without its markup. */
    fun toPlainText(html: String): String =
        HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

    /** Turns one of the app's own components (a service) on or off. */
    fun setServiceEnabled(context: Context, service: Class<*>, enabled: Boolean) {
        // DONT_KILL_APP keeps the running process alive while the setting changes; without it the
        // system may stop the app when it toggles one of its own components.
        context.packageManager.setComponentEnabledSetting(
            ComponentName(context, service),
            if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /** Opens a web or store address in the app that handles it. */
    fun openUrl(context: Context, url: String) {
        // Uri.parse does not check the address; startActivity throws ActivityNotFoundException
        // when no installed app handles it, and that exception reaches the caller.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Shares text followed by the app's store link, through the chooser titled title. */
    fun shareText(context: Context, title: String, text: String) {
        // The shared text is text, a space, STORE_URL and this package name, for example "Hi " +
        // STORE_URL + packageName; trim() drops the leading space when text is empty.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, (text + " " + STORE_URL + context.packageName).trim())
        context.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * The prefix of the store page; the package name is appended as the value of the id parameter.
     */
    const val STORE_URL = "https://play.google.com/store/apps/details?id="
}
