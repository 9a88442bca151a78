/*
 * Checks how an Amazon product is converted into subscription SkuDetails, and how PriceParser
 * reads localized price strings. product builds a subscription with fixed text fields, so only the
 * SKU and price vary between cases.
 */
package app.billing

import com.amazon.device.iap.internal.model.ProductBuilder
import com.amazon.device.iap.model.ProductType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SkuDetailsConverterTest {
    private fun product(sku: String, price: String) = ProductBuilder().setSku(sku)
        .setProductType(ProductType.SUBSCRIPTION).setTitle("t").setDescription("d").setSmallIconUrl("u")
        .setPrice(price).build()

    @Test
    fun amazonProductBecomesSubscriptionSkuDetailsWithExactMicros() {
        // $2.09 gives 2.09 × 1,000,000 = 2,090,000 micros with no rounding drift. The currency
        // code is the symbol exactly as written.
        val details = SkuDetailsConverter.toSkuDetails(product("premium_monthly", "$2.09"))!!
        assertEquals("premium_monthly", details.sku)
        assertEquals("subs", details.type)
        assertEquals("$2.09", details.price)
        assertEquals(2090000L, details.priceAmountMicros)
        assertEquals("$", details.priceCurrencyCode)
    }

    @Test
    fun productWithoutSkuIsRejected() {
        // An empty SKU throws instead of yielding null.
        assertThrows(IllegalArgumentException::class.java) { SkuDetailsConverter.toSkuDetails(product("", "$1.00")) }
    }

    @Test
    fun priceParserReadsGroupingAndDecimalSeparatorsAndKeepsTheLayout() {
        // A comma groups thousands and a point marks decimals, with the symbol before the number.
        val dollars = PriceParser.parse("US$1,234.56")
        assertEquals(1234.56, dollars.priceAmount, 0.0)
        assertEquals("US$", dollars.currencySymbol)
        assertEquals("US$1,234.56", dollars.toString())
        // Here a space groups thousands, a comma marks decimals, and the symbol comes after a
        // non-breaking space. toString puts the parts back in that layout.
        val zloty = PriceParser.parse("1 234,50\u00A0zł")
        assertEquals(1234.5, zloty.priceAmount, 0.0)
        assertEquals("zł", zloty.currencySymbol)
        assertEquals("1 234,50 zł", zloty.toString())
    }
}
