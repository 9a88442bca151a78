/*
 * A single method through which callers start an inbox load.
 */
package app.listeners

interface ProgressListener {
    /** Loads the inbox of the stored mailbox; emailAddress labels the result. */
    fun getInboxList(emailAddress: String)
}
