/*
 * Callback set for an inbox load, covering progress, the loaded mails, failures, a refused session
 * and the end of the request.
 */
package app.listeners

import com.jaldaren.api.models.answers.ExtendedMail

/**
 * Receives the inbox requests of BaseFreePresenter, on the main thread.
 */
interface InboxListener {
    fun onProgressChanged(isLoading: Boolean)

    /** The messages of emailAddress, as the server lists them. */
    fun onInboxLoaded(emailAddress: String, mails: List<ExtendedMail>)

    fun onInboxError(t: Throwable)

    /** The stored session was refused (HTTP 401) and has been cleared. */
    fun onAuthRequired()

    fun onInboxFinished()
}
