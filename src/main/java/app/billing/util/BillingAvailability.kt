/*
 * Starts in-app purchase logging, choosing between two paths. enable sets a shared flag and then
 * calls initialize, which does nothing until that flag is set. initialize then uses BillingLogger
 * when the app manifest declares Play Billing library major version 2 or later and the
 * IapLoggingLib2 feature is on, and BillingConnector otherwise. Each entry point catches its own
 * failures and hands them to CrashShield instead of letting them propagate.
 */
package app.billing.util

import android.content.Context
import android.content.pm.PackageManager
import app.belvera.CrashShield
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import java.util.concurrent.atomic.AtomicBoolean

object BillingAvailability {
    /**
     * Set only by enable and never cleared here, so calling initialize before enable returns
     * without connecting anything.
     */
    private val initialized: AtomicBoolean = AtomicBoolean(false)

    @JvmStatic
    fun enable() {
        // Returns at once when CrashShield reports this class as already failed, so a class that
        // threw once is not retried here.
        if (CrashShield.isReported(BillingAvailability::class.java)) {
            return
        }
        try {
            // The flag must be set before initialize runs, because initialize checks it first and
            // would otherwise return early.
            initialized.set(true)
            initialize()
        } catch (th: Throwable) {
            CrashShield.report(th, BillingAvailability::class.java)
        }
    }

    @JvmStatic
    fun initialize() {
        if (CrashShield.isReported(BillingAvailability::class.java)) {
            return
        }
        try {
            if (!initialized.get()) {
                return
            } else if (hasPlayBillingV2() && FeatureManager.isEnabled(FeatureManager.Feature.IapLoggingLib2)) {
                // Both conditions must hold. If the manifest version is missing, below 2 or
                // unreadable, or the feature is off, the else branch connects through
                // BillingConnector instead.
                BillingLogger.startLogging(FacebookSdk.getApplicationContext())
            } else {
                BillingConnector.connect()
            }
        } catch (th: Throwable) {
            CrashShield.report(th, BillingAvailability::class.java)
        }
    }

    // Reads the Play Billing library version from the manifest metadata and checks for major version 2 or later.
    private fun hasPlayBillingV2(): Boolean {
        if (CrashShield.isReported(this)) {
            return false
        }
        try {
            var context: Context = FacebookSdk.getApplicationContext()
            var packageManager: PackageManager = context.getPackageManager()
            val packageName = context.getPackageName()
            val string: String? =
                packageManager.getApplicationInfo(packageName, 128).metaData.getString("com.google.android.play.billingclient.version")
            return if (string == null) {
                false
            } else {
                // Example: "2.0.3" splits into "2", "0" and "3", and 2 >= 2 gives true, while
                // "1.1.0" gives false. A first part that is not a number throws
                // NumberFormatException, which is caught below as false.
                Integer.parseInt(string.split(".", ignoreCase = false, limit = 3).get(0)) >= 2
            }
        } catch (e: java.lang.Exception) {
            return false
        } catch (th: Throwable) {
            CrashShield.report(th, this)
            return false
        }
    }
}
