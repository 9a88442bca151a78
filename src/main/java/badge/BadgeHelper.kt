/*
 * Sends the launcher badge broadcast that some launchers read, naming this app's launcher activity
 * so the count appears on its icon.
 */
package badge

import android.content.Context
import android.content.Intent

object BadgeHelper {
    private const val ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE"

    /**
     * Puts count on the launcher icon, for launchers that take the badge broadcast (0 clears it).
     */
    fun applyCount(context: Context, count: Int) {
        // Without a launch intent the app has no launcher icon to badge, so the method returns and
        // sends nothing.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        context.sendBroadcast(Intent(ACTION_BADGE_COUNT_UPDATE)
            .putExtra("badge_count", count)
            .putExtra("badge_count_package_name", launcher.packageName)
            .putExtra("badge_count_class_name", launcher.className))
    }
}
