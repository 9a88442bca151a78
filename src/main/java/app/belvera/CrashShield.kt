package app.belvera

import diagnostics.CrashReport.CrashReportFactory
import diagnostics.CrashReport.CrashReportType
import diagnostics.ErrorLogger
import android.os.Handler
import android.os.Looper
import com.facebook.FacebookSdk
import java.util.Collections
import java.util.WeakHashMap

/**
 * Process-wide switch. Until enable() is called, report() ignores everything, so nothing is
 * recorded, logged or rethrown.
 */
object CrashShield {

    private var enabled = false
    // Objects whose code has already failed once, held weakly
    private val reportedObjects = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun report(throwable: Throwable?, obj: Any) {
        if (!enabled) {
            return
        }
        reportedObjects.add(obj)
        // Logging and sending happen only when getAutoLogAppEventsEnabled() returns true. The object is recorded either
        // way.
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ErrorLogger.log(throwable)
            CrashReportFactory.create(throwable, CrashReportType.CrashShield).send()
        }
        postCrash(throwable)
    }

    @JvmStatic
    fun isActive() = false

    // Rethrows the error on the main thread so that it surfaces as a crash
    @JvmStatic
    fun postCrash(throwable: Throwable?) {
        // isActive() always returns false, so this returns before anything is posted to the main
        // thread.
        if (!isActive()) {
            return
        }
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                // A failed run passes itself to report(), which records it, so any later run of
                // the same Runnable returns here.
                if (isReported(this)) {
                    return
                }

                try {
                    if (isReported(this)) {
                        return
                    }
                    throw RuntimeException(throwable)
                } catch (t: Throwable) {
                    report(t, this)
                }
            }
        })
    }

    @JvmStatic
    fun isReported(obj: Any): Boolean {
        return reportedObjects.contains(obj)
    }
}
