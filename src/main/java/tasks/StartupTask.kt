package tasks

import app.belvera.CrashShield
import app.billing.util.BillingAvailability
import app.crash.CrashHandler
import app.mail.save.Logger
import com.jaldaren.ApplicationClass
import java.lang.ref.WeakReference

/**
 * The startup work that need not hold up the first screen, run once on its own thread: crash
 * handling, then the billing availability check (whose failures the shield records).
 */
class StartupTask(private val app: WeakReference<ApplicationClass>) {

    fun execute() {
        Thread({ run() }, TAG).start()
    }

    private fun run() {
        // Nothing to do once the application is gone.
        if (app.get() == null) {
            return
        }
        CrashShield.enable()
        CrashHandler.enable()
        BillingAvailability.enable()
        Logger.log(TAG, "startup work done")
    }

    companion object {
        private val TAG = StartupTask::class.java.simpleName
    }
}
