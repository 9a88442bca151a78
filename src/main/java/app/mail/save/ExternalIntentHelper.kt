/*
 * Opens two fixed web pages, with URLs taken from string resources, through
 * ServiceEnabler.openUrl.
 */
package app.mail.save

import android.content.Context
import com.jaldaren.R

object ExternalIntentHelper {
    /** The page about the service's domains and their expiry. */
    fun openDomainPage(context: Context) {
        ServiceEnabler.openUrl(context, context.getString(R.string.url_domains))
    }

    /** The page where a user adds a domain of their own. */
    fun openAddDomain(context: Context) {
        ServiceEnabler.openUrl(context, context.getString(R.string.url_add_domain))
    }
}
