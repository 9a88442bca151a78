/*
 * Checks TextFormatter: an argument fills the string's placeholder, a background span covers
 * exactly the requested range, and a string without a placeholder comes back unchanged.
 */
package D5

import android.graphics.Color
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import com.google.firebase.FirebaseApp
import com.jaldaren.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TextFormatterTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun placeholderIsReplacedAndSpanApplied() {
        assertEquals(
            "Attachments could not be saved. Disk full",
            TextFormatter.getFormattedString(app, R.string.error_email_attachments, "Disk full")
        )
        // The span runs from index 1 to 3 of "abcdef", and its color resource must resolve to
        // black.
        val text = TextFormatter.applyBackgroundColor(app, SpannableString("abcdef"), 1, 3, android.R.color.black)
        val span = text.getSpans(0, 6, BackgroundColorSpan::class.java).single()
        assertEquals(Color.BLACK, span.backgroundColor)
        assertEquals(1 to 3, text.getSpanStart(span) to text.getSpanEnd(span))
    }

    @Test
    fun missingPlaceholderIsLoggedAndTextKept() {
        // Firebase is initialized first, so calls made on this path find a default app.
        FirebaseApp.initializeApp(app)
        // The app name has no placeholder, so the extra argument is dropped and the text comes
        // back as is.
        assertEquals("Temp Mail", TextFormatter.getFormattedString(app, R.string.app_name, "x"))
    }
}
