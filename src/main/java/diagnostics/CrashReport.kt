/*
 * Builds crash reports from throwables or from saved files, writes them to storage and posts them
 * through CrashReportStore. create stamps a report with the current time, which also names its
 * file, and load rebuilds a report from such a file. Only a report with a type, a call stack and a
 * time counts as valid; save and send do nothing for any other. compareWith orders reports newest
 * first, and toString turns one into JSON.
 */
package diagnostics

import android.os.Build
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter

/**
 * One recorded crash. Saved, it is a JSON file in CrashReportStore's folder, named after its type
 * and time; toString() gives that JSON.
 */
class CrashReport private constructor(
    private val fileName: String,
    private val type: CrashReportType?,
    private val appVersion: String?,
    private val reason: String?,
    private val callStack: String?,
    private val timestamp: Long?
) {

    enum class CrashReportType(val filePrefix: String) {
        // An uncaught exception, recorded by CrashHandler.
        CrashReport("crash_log_"),
        // An error caught by CrashShield.
        CrashShield("shield_log_")
    }

    object CrashReportFactory {
        @JvmStatic
        fun build(throwable: Throwable, type: CrashReportType): CrashReport = create(throwable, type)

        @JvmStatic
        fun create(throwable: Throwable?, type: CrashReportType): CrashReport {
            // One timestamp both names the file and fills the field. For example, a
            // CrashReport-type report made at 1000 ms is saved as crash_log_1000.json.
            val timestamp = System.currentTimeMillis()
            // A null throwable leaves reason and callStack null, so the report is not valid and is
            // never saved or sent.
            return CrashReport(
                type.filePrefix + timestamp + ".json", type, CrashReportStore.appVersion(),
                throwable?.toString(), throwable?.let { stackTraceOf(it) }, timestamp
            )
        }

        /** A file that cannot be read or parsed gives a report that is not valid. */
        @JvmStatic
        fun load(file: File): CrashReport {
            val json = CrashReportStore.readReport(file)
            // The type is matched on the enum constant's name. An unreadable file's null JSON, or
            // an unknown name, gives a null type.
            val type = CrashReportType.values().firstOrNull { it.name == json?.optString(PARAM_TYPE) }
            // optString with a null fallback gives null for an absent key. optLong gives 0 for a
            // missing time, which takeIf turns into null, so such a report is not valid.
            return CrashReport(
                file.name, type, json?.optString(PARAM_APP_VERSION, null), json?.optString(PARAM_REASON, null),
                json?.optString(PARAM_CALLSTACK, null), json?.optLong(PARAM_TIMESTAMP)?.takeIf { it > 0 }
            )
        }

        private fun stackTraceOf(throwable: Throwable): String {
            val writer = StringWriter()
            throwable.printStackTrace(PrintWriter(writer))
            return writer.toString()
        }
    }

    fun isValid(): Boolean = type != null && callStack != null && timestamp != null

    fun save() {
        if (!isValid()) {
            return
        }
        CrashReportStore.writeReport(fileName, toString())
    }

    fun delete() {
        CrashReportStore.deleteReport(fileName)
    }

    /** Newest first: a report with a later timestamp sorts before an older one. */
    fun compareWith(other: CrashReport): Int {
        // A report without a time sorts after any other. With times 100 and 200, the report at 100
        // gives 200.compareTo(100) = 1 and so comes after the newer one.
        val ts = timestamp ?: return 1
        val otherTs = other.timestamp ?: return -1
        return otherTs.compareTo(ts)
    }

    /**
     * Saves the report and posts it at once. It is deleted when the post succeeds; otherwise it
     * stays stored for CrashHandler's next send.
     */
    fun send() {
        if (!isValid()) {
            return
        }
        // Saved first, so the file is there for delete to remove after a successful post. It stays
        // on disk if the post fails or never completes.
        save()
        CrashReportStore.sendReports("crash_reports", JSONArray().put(this)) { response ->
            if (response.error == null && response.jsonObject?.optBoolean("success") == true) {
                delete()
            }
        }
    }

    override fun toString(): String {
        val json = JSONObject()
        // Android's JSONObject.put removes the key for a null value, so absent fields are left out
        // of the JSON rather than written as null.
        json.put(PARAM_TYPE, type?.name)
        json.put(PARAM_APP_VERSION, appVersion)
        json.put(PARAM_DEVICE_OS, Build.VERSION.RELEASE)
        json.put(PARAM_DEVICE_MODEL, Build.MODEL)
        json.put(PARAM_REASON, reason)
        json.put(PARAM_CALLSTACK, callStack)
        json.put(PARAM_TIMESTAMP, timestamp)
        return json.toString()
    }

    private companion object {
        const val PARAM_TYPE = "type"
        const val PARAM_APP_VERSION = "app_version"
        const val PARAM_DEVICE_OS = "device_os_version"
        const val PARAM_DEVICE_MODEL = "device_model"
        const val PARAM_REASON = "reason"
        const val PARAM_CALLSTACK = "callstack"
        const val PARAM_TIMESTAMP = "timestamp"
    }
}
