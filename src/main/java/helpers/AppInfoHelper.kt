/*
 * Reads the app's version name and version code from the package manager, and opens the app's
 * store page.
 */
package helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.PackageInfoCompat
import app.mail.save.ServiceEnabler

object AppInfoHelper {
    fun getVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    /**
     * PackageInfoCompat gives the long version code on every API level.
     */
    fun getVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    /** The app's page in the store app, or on the web when no store app answers. */
    fun openPlayStore(context: Context) {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // resolveActivity is null when no installed app handles the market scheme; the web store
        // URL is then used instead. FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity
        // start the intent.
        if (market.resolveActivity(context.packageManager) != null) {
            context.startActivity(market)
        } else {
            ServiceEnabler.openUrl(context, ServiceEnabler.STORE_URL + context.packageName)
        }
    }
}
