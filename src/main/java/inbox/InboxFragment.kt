/*
 * Lists the stored mail of the address held in PreferenceHelper and keeps the list in step with
 * the mailbox presenter. While started, the fragment is registered as an inbox view. Each loaded
 * inbox rereads the database through refreshInbox, and the presenter's loading state drives the
 * progress view. The adapter gets the same mails list that openMail indexes by position. Opening
 * and deleting a mail both update the host's unread badge.
 */
package inbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.InboxListener
import app.mail.save.AppPrefs
import app.mail.save.PreferenceHelper
import com.jaldaren.R
import com.jaldaren.api.models.answers.ExtendedMail
import com.jaldaren.db.EmailTable
import fragments.BaseFragment
import interfaces.FragmentHost
import listeners.OnDeleteEmailListener
import mail.MailFragment
import mail.adapters.MailListAdapter

/**
 * The current mailbox's mail, newest first, as stored; opening the screen asks the server for new
 * mail. A tap opens a mail and marks it read, delete removes it for good.
 */
class InboxFragment : BaseFragment(), InboxListener, OnDeleteEmailListener {
    private val mails = ArrayList<EmailTable>()
    private lateinit var adapter: MailListAdapter
    private lateinit var progress: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_inbox, container, false)
        progress = view.findViewById(R.id.progress)
        // listener must be set when the view is created, or the !! throws.
        adapter = MailListAdapter(requireContext(), listener!!, this, mails)
        adapter.setOnItemClickListener { position -> openMail(position) }
        val list = view.findViewById<RecyclerView>(R.id.rv_mails)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        return view
    }

    override fun onStart() {
        super.onStart()
        val mailboxPresenter = presenter!!.getMailboxPresenter()
        mailboxPresenter.addInboxView(this)
        refreshInbox()
        // The server is asked only when an address is stored; otherwise the list shows just what
        // the database holds.
        PreferenceHelper.getEmail(requireContext())?.let { mailboxPresenter.getInboxList(it) }
    }

    override fun onStop() {
        presenter?.getMailboxPresenter()?.removeInboxView(this)
        super.onStop()
    }

    fun refreshInbox() {
        // Reads the database synchronously on the calling thread on every call.
        adapter.setEmails(emailDao.getEmailsOfMailboxSync(PreferenceHelper.getEmail(requireContext())))
    }

    private fun openMail(position: Int) {
        // position comes from the adapter's click and indexes the list the adapter was given.
        val mail = mails[position]
        adapter.markAsRead(position)
        updateBadge()
        listener!!.navigateTo(MailFragment.newInstance(mail.eid), true)
    }

    /** The mail is deleted here and remembered, so the next refresh does not store it again. */
    override fun onDeleteEmail(mail: EmailTable, holder: RecyclerView.ViewHolder) {
        PreferenceHelper.addDeletedMail(requireContext(), mail.eid)
        // The row is removed from the database first, then the list is reread from it and the
        // badge updated.
        emailDao.delete(mail)
        refreshInbox()
        updateBadge()
    }

    private fun updateBadge() {
        (requireActivity() as FragmentHost).showBadge(AppPrefs.getNewMailCount(requireContext()))
    }

    override fun onProgressChanged(isLoading: Boolean) {
        // Shown only while the presenter reports that a load is running.
        progress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onInboxLoaded(emailAddress: String, mails: List<ExtendedMail>) = refreshInbox()

    override fun onInboxError(t: Throwable) {
        // Every load error shows the same short toast, whatever its cause.
        Toast.makeText(requireContext(), R.string.an_error_has_occurred, Toast.LENGTH_SHORT).show()
    }

    override fun onAuthRequired() {}

    override fun onInboxFinished() {}

    companion object {
        fun newInstance(): InboxFragment = InboxFragment()
    }
}
