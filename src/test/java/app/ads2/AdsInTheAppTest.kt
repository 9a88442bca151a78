package app.ads2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import ads.AdHelper
import app.MailServer
import app.awaitMain
import com.fenvaria.MainActivity
import com.google.android.gms.ads.AdView
import com.google.firebase.FirebaseApp
import com.jaldaren.R
import generatedEmail.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J18 in the app: the anchor banner on the main screen. */
@RunWith(RobolectricTestRunner::class)
class AdsInTheAppTest {
    private val server = MailServer()

    @After
    fun stop() = server.stop()

    @Test
    fun anchorBannerIsAttachedOnTheMainScreenAndRemovedWhenNoAdLoads() {
        FirebaseApp.initializeApp(server.ctx)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<View>(R.id.btn_get_email).performClick()
        awaitMain { activity.getCurrentFragment() is MainFragment }
        val container = activity.findViewById<ViewGroup>(R.id.banner_container)

        controller.pause().stop().start()
        val banner = container.getChildAt(0) as AdView
        val size = AdHelper.getAdSize(activity, activity.resources.displayMetrics.widthPixels)
        assertEquals(size.width to size.height, banner.adSize.width to banner.adSize.height)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, container.childCount)
        assertNull(activity.bannerView)
    }
}
