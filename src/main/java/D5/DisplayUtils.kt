/*
 * Converts a pixel size to whole dp using the system display density.
 */
package D5

import android.content.res.Resources
import kotlin.math.roundToInt

object DisplayUtils {

    /**
     * Converts pixels to density-independent pixels with the display density of the system.
     */
    fun pxToDp(px: Int): Int {
        // E.g. 301 px at density 2.0 is 150.5, which rounds up to 151.
        return (px / Resources.getSystem().displayMetrics.density).roundToInt()
    }
}
