/*
 * Runs the main activity end to end under Robolectric against the MailServer helper. It covers the
 * first mailbox, the main screen, inbox, mail screen, mailbox list, background updates, drawer
 * items, the premium path, in-app updates and dark mode. Every test begins with startWithMailbox,
 * which builds the activity and waits until MainFragment holds an address. pass advances looper
 * time so timers, frames and periodic work run, and awaitMain is used where a result depends on
 * server calls. The controller is kept in a field so stop can destroy the activity before the
 * server stops.
 */
package com.fenvaria

import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.drawToBitmap
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.MailServer
import app.awaitMain
import app.mail.save.AppPrefs
import app.mail.save.PreferenceHelper
import app.screen
import base.BaseActivity
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.FirebaseApp
import com.jaldaren.R
import firstmail.FirstMailFragment
import fragments.MainNavigation
import generatedEmail.MainFragment
import inbox.InboxFragment
import java.io.File
import java.time.Duration
import mail.MailFragment
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import switchemail.SwitchMailboxFragment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val server = MailServer()
    private val ctx = server.ctx
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter, so each use reads the controller's current activity. The language test relies on
     * this after the activity is rebuilt.
     */
    private val activity get() = controller.get()

    init {
        // Firebase must be set up before any activity is built.
        FirebaseApp.initializeApp(ctx)
    }

    @After
    fun stop() {
        // Destroyed first, while the server the activity talks to is still up.
        controller.destroy()
        server.stop()
    }

    /** Starts the app's main screen and gets a first address there; returns the address. */
    private fun startWithMailbox(): String {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        click(R.id.btn_get_email)
        awaitMain { activity.getCurrentFragment() is MainFragment }
        return PreferenceHelper.getEmail(ctx)!!
    }

    private fun click(id: Int, root: View = activity.window.decorView) = root.findViewById<View>(id).performClick()

    private fun text(id: Int, root: View = activity.window.decorView) = root.findViewById<TextView>(id).text.toString()

    /**
     * Triggers a drawer item as if it had been tapped.
     */
    private fun menu(id: Int) = activity.binding.navView.menu.performIdentifierAction(id, 0)

    private fun clipboard() = (ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /** Lets time pass on the main looper (timers, frames, periodic updates). */
    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun rows(): RecyclerView {
        // Picks the mail list on the inbox and the mailbox list otherwise. It then lets 20 ms
        // pass, so new rows are laid out before they are counted.
        val list = activity.findViewById<RecyclerView>(if (activity.getCurrentFragment() is InboxFragment) R.id.rv_mails else R.id.rv_mailboxes)
        pass(20)
        return list
    }

    @Test
    fun firstMailScreenGetsAFirstMailboxAndShowsTheMainScreen() {
        val address = startWithMailbox()
        val mailbox = server.db.mailboxDao().defaultMailboxOnly!!
        assertEquals(address, mailbox.fullEmailAddress)
        // Creation also stores the token and the first-email flag.
        assertTrue(PreferenceHelper.getToken(ctx) != null && PreferenceHelper.isFirstEmailCreated(ctx))
        assertTrue(mailbox.endTime > mailbox.startTime && mailbox.startTime > 0)
    }

    @Test
    fun mainScreenShowsAddressAndTimerCopiesRenewsWhenExpiredAndAddsAnother() {
        val address = startWithMailbox()
        assertEquals(address, text(R.id.tv_address))
        // Accepts two groups, as in 59:58, or three, as in 1:00:00.
        assertTrue(text(R.id.tv_timer).matches(Regex("\\d+:\\d\\d(:\\d\\d)?")))
        click(R.id.btn_copy)
        assertEquals(address, clipboard())

        // An end time of 1 lies in the past, so the timer shows Expired within the second that is
        // then passed.
        server.db.mailboxDao().update(server.db.mailboxDao().defaultMailboxOnly!!.apply { endTime = 1 })
        pass(1000)
        assertEquals("Expired", text(R.id.tv_timer))
        click(R.id.btn_renew)
        awaitMain { text(R.id.tv_address) != address }
        val renewed = text(R.id.tv_address)
        assertEquals(renewed, server.db.mailboxDao().defaultMailboxOnly!!.fullEmailAddress)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btn_renew).visibility)

        click(R.id.btn_add)
        awaitMain { text(R.id.tv_address) != renewed }
        // Renewing made a new mailbox rather than extending the old one. Together with the added
        // one and the original, that gives three.
        assertEquals(3, server.db.mailboxDao().getAllMailboxes().size)
    }

    @Test
    fun inboxListsMailUnreadWithAttachmentDeletesAndAsksForAuthOn401() {
        val address = startWithMailbox()
        server.send(address, "hello", byteArrayOf(1))
        menu(R.id.nav_get_email_address)
        // Two rows: the mail, then the info row after it.
        awaitMain { rows().childCount == 2 }
        assertTrue(activity.isInboxOpened())
        val row = rows().getChildAt(0)
        assertEquals("hello", text(R.id.tv_subject, row))
        assertEquals(ctx.getColor(R.color.text_unread), row.findViewById<TextView>(R.id.tv_subject).currentTextColor)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.iv_attachment).visibility)
        assertEquals("Mail is kept while the address lasts. ", text(R.id.tvInfo, rows().getChildAt(1)))

        // The deleted mail stays gone even after the inbox is fetched from the server again.
        click(R.id.iv_delete, row)
        awaitMain { rows().childCount == 1 }
        activity.getMailboxPresenter().getInboxList(address)
        pass(500)
        assertEquals(1, rows().childCount)

        // A refused token sends the app back to the first mail screen and clears the stored token.
        PreferenceHelper.saveToken(ctx, "stale")
        activity.getMailboxPresenter().getInboxList(address)
        awaitMain { activity.getCurrentFragment() is FirstMailFragment }
        assertNull(PreferenceHelper.getToken(ctx))
    }

    @Test
    fun mailScreenReadsForwardsAndSavesAttachments() {
        val address = startWithMailbox()
        server.send(address, "hello", byteArrayOf(7, 8))
        menu(R.id.nav_get_email_address)
        awaitMain { rows().childCount == 2 }
        click(R.id.ll_item_main, rows().getChildAt(0))
        awaitMain { activity.getCurrentFragment() is MailFragment && text(R.id.tv_subject) == "hello" }
        assertEquals("t", text(R.id.tv_body))
        // Opening the mail marks it read in the database.
        assertTrue(server.db.emailDao().getEmailsOfMailboxSync(address).single().isChecked)

        // Before saving, forwarding is a plain mailto intent with no attachment.
        click(R.id.btn_forward)
        val plain = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, plain.action)
        assertEquals("Fwd: hello", plain.getStringExtra(Intent.EXTRA_SUBJECT))

        click(R.id.btn_save_attachments)
        awaitMain { text(R.id.tv_attachments).startsWith("Saved") }
        // After saving, forwarding carries the saved file, which holds the bytes that were sent.
        click(R.id.btn_forward)
        val uri = shadowOf(activity).nextStartedActivity.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.single()
        assertArrayEquals(byteArrayOf(7, 8), File(uri.path!!).readBytes())
    }

    @Test
    fun mailboxListSelectsDefaultCopiesAndRemovesButNeverTheLast() {
        val first = startWithMailbox()
        click(R.id.btn_add)
        awaitMain { text(R.id.tv_address) != first }
        val second = text(R.id.tv_address)
        menu(R.id.nav_your_mailbox)
        awaitMain { activity.getCurrentFragment() is SwitchMailboxFragment && rows().childCount == 2 }
        val firstRow = rows().getChildAt(0)
        assertEquals(first, text(R.id.tv_email_address, firstRow))
        assertEquals("Unread 0 of 0", text(R.id.tv_count, firstRow))
        assertEquals(View.VISIBLE, firstRow.findViewById<View>(R.id.iv_add_domain).visibility)

        // Selecting a row makes it the default in the database. It also switches the stored
        // address and token to that mailbox's own token.
        click(R.id.iv_select, firstRow)
        assertEquals(first, server.db.mailboxDao().defaultMailboxOnly!!.fullEmailAddress)
        assertEquals(first, PreferenceHelper.getEmail(ctx))
        assertEquals(PreferenceHelper.getMailboxToken(ctx, first), PreferenceHelper.getToken(ctx))
        click(R.id.iv_copy, rows().getChildAt(1))
        assertEquals(second, clipboard())

        click(R.id.iv_remove, rows().getChildAt(1))
        awaitMain { rows().childCount == 1 }
        // Removing the only remaining mailbox is refused, so the first one stays.
        click(R.id.iv_remove, rows().getChildAt(0))
        pass(20)
        assertEquals(listOf(first), server.db.mailboxDao().getAllMailboxes().map { it.fullEmailAddress })
    }

    @Test
    fun newMailFromBackgroundUpdatesShowsDrawerCountAndRefreshesTheVisibleScreen() {
        val address = startWithMailbox()
        server.send(address, "news")
        // One update interval of looper time lets the periodic update run once and pick up the new
        // mail.
        pass(BaseActivity.UPDATE_INTERVAL_MS)
        val count = activity.binding.navView.menu.findItem(R.id.nav_get_email_address).actionView!!
        // The list may show the stored mail before the saving's event reaches the drawer.
        awaitMain { text(R.id.tv_mail_count) == "Emails: 1" && text(R.id.tvteEmailCount, count) == "1" }
        val notifications = ctx.getSystemService(NotificationManager::class.java)
        awaitMain { shadowOf(notifications).allNotifications.size == 1 }

        // With the drawer's Notifications switch off, new mail is still saved and counted, but not announced.
        notifications.cancelAll()
        // Tapping the switch row turns notifications off.
        activity.binding.navView.menu.findItem(R.id.nav_push_switch).actionView!!.performClick()
        server.send(address, "more news")
        pass(BaseActivity.UPDATE_INTERVAL_MS)
        awaitMain { text(R.id.tv_mail_count) == "Emails: 2" && text(R.id.tvteEmailCount, count) == "2" }
        // Real time, not looper time, so work on other threads gets a chance to post a
        // notification before the check.
        Thread.sleep(300)
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }

    @Test
    fun drawerPicksLanguageSharesAndLocksOffTheMainScreensWithATitlePerScreen() {
        startWithMailbox()
        menu(R.id.nav_share_app)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)

        // The inbox locks the drawer closed and sets its own title. Going back to the main screen
        // unlocks the drawer and shows the logo.
        menu(R.id.nav_get_email_address)
        pass(20)
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, activity.binding.drawerLayout.getDrawerLockMode(GRAVITY_START))
        assertEquals("Inbox", text(R.id.tv_title))
        activity.onBackPressed()
        pass(20)
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, activity.binding.drawerLayout.getDrawerLockMode(GRAVITY_START))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_logo).visibility)

        // Scrolled to its end, the last menu row shows above the footer panel and can be tapped.
        activity.drawer.openDrawer(GRAVITY_START)
        pass(500)
        val items = activity.binding.navView.getChildAt(0) as RecyclerView
        // Scrolling to the last item makes the terms row laid out and findable.
        items.scrollToPosition(items.adapter!!.itemCount - 1)
        pass(20)
        val terms = ArrayList<View>().apply { items.findViewsWithText(this, ctx.getString(R.string.nav_terms), View.FIND_VIEWS_WITH_TEXT) }.single()
        val footerTop = IntArray(2).also { (activity.binding.premiumButton.parent as View).getLocationOnScreen(it) }[1]
        // The row's bottom edge on screen, its top plus its height, must not reach below the
        // footer's top.
        assertTrue(IntArray(2).also { terms.getLocationOnScreen(it) }[1] + terms.height <= footerTop)
        (terms.parent as View).performClick()
        assertEquals(ctx.getString(R.string.url_terms), shadowOf(activity).nextStartedActivity.dataString)
        activity.drawer.closeDrawers()

        val before = activity
        menu(R.id.nav_language_picker)
        pass(20)
        val dialog = ShadowDialog.getLatestDialog()
        val languages = dialog.findViewById<RecyclerView>(R.id.language_list)
        // The second entry in the language list picks de. The activity is rebuilt with that
        // locale, so it is a different instance.
        languages.getChildAt(1).performClick()
        pass(20)
        assertEquals("de", PreferenceHelper.getLanguage(ctx))
        assertNotEquals(before, activity)
        assertEquals("de", activity.resources.configuration.locales[0].language)
    }

    @Test
    fun premiumFeatureLeadsToPremiumScreenAndPurchaseDialogWhileBillingStaysUnpaid() {
        startWithMailbox()
        menu(R.id.nav_change_domain_email)
        pass(20)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        pass(20)
        assertTrue(activity.getCurrentFragment() is MainNavigation)
        click(R.id.btn_buy)
        pass(20)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        pass(20)
        assertEquals(ctx.getString(R.string.url_pro_version), shadowOf(activity).nextStartedActivity.dataString)
        assertFalse(AppPrefs.isPremium(ctx))
        assertEquals(View.VISIBLE, activity.binding.premiumButton.visibility)
    }

    @Test
    fun updateSnackbarActionCompletesTheDownloadedUpdate() {
        startWithMailbox()
        val updates = FakeAppUpdateManager(ctx)
        // The fake manager walks through an available update: accepted, downloaded and complete,
        // before the snackbar is shown.
        updates.setUpdateAvailable(2)
        updates.startUpdateFlowForResult(updates.appUpdateInfo.result, AppUpdateType.FLEXIBLE, activity, 1)
        updates.userAcceptsUpdate()
        updates.downloadStarts()
        updates.downloadCompletes()
        activity.popupSnackbarForCompleteUpdate(updates)
        pass(20)
        click(com.google.android.material.R.id.snackbar_action)
        // The snackbar action completes the update, which the fake reports as its install splash
        // screen being visible.
        assertTrue(updates.isInstallSplashScreenVisible)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun darkModeSwitchInTheDrawerTurnsTheMainScreenAndDialogsDark() {
        startWithMailbox()
        try {
            activity.binding.navView.menu.findItem(R.id.nav_dark_mode).actionView!!.performClick()
            pass(20)
            assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
            val main = activity.window.decorView.drawToBitmap()
            // Samples the horizontal middle at three quarters of the height, where a luminance
            // under 0.2 counts as dark.
            assertTrue(Color.luminance(main.getPixel(main.width / 2, main.height * 3 / 4)) < 0.2)
            screen("dark-main", activity)
            activity.binding.drawerLayout.openDrawer(GRAVITY_START)
            pass(1000)
            screen("dark-drawer", activity)
            menu(R.id.nav_language_picker)
            pass(20)
            val dialog = ShadowDialog.getLatestDialog().window!!.decorView.drawToBitmap()
            // The dialog is sampled 20 pixels in from its left edge, halfway down.
            assertTrue(Color.luminance(dialog.getPixel(20, dialog.height / 2)) < 0.2)
        } finally {
            // The default night mode is process-wide, so it is reset to follow the system before
            // the next test.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    companion object {
        /**
         * Start gravity, used for the drawer's lock-mode checks and its open calls.
         */
        private const val GRAVITY_START = android.view.Gravity.START
    }
}
