/*
 * Checks the app's own activity-result contracts. RequestMultiplePermissions builds the system
 * permission request intent, answers without a launch when every permission is already held, and
 * maps returned grant codes to booleans. StartActivityForResult passes its intent and result
 * through unchanged. Only the intent key constants come from androidx.
 */
package app.contracts

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContractsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Two permissions, so the positional pairing of names and grant codes shows up in the results.
     */
    private val perms = arrayOf(CAMERA, RECORD_AUDIO)

    @Test
    fun permissionsIntentAndSynchronousResult() {
        val contract = RequestMultiplePermissions()
        val intent = contract.createIntent(app, perms)
        assertEquals(ACTION_REQUEST_PERMISSIONS, intent.action)
        assertArrayEquals(perms, intent.getStringArrayExtra(EXTRA_PERMISSIONS))
        // Neither permission is granted yet, so there is no synchronous result and the request
        // would have to be launched.
        assertNull(contract.getSynchronousResult(app, perms))
        shadowOf(app).grantPermissions(*perms)
        // Once both are granted, the result is ready without a launch, with each permission mapped
        // to true.
        assertEquals(mapOf(CAMERA to true, RECORD_AUDIO to true), contract.getSynchronousResult(app, perms)!!.value)
    }

    @Test
    fun parseMarksDeniedPermissionsFalse() {
        val data = Intent().putExtra(EXTRA_PERMISSIONS, perms)
            .putExtra(EXTRA_PERMISSION_GRANT_RESULTS, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        val contract = RequestMultiplePermissions()
        // Grant codes pair with names by position: granted becomes true and denied becomes false.
        assertEquals(mapOf(CAMERA to true, RECORD_AUDIO to false), contract.parseResult(Activity.RESULT_OK, data))
        // A cancelled result gives an empty map, whatever the intent contains.
        assertEquals(emptyMap<String, Boolean>(), contract.parseResult(Activity.RESULT_CANCELED, data))
    }

    @Test
    fun startForResultPassesIntentAndResultThrough() {
        val input = Intent("x")
        val contract = StartActivityForResult()
        // The same intent instance comes back, not a copy.
        assertSame(input, contract.createIntent(app, input))
        val result = contract.parseResult(Activity.RESULT_OK, input)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertSame(input, result.data)
    }
}
