package app.mail.save

import androidx.core.text.HtmlCompat

object ServiceEnabler {
    /** The text of an HTML fragment, without its markup. */
    fun toPlainText(html: String): String =
        HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
}
