/*
 * Shows the user's mailboxes in a RecyclerView. Each row displays the address, unread and total
 * counts, a default badge, and domain icons chosen from a domain record that is read synchronously
 * from the database. bind wires each row's buttons to private handlers. Remove and select actions
 * go to the listeners supplied through the two setters; the other handlers copy the address with a
 * temporary highlight or open external pages. The highlight state and a single main-thread Handler
 * are shared by all rows, so at most one highlight reset is pending at any time.
 */
package mail.adapters

import databinding.ItemMailboxBinding
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import utils.AppUtils
import app.mail.save.ExternalIntentHelper
import app.mail.save.HighlightHelper
import app.mail.save.Logger
import com.jaldaren.AppCallback
import com.jaldaren.R
import com.jaldaren.db.AppDatabase
import com.jaldaren.db.DomainTable
import com.jaldaren.db.MailboxTable
import listeners.ItemClickListener
import listeners.OnMailboxRemoveListener

class EmailAddressAdapter(
    private val baseActivity: AppCallback,
    mailboxTableList: List<MailboxTable>,
) : RecyclerView.Adapter<EmailAddressAdapter.EmailAddressViewHolder>() {

    private var selectListener: ItemClickListener? = null
    private var removeListener: OnMailboxRemoveListener? = null
    /**
     * Anyone can read this list, but only setMailboxes can replace it. handleRemoveClick checks
     * its size to refuse removing the last mailbox.
     */
    var mailboxes: List<MailboxTable> = mailboxTableList
        private set
    /**
     * Holds the TextView that currently carries a highlight span, so that clearHighlight can strip
     * it before a new copy is highlighted.
     */
    private var highlightedView: TextView? = null
    /**
     * Bound to the main looper, so the delayed reset changes TextView text on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the single pending reset. Both scheduleHighlightReset and highlightAndCopy cancel it
     * before doing anything else.
     */
    private var clearHighlightTask: Runnable? = null

    /**
     * Queried synchronously inside bind, which means the domain lookup runs during RecyclerView
     * binding on the main thread.
     */
    val domainDao = AppDatabase
        .getInstance(baseActivity)
        .domainDao()

    fun setSelectListener(selectListener: ItemClickListener?) {
        this.selectListener = selectListener
    }

    fun setRemoveListener(removeListener: OnMailboxRemoveListener?) {
        this.removeListener = removeListener
    }

    /*
     * Replaces the mailbox list and redraws all items
     */
    fun setMailboxes(emailAddressTableList: List<MailboxTable>) {
        this.mailboxes = emailAddressTableList
        for (emailAddressTable in emailAddressTableList) {
            Logger.log(TAG, "setNewItems emailAddress "
                    + emailAddressTable.fullEmailAddress
                    + " isDefault " + emailAddressTable.isDefault)
        }

        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged()
    }

    // clear existing highlight
    private fun clearHighlight() {
        highlightedView?.let {
            // Assigning the plain string drops every span, which removes the highlight but keeps
            // the text.
            it.text = it.text.toString()
            highlightedView = null
        }
    }

    private fun scheduleHighlightReset(textView: TextView) {
        // Cancels the earlier timer so it cannot strip the new highlight before its 3500 ms are
        // up.
        clearHighlightTask?.let { handler.removeCallbacks(it) }

        clearHighlightTask = Runnable { resetText(textView) }

        // After 3500 ms, resetText strips the spans from this view. It does not clear
        // highlightedView.
        handler.postDelayed(clearHighlightTask!!, 3500)
    }

    private fun resetText(textView: TextView) {
        textView.text = textView.text.toString()
    }

    fun highlightAndCopy(
        textView: TextView,
        clipboardTitle: String,
        copiedPart: String = textView.text.toString()
    ) {
        // Cancelling first stops a stale timer from firing after the new highlight is applied.
        clearHighlightTask?.let { handler.removeCallbacks(it) }

        // Clear previous highlight
        clearHighlight()

        // Set new highlighted view
        highlightedView = textView

        val startIndex = textView.text.toString().indexOf(copiedPart)
        val endIndex = startIndex + copiedPart.length

        Logger.log(TAG, "startIndex $startIndex")
        Logger.log(TAG, "endIndex $endIndex")

        // If found, apply highlight
        if (startIndex != -1) {
            textView.text = HighlightHelper.highlight(
                baseActivity,
                textView.text.toString(),
                startIndex,
                endIndex
            )
            scheduleHighlightReset(textView)
        }

        // Copy to clipboard
        AppUtils.copyToClipboard(
            baseActivity, clipboardTitle, copiedPart
        )
    }

    override fun getItemCount(): Int = mailboxes.size

    override fun onBindViewHolder(
        emailAddressViewHolder: EmailAddressViewHolder, position: Int
    ) {
        val emailAddressTable = mailboxes[position]
        Logger.log(TAG, "onBindViewHolder $position")
        emailAddressViewHolder.bind(emailAddressTable)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): EmailAddressViewHolder {
        // Gets the inflater from baseActivity's system service rather than from parent.
        val inflater = baseActivity.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater

        // attachToParent is false because RecyclerView adds the row view itself.
        val binding = ItemMailboxBinding.inflate(
            inflater, parent, false
        )

        return EmailAddressViewHolder(
            binding.root, binding
        )
    }

    /*
     * EMAIL ADDRESS VIEW HOLDER
     * Holds UI references + binds data + handles UI actions
     */
    inner class EmailAddressViewHolder(
        itemView: View,
        val binding: ItemMailboxBinding
    ) : RecyclerView.ViewHolder(itemView) {

        /*
         * Called when holder receives a new MailboxTable object.
         * It sets all visual elements and handles UI logic.
         */
        fun bind(emailAddressTable: MailboxTable) {
            // Holders are reused, so each bind sets every visibility and listener again. Leaving
            // one out would carry state over from the row previously shown in this holder.
            with(binding) {

                // Default badge background
                ivDefaultBadge.setBackgroundResource(
                    if (emailAddressTable.isDefault)
                        R.drawable.default_email_address_background
                    else
                        R.drawable.email_address_background
                )

                // Hide selected background image
                ivChecked.visibility = View.INVISIBLE

                // Set default layout visible
                ivDefaultBadge.visibility = View.VISIBLE
                // The default layout and badge are shown for every mailbox. Only the badge
                // background tells default and non-default apart.
                llDefault.visibility = View.VISIBLE

                // Set email address
                tvEmailAddress.text = emailAddressTable.fullEmailAddress
                val total = AppUtils.countEmails(baseActivity, emailAddressTable)

                // Message counts
                val unread = AppUtils.countUnread(baseActivity, emailAddressTable)
                // The digit count of the total decides how many trailing characters are grayed.
                // For example, a total of 125 grays the last 3 characters. This matches the total
                // only when R.string.msg_count places the total at its very end.
                val totalLength = total.toString().length

                val spannableString = SpannableString(baseActivity.getString(
                    R.string.msg_count, unread, total
                ))

                spannableString.setSpan(
                    ForegroundColorSpan(
                        baseActivity.resources.getColor(R.color.neutral_gray60)
                    ),
                    spannableString.length - totalLength,
                    spannableString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                tvCount.text = spannableString

                // Shows the total again, taken from a second countEmails call.
                tvTotal.text = AppUtils.countEmails(
                    baseActivity, emailAddressTable
                ).toString()

                // Remove button click
                ivRemove.setOnClickListener {
                    handleRemoveClick(emailAddressTable, it)
                }

                // Select this email address
                ivSelect.setOnClickListener {
                    handleSelectClick(emailAddressTable, it)
                }

                // Fetch domain info by email's domain
                val domainTables =
                    domainDao.getDomainTableByNameSync(emailAddressTable.domain)

                // Only the first matching domain record is used. An empty result leaves the row
                // without a domain.
                val domainTable =
                    if (domainTables.isNotEmpty()) domainTables[0] else null

                // Set UI based on domain status
                if (domainTable == null) {
                    // No domain record: the status and copy icons are hidden, and the add-domain
                    // icon is offered instead.
                    ivDomainStatus.visibility = View.GONE
                    ivCopy.visibility = View.INVISIBLE
                    ivAddDomain.visibility = View.VISIBLE
                }
                else if (domainTable.isPrivate) {
                    // Clearing the tint lets the private icon draw in its own colors.
                    ivDomainStatus.imageTintList = null
                    ivDomainStatus.setImageResource(R.drawable.private_icon)
                    ivDomainStatus.visibility = View.VISIBLE
                    ivCopy.visibility = View.VISIBLE
                    ivAddDomain.visibility = View.GONE
                }
                else if (domainTable.isExpiredSoon) {
                    // This is reached only for non-private domains, so a private domain that is
                    // also expiring shows the private icon.
                    ivDomainStatus.visibility = View.VISIBLE
                    ivDomainStatus.setImageResource(R.drawable.expiring_icon)
                    ivCopy.visibility = View.VISIBLE
                    ivAddDomain.visibility = View.GONE
                }
                else {
                    // Ordinary domain: there is no status icon, but copying stays available.
                    ivDomainStatus.visibility = View.GONE
                    ivCopy.visibility = View.VISIBLE
                    ivAddDomain.visibility = View.GONE
                }

                // The listener is attached in every branch. The icon can only be tapped when it is
                // visible, which happens only in the private and expiring branches.
                ivDomainStatus.setOnClickListener {
                    handleDomainClick(domainTable, it)
                }

                ivCopy.setOnClickListener { handleEmailClick(it) }

                ivAddDomain.setOnClickListener { handleAddDomainClick(it) }
            }
        }

        // Handles removing a mailbox. Prevents deleting the last mailbox.
        private fun handleRemoveClick(
            emailAddressTable: MailboxTable,
            view: View
        ) {
            // The remove listener must be set before a remove tap on a list holding more than one
            // mailbox.
            if (mailboxes.size > 1) {
                // Notify external listener
                removeListener!!.onMailboxRemove(emailAddressTable)
                // Closes the swipe layout with animation after the listener has been notified.
                binding.swipeLayout.close(true)
            }
            else {
                Toast.makeText( baseActivity,
                    R.string.err_add_mail_box, Toast.LENGTH_LONG).show()
            }
        }

        /*
         * Handles selecting a mailbox
         */
        private fun handleSelectClick(
            emailAddressTable: MailboxTable,
            view: View
        ) {
            if (selectListener != null) {
                selectListener!!.onMailboxSelected(emailAddressTable)
                // Rebinds every row after the listener runs, so the badges show any changes it
                // made.
                notifyDataSetChanged()
            }
        }

        private fun handleDomainClick(
            domainTable: DomainTable?,
            view: View
        ) {
            // The icon is visible only when a domain record exists, so domainTable is non-null
            // here. Only the expiring case opens the domain page.
            if (!domainTable!!.isPrivate) {
                ExternalIntentHelper.openDomainPage(baseActivity)
            }
        }

        /*
         * Handles copying the email address to clipboard
         */
        private fun handleEmailClick(view: View) {
            // copiedPart defaults to the whole text, so the full address is highlighted and copied
            // under the main-mailbox clipboard title.
            highlightAndCopy(
                binding.tvEmailAddress,
                baseActivity.getString(R.string.msg_main_mailbox)
            )
        }

        /*
         * Handles “Add Domain” icon press
         */
        private fun handleAddDomainClick(view: View) {
            ExternalIntentHelper.openAddDomain(baseActivity)
        }
    }

    companion object {
        private val TAG: String = EmailAddressAdapter::class.java.simpleName
    }
}
