/*
 * Drives the main screen against a local mail stub, with remote-config defaults standing in for
 * fetched values. The test reaches MainFragment through the get-email button and swipes away the
 * single promo banner. It checks that the dismissal is stored, so a new fragment shows no banner.
 * It then opens the app list dialog, checks its rows and their layout, saves a picture of it, and
 * follows the first row's link. Native graphics mode gives real text measurement, so the line
 * counts and the PNG reflect actual rendering.
 */
package app.banner

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import applist.AppListDialog
import app.MailServer
import app.awaitMain
import app.writePng
import com.fenvaria.MainActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jaldaren.R
import generatedEmail.MainFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import prefs.BannerPrefs

/** The main screen shows a banner from the remote-config keys, records it when dismissed, and lists the apps. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PromoBannersTest {
    private val server = MailServer()
    private val ctx = server.ctx

    @After
    fun stop() = server.stop()

    /**
     * Simulates a horizontal drag across the view inside parent. It goes down at x 10, makes ten
     * moves 60 px and 10 ms apart, and lifts at x 610 after 110 ms, all at the view's vertical
     * center in parent coordinates. Fifty 20 ms idles then give the dismiss animation a second of
     * main-looper time.
     */
    private fun swipe(parent: View, view: View) {
        val t = SystemClock.uptimeMillis()
        val y = view.top + view.height / 2f
        // Every event shares the same down time t, as the events of one gesture must.
        fun event(action: Int, x: Float, dt: Long) = parent.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, x, y, 0))
        event(MotionEvent.ACTION_DOWN, 10f, 0)
        for (i in 1..10) event(MotionEvent.ACTION_MOVE, 10f + i * 60, i * 10L)
        event(MotionEvent.ACTION_UP, 610f, 110)
        repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
    }

    @Test
    fun bannerFromRemoteConfigIsDismissedAndRecordedAndAppListOpensItsTargets() {
        FirebaseApp.initializeApp(ctx)
        // Defaults are used because no fetch happens. The list value includes an unknown entry and
        // a space after a comma.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("a_top_banner_behavior" to "7", "a_list_behavior" to "sms, nope,vpn"))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<View>(R.id.btn_get_email).performClick()
        awaitMain { activity.getCurrentFragment() is MainFragment }

        val banners = activity.findViewById<ViewGroup>(R.id.promo_banners)
        // Behavior 7 yields exactly one banner, titled VPN.
        assertEquals(1, banners.childCount)
        assertEquals("VPN", banners.findViewById<TextView>(R.id.title).text)
        swipe(banners, banners.getChildAt(0))
        assertEquals(0, banners.childCount)
        // The dismissal is stored under the behavior value, which is why the fresh fragment below
        // shows no banner.
        assertTrue(BannerPrefs.wasShown(ctx, "7"))
        activity.showFragment(MainFragment.newInstance(), false)
        assertEquals(0, activity.findViewById<ViewGroup>(R.id.promo_banners).childCount)

        val appList = activity.binding.appBar.toolbarContent.appListAnimationView
        assertEquals(View.VISIBLE, appList.visibility)
        appList.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("AppListDialog") as AppListDialog
        val rows = dialog.requireView().findViewById<ViewGroup>(R.id.app_list)
        val titles = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.title) }
        // Of the three list entries, only sms and vpn become rows, in config order; the unknown
        // nope entry is dropped.
        assertEquals(listOf("Virtual numbers", "VPN"), titles.map { it.text })
        // Each title fits on one line (the dialog takes the other dialogs' width).
        assertEquals(listOf(1, 1), titles.map { it.lineCount })
        writePng("app-list", dialog.requireDialog().window!!.decorView)
        rows.getChildAt(0).performClick()
        // The first row starts an activity whose data is the sms entry's target.
        assertEquals("https://example.com/sms", shadowOf(activity).nextStartedActivity.dataString)
        // A screen left open would be recreated by a later test's night-mode change.
        controller.destroy()
    }
}
