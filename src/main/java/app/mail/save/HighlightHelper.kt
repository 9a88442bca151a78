package app.mail.save

import D5.TextFormatter
import android.content.Context
import android.text.SpannableString
import com.jaldaren.R

object HighlightHelper {
    /** The text with start until end marked by the highlight colour, e.g. a part just copied. */
    fun highlight(context: Context, text: String, start: Int, end: Int): CharSequence =
        TextFormatter.applyBackgroundColor(context, SpannableString(text), start, end, R.color.highlight)
}
