/*
 * Covers two things: BillingAvailability binding to the Play Store billing service at startup, and
 * the ReflectionUtils helpers, which stop working once CrashShield records a failure. Both tests
 * reset the crash shield with true, and tearDown resets it with false so later tests are
 * unaffected.
 */
package app.billing.util

import android.os.Looper
import app.belvera.CrashShield
import diagnostics.FacebookOffline
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class BillingAvailabilityTest {
    @After
    fun tearDown() = FacebookOffline.resetCrashShield(false)

    @Test
    fun appStartBindsPlayStoreBillingServiceWithoutBillingLibraryVersion() {
        FacebookOffline.init()
        FacebookOffline.startProviders()
        // The static bound flag is then cleared through reflection, so this test starts from an
        // unbound state.
        FacebookOffline.resetCrashShield(true)
        (BillingConnector::class.java.getDeclaredField("bound").apply { isAccessible = true }
            .get(null) as AtomicBoolean).set(false)
        // The start's StartupTask runs BillingAvailability.enable().
        shadowOf(Looper.getMainLooper()).idle()
        // This shadow lists the intents the app sent to start or bind services. The check looks
        // for the billing bind action aimed at the Play Store package.
        val bound = shadowOf(RuntimeEnvironment.getApplication()).allStartedServices
        assertTrue(bound.any { it.action == "com.android.vending.billing.InAppBillingService.BIND" && it.`package` == "com.android.vending" })
    }

    @Test
    fun reflectionHelpersStopAfterAReportedFailure() {
        FacebookOffline.resetCrashShield(true)
        // A missing class yields null rather than an exception.
        assertNull(ReflectionUtils.loadClassByName("no.such.Clazz"))
        val length = ReflectionUtils.getPublicMethodOrNull(String::class.java, "length")!!
        // The length of abc is 3, read through a reflective call on a String.
        assertEquals(3, ReflectionUtils.invokeMethodSafely(String::class.java, length, "abc"))
        // An instance of the wrong type is reported, and from then on every helper returns null.
        assertNull(ReflectionUtils.invokeMethodSafely(String::class.java, length, 42))
        assertTrue(CrashShield.isReported(ReflectionUtils::class.java))
        // Even a class that exists now loads as null, because the failure above was reported.
        assertNull(ReflectionUtils.loadClassByName("java.lang.String"))
    }
}
