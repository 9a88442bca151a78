/*
 * Runs deferred startup work once on the main thread. execute posts run to the main looper, and
 * run enables crash handling, then billing availability, and starts a Remote Config fetch and
 * activation. The application is held weakly, so the queued work neither keeps it alive nor runs
 * after it is gone.
 */
package tasks

import android.os.Handler
import android.os.Looper
import app.belvera.CrashShield
import app.billing.util.BillingAvailability
import app.crash.CrashHandler
import app.mail.save.Logger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jaldaren.ApplicationClass
import java.lang.ref.WeakReference

/**
 * The startup work that need not hold up the application's creation, run once on the main thread
 * right after it: crash handling, then the billing availability check (whose failures the shield
 * records), then one Remote Config fetch and activation.
 */
class StartupTask(private val app: WeakReference<ApplicationClass>) {

    fun execute() {
        // Posting defers the work until the main thread finishes its current task, such as
        // application creation.
        Handler(Looper.getMainLooper()).post { run() }
    }

    private fun run() {
        // Nothing to do once the application is gone.
        if (app.get() == null) {
            return
        }
        // The crash shield is enabled first, so it is in place before the billing check.
        CrashShield.enable()
        CrashHandler.enable()
        BillingAvailability.enable()
        // Only starts the fetch. The returned task is not awaited, so activation completes later.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        Logger.log(TAG, "startup work done")
    }

    companion object {
        private val TAG = StartupTask::class.java.simpleName
    }
}
