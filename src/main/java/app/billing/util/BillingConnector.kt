/*
 * Binds the Play Store billing service at most once at a time, using the Facebook SDK's
 * application context, and only logs connect and disconnect events. The bound flag is shared by
 * all callers, so concurrent calls still lead to a single bind.
 */
package app.billing.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.mail.save.Logger
import com.facebook.FacebookSdk
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Binds the Play Store's in-app billing service directly, the path taken when the Play Billing
 * library is older than version 2 or its logging is off. Binds once per process.
 */
object BillingConnector {
    private val tag = BillingConnector::class.java.simpleName
    private const val BILLING_SERVICE_ACTION = "com.android.vending.billing.InAppBillingService.BIND"
    private const val PLAY_STORE_PACKAGE = "com.android.vending"
    /**
     * True from the moment a bind is attempted until that bind is refused; it stops repeated
     * binds.
     */
    private val bound = AtomicBoolean(false)

    /**
     * One shared connection object that only logs; the binder it receives is not kept.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Logger.debug(tag, "billing service connected: $name")
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Logger.debug(tag, "billing service disconnected: $name")
        }
    }

    @JvmStatic
    fun connect() {
        // compareAndSet lets only the first of concurrent callers go on to bind.
        if (!bound.compareAndSet(false, true)) {
            return
        }
        // Needs the Facebook SDK to be initialised before connect runs.
        val context: Context = FacebookSdk.getApplicationContext()
        // setPackage makes the intent point at the Play Store app, which the platform requires for
        // bindService.
        val intent = Intent(BILLING_SERVICE_ACTION).setPackage(PLAY_STORE_PACKAGE)
        // BIND_AUTO_CREATE starts the service if needed; false means no matching service was found
        // or the bind was not allowed.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            // No Play Store: a later call tries again.
            bound.set(false)
            Logger.debug(tag, "billing service not available")
        }
    }
}
