/*
 * Checks that CrashShield ignores reports until it is enabled, and afterwards both marks the
 * failing object and writes a shield log file through CrashReportStore. The diagnostics setup runs
 * first so the store has somewhere to keep files. tearDown resets the shield with false so later
 * tests start from the same state.
 */
package app.belvera

import diagnostics.CrashReportStore
import diagnostics.FacebookOffline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashShieldTest {
    @After
    fun tearDown() = FacebookOffline.resetCrashShield(false)

    /**
     * Only files with the shield log prefix count; other crash reports are ignored.
     */
    private fun shieldReports() = CrashReportStore.listReportFiles().filter { it.name.startsWith("shield_log_") }

    @Test
    fun reportIsIgnoredUntilEnabledThenRecordedAndStored() {
        FacebookOffline.init()
        FacebookOffline.startProviders()
        // Removes reports left by earlier runs, so the count below starts at zero.
        CrashReportStore.listReportFiles().forEach { it.delete() }
        FacebookOffline.resetCrashShield(false)
        // A plain object serves as the key that isReported is asked about.
        val failing = Any()
        CrashShield.report(IllegalStateException("before enable"), failing)
        assertFalse(CrashShield.isReported(failing))
        assertTrue(shieldReports().isEmpty())

        CrashShield.enable()
        CrashShield.report(IllegalStateException("after enable"), failing)
        assertTrue(CrashShield.isReported(failing))
        val stored = shieldReports()
        assertEquals(1, stored.size)
        assertTrue(stored[0].readText().contains("after enable"))
    }
}
