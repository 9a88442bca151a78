/*
 * Passes the caller's intent through unchanged and wraps the returned code and data in an
 * ActivityResult.
 */
package app.contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {

    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        // The result code is kept as is, so callers check for RESULT_OK themselves.
        return ActivityResult(resultCode, intent)
    }

    companion object {
    }
}
