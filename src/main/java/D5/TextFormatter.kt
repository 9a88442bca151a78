/*
 * Fills numbered placeholders such as __0__ and __1__ in string resources. A placeholder that is
 * missing from the text is reported to Crashlytics along with the current language. The file also
 * adds background-colour spans to styled text.
 */
package D5

import android.content.Context
import android.text.Spannable
import android.text.style.BackgroundColorSpan
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Locale

object TextFormatter {

    /**
     * Each value at index i replaces every __i__, in order. For example, "Hi __0__, you have
     * __1__" with ("x", "3") becomes "Hi x, you have 3". A null value becomes an empty string.
     * Placeholders with no matching value stay in the text. Because replacement is sequential, a
     * value that itself contains a later placeholder text is substituted again.
     */
    private fun replacePlaceholders(s: String, vararg replaceWith: String?): String {
        var s = s
        for (i in replaceWith.indices) {
            val replace = replaceWith[i] ?: ""
            val textToChange = "__${i}__"
            // A missing placeholder is only reported; the replace below then does nothing and the
            // loop goes on.
            if (!s.contains(textToChange)) {
                logError(
                    text = textToChange,
                    e = IllegalArgumentException("No string to replace")
                )
            }
            s = s.replace(textToChange, replace)
        }
        return s
    }

    fun getFormattedString(context: Context, @StringRes id: Int, vararg values: String): String {
        return replacePlaceholders(context.getString(id), *values)
    }

    /**
     * The default language is read from the JVM locale at each call, so it reflects any earlier
     * Locale.setDefault.
     */
    fun logError(e: Exception, lang: String? = Locale.getDefault().language, text: String) {
        FirebaseCrashlytics.getInstance().log("Text with issue $text")
        FirebaseCrashlytics.getInstance().log("Lang: $lang")
        FirebaseCrashlytics.getInstance().recordException(e)
    }

    /**
     * Inclusive-inclusive means text typed at either end of the range also gets the colour. The
     * same Spannable is changed and returned.
     */
    fun applyBackgroundColor(context: Context, spannable: Spannable, start: Int, end: Int, @ColorRes colorRes: Int): Spannable {
        spannable.setSpan(
            BackgroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannable
    }
}
