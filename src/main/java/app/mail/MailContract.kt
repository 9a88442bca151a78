/*
 * A single call by which a screen asks for one mail by id, which may be null.
 */
package app.mail

interface MailContract {
    /** Loads one mail and hands it, or the error, to the MailView. */
    fun fetchMail(mailId: String?)
}
