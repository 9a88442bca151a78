/*
 * Lists emails in a RecyclerView and always appends one footer row, so the item count is the email
 * count plus one. View type 1 is an email and 2 is the footer. Email rows look up attachments
 * synchronously during bind and choose their colors and subject weight from isChecked. A tap
 * reports the bind-time position to OnItemClickListener; a delete tap closes the swipe layout and
 * hands the email and holder to OnDeleteEmailListener. The footer shows either a clickable link to
 * MainNavigation or plain text, depending on AppUtils.isFeatureEnabled, and fills its text from a
 * Firebase Remote Config string.
 */
package mail.adapters

import databinding.ItemMailBinding
import fragments.MainNavigation
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jaldaren.R
import utils.AppUtils
import app.mail.save.Logger
import com.jaldaren.db.AppDatabase
import com.jaldaren.db.EmailDao
import com.jaldaren.db.EmailTable
import com.jaldaren.db.MailHtmlDao
import com.jaldaren.db.MailTextDao
import com.jaldaren.db.MailTextOnlyDao
import D5.TextFormatter
import listeners.ActivityCallbacks
import listeners.OnDeleteEmailListener
import listeners.OnItemClickListener
import java.text.DateFormat

/**
 * MailListAdapter
 * ----------------
 * Displays list of emails or UI footer.
 * Supports:
 *  - Email item view
 *  - Read/unread states
 *  - Swipe-to-delete icon
 *  - Footer text + click navigation
 */
class MailListAdapter(
    private var context: Context,
    private val activityCallbacks: ActivityCallbacks,
    private var onDeleteEmailListener: OnDeleteEmailListener,
    private val mails: MutableList<EmailTable>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // ------------------------------
    // VIEW HOLDERS
    // ------------------------------
    class ItemHolder(val binding: ItemMailBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Shortcuts to the binding's views, used by onBindViewHolder.
         */
        val subjectView = binding.tvSubject
        val timeView = binding.tvTime
        val previewView = binding.tvText
        val itemLayout = binding.llItemMain
        val attachmentIcon = binding.ivAttachment
        val pointIcon = binding.ivPoint
        val deleteIcon = binding.ivDelete
    }

    class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The footer is inflated without view binding, so its views are found by id.
         */
        val linkText: TextView = itemView.findViewById(R.id.tvLink)
        val infoText: TextView = itemView.findViewById(R.id.tvInfo)
    }

    // ------------------------------
    // DATA
    // ------------------------------
    companion object {
        private val TAG = MailListAdapter::class.java.simpleName
    }

    private var itemClickListener: OnItemClickListener? = null
    /**
     * The DAOs come from the constructor context's database and are called synchronously while
     * rows bind.
     */
    private val database = AppDatabase.getInstance(context)
    private val emailDao = database.emailDao()
    private val mailHtmlDao = database.mailHtmlDao()
    private val mailTextOnlyDao = database.mailTextOnlyDao()
    private val mailTextDao = database.mailTextDao()

    /**
     * Uses the default locale's date-time style. EmailTable timestamps are in seconds and are
     * scaled to milliseconds before formatting.
     */
    private val dateFormat =
        DateFormat.getDateTimeInstance()

    private val remoteConfig =
        FirebaseRemoteConfig.getInstance()

    // Update list
    fun setEmails(emailTableList: List<EmailTable>) {
        // Clears and refills the same list object passed to the constructor, so the caller's list
        // changes too.
        mails.clear()
        mails.addAll(emailTableList)
        notifyDataSetChanged()
    }

    /**
     * The extra slot is the footer. For example, 3 emails give 4 items and position 3 is the
     * footer; an empty list still shows the footer.
     */
    override fun getItemCount(): Int = mails.size + 1

    override fun getItemViewType(position: Int): Int =
        if (position < mails.size) 1 else 2 // 1 = email, 2 = footer

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        itemClickListener = onItemClickListener
    }

    fun markAsRead(position: Int) {
        // The bounds check skips the footer position and any position beyond the list. The
        // database row is updated first, then only this row is rebound.
        if (mails.size > position) {
            emailDao.updateAsRead(mails[position])
            notifyItemChanged(position)
        }
    }

    // ------------------------------
    // BIND VIEWS
    // ------------------------------
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        Logger.log(TAG, "onBindViewHolder $position")

        if (viewHolder is ItemHolder) {
            Logger.log(TAG, "instance of ItemHolder")
            val currentEmail = mails[position]

            // Item click
            viewHolder.itemLayout.setOnClickListener {
                // Captures the position at bind time; the adapter's current position is not looked
                // up when the tap happens.
                handleItemClick(position, it)
            }

            // Attachment icon
            val attachments = emailDao.getAttachmentsOfEmailSync(currentEmail.eid)
            // Queries the attachments on every bind, so the icon follows the database each time
            // the row is redrawn.
            viewHolder.attachmentIcon.visibility =
                if (attachments.isNotEmpty()) View.VISIBLE else View.GONE

            // Read/unread visuals
            viewHolder.binding.apply {
                // These three visibilities are the same for every email. Read state shows only
                // through the colors and typeface set below.
                ivUnread.visibility = View.INVISIBLE
                ivRead.visibility = View.VISIBLE
                ivSelected.visibility = View.VISIBLE
            }

            // Time
            viewHolder.timeView.text = dateFormat.format(currentEmail.timestamp * DateUtils.SECOND_IN_MILLIS)

            // Subject
            val subject = if (TextUtils.isEmpty(currentEmail.subject))
                // TextUtils.isEmpty is true for null as well, so the non-null assertion below is
                // reached only when a subject exists.
                context.getString(R.string.msg_no_subject)
            else
                currentEmail.subject!!

            viewHolder.subjectView.text = subject

            // Preview text
            viewHolder.previewView.text = currentEmail.preview

            Logger.log(TAG, "is checked ${currentEmail.isChecked}")

            // Styling based on read/unread state
            if (currentEmail.isChecked) {
                // A checked email is styled as read, with gray tones and a normal-weight subject.
                // An unchecked one gets the unread color and a bold subject.
                viewHolder.subjectView.setTextColor(
                    context.resources.getColor(R.color.neutral_gray100)
                )
                viewHolder.pointIcon.setColorFilter(
                    context.resources.getColor(R.color.neutral_gray600)
                )
                viewHolder.timeView.setTextColor(
                    context.resources.getColor(R.color.neutral_gray700)
                )
                viewHolder.previewView.setTextColor(
                    context.resources.getColor(R.color.neutral_gray800)
                )
                viewHolder.subjectView.setTypeface(null, Typeface.NORMAL)
            } else {
                viewHolder.subjectView.setTextColor(
                    context.resources.getColor(R.color.text_unread)
                )
                // Removing the filter lets the point icon show its own color for unread mail.
                viewHolder.pointIcon.setColorFilter(null)
                viewHolder.timeView.setTextColor(
                    context.resources.getColor(R.color.neutral_gray60)
                )
                viewHolder.previewView.setTextColor(
                    context.resources.getColor(R.color.neutral_gray100)
                )
                viewHolder.subjectView.setTypeface(null, Typeface.BOLD)
            }

            viewHolder.deleteIcon.setOnClickListener {
                handleDeleteClick(viewHolder, currentEmail, it)
            }
        }

        else if (viewHolder is FooterHolder) {
            // The feature flag decides whether the footer carries a tappable link or plain text.
            if (AppUtils.isFeatureEnabled(context)) {
                bindFooterWithLink(viewHolder)
            } else {
                bindFooterText(viewHolder)
            }
        }
    }

    // ------------------------------
    // CREATE VIEWHOLDER
    // ------------------------------
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Only type 1 builds an email row; any other type builds the footer.
        return if (viewType == 1) {
            val binding = ItemMailBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            ItemHolder(binding)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mail_footer, parent, false)
            FooterHolder(view)
        }
    }

    // ------------------------------
    // EMAIL CLICK
    // ------------------------------
    private fun handleItemClick(position: Int, view: View) {
        // An item click listener must be set before any email row is tapped.
        itemClickListener!!.onItemClick(position)
    }

    // ------------------------------
    // DELETE CLICK
    // ------------------------------
    private fun handleDeleteClick(
        holder: RecyclerView.ViewHolder,
        currentMail: EmailTable,
        view: View
    ) {
        Logger.log(TAG, "delete mail")

        // Only ItemHolder rows attach this handler, so the cast holds.
        val itemHolder = holder as ItemHolder
        itemHolder.binding.swipeLayout.close(true)
        // The swipe layout is closed before the listener receives the email and the holder.
        onDeleteEmailListener.onDeleteEmail(currentMail, itemHolder)
    }

    // ------------------------------
    // FOOTER WITH SPANNABLE LINK
    // ------------------------------
    private fun bindFooterWithLink(holder: RecyclerView.ViewHolder) {

        val footerHolder = holder as FooterHolder
        val boldSpan = TypefaceSpan("sans-serif-medium")

        val leadText = context.getString(R.string.msg_mail_footer_link_text)
        val linkLabel = context.getString(R.string.msg_mail_footer_text2)

        // The lead text and label are joined by one space, which is why every span starts at
        // leadText.length + 1. For example, a 10-character lead text puts the spans from index 11
        // to the end, covering only the label.
        val footerText = "$leadText $linkLabel"
        val spannableString = SpannableString(footerText)

        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at the end of the span joins it, while text
        // inserted before its start does not.
        spannableString.setSpan(
            boldSpan, leadText.length + 1,
            footerText.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        spannableString.setSpan(
            ForegroundColorSpan(
                context.resources.getColor(R.color.neutral_gray60)
            ),
            leadText.length + 1,
            footerText.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                Logger.log(TAG, "onClick")
                // Tapping the label opens MainNavigation, passing true as the second navigateTo
                // argument.
                activityCallbacks.navigateTo(
                    MainNavigation.newInstance(), true
                )
            }
        }

        spannableString.setSpan(
            clickableSpan, leadText.length + 1,
            footerText.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        footerHolder.linkText.movementMethod = LinkMovementMethod.getInstance()
        footerHolder.linkText.text = spannableString

        // The Remote Config key comes from R.string.trash. Its value fills the info text, and
        // AppUtils.isPremium chooses which format string receives it.
        val domain = remoteConfig
            .getString(context.getString(R.string.trash))

        footerHolder.infoText.text =
            if (AppUtils.isPremium()) {
                TextFormatter.getFormattedString(context,
                    R.string.msg_no_mail_available, domain)
            } else {
                TextFormatter.getFormattedString(context,
                    R.string.msg_mail_footer_info, domain)
            }
    }

    private fun bindFooterText(holder: RecyclerView.ViewHolder) {

        val footerHolder = holder as FooterHolder
        // The plain variant uses fixed hint text for the info line.
        footerHolder.infoText.setText(R.string.msg_no_mail_available_hint)

        // This variant reads a different Remote Config key and puts its value into the link line
        // as plain text.
        val domain = remoteConfig
            .getString(context.getString(R.string.footer_link_config_key))

        footerHolder.linkText.text =
            TextFormatter.getFormattedString(
                context, R.string.msg_mail_footer_link, domain
            )
    }
}
