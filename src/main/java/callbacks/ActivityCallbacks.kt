/*
 * Callbacks a screen implements to hear that a request started, failed or finished, and that a
 * mailbox row loaded.
 */
package callbacks

import com.jaldaren.db.MailboxTable

/**
 * What a screen hears about the requests and mailbox loads that run for it.
 */
interface ActivityCallbacks {
    fun onSuccess()
    fun onError(e: Throwable)
    fun onRequestStarted()
    fun onRequestError(e: Throwable)
    fun onRequestFinished()
    fun onMailboxLoaded(table: MailboxTable)
    fun onCompleted()
}
