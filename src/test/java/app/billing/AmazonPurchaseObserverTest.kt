/*
 * Checks that AmazonPurchaseObserver, attached to a lifecycle, registers its listener with the
 * Amazon IAP SDK. It also checks that only successful SDK responses are exposed through
 * productData, purchaseUpdates and purchaseResponse. The test moves a hand-made lifecycle to
 * RESUMED, takes the registered listener, and feeds it responses built with the SDK's builders,
 * reading each value after the call.
 */
package app.billing

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.amazon.device.iap.internal.model.ProductBuilder
import com.amazon.device.iap.internal.model.ProductDataResponseBuilder
import com.amazon.device.iap.internal.model.PurchaseResponseBuilder
import com.amazon.device.iap.internal.model.PurchaseUpdatesResponseBuilder
import com.amazon.device.iap.internal.model.ReceiptBuilder
import com.amazon.device.iap.internal.model.UserDataBuilder
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.ProductType
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.RequestId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AmazonPurchaseObserverTest {
    /**
     * A minimal LifecycleOwner whose registry the test moves by hand, with no activity involved.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun registersOnCreateAndPublishesOnlySuccessfulResponses() {
        val observer = AmazonPurchaseObserver.getInstance(RuntimeEnvironment.getApplication())
        val owner = Owner()
        owner.registry.addObserver(observer)
        // Moving to RESUMED dispatches every event from ON_CREATE to ON_RESUME to the observer,
        // including the create step where it registers with the SDK.
        owner.registry.currentState = Lifecycle.State.RESUMED
        // The listener that create() registered with the Amazon SDK.
        val listener = com.amazon.device.iap.internal.d.e().a()
        // The user, receipt and product share the premium_monthly subscription SKU, so together
        // they describe one purchase.
        val user = UserDataBuilder().setUserId("user").setMarketplace("US").build()
        val receipt = ReceiptBuilder().setReceiptId("r1").setSku("premium_monthly")
            .setProductType(ProductType.SUBSCRIPTION).setPurchaseDate(Date()).build()
        val product = ProductBuilder().setSku("premium_monthly").setProductType(ProductType.SUBSCRIPTION)
            .setTitle("Monthly").setDescription("d").setSmallIconUrl("u").setPrice("$1.99").build()

        // A failed product request must leave productData unset.
        listener.onProductDataResponse(ProductDataResponseBuilder().setRequestId(RequestId())
            .setRequestStatus(ProductDataResponse.RequestStatus.FAILED).build())
        // The main looper is idled before productData is read, whereas the purchase values below
        // are read right after their calls.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(observer.productData.value)
        listener.onProductDataResponse(ProductDataResponseBuilder().setRequestId(RequestId())
            .setRequestStatus(ProductDataResponse.RequestStatus.SUCCESSFUL)
            .setProductData(mapOf("premium_monthly" to product)).build())
        shadowOf(Looper.getMainLooper()).idle()
        // A successful response publishes its SKU-to-product map exactly as given.
        assertEquals(mapOf("premium_monthly" to product), observer.productData.value)

        // A page with more to come is still published.
        val page = PurchaseUpdatesResponseBuilder().setRequestId(RequestId()).setUserData(user)
            .setRequestStatus(PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL)
            .setReceipts(listOf(receipt)).setHasMore(true).build()
        listener.onPurchaseUpdatesResponse(page)
        assertSame(page, observer.purchaseUpdates.value)

        val bought = PurchaseResponseBuilder().setRequestId(RequestId()).setUserData(user).setReceipt(receipt)
            .setRequestStatus(PurchaseResponse.RequestStatus.SUCCESSFUL).build()
        listener.onPurchaseResponse(bought)
        // This ALREADY_PURCHASED response leaves the earlier successful one in place, because only
        // SUCCESSFUL responses are published.
        listener.onPurchaseResponse(PurchaseResponseBuilder().setRequestId(RequestId()).setUserData(user)
            .setReceipt(receipt).setRequestStatus(PurchaseResponse.RequestStatus.ALREADY_PURCHASED).build())
        assertSame(bought, observer.purchaseResponse.value)
    }
}
