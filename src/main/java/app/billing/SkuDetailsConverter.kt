/*
 * Builds a SkuDetails object from a store Product by writing its fields into the JSON shape that
 * SkuDetails parses, with every product marked as a subscription.
 */
package app.billing

import com.amazon.device.iap.model.Product
import com.android.billingclient.api.SkuDetails

import org.json.JSONException
import org.json.JSONObject

object SkuDetailsConverter {
    private val tag = SkuDetailsConverter::class.java.simpleName

    @JvmStatic
    fun toSkuDetails(product: Product): SkuDetails? {
        val json = JSONObject()
        try {
            json.put("productId", product.sku)
            json.put("price", product.price)
            json.put("type", "subs")
            product.price?.let {
                val amount = PriceParser.parse(it)
                // The parsed price is scaled to micros and rounded; for example, "$4.99" parses to
                // 4.99, which gives 4990000.
                json.put("price_amount_micros", Math.round(amount.priceAmount * 1e6))
                json.put("price_currency_code", amount.currencySymbol)
            }
            return SkuDetails(json.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return null
    }
}
