// Stand-in for an outside hook of unknown code (Modder.Hub, not served here); does nothing.
package Modder

import android.app.Activity

object Hub {
    @JvmStatic
    fun Mod(activity: Activity) {
    }
}
