/*
 * Shows the current mailbox, read from the host BaseActivity. Its time left is refreshed every
 * second, and its mail count whenever an inbox load finishes. The fragment is registered with the
 * mailbox presenter between onStart and onStop, and the timer runs only between onResume and
 * onPause. New and renewed addresses are both requested with createMailbox(null), while a custom
 * name or domain opens the premium dialog. The host places its anchor banner here through
 * attachBanner, and the banner area is hidden for premium users.
 */
package generatedEmail

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.banner.PromoBanners
import app.listeners.InboxListener
import app.mail.save.AppPrefs
import base.BaseActivity
import com.jaldaren.R
import com.jaldaren.api.models.answers.ExtendedMail
import com.jaldaren.db.MailboxTable
import fragments.BaseFragment
import interfaces.FragmentHost
import utils.AppUtils

/**
 * The main screen: the current address with the time it has left and its mail count. The address
 * can be copied, renewed once expired, and another one added. It also holds the anchor banner.
 */
class MainFragment : BaseFragment(), InboxListener {
    private lateinit var tvEmail: TextView
    private lateinit var tvTimer: TextView
    private lateinit var tvMailCount: TextView
    private lateinit var btnRenew: View
    private lateinit var bannerContainer: FrameLayout
    /**
     * Reposts itself on mainHandler every second. Only removeCallbacks in onPause stops the loop,
     * so each post in onResume must be matched there.
     */
    private val timer = object : Runnable {
        override fun run() {
            updateTimer()
            mainHandler.postDelayed(this, DateUtils.SECOND_IN_MILLIS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_main, container, false)
        tvEmail = view.findViewById(R.id.tv_address)
        tvTimer = view.findViewById(R.id.tv_timer)
        tvMailCount = view.findViewById(R.id.tv_mail_count)
        btnRenew = view.findViewById(R.id.btn_renew)
        bannerContainer = view.findViewById(R.id.banner_container)
        view.findViewById<View>(R.id.btn_copy).setOnClickListener {
            copyField(tvEmail, getString(R.string.msg_main_mailbox))
        }
        btnRenew.setOnClickListener { renewMailbox() }
        view.findViewById<View>(R.id.btn_add).setOnClickListener { addEmail() }
        PromoBanners.showBanners(requireContext(), view.findViewById<CoordinatorLayout>(R.id.promo_banners))
        return view
    }

    override fun onStart() {
        super.onStart()
        // Paired with removeInboxView in onStop, so the presenter calls back only while the
        // fragment is started.
        presenter?.getMailboxPresenter()?.addInboxView(this)
        updateEmail()
        refreshEmails()
        refreshPremiumState()
        (activity as? BaseActivity)?.loadAnchorBanner()
    }

    override fun onResume() {
        super.onResume()
        // The first tick runs at once. Posting here and removing in onPause keeps at most one loop
        // running.
        mainHandler.post(timer)
    }

    override fun onPause() {
        mainHandler.removeCallbacks(timer)
        super.onPause()
    }

    override fun onStop() {
        presenter?.getMailboxPresenter()?.removeInboxView(this)
        super.onStop()
    }

    /**
     * The host must be a BaseActivity. requireActivity throws once the fragment is detached.
     */
    private fun mainMailbox(): MailboxTable? = (requireActivity() as BaseActivity).getMainMailbox()

    fun updateEmail() {
        tvEmail.text = mainMailbox()?.fullEmailAddress
    }

    /** The time left as h:mm:ss; an expired address says so and can be renewed. */
    fun updateTimer() {
        // With no mailbox, the timer text and the renew button keep their last state.
        val mailbox = mainMailbox() ?: return
        if (mailbox.isExpired) {
            tvTimer.setText(R.string.expired)
            btnRenew.visibility = View.VISIBLE
        } else {
            // Integer division drops the leftover milliseconds. For example, 3,725,400 ms left
            // gives 3725 s, which is shown as 1:02:05.
            tvTimer.text = DateUtils.formatElapsedTime((mailbox.endTime - System.currentTimeMillis()) / DateUtils.SECOND_IN_MILLIS)
            btnRenew.visibility = View.GONE
        }
    }

    fun refreshEmails() {
        val mailbox = mainMailbox() ?: return
        // The count for this mailbox from AppUtils.countEmails fills the mail_count format string.
        tvMailCount.text = getString(R.string.mail_count, AppUtils.countEmails(requireContext(), mailbox))
    }

    /** Premium has no ads, so no banner place either. */
    fun refreshPremiumState() {
        // Read from AppPrefs on every call, so a change in premium status shows at the next call.
        bannerContainer.visibility = if (AppPrefs.isPremium(requireContext())) View.GONE else View.VISIBLE
    }

    fun attachBanner(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        bannerContainer.removeAllViews()
        bannerContainer.addView(view)
        // Checked again here, so a banner attached after hideBanner shows again unless the user is
        // premium.
        refreshPremiumState()
    }

    fun hideBanner() {
        bannerContainer.visibility = View.GONE
    }

    fun removeBanner() {
        bannerContainer.removeAllViews()
    }

    /** A new default address takes the expired one's place; the expired one is cleared with its mail. */
    fun renewMailbox() = addEmail()

    /** Another address from the service; it becomes the current one and the others stay. */
    fun addEmail() {
        presenter!!.getMailboxPresenter().createMailbox(null)
    }

    /**
     * The free service picks names and domains itself: without a wish a new address is made, a
     * name or domain of one's own is premium.
     */
    fun createEmail(email: String, domain: String) {
        // Only both fields empty counts as having no wish. For example, an empty name with a
        // domain given still opens the premium dialog.
        if (email.isEmpty() && domain.isEmpty()) {
            addEmail()
        } else {
            (requireActivity() as FragmentHost).showPremiumFeatureDialog(true, null, null)
        }
    }

    override fun onProgressChanged(isLoading: Boolean) {}

    /**
     * Only the mail count depends on a new load; the other callbacks need no work on this screen.
     */
    override fun onInboxLoaded(emailAddress: String, mails: List<ExtendedMail>) = refreshEmails()

    override fun onInboxError(t: Throwable) {}

    override fun onAuthRequired() {}

    override fun onInboxFinished() {}

    companion object {
        fun newInstance(): MainFragment = MainFragment()
    }
}
