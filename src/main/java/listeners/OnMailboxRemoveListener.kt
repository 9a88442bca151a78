/*
 * A single callback that asks the host to remove a mailbox.
 */
package listeners

import com.jaldaren.db.MailboxTable

fun interface OnMailboxRemoveListener {
    fun onMailboxRemove(mailbox: MailboxTable)
}
