/*
 * Checks three AdHelper rules with Robolectric: ad consent read from the IAB TCF strings in the
 * default shared preferences, banner sizes derived from a width in pixels, and whether a load time
 * is fresh against an hour limit. Each test sets up its own input, and the only state they share
 * is the preferences file that storeTcf overwrites.
 */
package ads

import android.app.Activity
import android.preference.PreferenceManager
import com.google.android.gms.ads.AdSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AdHelperTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Writes all-granted purpose consents together with the given vendor bit string; commit writes
     * synchronously, so hasAdConsent can read the values straight away.
     */
    private fun storeTcf(vendorConsents: String) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("IABTCF_PurposeConsents", "1111111111")
            .putString("IABTCF_VendorConsents", vendorConsents)
            .commit()
    }

    @Test
    fun consentNeedsPurposesAndVendor755() {
        // The 755th character is the only '1'. A string of 754 ones has no 755th position, so
        // consent fails even though every other vendor bit is set.
        storeTcf("0".repeat(754) + "1")
        assertTrue(AdHelper.hasAdConsent(app))
        storeTcf("1".repeat(754))
        assertFalse(AdHelper.hasAdConsent(app))
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun bannerSizesFollowWidthInDp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // xhdpi is 2 px per dp, so 640 px is 320 dp wide and 200 px is 100 dp high. The anchored
        // size at that width gets height 50, and a zero width falls back to the standard BANNER.
        assertSame(AdSize.BANNER, AdHelper.getAdSize(activity, 0))
        val inline = AdHelper.getAdSize(activity, 640, 200)
        assertEquals(320 to 100, inline.width to inline.height)
        val anchored = AdHelper.getAdSize(activity, 640)
        assertEquals(320 to 50, anchored.width to anchored.height)
    }

    @Test
    fun freshWithinTheHourLimit() {
        val hour = 60 * 60 * 1000L
        // Three hours old is within the four-hour limit; five hours old is not.
        assertTrue(AdHelper.isFresh(4, System.currentTimeMillis() - 3 * hour))
        assertFalse(AdHelper.isFresh(4, System.currentTimeMillis() - 5 * hour))
    }
}
