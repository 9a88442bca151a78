/*
 * Shared base of the main screen's activity, holding a single mailbox presenter and the refresh
 * loop around it. The presenter is created lazily, and its results come back through InboxListener
 * and CreateMailboxListener. A loaded inbox is filtered and stored off the main thread, and the
 * ProcessingDoneEvent arrives back on the main thread through EventBus. A refused session stops
 * the loop and returns to the first-mail screen. The loop is a self-reposting Runnable on a
 * main-looper Handler, started by startMailboxUpdates and stopped in onDestroy or onAuthRequired;
 * Play is checked for flexible updates on every resume.
 */
package base

import D5.LocaleContextWrapper
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.autofill.AutofillManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import ads.AdHelper
import app.bralara.BaseMainActivity
import app.bralara.BralaRaPresenter
import app.bralara.CreateMailboxListener
import app.bralara.HostNavigator
import app.dialogs.AccessibilityPermissionDialog
import app.dialogs.AutofillPermissionDialog
import app.dialogs.MessageDialogFragment
import app.listeners.InboxListener
import app.mail.events.ProcessingDoneEvent
import app.mail.save.AppPrefs
import app.mail.save.LanguageRepository
import app.mail.save.Logger
import app.mail.save.PreferenceHelper
import app.mail.save.SaveLogicUtils
import app.mail.save.ServiceEnabler
import app.tempmail.network.ApiClientFactory
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaldaren.AppCallback
import com.jaldaren.R
import com.jaldaren.api.models.answers.ExtendedMail
import com.jaldaren.db.AppDatabase
import com.jaldaren.db.MailboxDao
import com.jaldaren.db.MailboxTable
import com.jaldaren.services.AutoFillAccessibilityService
import com.jaldaren.services.RemoveExpiredEmailsService
import firstmail.FirstMailFragment
import generatedEmail.MainFragment
import interfaces.FragmentHost
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.ActionListener
import listeners.ActivityCallbacks
import listeners.DismissListener
import listeners.EmailListController
import navigation.PremiumNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base of the main screen. It hosts the fragments in R.id.container and owns the mailbox presenter
 * they share: new mailboxes come through it, and while the activity lives it refreshes the current
 * inbox every UPDATE_INTERVAL_MS; new mail is stored and announced (ProcessingDoneEvent ->
 * showNewEmail). It also offers the drawer items, switches and dialogs MainActivity wires up, and
 * the in-app update prompt.
 */
abstract class BaseActivity : AppCallback(), FragmentHost, ActivityCallbacks, DismissListener, ActionListener,
    EmailListController, BaseMainActivity, HostNavigator, InboxListener, CreateMailboxListener {

    /**
     * Non-null while an anchor banner exists or is loading; loadAnchorBanner uses it to create
     * only one.
     */
    var bannerView: View? = null
    private lateinit var analytics: FirebaseAnalytics
    private lateinit var premiumManager: PremiumManager
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Owned by this activity and passed to the presenter; onDestroy clears it, which disposes the
     * running calls.
     */
    private val disposable = CompositeDisposable()
    /**
     * Bound to the main looper, so inboxUpdate runs on the UI thread and can call the presenter
     * directly.
     */
    private val updateHandler = Handler(Looper.getMainLooper())
    /**
     * Lazy, so it is built on first use, when the activity is already attached and can serve as
     * the presenter's context and listeners.
     */
    private val presenter by lazy {
        BralaRaPresenter(this, ApiClientFactory.createApi(this), this, this, disposable)
    }
    /**
     * Reposts itself after every run, so one post starts an endless loop. With no saved address it
     * skips the request but still reposts.
     */
    private val inboxUpdate = object : Runnable {
        override fun run() {
            PreferenceHelper.getEmail(this@BaseActivity)?.let { presenter.getInboxList(it) }
            updateHandler.postDelayed(this, UPDATE_INTERVAL_MS)
        }
    }
    /**
     * Fires when a flexible update has finished downloading in the background, and hands the
     * manager to popupSnackbarForCompleteUpdate.
     */
    private val installStateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) popupSnackbarForCompleteUpdate(appUpdateManager)
    }

    override fun attachBaseContext(newBase: Context) {
        // The screens show the language the user picked; LanguagePickerDialog recreates the activity.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, LanguageRepository.getCurrentLanguage(newBase)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = FirebaseAnalytics.getInstance(this)
        premiumManager = PremiumManager(this)
        appUpdateManager = AppUpdateManagerFactory.create(this)
        // Registered here and unregistered in onDestroy, so the listener lives exactly as long as
        // the activity.
        appUpdateManager.registerListener(installStateListener)
        // Needed for onProcessingDone; the matching unregister call is in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Passing this ties the listener to the activity's lifetime. Checking on every resume also
        // catches an update that finished downloading while the app was away.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(this) { info -> onUpdateInfo(info) }
    }

    override fun onDestroy() {
        // Removes the pending repost; without this the Runnable would keep the activity alive and
        // keep calling the presenter.
        updateHandler.removeCallbacks(inboxUpdate)
        disposable.clear()
        EventBus.getDefault().unregister(this)
        appUpdateManager.unregisterListener(installStateListener)
        super.onDestroy()
    }

    /** A downloaded update is offered at once; an available one is downloaded in the background. */
    private fun onUpdateInfo(info: AppUpdateInfo) {
        if (info.installStatus() == InstallStatus.DOWNLOADED) {
            popupSnackbarForCompleteUpdate(appUpdateManager)
        } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            // The outcome of the flow comes back under REQUEST_UPDATE.
            appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, this, REQUEST_UPDATE)
        }
    }

    // ---- fragments ----

    fun showFragment(fragment: Fragment, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
        // Runs the transaction now, so the fragment is attached before onFragmentAdded receives
        // it.
        supportFragmentManager.executePendingTransactions()
        onFragmentAdded(fragment)
    }

    fun getCurrentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.container)

    override fun navigateTo(fragment: Fragment, addToBackStack: Boolean) = showFragment(fragment, addToBackStack)

    override fun onFragmentResumed() = updateToolbar()

    open fun onFragmentAdded(fragment: Fragment) {
        Logger.d(TAG, "onFragmentAdded " + fragment.javaClass.simpleName)
    }

    // ---- mailboxes and mail ----

    override fun getMailboxPresenter(): BralaRaPresenter = presenter

    fun getMailboxDao(): MailboxDao = AppDatabase.getInstance(this).mailboxDao()

    fun getMainMailbox(): MailboxTable? = getMailboxDao().getDefaultMailboxOnly()

    /** Refreshes the current inbox now and then every UPDATE_INTERVAL_MS until the activity ends. */
    fun startMailboxUpdates() {
        // Removing first keeps a second call from starting a parallel loop: any pending run is
        // dropped and one fresh run is posted immediately.
        updateHandler.removeCallbacks(inboxUpdate)
        updateHandler.post(inboxUpdate)
    }

    /** A premium link to an address of the account makes it the current address. */
    fun handleDeepLink(intent: Intent?) {
        // An intent without the extra, or a null intent, changes nothing.
        val email = intent?.getStringExtra(EXTRA_DEEP_LINK_EMAIL) ?: return
        PreferenceHelper.saveEmail(this, email)
        // Loads the inbox at once instead of waiting for the next tick of the loop.
        presenter.getInboxList(email)
    }

    /**
     * The new default mailbox. The first one moves the app from the first-mail screen to the main
     * screen and starts the inbox updates; expired mailboxes other than the default are cleared.
     */
    open fun onNewMainMailbox(emailAddressTable: MailboxTable) {
        // The cleanup service starts on every new default mailbox, not only the first one.
        startService(Intent(this, RemoveExpiredEmailsService::class.java))
        // The first-email flag makes the switch to MainFragment and the start of updates happen
        // once; later mailboxes only refresh the badge.
        if (!PreferenceHelper.isFirstEmailCreated(this)) {
            PreferenceHelper.setFirstEmailCreated(this, true)
            // Not added to the back stack, so Back does not return to the first-mail screen.
            showFragment(MainFragment.newInstance(), false)
            startMailboxUpdates()
        }
        showBadge(AppPrefs.getNewMailCount(this))
    }

    override fun onMailboxCreated(mailbox: MailboxTable?) {
        // Null means nothing was created, so no token or default mailbox is saved.
        val table = mailbox ?: return
        // The new address is stored with the token already saved, so the session carries over to
        // it.
        PreferenceHelper.saveMailboxToken(this, table.fullEmailAddress, PreferenceHelper.getToken(this))
        SaveLogicUtils.saveDefaultMailbox(this, table)
        onNewMainMailbox(table)
    }

    override fun onCreateError(th: Throwable?) {
        Toast.makeText(this, R.string.err_create_mailbox, Toast.LENGTH_LONG).show()
    }

    override fun onRateLimitError(th: Throwable?) {
        Toast.makeText(this, R.string.err_rate_limit, Toast.LENGTH_LONG).show()
    }

    override fun onCompleted() {}

    override fun onStarted() {}

    override fun onCancelled() {}

    /** Creating a mailbox: the placeholder stands in for the screen meanwhile. */
    override fun onProgressChanged(isLoading: Boolean) = setPlaceholderVisible(isLoading)

    /** Stores the current inbox's new mail, leaving out mail the user deleted. */
    override fun onInboxLoaded(emailAddress: String, mails: List<ExtendedMail>) {
        // Read on the main thread before switching to IO, so the filter uses the deleted set as it
        // is when the inbox arrives.
        val deleted = PreferenceHelper.getDeletedMails(this)
        // The application context is captured so the IO work holds no reference to the activity.
        val context = applicationContext
        // lifecycleScope cancels this work if the activity is destroyed before it finishes.
        lifecycleScope.launch(Dispatchers.IO) {
            // For example, mails with ids 1, 2 and 3 and a deleted set of {2} leave mails 1 and 3
            // to be processed.
            SaveLogicUtils.processEmails(context, emailAddress, mails.filterNot { it.id in deleted })
        }
    }

    override fun onInboxError(t: Throwable) {
        Logger.d(TAG, "inbox error $t")
    }

    /** The server refused the session: the user gets a new address on the first-mail screen. */
    override fun onAuthRequired() {
        // Stops the loop first, so no further inbox request runs with the refused session.
        updateHandler.removeCallbacks(inboxUpdate)
        // Clearing the flag makes the next onNewMainMailbox show MainFragment and restart the
        // loop.
        PreferenceHelper.setFirstEmailCreated(this, false)
        // Pops every back-stack entry, so Back cannot return to screens of the old session.
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val firstMail = FirstMailFragment.newInstance()
        showFragment(firstMail, false)
        // The message's OK goes to the first-mail screen, which then gets the new address.
        val message = MessageDialogFragment.newInstanceWithText(getString(R.string.session_ended_title), getString(R.string.err_auth_required))
        message.setTargetFragment(firstMail, FirstMailFragment.REQUEST_NEW_ADDRESS)
        message.show(supportFragmentManager, MessageDialogFragment::class.java.simpleName)
    }

    override fun onInboxFinished() {}

    /**
     * MAIN delivers the event on the UI thread even when it is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProcessingDone(event: ProcessingDoneEvent) {
        // The count is read from AppPrefs, not from the event.
        showNewEmail(AppPrefs.getNewMailCount(this))
    }

    // ---- premium ----

    fun getPremiumManager(): PremiumManager = premiumManager

    /**
     * Subclasses that override this should call super so the premium button still updates.
     */
    open fun onPurchasesUpdated() {
        updatePremiumButton()
    }

    /** The purchase offer; productId null (the only use) offers the pro version in the store. */
    fun showPurchaseDialog(productId: String?) {
        // Buy opens the pro version's address through ServiceEnabler.openUrl; Close only dismisses
        // the dialog.
        AlertDialog.Builder(this)
            .setTitle(R.string.premium_title)
            .setMessage(R.string.premium_purchase_message)
            .setPositiveButton(R.string.buy) { _, _ -> ServiceEnabler.openUrl(this, getString(R.string.url_pro_version)) }
            .setNegativeButton(R.string.close, null)
            .show()
    }

    // ---- drawer and toolbar ----

    fun getActivityContext(): Context = this

    fun getAnalytics(): FirebaseAnalytics = analytics

    /** Off the main screens the drawer stays shut and the navigation icon goes back. */
    fun setDrawerLocked(drawer: DrawerLayout, toggle: ActionBarDrawerToggle, locked: Boolean) {
        // Locked closed stops swipes from opening the drawer; with the indicator off, the toggle
        // shows the up arrow instead of the drawer icon.
        drawer.setDrawerLockMode(if (locked) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
        toggle.isDrawerIndicatorEnabled = !locked
        supportActionBar?.setDisplayHomeAsUpEnabled(locked)
        // The listener is set in both states but only fires while the drawer indicator is off,
        // which is when the drawer is locked.
        toggle.toolbarNavigationClickListener = View.OnClickListener { onBackPressed() }
        if (!locked) {
            updateNavigationIcon()
        }
    }

    /**
     * Hide-me, for free users only: the app offers the temporary address in other apps' email
     * fields. Where the system has autofill and this app is not its service yet, the autofill
     * dialog asks for that; otherwise the accessibility dialog.
     */
    fun setupHideMeItem(drawer: DrawerLayout, item: MenuItem) {
        item.isVisible = !AppPrefs.isPremium(this)
        item.setOnMenuItemClickListener {
            // AutofillManager exists only from API 26 (O); older systems get null and fall through
            // to the accessibility dialog.
            val autofill = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) getSystemService(AutofillManager::class.java) else null
            val dialog = if (autofill != null && autofill.isAutofillSupported && !autofill.hasEnabledAutofillServices()) {
                AutofillPermissionDialog.newInstance()
            } else {
                // The dialog is told whether the accessibility service is already on.
                AccessibilityPermissionDialog.newInstance(isAccessibilityServiceOn())
            }
            dialog.show(supportFragmentManager, dialog.javaClass.simpleName)
            drawer.closeDrawers()
            // Returning true marks the click as handled.
            true
        }
    }

    private fun isAccessibilityServiceOn(): Boolean {
        val service = android.content.ComponentName(this, AutoFillAccessibilityService::class.java).flattenToString()
        // A missing setting becomes an empty string, which matches nothing.
        val enabled = Settings.Secure.getString(contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES).orEmpty()
        // The setting is a colon-separated list of flattened component names; for example
        // "p/.A:q/.B" splits into "p/.A" and "q/.B", and each is compared with this service
        // ignoring case.
        return enabled.split(':').any { it.equals(service, ignoreCase = true) }
    }

    /**
     * The anchor banner of the main screen (free users): an AdView as wide as the screen, shown
     * while it loads; a failed load takes it away again.
     */
    fun loadAnchorBanner() {
        // Premium users get no banner, and an existing bannerView means a banner is already shown
        // or loading.
        if (AppPrefs.isPremium(this) || bannerView != null) {
            return
        }
        val adView = AdView(this)
        // The screen width in pixels goes to AdHelper.getAdSize, which sizes the banner.
        adView.setAdSize(AdHelper.getAdSize(this, resources.displayMetrics.widthPixels))
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id))
        adView.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Logger.d(TAG, "banner onAdFailedToLoad " + loadAdError.message)
                // On a failed load the AdView is destroyed before removeAnchorBanner takes it off
                // the screen.
                AdHelper.destroyAdView(adView)
                removeAnchorBanner()
            }
        })
        // Set before loading, so a second call during the load returns early.
        bannerView = adView
        // The slot is shown before the load, so it is visible while the ad loads.
        showAnchorBanner()
        AdHelper.loadBannerAd(adView)
    }

    /** Changing the domain is premium: free users get the premium feature dialog. */
    fun setupChangeDomainItem(drawer: DrawerLayout, item: MenuItem) {
        item.setOnMenuItemClickListener {
            if (AppPrefs.isPremium(this)) {
                // Premium users open the premium navigation directly.
                PremiumNavigator.open(this, false, lockedImage = null)
            } else {
                // Free users get the premium feature dialog instead of the domain change.
                showPremiumFeatureDialog(false, null, null)
            }
            drawer.closeDrawers()
            true
        }
    }

    fun setPushSwitch(actionView: View) {
        val switch = actionView as SwitchCompat
        switch.isChecked = PreferenceHelper.isPushEnabled(this)
        // Every toggle is saved at once, with no confirmation.
        switch.setOnCheckedChangeListener { _, checked -> PreferenceHelper.setPushEnabled(this, checked) }
    }

    /** Until the user picks, the switch shows the system's mode. */
    fun setDarkModeSwitch(actionView: View) {
        val switch = actionView as SwitchCompat
        switch.isChecked = PreferenceHelper.isDarkModeEnabled(this)
            ?: (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
        switch.setOnCheckedChangeListener { _, checked ->
            PreferenceHelper.setDarkModeEnabled(this, checked)
            // setDefaultNightMode applies to the whole app and recreates the running activities in
            // the new mode.
            AppCompatDelegate.setDefaultNightMode(if (checked) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        }
    }

    /**
     * Asks for the name of a new address. The free service picks names and domains itself, so the
     * domain passed on is empty.
     */
    fun showCreateEmailDialog(onCreate: (email: String, domain: String) -> Unit) {
        val name = EditText(this)
        name.setHint(R.string.create_email_hint)
        // The name is trimmed before it is passed on, and an empty name is passed on as it is.
        AlertDialog.Builder(this)
            .setTitle(R.string.create_email_title)
            .setView(name)
            .setPositiveButton(R.string.create) { _, _ -> onCreate(name.text.toString().trim(), "") }
            .setNegativeButton(R.string.close, null)
            .show()
    }

    companion object {
        private val TAG = BaseActivity::class.java.simpleName
        /**
         * Key of the intent extra that handleDeepLink reads the address from.
         */
        const val EXTRA_DEEP_LINK_EMAIL = "extra_deep_link_email"
        /**
         * 15_000 ms gives a refresh every 15 seconds.
         */
        const val UPDATE_INTERVAL_MS = 15_000L
        /**
         * Request code under which the result of the flexible update flow returns.
         */
        private const val REQUEST_UPDATE = 7
    }
}
