/*
 * Shows every stored mailbox in a list. Selecting one makes it the default: the DAO, the saved
 * email and token, and the activity are updated together, in that order, and then the list
 * reloads. Removing one deletes it, and if it was the default, promotes the first remaining one
 * through the same selection path. Each change re-reads all mailboxes from the DAO.
 */
package switchemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mail.save.PreferenceHelper
import base.BaseActivity
import com.jaldaren.R
import com.jaldaren.db.MailboxTable
import fragments.BaseFragment
import listeners.ItemClickListener
import mail.adapters.EmailAddressAdapter

/** The user's mailboxes: pick the default (current) one, remove others, copy an address. */
class SwitchMailboxFragment : BaseFragment() {
    private lateinit var adapter: EmailAddressAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = inflater.inflate(R.layout.fragment_switch_mailbox, container, false) as RecyclerView
        // Requires the hosting activity to be present as tempMailActivity, or the !! throws.
        adapter = EmailAddressAdapter(tempMailActivity!!, mailboxDao.getAllMailboxes())
        adapter.setSelectListener(object : ItemClickListener {
            override fun onMailboxSelected(mailbox: MailboxTable) = selectMailbox(mailbox)
        })
        adapter.setRemoveListener { mailbox -> removeMailbox(mailbox) }
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        return list
    }

    fun refreshMailboxes() {
        adapter.setMailboxes(mailboxDao.getAllMailboxes())
    }

    /** The chosen mailbox becomes the default and current one, with its own session token. */
    private fun selectMailbox(mailbox: MailboxTable) {
        val context = requireContext()
        // The DAO is updated first, then the saved address and token, and only then is the
        // activity told of the new mailbox.
        mailboxDao.insertNewDefault(mailbox)
        PreferenceHelper.saveEmail(context, mailbox.fullEmailAddress)
        // Restores the token stored for this address, so the session follows the mailbox.
        PreferenceHelper.saveToken(context, PreferenceHelper.getMailboxToken(context, mailbox.fullEmailAddress))
        (requireActivity() as BaseActivity).onNewMainMailbox(mailbox)
        refreshMailboxes()
    }

    /** Removing the default mailbox makes the oldest remaining one the default. */
    private fun removeMailbox(mailbox: MailboxTable) {
        mailboxDao.removeMailbox(mailbox.fullEmailAddress)
        if (mailbox.isDefault) {
            // If no mailbox is left, there is no new default and selection is skipped. Otherwise
            // selectMailbox reloads the list itself, before the reload below.
            mailboxDao.getAllMailboxes().firstOrNull()?.let { selectMailbox(it) }
        }
        refreshMailboxes()
    }

    companion object {
        fun newInstance(): SwitchMailboxFragment = SwitchMailboxFragment()
    }
}
