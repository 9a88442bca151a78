/*
 * Builds an identifying text for the app and device, and opens a URL in whatever app handles
 * ACTION_VIEW for it.
 */
package D5

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

object UserAgentProvider {

    fun getUserAgent(context: Context): String {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // versionName can be null, which the template prints as the text null.
        return "${context.packageName}/${info.versionName} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }

    fun open(context: Context, url: String) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
