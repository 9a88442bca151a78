/*
 * Checks the crash handler that the app's StartupTask installs. An uncaught exception is written
 * to a crash_reports file and handed on to the handler that was in place before. A later startup
 * tries to send the report and keeps the file when sending fails. The test swaps the default
 * handler for a recorder before startup runs and restores the original in finally, so other tests
 * keep the usual handler.
 */
package app.crash

import android.os.Looper
import com.facebook.FacebookSdk
import com.jaldaren.ApplicationClass
import diagnostics.CrashReportStore
import diagnostics.FacebookOffline
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask
import tasks.StartupTask
import java.io.File
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {
    @Test
    fun crashIsRecordedPassedOnAndKeptWhenSendingFails() {
        FacebookOffline.init()
        FacebookOffline.startProviders()
        // Starts with no stored reports, so the single-file check below holds.
        CrashReportStore.listReportFiles().forEach { it.delete() }
        // Clears the static instance through reflection, so startup installs a new handler on top
        // of the recorder below.
        CrashHandler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val original = Thread.getDefaultUncaughtExceptionHandler()
        var passedOn: Throwable? = null
        // Installed before the idle, so the crash handler picks up this one as the handler to pass
        // crashes on to.
        Thread.setDefaultUncaughtExceptionHandler { _, t -> passedOn = t }
        try {
            // The start's StartupTask installs the handler.
            shadowOf(Looper.getMainLooper()).idle()
            val crash = IllegalStateException("boom")
            // The installed handler is called directly rather than by throwing, so the test thread
            // keeps running.
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
            assertSame(crash, passedOn)
            val stored = File(FacebookSdk.getApplicationContext().filesDir, "crash_reports").listFiles()!!
            assertEquals(1, stored.size)
            assertTrue(stored[0].readText().contains("boom"))

            // A later start sends it, at once here; offline the Graph request ends in an error response.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run)
            // A new StartupTask stands in for a later app start; with the executor overridden, its
            // background work runs inline on this thread.
            StartupTask(WeakReference(RuntimeEnvironment.getApplication() as ApplicationClass)).execute()
            shadowOf(Looper.getMainLooper()).idle()
            // The report file survives the failed send.
            assertTrue(stored[0].exists())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original)
        }
    }
}
