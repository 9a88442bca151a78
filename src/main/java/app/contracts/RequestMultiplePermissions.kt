/*
 * Asks for several runtime permissions: getSynchronousResult answers at once when nothing needs
 * asking, otherwise createIntent builds the request intent and parseResult turns the returned
 * extras into a permission-to-granted map.
 */
package app.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.constants.Constants

class RequestMultiplePermissions : ActivityResultContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return createRequestIntent(input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A cancelled or failed result, or missing extras, gives an empty map rather than a map of
        // denials.
        if (resultCode != Activity.RESULT_OK) return emptyMap()
        if (intent == null) return emptyMap()
        val permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")
        if (grantResults == null || permissions == null) return emptyMap()
        val granted = ArrayList<Boolean>(grantResults.size)
        for (result in grantResults) {
            granted.add(result == PackageManager.PERMISSION_GRANTED)
        }
        // Pairs names with results by position; zip stops at the shorter array, e.g. three names
        // and two results give two entries.
        return permissions.asList().zip(granted).toMap()
    }

    // Skips the request when every permission is already granted.
    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        if (input.isEmpty()) return SynchronousResult(emptyMap())
        for (permission in input) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // A single missing grant is enough to launch the request for the whole input.
                return null
            }
        }
        return SynchronousResult(input.associateWith { true })
    }

    companion object {
        fun createRequestIntent(input: Array<String>): Intent {
            return Intent(Constants.requestPermissionsAction)
                .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", input)
        }
    }
}
