/*
 * Checks that wrapping a context and setting a locale both change the resource configuration and
 * the JVM default locale.
 */
package D5

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LocaleTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Saved before the test and restored after it, because the calls under test change the
     * process-wide default.
     */
    private val saved = Locale.getDefault()

    @After
    fun restore() = Locale.setDefault(saved)

    @Test
    fun wrapAndSetLocaleApplyTheLanguage() {
        val wrapped = LocaleContextWrapper.wrap(app, "fr")
        assertEquals("fr", wrapped.resources.configuration.locales[0].language)
        assertEquals("fr", Locale.getDefault().language)
        LocaleHelper.setLocale(app, "de")
        assertEquals("de", app.resources.configuration.locales[0].language)
        assertEquals("de", Locale.getDefault().language)
    }
}
