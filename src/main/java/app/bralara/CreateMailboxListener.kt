package app.bralara

import com.jaldaren.db.MailboxTable

/**
 * BralaRaPresenter sends HTTP 429 to onRateLimitError and other creation failures to
 * onCreateError.
 */
interface CreateMailboxListener {
    fun onCompleted()
    fun onCreateError(th:Throwable?)
    fun onMailboxCreated(mailbox:MailboxTable?)
    fun onRateLimitError(th:Throwable?)
    fun onStarted()
    fun onCancelled()
}
