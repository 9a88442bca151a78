/*
 * Connects a BillingClient when its lifecycle owner is created and ends the connection on destroy.
 * After a successful setup, and after each successful purchase update, it queries subscriptions
 * and then in-app purchases, and writes KEY_PREMIUM into the app's preferences. The client
 * reference is the only mutable state, and queryPurchases does nothing once onDestroy has cleared
 * it. The preference is written only when both queries answer OK, so a failed query leaves the
 * last stored value as it was.
 */
package billing

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.mail.save.AppPrefs
import app.mail.save.Logger
import app.mail.save.PreferenceHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Play Billing for the whole process: connects when the process is created, asks Play for the
 * app's subscriptions and in-app purchases, and stores the premium state (premium only while Play
 * reports one of the app's products as purchased).
 */
class BillingLifecycleObserver private constructor(
    private val app: Application,
    private val subsSkus: List<String>,
    private val inAppSkus: List<String>
) : DefaultLifecycleObserver, BillingClientStateListener, PurchasesUpdatedListener {

    /**
     * Null before onCreate and after onDestroy; the query callbacks capture their own local
     * reference, so a late answer still reaches them.
     */
    private var billingClient: BillingClient? = null

    override fun onCreate(owner: LifecycleOwner) {
        val client = BillingClient.newBuilder(app)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        billingClient = client
        client.startConnection(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        billingClient?.endConnection()
        billingClient = null
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        Logger.log(TAG, "onBillingSetupFinished ${result.responseCode} ${result.debugMessage}")
        // A setup with any other response code starts no query, and onBillingServiceDisconnected
        // only logs, so nothing is queried again until the next onCreate.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            queryPurchases()
        }
    }

    override fun onBillingServiceDisconnected() {
        Logger.log(TAG, "onBillingServiceDisconnected")
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // The purchases list passed in is not read; a full fresh query rereads everything owned,
        // and cancelled or failed updates write nothing.
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            queryPurchases()
        }
    }

    private fun queryPurchases() {
        val client = billingClient ?: return
        // The in-app query starts only inside the subscriptions callback, so both results are in
        // hand together. For example, subs OK with one purchased SKU from subsSkus and in-app OK
        // but empty gives premium true.
        client.queryPurchasesAsync(BillingClient.SkuType.SUBS) { subsResult, subs ->
            client.queryPurchasesAsync(BillingClient.SkuType.INAPP) { inAppResult, inApps ->
                if (subsResult.responseCode == BillingClient.BillingResponseCode.OK &&
                    inAppResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // A purchase still pending, or one whose SKUs appear in neither list, does not
                    // count, so two empty lists store false.
                    val premium = (subs + inApps).any { isOwned(it) }
                    Logger.log(TAG, "premium $premium")
                    PreferenceHelper.prefs(app).edit().putBoolean(AppPrefs.KEY_PREMIUM, premium).apply()
                }
            }
        }
    }

    /**
     * True only for a PURCHASED purchase that carries at least one SKU from either configured
     * list.
     */
    private fun isOwned(purchase: Purchase): Boolean =
        purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
            purchase.skus.any { it in subsSkus || it in inAppSkus }

    companion object {
        private val TAG = BillingLifecycleObserver::class.java.simpleName

        @Volatile
        private var instance: BillingLifecycleObserver? = null

        /**
         * Lazy singleton with a second check under the lock: the first caller's app and SKU lists
         * win, and later arguments are ignored once the instance exists.
         */
        fun getInstance(app: Application, subsSkus: List<String>, inAppSkus: List<String>): BillingLifecycleObserver =
            instance ?: synchronized(this) {
                instance ?: BillingLifecycleObserver(app, subsSkus, inAppSkus).also { instance = it }
            }
    }
}
