package app.crash

import android.os.Looper
import diagnostics.CrashReportStore
import diagnostics.FacebookOffline
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {
    @Test
    fun crashIsRecordedPassedOnAndKeptWhenSendingFails() {
        FacebookOffline.init()
        CrashReportStore.listReportFiles().forEach { it.delete() }
        CrashHandler::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val original = Thread.getDefaultUncaughtExceptionHandler()
        var passedOn: Throwable? = null
        Thread.setDefaultUncaughtExceptionHandler { _, t -> passedOn = t }
        try {
            CrashHandler.enable()
            val crash = IllegalStateException("boom")
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
            assertSame(crash, passedOn)
            val stored = CrashReportStore.listReportFiles()
            assertEquals(1, stored.size)
            assertTrue(stored[0].readText().contains("boom"))

            // Sending runs at once here; offline the Graph request ends in an error response.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run)
            CrashHandler.enable()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(stored[0].exists())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original)
        }
    }
}
