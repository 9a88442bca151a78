/*
 * Starts one billing client per connection and logs its setup result and every purchase update it
 * reports. The client is not kept in a field: the library's callbacks are all that refer to it.
 */
package app.billing.util

import android.content.Context
import app.mail.save.Logger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Purchase logging through the Play Billing library (version 2 or later): a billing client is
 * connected once and every purchase update it reports is logged.
 */
object BillingLogger {
    private val tag = BillingLogger::class.java.simpleName
    /**
     * Set by the first startLogging and cleared on disconnect, so that logging can start over.
     */
    private val started = AtomicBoolean(false)

    @JvmStatic
    fun startLogging(context: Context) {
        // compareAndSet lets only one of concurrent callers build a client.
        if (!started.compareAndSet(false, true)) {
            return
        }
        // The library refuses to build a client unless pending purchases are enabled. The listener
        // may get a null purchase list, which is logged as 0.
        val client = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener { result, purchases ->
                Logger.info(tag, "purchases updated: code ${result.responseCode}, ${purchases?.size ?: 0} purchase(s)")
            }
            .build()
        // startConnection returns at once; setup is done only when onBillingSetupFinished reports
        // an OK code.
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                Logger.info(tag, "billing setup finished: code ${result.responseCode}")
            }

            override fun onBillingServiceDisconnected() {
                // A later startLogging connects again.
                started.set(false)
                Logger.info(tag, "billing service disconnected")
            }
        })
    }
}
