/*
 * Both methods default to doing nothing, so an implementer overrides only the one it needs.
 */
package listeners

import com.jaldaren.db.MailboxTable

/** Clicks on list items: a picked value, or a mailbox chosen in the mailbox list. */
interface ItemClickListener {
    fun onItemClick(item: Any?) {}

    fun onMailboxSelected(mailbox: MailboxTable) {}
}
