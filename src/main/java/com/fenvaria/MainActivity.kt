/*
 * Runs the app's single main screen: a navigation drawer, a custom toolbar and a fragment
 * container. The fragment currently shown decides the toolbar layout, whether the drawer is locked
 * and where the anchor banner goes. onCreate picks the start fragment from the first-email
 * preference or a deep-link extra, builds the drawer through setupNavigationDrawer, and registers
 * a back-stack listener that re-locks the drawer on every fragment change. Callbacks from
 * BaseActivity and FragmentHost (new mail, new main mailbox, purchases, banner requests) are
 * passed on to whichever of MainFragment, InboxFragment, SwitchMailboxFragment or
 * FirstMailFragment is showing. badgeCount is shared state: setBadgeCount writes it and
 * updateNavigationIcon reads it.
 */
package com.fenvaria

import com.google.android.play.core.appupdate.AppUpdateManager
import Modder.Hub
import android.content.Intent
import android.graphics.ColorFilter
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.banner.PromoBanners
import applist.AppListHelper
import badge.BadgeHelper
import base.BaseActivity
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.google.android.material.snackbar.Snackbar
import com.jaldaren.db.MailboxTable
import com.jaldaren.services.RemoveExpiredEmailsService
import databinding.ActivityMainBinding
import app.dialogs.LanguagePickerDialog
import dialogs.PremiumFeatureDialog
import firstmail.FirstMailFragment
import generatedEmail.MainFragment
import helpers.AppInfoHelper
import helpers.StringHelper
import inbox.InboxFragment
import interfaces.FragmentHost
import kotlinx.coroutines.launch
import navigation.DialogClickListener
import navigation.PremiumNavigator
import fragments.MainNavigation
import switchemail.SwitchMailboxFragment
import app.mail.save.AnalyticsHelper
import app.mail.save.AppPrefs
import app.mail.save.Logger
import app.mail.save.PreferenceHelper
import utils.PremiumHelper
import app.mail.save.ServiceEnabler
import java.util.Locale

class MainActivity : BaseActivity(), FragmentHost {
    /**
     * Assigned first thing in onCreate; every view lookup in this class goes through it, so
     * nothing that touches the UI may run before that assignment.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Set by findViewById inside setupNavigationDrawer; isDrawerOpen and the navigation-icon
     * handler throw UninitializedPropertyAccessException if they run before that.
     */
    lateinit var drawer: DrawerLayout

    /**
     * Title size in pixels, captured once before any resizing so showTitleActionBar can restore it
     * after showEmailActionBar has shrunk the title.
     */
    private var defaultTextSize = 0f
    /**
     * Stays null until the raw Lottie resource finishes loading in the background, so
     * getLottieComposition can return null early on.
     */
    private var composition: LottieComposition? = null
    /**
     * Created in setupNavigationDrawer; the back-stack listener and updateNavigationIcon both use
     * it, which is why onCreate adds the listener only after the drawer is set up.
     */
    private lateinit var toggle: ActionBarDrawerToggle
    /**
     * Seeded from the stored new-mail count, then overwritten by setBadgeCount; a value above zero
     * makes updateNavigationIcon show the custom icon instead of the hamburger.
     */
    private var badgeCount = 0


    companion object {
        private val TAG = MainActivity::class.java.simpleName
    }

    /**
     * The order of steps matters: the binding must exist before setupNavigationDrawer reads views,
     * and the drawer toggle must exist before the back-stack listener can fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Read before setupNavigationDrawer because that method calls updateNavigationIcon, which
        // checks badgeCount.
        badgeCount = AppPrefs.getNewMailCount(this)
        setupNavigationDrawer()
        loadAnimation()
        supportFragmentManager.addOnBackStackChangedListener { updateNavigationForBackStack(this) }
        // There are three start paths. If a first email already exists, MainFragment opens.
        // Otherwise, a premium user with a deep-link email is marked as having created one, gets
        // MainFragment, and the link is handled. Everyone else gets FirstMailFragment, with the
        // get-email-address drawer item disabled.
        if (PreferenceHelper.isFirstEmailCreated(this)) {
            showFragment(MainFragment.newInstance(), false)
            startMailboxUpdates()
        } else if (hasDeepLinkEmail(intent)) {
            PreferenceHelper.setFirstEmailCreated(this, true)
            showFragment(MainFragment.newInstance(), false)
            startMailboxUpdates()
            handleDeepLink(intent)
        } else {
            showFragment(FirstMailFragment.newInstance(), false)
            setEmailItemEnabled(false)
        }
        // The badge is applied inside a RESUMED-scoped coroutine, so the views only change once
        // the activity is resumed.
        showBadge(badgeCount)
        // RemoveExpiredEmailsService is started only for non-premium users.
        if (!AppPrefs.isPremium(this)) {
            startService(Intent(this, RemoveExpiredEmailsService::class.java))
        }
    }

    /**
     * Shows an indefinite snackbar on the fragment container. Its action calls completeUpdate on
     * the manager passed in, and its label is uppercased with the default locale.
     */
    override fun popupSnackbarForCompleteUpdate(appUpdateManager: AppUpdateManager?) {
        Logger.d(TAG, "popupSnackbarForCompleteUpdate ")
        val snackbar = Snackbar.make(
            binding.appBar.content.container,
            2131952024,
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(
            resources.getString(2131952081).uppercase(
                Locale.getDefault()
            )
        ) { view: View? -> onUpdateSnackbarAction(appUpdateManager) }
        snackbar.setActionTextColor(resources.getColor(2131099713))
        snackbar.show()
    }

    /**
     * fromRawRes returns a task; the listener stores the result in composition whenever it
     * finishes.
     */
    private fun loadAnimation() {
        LottieCompositionFactory.fromRawRes(this, 2131886094)
            .addListener { result -> onAnimationLoaded(result) }
    }

    private fun onAnimationLoaded(result: LottieComposition) {
        Logger.d(TAG, "result $result")
        composition = result
    }

    override fun getLottieComposition(): LottieComposition? {
        return composition
    }


    /**
     * Updates the badge, then asks the visible fragment to reload its data. Fragments other than
     * these three only get the badge change.
     */
    override fun showNewEmail(badgeCount: Int) {
        Logger.d(TAG, "showNewEmail " + badgeCount)
        showBadge(badgeCount)
        val fragment = getCurrentFragment()
        if (fragment is InboxFragment) {
            fragment.refreshInbox()
        } else if (fragment is SwitchMailboxFragment) {
            fragment.refreshMailboxes()
        } else if (fragment is MainFragment) {
            fragment.refreshEmails()
        }
    }

    /**
     * repeatOnLifecycle runs the block each time the activity reaches RESUMED and cancels it on
     * pause. Each call launches its own coroutine, and every launched block runs again on each
     * resume with the count it was given.
     */
    override fun showBadge(badgeCount: Int) {
        Logger.d(TAG, "showBadge " + badgeCount)
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                BadgeHelper.applyCount(this@MainActivity, badgeCount)
                // The launcher badge from BadgeHelper always gets the raw count, but the drawer
                // counter shows 0 when there is no main mailbox or it has expired. For example, a
                // count of 3 with an expired mailbox gives BadgeHelper 3 and the drawer 0.
                if (getMainMailbox() != null) {
                    val email = getMainMailbox()
                    if (!email!!.isExpired) setBadgeCount(badgeCount) else setBadgeCount(0)
                } else {
                    setBadgeCount(0)
                }
            }
        }
    }

    /**
     * launchWhenResumed delays the refresh until the activity is resumed. Only MainFragment gets
     * its email and timer updated.
     */
    override fun onNewMainMailbox(emailAddressTable: MailboxTable) {
        super.onNewMainMailbox(emailAddressTable)
        lifecycleScope.launchWhenResumed {
            if (getCurrentFragment() is MainFragment) {
                (getCurrentFragment() as MainFragment).updateEmail()
                (getCurrentFragment() as MainFragment).updateTimer()
            }
        }
    }

    /**
     * Skipped while the activity is finishing; the removal is posted to the UI thread, and
     * exceptions are swallowed so a failed removal never reaches the caller.
     */
    override fun removeAnchorBanner() {
        try {
            if (!isFinishing) {
                runOnUiThread { clearAnchorBanner(this) }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Picks one of three toolbar layouts based on the current fragment, then copies the action bar
     * title into the custom tvTitle view. For FirstMailFragment and MainFragment no title is set
     * here, so tvTitle gets whatever title was last set. Nothing happens if there is no support
     * action bar.
     */
    override fun updateToolbar() {
        val actionBar = supportActionBar
        val fragment = getCurrentFragment()
        if (actionBar != null) {
            if (fragment is InboxFragment) {
                actionBar.setTitle(R.string.title_add_email)
                showEmailActionBar()
            } else if (fragment is SwitchMailboxFragment) {
                actionBar.setTitle(R.string.your_mailbox)
                showTitleActionBar()
            } else if (fragment is FirstMailFragment || fragment is MainFragment) {
                showMainActionBar()
            } else {
                showTitleActionBar()
                actionBar.setTitle(R.string.app_name)
            }
            Logger.d(TAG, "set title " + actionBar.title)
            binding.appBar.toolbarContent.tvTitle.setText(actionBar.title)
        }
    }

    /**
     * Re-enables the get-email-address item that the first-run path in onCreate disabled.
     */
    override fun onFragmentAdded(fragment: Fragment) {
        super.onFragmentAdded(fragment)
        if (fragment is MainFragment) {
            setEmailItemEnabled(true)
        }
    }

    /**
     * Rebuilds the drawer items for the new purchase state. On MainFragment it then calls
     * setProgressVisibility(true), which shows the promo view only to non-premium users.
     */
    override fun onPurchasesUpdated() {
        super.onPurchasesUpdated()
        refreshDrawerMenu()
        if (getCurrentFragment() is MainFragment) {
            (getCurrentFragment() as MainFragment).refreshPremiumState()
            setProgressVisibility(true)
        }
    }

    /**
     * The container and the placeholder are always in opposite states, so exactly one of them is
     * visible.
     */
    override fun setPlaceholderVisible(visible: Boolean) {
        if (visible) {
            binding.appBar.content.container.visibility = View.GONE
            binding.appBar.content.placeholderView.visibility = View.VISIBLE
        } else {
            binding.appBar.content.container.visibility = View.VISIBLE
            binding.appBar.content.placeholderView.visibility = View.GONE
        }
    }

    /**
     * A positive click pushes MainNavigation onto the back stack; a negative click does nothing.
     * show throws IllegalStateException if the activity state is already saved; that exception is
     * caught and only printed.
     */
    override fun showPremiumFeatureDialog(isLimited: Boolean, feature: String?, lockedImage: String?) {
        val premiumFeatureDialog: PremiumFeatureDialog = PremiumFeatureDialog.newInstance(
            this,
            getString(2131952090),
            getString(2131952098),
            isLimited
        )
        premiumFeatureDialog.setOnButtonClickListener(object : DialogClickListener {
            override fun onPositiveClick(which: Int) {
                showFragment(
                    MainNavigation.newInstance(),
                    true
                )
            }

            override fun onNegativeClick(which: Int) {}
        })
        try {
            premiumFeatureDialog.show(
                supportFragmentManager,
                PremiumFeatureDialog::class.java.simpleName
            )
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * The banner is attached only when it is requested, MainFragment is showing and the drawer is
     * closed. In any other case MainFragment hides it. Other fragments are left alone. Opening the
     * drawer calls this with false, and closing it passes true only on MainFragment.
     */
    override fun setAnchorBannerVisibility(visible: Boolean) {
        Logger.d(TAG, "setAnchorBannerVisibility $visible")
        if (visible && getCurrentFragment() is MainFragment && !isDrawerOpen()) {
            attachAnchorBanner()
        } else if (getCurrentFragment() is MainFragment) {
            val mainFragment = getCurrentFragment() as MainFragment
            mainFragment.hideBanner()
        }
    }

    /**
     * Re-runs the setup for the drawer items that depend on premium state.
     */
    override fun refreshDrawerMenu() {
        setupActionItem()
        setupHideMeItem(
            binding.drawerLayout,
            binding.navView.menu.findItem(R.id.nav_open_hide_me)
        )
        setupChangeDomainItem(
            binding.drawerLayout,
            binding.navView.menu.findItem(R.id.nav_change_domain_email)
        )
    }

    override fun getBannerContainer(): View {
        return binding.appBar.content.container
    }

    override fun showAnchorBanner() {
        if (getCurrentFragment() is MainFragment) {
            attachAnchorBanner()
        }
    }

    /**
     * Re-applies the hide-me and change-domain item setup on every resume so those items reflect
     * the current state.
     */
    override fun onResume() {
        Hub.Mod(this)
        super.onResume()
        setupHideMeItem(
            binding.drawerLayout,
            binding.navView.menu.findItem(R.id.nav_open_hide_me)
        )
        setupChangeDomainItem(
            binding.drawerLayout,
            binding.navView.menu.findItem(R.id.nav_change_domain_email)
        )
    }

    /**
     * bannerView comes from the base class; attachToMainFragment does nothing if it is null.
     */
    override fun attachAnchorBanner() {
        attachToMainFragment(bannerView)
    }

    override fun updatePremiumButton() {
        binding.premiumButton.visibility =
            if (getPremiumManager().isAvailable()) View.VISIBLE else View.GONE
    }

    /**
     * When there is unread mail, the drawer indicator is turned off and replaced by a custom icon
     * whose click opens or closes the drawer on main screens and goes back elsewhere. A count of 0
     * restores the hamburger indicator.
     */
    override fun updateNavigationIcon() {
        if (badgeCount > 0) {
            toggle.isDrawerIndicatorEnabled = false
            binding.appBar.toolbar.setNavigationIcon(2131231044)
            binding.appBar.toolbar.setNavigationOnClickListener { v: View? -> onNavigationIconClick(this, v) }
        } else {
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            toggle.isDrawerIndicatorEnabled = true
        }
    }

    private fun hasDeepLinkEmail(intent: Intent?): Boolean {
        // True only for a premium user whose intent carries a non-null "extra_deep_link_email"
        // string.
        return AppPrefs.isPremium(this) && intent != null && intent.getStringExtra("extra_deep_link_email") != null
    }

    override fun isInboxOpened(): Boolean {
        return getCurrentFragment() is InboxFragment
    }

    fun isDrawerOpen(): Boolean {
        // Checks only the START-edge drawer.
        return drawer.isDrawerOpen(GravityCompat.START)
    }

    /**
     * The two fragments that count as main screens; the drawer stays unlocked and the badge icon
     * stays live only on these.
     */
    private fun isOnMainScreen(): Boolean {
        val fragment = getCurrentFragment()
        return fragment is FirstMailFragment || fragment is MainFragment
    }

    /**
     * Precondition: the current fragment must be MainFragment, otherwise the cast throws
     * ClassCastException. The callers in this class check for MainFragment before calling it.
     */
    private fun attachToMainFragment(view: View?) {
        if (view == null) {
            return
        }
        val mainFragment = getCurrentFragment() as MainFragment
        mainFragment.attachBanner(view)
    }

    /**
     * KeyPath("**") matches every layer, so the whole app-list animation is tinted with
     * color_primary.
     */
    private fun tintAppListAnimation() {
        val color: Int =
            ContextCompat.getColor(
                getActivityContext(),
                R.color.color_primary
            )
        val filter = SimpleColorFilter(color)
        val keyPath = KeyPath("**")
        val callback = LottieValueCallback<ColorFilter>(filter)
        binding.appBar.toolbarContent.appListAnimationView.addValueCallback(
            keyPath,
            LottieProperty.COLOR_FILTER,
            callback
        )
    }

    private fun setEmailItemEnabled(enabled: Boolean) {
        binding.navView.menu.findItem(R.id.nav_get_email_address).isEnabled = enabled
    }

    /**
     * For premium users on MainFragment, an expired main mailbox is renewed and an active one
     * opens the premium navigator; on FirstMailFragment the fragment's add-email handler runs. For
     * non-premium users only MainFragment adds an email. The non-null assertion expects a main
     * mailbox whenever MainFragment is showing.
     */
    private fun handleAddEmailAction() {
        if (AppPrefs.isPremium(this)) {
            if (getCurrentFragment() is MainFragment) {
                val isExpired = getMainMailbox()?.isExpired
                if (isExpired!!) {
                    (getCurrentFragment() as MainFragment).renewMailbox()
                } else {
                    PremiumNavigator.open(this, false, lockedImage = null)
                }
            } else if (getCurrentFragment() is FirstMailFragment) {
                (getCurrentFragment() as FirstMailFragment).onAddEmailClick()
            }
        } else {
            if (getCurrentFragment() is MainFragment) {
                (getCurrentFragment() as MainFragment).addEmail()
            }
        }
    }

    /**
     * The drawer is locked on every fragment except MainFragment and FirstMailFragment, and the
     * email item is enabled everywhere except FirstMailFragment. For example, pushing
     * InboxFragment locks the drawer and leaves the item enabled.
     */
    private fun updateNavigationForBackStack(activity: MainActivity) {
        val fragment = activity.getCurrentFragment()
        Logger.d(TAG, "onBackStackChanged " + fragment?.javaClass?.simpleName)
        val shouldLockDrawer = !(activity.getCurrentFragment() is MainFragment || activity.getCurrentFragment() is FirstMailFragment)
        activity.setDrawerLocked(
            activity.binding.drawerLayout,
            activity.toggle,
            shouldLockDrawer
        )
        activity.setEmailItemEnabled(activity.getCurrentFragment() !is FirstMailFragment)
    }

    private fun onUpdateSnackbarAction(appUpdateManager: AppUpdateManager?) {
        // The non-null assertion means the snackbar action expects the manager passed to
        // popupSnackbarForCompleteUpdate.
        appUpdateManager!!.completeUpdate()
    }

    /**
     * bannerView is cleared even when MainFragment is not showing, so attachAnchorBanner does
     * nothing until the base class supplies a new banner view.
     */
    private fun clearAnchorBanner(activity: MainActivity) {
        try {
            if (activity.getCurrentFragment() is MainFragment) {
                val fragment = activity.getCurrentFragment() as MainFragment
                fragment.removeBanner()
            }
            activity.bannerView = null
        } catch (e: Exception) {
        }
    }

    /**
     * Stores the count and writes it into the counter view of the get-email-address item. The
     * navigation icon is refreshed only on main screens, so other screens keep their current
     * navigation icon.
     */
    private fun setBadgeCount(badgeCount: Int) {
        this.badgeCount = badgeCount
        binding.navView.menu.findItem(R.id.nav_get_email_address).actionView!!
            .findViewById<TextView>(R.id.tvteEmailCount).text = badgeCount.toString()
        if (isOnMainScreen()) {
            updateNavigationIcon()
        }
    }

    /**
     * Only non-premium users get the remove-ads action view shown and wired to open the
     * pro-version URL. For premium users nothing changes, so a view shown earlier stays visible.
     */
    private fun setupActionItem() {
        if (!AppPrefs.isPremium(this)) {
            val navigationView = binding.navView
            val menu = navigationView.menu
            val removeAdsItem = menu.findItem(R.id.nav_remove_ads)
            val actionView = removeAdsItem.actionView
            val svRemoveAds = actionView!!.findViewById<TextView>(R.id.sv_removeAds)
            svRemoveAds.setOnClickListener { v -> onActionItemClick(this, v) }
            svRemoveAds.visibility = View.VISIBLE
        }
    }

    private fun onActionItemClick(activity: MainActivity, view: View) {
        ServiceEnabler.openUrl(activity.getActivityContext(), activity.getString(R.string.url_pro_version))
    }

    private fun setProgressVisibility(force: Boolean) {
        // The promo view is visible only for a non-premium user when force is true. Premium with
        // true gives GONE, free with true gives VISIBLE, and free with false gives GONE.
        val visibility = if (AppPrefs.isPremium(getActivityContext()) || !force) View.GONE else View.VISIBLE
        binding.appBar.toolbarContent.promoView.visibility = visibility
    }

    /**
     * setSupportActionBar must run before the toggle is built on the toolbar, and the toggle must
     * exist before updateNavigationIcon runs. The item listener is attached last, after all items
     * are configured.
     */
    private fun setupNavigationDrawer() {
        // Formats the legal_text footer with the app's version name and version code.
        val footerText = StringHelper.format(
            this,
            R.string.legal_text, AppInfoHelper.getVersionName(
                this
            ), AppInfoHelper.getVersionCode(this)
        )
        binding.tvDrawerFooter.text = footerText
        binding.premiumButton.visibility =
            if (getPremiumManager().isAvailable()) View.VISIBLE else View.GONE
        binding.premiumButton.setOnClickListener { view -> onPremiumClick(this, view) }
        setSupportActionBar(binding.appBar.toolbar)
        defaultTextSize = binding.appBar.toolbarContent.tvTitle.textSize
        drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        // The toggle subclass hides the banner and logs a side-menu analytics event when the
        // drawer opens. When it closes, the banner is shown again on MainFragment and premium
        // state is refreshed if PremiumHelper says it is due.
        toggle = object : ActionBarDrawerToggle(
            this,
            drawer,
            binding.appBar.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        ) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                setAnchorBannerVisibility(false)
                AnalyticsHelper.logEvent(
                    getAnalytics(), getString(R.string.analytics_view_side_menu)
                )
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                val isVisible = getCurrentFragment() is MainFragment
                setAnchorBannerVisibility(isVisible)
                if (PremiumHelper.isRefreshNeeded(this@MainActivity)) {
                    getPremiumManager().refresh()
                }
            }
        }
        drawer.addDrawerListener(toggle)
        // syncState matches the indicator to the drawer's current open or closed state.
        toggle.syncState()
        updateNavigationIcon()
        // Clearing the tint list keeps the menu icons in their own colors.
        binding.navView.itemIconTintList = null
        setPushSwitch(binding.navView.menu.findItem(R.id.nav_push_switch).actionView!!)
        setupActionItem()


        setupHideMeItem(
            binding.drawerLayout,
            binding.navView.menu.findItem(R.id.nav_open_hide_me)
        )
        setupChangeDomainItem(
            binding.drawerLayout,
            binding.navView.menu.findItem(R.id.nav_change_domain_email)
        )
        // The dark-mode switch exists only from API 29 (Q) onward; on older versions the item is
        // hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setDarkModeSwitch(binding.navView.menu.findItem(R.id.nav_dark_mode).actionView!!)
        } else {
            binding.navView.menu.findItem(R.id.nav_dark_mode).isVisible = false
        }
        // The tint callback is added before AppListHelper and PromoBanners set up the same
        // animation view.
        tintAppListAnimation()
        AppListHelper.setupAnimation(this, binding.appBar.toolbarContent.appListAnimationView)
        PromoBanners.bindAppListButton(this, binding.appBar.toolbarContent.appListAnimationView)
        binding.navView.setNavigationItemSelectedListener { item -> onNavigationItemSelected(this, item) }
    }

    private fun onPremiumClick(activity: MainActivity, view: View) {

        activity.getPremiumManager().openPremium(
            activity
        )
    }

    /**
     * On main screens this toggles the START drawer; on any other screen it acts as back.
     */
    private fun onNavigationIconClick(activity: MainActivity, view: View?) {

        if (activity.isOnMainScreen()) {
            if (activity.drawer.isDrawerOpen(GravityCompat.START)) {
                activity.drawer.closeDrawer(GravityCompat.START)
            } else {
                activity.drawer.openDrawer(GravityCompat.START)
            }
        } else {
            activity.onBackPressed()
        }
    }

    /**
     * Returns true for each handled item and false for unknown ids. Most branches close the
     * drawer; share, rate, push-switch and the two URL branches leave it open.
     */
    private fun onNavigationItemSelected(activity: MainActivity, menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.nav_language_picker -> {
                LanguagePickerDialog.newInstance().show(activity.supportFragmentManager,
                    LanguagePickerDialog::class.java.simpleName)
                activity.drawer.closeDrawers()
                true
            }

            R.id.nav_add_email -> {
                activity.handleAddEmailAction()
                activity.drawer.closeDrawers()
                true
            }

            // Premium users get the premium navigator. Non-premium users on MainFragment get the
            // create-email dialog, whose callback reads the current fragment again at callback
            // time.
            2131362334 -> {
                if (AppPrefs.isPremium(activity)) {
                    PremiumNavigator.open(activity, false, lockedImage = null)
                } else if (activity.getCurrentFragment() is MainFragment) {
                    activity.showCreateEmailDialog { email: String, domain: String ->
                        val mainFragment = activity.getCurrentFragment() as MainFragment
                        mainFragment.createEmail(
                            email,
                            domain
                        )
                    }
                }
                activity.drawer.closeDrawers()
                true
            }

            R.id.nav_share_app -> {
                with(activity) {
                    AnalyticsHelper.logEvent(getAnalytics(),
                        this.getString(R.string.analytics_share_app)
                    )
                    ServiceEnabler.shareText(
                        this,
                        this.getString(R.string.share_app_title),
                        ""
                    )
                    true
                }
            }

            // Premium state is refreshed if due, and the inbox opens only once a first email
            // exists.
            R.id.nav_get_email_address -> {
                if (PremiumHelper.isRefreshNeeded(activity)) {
                    activity.getPremiumManager().refresh()
                }
                if (PreferenceHelper.isFirstEmailCreated(activity)) {
                    activity.showFragment(
                        InboxFragment.newInstance(),
                        true
                    )
                }
                activity.drawer.closeDrawers()
                true
            }

            R.id.nav_your_mailbox -> {
                if (AppPrefs.isPremium(activity)) {
                    PremiumNavigator.open(activity, false, lockedImage = null)
                } else {
                    activity.showFragment(
                        SwitchMailboxFragment.newInstance(),
                        true
                    )
                }
                activity.drawer.closeDrawers()
                true
            }

            // Logs analytics first; premium users then get MainNavigation and others the purchase
            // dialog.
            R.id.nav_remove_ads -> {
                AnalyticsHelper.logEvent(
                    activity.getAnalytics(),
                    activity.getString(2131951690)
                )
                if (AppPrefs.isPremium(activity)) {
                    activity.showFragment(
                        MainNavigation.newInstance(),
                        true
                    )
                } else {
                    activity.showPurchaseDialog(null)
                }
                activity.drawer.closeDrawers()
                true
            }

            2131362342 -> {
                ServiceEnabler.openUrl(
                    activity,
                    activity.getString(2131952258)
                )
                true
            }

            // The item itself does nothing; its action view, wired by setPushSwitch, handles the
            // toggle.
            R.id.nav_push_switch -> true

            R.id.nav_rate_us -> {
                with(activity) {
                    AnalyticsHelper.logEvent(getAnalytics(),
                        this.getString(R.string.analytics_view_drawer_rate_us)
                    )
                    AppInfoHelper.openPlayStore(
                        activity.getActivityContext()
                    )
                    true
                }
            }

            2131362345 -> {
                ServiceEnabler.openUrl(
                    activity,
                    activity.getString(2131952622)
                )
                true
            }

            else -> false
        }
    }

    /**
     * Shrinks the title and shows the default mailbox's full address. This expects a default
     * mailbox to exist, because of the non-null assertion.
     */
    private fun showEmailActionBar() {
        Logger.d(TAG, "show email action bar ")
        binding.appBar.toolbarContent.tvTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.action_bar_small_text_size)
        )
        binding.appBar.toolbarContent.tvTitle.visibility = View.VISIBLE
        binding.appBar.toolbarContent.tvEmail.text = getMailboxDao().getDefaultMailboxOnly()!!.fullEmailAddress
        binding.appBar.toolbarContent.tvEmail.visibility = View.VISIBLE
        binding.appBar.toolbarContent.ivLogo.visibility = View.GONE
        setProgressVisibility(false)
    }


    /**
     * Only the logo is shown. The icon placeholder is GONE for premium users and INVISIBLE for
     * others, so its space is still reserved for them.
     */
    private fun showMainActionBar() {
        binding.appBar.toolbarContent.tvTitle.visibility = View.GONE
        binding.appBar.toolbarContent.tvEmail.visibility = View.GONE
        binding.appBar.toolbarContent.ivLogo.visibility = View.VISIBLE
        if (AppPrefs.isPremium(this)) {
            binding.appBar.toolbarContent.iconPlaceholder.visibility = View.GONE
        } else {
            binding.appBar.toolbarContent.iconPlaceholder.visibility = View.INVISIBLE
        }
        setProgressVisibility(true)
    }

    /**
     * Restores the title size captured in setupNavigationDrawer and hides the promo view.
     */
    private fun showTitleActionBar() {
        binding.appBar.toolbarContent.tvTitle.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            defaultTextSize
        )
        binding.appBar.toolbarContent.tvTitle.visibility = View.VISIBLE
        binding.appBar.toolbarContent.tvEmail.visibility = View.GONE
        binding.appBar.toolbarContent.ivLogo.visibility = View.GONE
        setProgressVisibility(false)
    }

}
