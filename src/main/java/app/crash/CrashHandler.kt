/*
 * Installs a process-wide uncaught-exception handler that saves reportable crashes to storage and
 * then passes each crash on, and uploads saved reports when enabled. enable() first tries to send
 * stored reports: it loads them from files, keeps the ones isValid accepts, sorts them with
 * compareWith and caps the batch at five. It then chains one CrashHandler in front of the default
 * handler that was already installed. A successful response deletes the reports that were sent;
 * anything else leaves them on disk for a later call.
 */
package app.crash

import android.util.Log
import com.facebook.GraphResponse
import com.facebook.internal.Utility
import com.facebook.FacebookSdk
import diagnostics.CrashReport
import diagnostics.CrashReportStore
import diagnostics.ErrorLogger
import org.json.JSONArray
import org.json.JSONException

/**
 * Keeps the handler that was the default at install time, so every crash still reaches it after
 * being recorded; when it is null, nothing runs after recording.
 */
class CrashHandler private constructor(private val defaultHandler: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // Record the crash, then hand it on to the previously installed handler
        if (CrashReportStore.isReportable(throwable)) {
            ErrorLogger.log(throwable)
            CrashReport.CrashReportFactory.build(throwable, CrashReport.CrashReportType.CrashReport).save()
        }
        defaultHandler?.uncaughtException(thread, throwable)
    }

    companion object {
        private val tag = CrashHandler::class.java.canonicalName
        private var instance: CrashHandler? = null

        private fun sendStoredReports() {
            // While data processing is restricted, nothing is loaded or sent, and the stored files
            // stay for a later enable().
            if (Utility.isDataProcessingRestricted) {
                return
            }
            val crashReportFiles = CrashReportStore.listReportFiles()
            val crashReports = ArrayList<CrashReport>(crashReportFiles.size)
            for (file in crashReportFiles) {
                crashReports.add(CrashReport.CrashReportFactory.load(file))
            }
            val validReports = ArrayList<CrashReport>()
            for (report in crashReports) {
                // Invalid reports are neither sent nor deleted on this path.
                if (report.isValid()) {
                    validReports.add(report)
                }
            }
            val sortedReports = validReports.sortedWith { report1, report2 -> 
                compareReports(report1, report2)
            }
            // At most five reports are sent at once
            val publicParams = JSONArray()
            // With 8 valid reports, indices 0 to 4 are sent and the other three stay on disk.
            for (i in 0 until minOf(sortedReports.size, 5)) {
                publicParams.put(sortedReports[i])
            }
            // The callback gets take(5) of the same sorted list, so only the reports actually sent
            // can be deleted.
            CrashReportStore.sendReports("crash_reports", publicParams) { response ->
                handleSendResponse(sortedReports.take(5), response)
            }
        }
        private fun compareReports(report1: CrashReport, report2: CrashReport): Int {
            return report1.compareWith(report2)
        }
        private fun handleSendResponse(validReports: List<CrashReport>, response: GraphResponse) {
            try {
                // Deletion needs no error and a true "success"; if that key is missing or not a
                // boolean, getBoolean throws JSONException, which is swallowed, and nothing is
                // deleted.
                if (response.error == null) {
                    val res = response.jsonObject
                    if (res?.getBoolean("success") == true) {
                        for (report in validReports) {
                            report.delete()
                        }
                    }
                }
            } catch (e: JSONException) {
            }
        }

        @Synchronized
        fun enable() {
            // Stored reports are sent on every call when getAutoLogAppEventsEnabled() is true, even when the handler is
            // already installed.
            if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                sendStoredReports()
            }
            if (instance != null) {
                Log.w(tag, "Already enabled!")
            } else {
                // The current default is read before it is replaced, so the new handler delegates
                // to it rather than to itself.
                instance = CrashHandler(Thread.getDefaultUncaughtExceptionHandler())
                Thread.setDefaultUncaughtExceptionHandler(instance)
            }
        }
    }
}
