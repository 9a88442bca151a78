/*
 * Robolectric tests of how ads behave inside the running app. Each test gets its own mail stub
 * from MailServer, so network calls stay local and no ad ever fills. The first test starts the
 * androidx startup initializers and watches a screen that implements the app-open completion
 * listener as it returns to the foreground. The second opens the main screen and follows the
 * anchor banner from being attached to being removed.
 */
package app.ads2

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import ads.AdHelper
import app.MailServer
import app.awaitMain
import app.listeners.OnShowAppOpenAdCompleteListener
import androidx.startup.InitializationProvider
import com.fenvaria.MainActivity
import com.google.android.gms.ads.AdView
import com.google.firebase.FirebaseApp
import com.jaldaren.R
import generatedEmail.MainFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** In the app: the app-open ad when the app returns to the foreground, the anchor banner on the main screen. */
@RunWith(RobolectricTestRunner::class)
class AdsInTheAppTest {
    /**
     * A new stub for each test instance; stop below ends it.
     */
    private val server = MailServer()

    @After
    fun stop() = server.stop()

    /** A screen that waits for the app-open ad, as the launcher does. */
    class Waiting : Activity(), OnShowAppOpenAdCompleteListener {
        // Counts how often the app-open ad flow reports completion to this screen.
        var completions = 0
        override fun onAdComplete() {
            completions++
        }
    }

    @Test
    fun appOpenAdLoadGetsNoFillAndEachReturnToTheForegroundCompletesAtOnce() {
        // Installs the startup provider under the app's authority so its initializers run as they
        // do at launch. The idle that follows lets posted work, including the ad load, finish.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.jaldaren.androidx-startup")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowLog.getLogsForTag("AdApplication").any { it.msg == "app open onAdFailedToLoad No fill." })
        val controller = Robolectric.buildActivity(Waiting::class.java).setup()
        // With no ad loaded, completion is reported during setup instead of after an ad is shown.
        assertEquals(1, controller.get().completions)
        controller.pause().stop()
        // Lets a second of main-looper time pass while the screen is in the background, before it
        // comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        controller.restart().start()
        assertEquals(2, controller.get().completions)
    }

    @Test
    fun anchorBannerIsAttachedOnTheMainScreenAndRemovedWhenNoAdLoads() {
        // MainActivity needs a FirebaseApp to exist.
        FirebaseApp.initializeApp(server.ctx)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<View>(R.id.btn_get_email).performClick()
        awaitMain { activity.getCurrentFragment() is MainFragment }
        val container = activity.findViewById<ViewGroup>(R.id.banner_container)

        // The banner is already attached right after start, before the looper runs. The idle below
        // lets the failed load remove it.
        controller.pause().stop().start()
        val banner = container.getChildAt(0) as AdView
        // The expected size is computed from the full display width in pixels.
        val size = AdHelper.getAdSize(activity, activity.resources.displayMetrics.widthPixels)
        assertEquals(size.width to size.height, banner.adSize.width to banner.adSize.height)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, container.childCount)
        assertNull(activity.bannerView)
    }
}
