/*
 * Formats a string resource with arguments through the given context.
 */
package helpers

import android.content.Context
import androidx.annotation.StringRes

object StringHelper {
    /** The string resource id with its format arguments filled in. */
    fun format(context: Context, @StringRes id: Int, vararg args: Any?): String = context.getString(id, *args)
}
