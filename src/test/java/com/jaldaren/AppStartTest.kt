/*
 * Starts the whole app under Robolectric against the stub MailServer and follows the launcher's
 * routing through onboarding and the main screen, checking the database and preferences along the
 * way. Each test launches activities through launch(), which records their controllers so that
 * stop() can destroy them. startApp() launches the splash activity and returns the intent it
 * routes to, and the caller then launches that intent. Mail and mailbox state are read from
 * server.db, and server.ctx stands in for the application.
 */
package com.jaldaren

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import app.MailServer
import app.awaitMain
import app.crash.CrashHandler
import app.mail.save.PreferenceHelper
import app.screen
import com.fenvaria.MainActivity
import com.fenvaria.onboarding.OnBoardingActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jaldaren.db.MailboxTable
import com.jaldaren.services.PreloadEmailService
import com.jaldaren.services.RemoveExpiredEmailsService
import diagnostics.FacebookOffline
import generatedEmail.MainFragment
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: runs the app from its manifest (application class, providers, launcher) against
 * the stub mail server and writes each screen it reaches to target/screens (PNG and visible texts).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    /**
     * A new stub server for each test instance. stop() shuts it down after every test.
     */
    private val server = MailServer()
    /**
     * The context that holds the app's preferences and system services in every check below.
     */
    private val app = server.ctx
    /**
     * Every controller launch() creates, so stop() can destroy all of them.
     */
    private val launched = ArrayList<ActivityController<Activity>>()

    init {
        // The providers the manifest declares start with the app, as on a device (Robolectric leaves them out).
        FacebookOffline.init()
        // These calls run in the constructor, so they take effect before every test method.
        FacebookOffline.startProviders()
        // A new process: no crash handler from an earlier test's start.
        CrashHandler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Destroys what the test started, or AppCompat recreates it when a later test changes the night mode. */
    @After
    fun stop() {
        // Activities are destroyed before the server stops.
        launched.forEach { it.destroy() }
        server.stop()
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity {
        // Builds the activity class named by the intent's component and passes the intent along so
        // the activity sees its extras. The controller is recorded for stop(), and idle() flushes
        // the work that setup() posted.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().also { launched += it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Starts the launcher from the manifest and returns where it routes. */
    private fun startApp(): Intent {
        val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // peekNextStartedActivity does not consume the intent, so the line below can still take
        // it.
        awaitMain { shadowOf(splash).peekNextStartedActivity() != null }
        // Removes and returns the routing intent; a second call would return the next start or
        // null.
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun firstRunShowsOnboardingThenTheFirstMailScreenGivesTheOnlyMailbox() {
        // The application creates these three notification channels at start.
        val channels = app.getSystemService(NotificationManager::class.java).notificationChannels.map { it.id }
        assertEquals(setOf("foreground_channel", "alert_channel", "other_channel"), channels.toSet())
        // The crash handler becomes the default uncaught exception handler only some time after
        // start, so the test waits for it.
        awaitMain { Thread.getDefaultUncaughtExceptionHandler() is CrashHandler }
        awaitMain { FirebaseRemoteConfig.getInstance().info.lastFetchStatus != FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET }
        // The order of the alarms matters: the preload service must come before the expired-mail
        // service.
        val jobs = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        assertEquals(listOf(PreloadEmailService::class.java.name, RemoveExpiredEmailsService::class.java.name),
            jobs.map { shadowOf(it.operation).savedIntent.component!!.className })

        val toOnboarding = startApp()
        assertEquals(OnBoardingActivity::class.java.name, toOnboarding.component!!.className)
        // On first run no mailbox exists before onboarding finishes.
        assertTrue(server.db.mailboxDao().allMailboxes.isEmpty())

        val onboarding = launch(toOnboarding) as OnBoardingActivity
        assertTrue("Skip" in screen("1-first-run", onboarding))
        // Three clicks move from page one to page two, from page two to the last page, and then
        // Continue on the last page leaves onboarding.
        repeat(3) {
            onboarding.binding.btnNext.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(onboarding.isFinishing)
        val main = launch(shadowOf(onboarding).nextStartedActivity) as MainActivity
        main.findViewById<View>(R.id.btn_get_email).performClick()
        awaitMain { main.getCurrentFragment() is MainFragment }
        // Getting an email stores the new address in preferences, and that address must be the
        // database's only mailbox.
        val first = PreferenceHelper.getEmail(app)!!
        assertEquals(listOf(first), server.db.mailboxDao().allMailboxes.map { it.fullEmailAddress })
        // Finishing the main screen lets the second startApp() start from the launcher again.
        main.finish()

        // The mail is sent before the second start. The check below then shows that this start
        // fetched it into the local database.
        server.send(first, "hello")
        val toMain = startApp()
        assertEquals("hello", server.db.emailDao().getEmailsOfMailboxSync(first).single().subject)
        assertTrue(first in screen("2-second-run", launch(toMain) as MainActivity))
    }

    @Test
    fun refusedSessionGetsANewMailboxThatBecomesTheCurrentOne() {
        val old = server.session()
        // A default mailbox whose end time is Long.MAX_VALUE, so expiry never removes it.
        server.db.mailboxDao().insert(MailboxTable(old, true, 0, Long.MAX_VALUE))
        PreferenceHelper.setOnBoardingDone(app)
        // A token the stub server refuses, so the start has to obtain a new mailbox.
        PreferenceHelper.saveToken(app, "0000-not-a-token")
        assertEquals(MainActivity::class.java.name, startApp().component!!.className)
        val current = server.db.mailboxDao().defaultMailboxOnly!!.fullEmailAddress
        assertNotEquals(old, current)
        assertEquals(current, PreferenceHelper.getEmail(app))
        // The new session's token is saved both as the current token and as the token of the new
        // mailbox.
        assertEquals(PreferenceHelper.getToken(app), PreferenceHelper.getMailboxToken(app, current))
    }

    @Test
    fun languageAndDarkModeTheUserPickedApplyAtTheNextStart() {
        val locale = Locale.getDefault()
        PreferenceHelper.setLanguage(app, "de")
        PreferenceHelper.setDarkModeEnabled(app, true)
        try {
            // A second application object stands in for the next process start. It reads the saved
            // language and dark-mode choices in onCreate.
            val next = ApplicationClass()
            // attachBaseContext is protected in ContextWrapper, so reflection is used to give the
            // new application the real base context.
            ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
                .apply { isAccessible = true }.invoke(next, app.baseContext)
            next.onCreate()
            assertEquals("de", next.resources.configuration.locales[0].language)
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        } finally {
            // The default night mode and locale are global, so they are restored whether the
            // assertions pass or fail.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            Locale.setDefault(locale)
        }
    }
}
