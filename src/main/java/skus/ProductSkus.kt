/*
 * Holds the app's fixed SKU lists. skusSet combines both lists into one set, dropping any
 * duplicates.
 */
package skus

/**
 * The store SKUs of the app. Play Billing asks for subscriptions and in-app products apart, the
 * Amazon store for all of them at once.
 */
object ProductSkus {
    private val subscriptionSkus = listOf("premium_monthly", "premium_yearly")
    private val inAppSkus = listOf("remove_ads")

    fun getSubscriptionSkus(): List<String> = subscriptionSkus

    fun getInAppSkus(): List<String> = inAppSkus

    fun skusSet(): Set<String> = (subscriptionSkus + inAppSkus).toSet()
}
