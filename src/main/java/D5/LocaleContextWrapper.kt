/*
 * Builds a context whose resources use a chosen language and wraps it. The language is also made
 * the JVM default locale. The locale is set on the configuration in different ways below and from
 * API 24.
 */
package D5

import android.annotation.TargetApi
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

class LocaleContextWrapper
    (base: Context) : ContextWrapper(base) {
    companion object {
        fun wrap(context: Context, language: String): ContextWrapper {
            var context = context
            val res = context.getResources()
            val configuration = res.getConfiguration()
            // An empty language leaves the configuration as it is, but a new configuration context
            // is still created and wrapped.
            if (language != "") {
                val locale = Locale(language)
                // This changes the default for the whole process, not just the returned context.
                Locale.setDefault(locale)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    applyLocale(configuration, locale)
                else
                    setLocaleLegacy(configuration, locale)
            }
            // The returned context reads its resources through the changed configuration; the
            // passed-in context is not switched.
            context = context.createConfigurationContext(configuration)
            return LocaleContextWrapper(context)
        }

        @TargetApi(Build.VERSION_CODES.N)
        fun applyLocale(config: Configuration, locale: Locale) {
            config.setLocale(locale)
        }

        @Suppress("DEPRECATION")
        private fun setLocaleLegacy(configuration: Configuration, locale: Locale) {
            configuration.locale = locale
        }

    }
}
