/*
 * Stores, reads, lists and deletes crash report files, and posts batches of reports as one Graph
 * API request. Every file operation resolves the report folder afresh through reportDir, which
 * yields null while the SDK is uninitialized; callers then simply return. CrashReport calls in
 * here for its file storage and app version. sendReports hands the response back through a
 * callback.
 */
package diagnostics

import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File

/**
 * Keeps crash reports as JSON files in a folder under the app's files dir and sends them to the
 * Graph API. It works through the Facebook SDK's context and app id, so until the SDK is
 * initialized nothing is stored and nothing is sent.
 */
object CrashReportStore {
    private const val REPORT_DIR = "crash_reports"

    /** Only a throwable that carries a stack trace, its own or a cause's, makes a usable report. */
    fun isReportable(throwable: Throwable): Boolean {
        // The seen set ends the walk when a cause chain loops back on itself, which would
        // otherwise never end.
        val seen = HashSet<Throwable>()
        var t: Throwable? = throwable
        while (t != null && seen.add(t)) {
            if (t.stackTrace.isNotEmpty()) {
                return true
            }
            t = t.cause
        }
        return false
    }

    /** The stored report files, of every report type. */
    fun listReportFiles(): Array<File> {
        val dir = reportDir() ?: return emptyArray()
        // Only files ending in .json and starting with a known type prefix count, so other files
        // in the folder are ignored. listFiles gives null when the folder does not exist yet,
        // which becomes an empty array.
        return dir.listFiles { file ->
            file.name.endsWith(".json") &&
                CrashReport.CrashReportType.values().any { file.name.startsWith(it.filePrefix) }
        } ?: emptyArray()
    }

    /**
     * Posts the reports, as one JSON string under key, to the app's instruments edge. The callback
     * gets the response, which carries an error when the request fails. Nothing is sent for an
     * empty array.
     */
    fun sendReports(key: String, reports: JSONArray, callback: (response: GraphResponse) -> Unit) {
        if (reports.length() == 0 || !FacebookSdk.isInitialized()) {
            return
        }
        val params = JSONObject()
        try {
            params.put(key, reports.toString())
        } catch (e: JSONException) {
            // If the put fails, nothing is posted and the callback is never called.
            return
        }
        // The path is the app id followed by /instruments; for example, app id 123 posts to
        // 123/instruments. executeAsync runs the request off the calling thread and calls back
        // when it completes.
        GraphRequest.newPostRequest(null, FacebookSdk.getApplicationId() + "/instruments", params,
            object : GraphRequest.Callback {
                override fun onCompleted(response: GraphResponse) {
                    callback(response)
                }
            }).executeAsync()
    }

    fun writeReport(fileName: String, content: String) {
        val dir = reportDir() ?: return
        // mkdirs creates the folder on the first write. An existing file of the same name is
        // overwritten.
        dir.mkdirs()
        File(dir, fileName).writeText(content)
    }

    /** The report's JSON, or null when the file cannot be read or parsed. */
    fun readReport(file: File): JSONObject? {
        return try {
            // Any failure, such as a missing file, an I/O error or malformed JSON, maps to null.
            JSONObject(file.readText())
        } catch (e: Exception) {
            null
        }
    }

    fun deleteReport(fileName: String) {
        val dir = reportDir() ?: return
        File(dir, fileName).delete()
    }

    fun appVersion(): String? {
        if (!FacebookSdk.isInitialized()) {
            return null
        }
        val context = FacebookSdk.getApplicationContext()
        return try {
            // The version name comes from the app's own package info, and a lookup failure gives
            // null.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
    }

    private fun reportDir(): File? {
        if (!FacebookSdk.isInitialized()) {
            return null
        }
        return File(FacebookSdk.getApplicationContext().filesDir, REPORT_DIR)
    }
}
