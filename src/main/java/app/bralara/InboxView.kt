/*
 * Adds, on top of InboxListener, a callback for several inboxes loaded at once, keyed by string,
 * and one for API errors.
 */
package app.bralara

import app.listeners.InboxListener
import com.jaldaren.api.models.answers.ApiError
import com.jaldaren.api.models.answers.ExtendedMail

interface InboxView:InboxListener {
    fun onInboxesLoaded(b:Boolean,map:Map<String, List<ExtendedMail>>)
    fun onApiError(apiError:ApiError)
}
