/*
 * Checks AdsPreferences through Robolectric's real shared preferences.
 */
package D5

import ads.AdsPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun storedFalseReadsFalse() {
        AdsPreferences.putBoolean(app, "flag", false)
        // Passing true as the default proves that the stored false is what gets read back.
        assertFalse(AdsPreferences.getBoolean(app, "flag", true))
    }

    @Test
    fun booleanCompatKeepsNullAndConsentAskTimeIsStored() {
        AdsPreferences.putBooleanCompat(app, "compat", null)
        // A stored null reads back as null rather than falling back to the given default.
        assertNull(AdsPreferences.getBooleanCompat(app, "compat", true))
        // Reads 0 before any consent ask time is set.
        assertEquals(0L, AdsPreferences.getConsentAskTime(app))
        AdsPreferences.setConsentAskTime(app, 1234L)
        // Reads the raw "ads" preferences file to confirm where and under which key the time is
        // written.
        assertEquals(1234L, app.getSharedPreferences("ads", 0).getLong("consent_ask_time", 0))
    }
}
