/*
 * Builds styled text: a background highlight over a range, and resource text whose links keep
 * working but take a chosen colour.
 */
package app.mail.save

import D5.TextFormatter
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.URLSpan
import androidx.annotation.StringRes
import com.jaldaren.R

object HighlightHelper {
    /** The text with start until end marked by the highlight colour, e.g. a part just copied. */
    fun highlight(context: Context, text: String, start: Int, end: Int): CharSequence =
        TextFormatter.applyBackgroundColor(context, SpannableString(text), start, end, R.color.highlight)

    /**
     * The string resource's text with its links (`<a href>`) kept as clickable spans, drawn
     * underlined in the given colour instead of the theme's link colour.
     */
    fun createHighlightedText(context: Context, @StringRes id: Int, color: Int): CharSequence {
        // getText, unlike getString, keeps the resource's styling, so the links arrive as
        // URLSpans.
        val text = SpannableString(context.getText(id))
        // getSpans returns a new array, so removing and adding spans inside the loop does not
        // disturb the iteration.
        for (link in text.getSpans(0, text.length, URLSpan::class.java)) {
            val start = text.getSpanStart(link)
            val end = text.getSpanEnd(link)
            // The old span is removed first, so only one link span covers the range.
            text.removeSpan(link)
            // The subclass keeps URLSpan's click handling, which opens link.url, and takes over
            // the old span's start and end.
            text.setSpan(object : URLSpan(link.url) {
                override fun updateDrawState(ds: TextPaint) {
                    // super sets the theme link colour and the underline; the colour is then
                    // overwritten while the underline stays.
                    super.updateDrawState(ds)
                    ds.color = color
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }
}
