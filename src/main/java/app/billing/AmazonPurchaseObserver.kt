/*
 * Bridges the in-app purchasing PurchasingService callbacks into LiveData that other code can
 * observe. One shared instance, obtained through getInstance, is attached as a lifecycle observer.
 * On ON_CREATE it registers a single PurchasingListener, and on each ON_RESUME it requests product
 * data for the configured SKUs, user data and purchase updates. The SDK answers asynchronously
 * through that listener: successful product data goes to productData, successful purchases to
 * purchaseResponse and successful purchase-update pages to purchaseUpdates, while other statuses
 * are mostly logged. The listener has to be registered before the resume requests, and the
 * create-then-resume order of lifecycle events provides this.
 */
package app.billing

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.PurchasingService
import com.amazon.device.iap.model.Product
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.Receipt
import com.amazon.device.iap.model.UserDataResponse

import app.mail.save.Logger

import skus.ProductSkus

/**
 * The private constructor leaves getInstance as the only way to create the observer, so every
 * caller shares the same LiveData fields and the same registered listener.
 */
class AmazonPurchaseObserver private constructor(private val application: Application) :
    LifecycleObserver {

    /**
     * Receives one value per page of purchase updates, including pages that are fetched
     * automatically while a response reports more.
     */
    val purchaseUpdates = MutableLiveData<PurchaseUpdatesResponse>()
    val purchaseResponse = MutableLiveData<PurchaseResponse>()
    /**
     * Maps each SKU to its product details and is replaced as a whole on each successful product
     * data response.
     */
    val productData = MutableLiveData<Map<String, Product>>()


    /**
     * All SDK responses arrive through this one listener, so the requests issued in resume produce
     * no observable result unless this has already run.
     */
    private fun registerListener() {
        PurchasingService.registerListener(application, object : PurchasingListener {
            override fun onUserDataResponse(response: UserDataResponse) {
                when (response.requestStatus) {
                    UserDataResponse.RequestStatus.SUCCESSFUL -> {
                    }
                    UserDataResponse.RequestStatus.FAILED, UserDataResponse.RequestStatus.NOT_SUPPORTED -> Logger.debug(
                        tag,
                        "onUserDataResponse failed, status code is ${response.requestStatus}"
                    )
                }
            }

            override fun onProductDataResponse(response: ProductDataResponse) {
                when (response.requestStatus) {
                    ProductDataResponse.RequestStatus.SUCCESSFUL -> {
                        // postValue hands the map to observers on the main thread, whichever
                        // thread this callback runs on.
                        productData.postValue(response.productData)
                    }

                    ProductDataResponse.RequestStatus.FAILED, ProductDataResponse.RequestStatus.NOT_SUPPORTED -> {
                        Logger.debug(tag, "onProductDataResponse: failed, should retry request")
                    }
                }
            }

            override fun onPurchaseResponse(response: PurchaseResponse) {
                val requestId = response.requestId.toString()
                val userId = response.userData.userId
                val purchaseRequestStatus = response.requestStatus
                Logger.debug(
                    tag,
                    "onPurchaseResponse: requestId ($requestId) userId ($userId)" +
                            " purchaseRequestStatus ($purchaseRequestStatus)"
                )
                when (purchaseRequestStatus) {
                    // Only SUCCESSFUL publishes to purchaseResponse; every other status below is
                    // logged or handled locally and leaves the LiveData unchanged.
                    PurchaseResponse.RequestStatus.SUCCESSFUL -> {
                        response.receipt.toJSON().let {
                            Logger.debug(tag, "onPurchaseResponse: receipt json:$it")
                        }
                        purchaseResponse.value = response
                    }
                    PurchaseResponse.RequestStatus.ALREADY_PURCHASED -> {
                        Logger.warn(tag, "onPurchaseResponse: already purchased, you should verify the subscription purchase on your side " + "and make sure the purchase was granted to customer")
                        val receiptAlreadyPurchased: Receipt? = response.receipt
                        if (receiptAlreadyPurchased != null) {
                            Logger.debug(tag, "onPurchaseResponse: receipt json:${receiptAlreadyPurchased.toJSON()}")
                        } else {
                            Logger.debug(tag, "receiptAlreadyPurchased null")
                        }
                    }
                    PurchaseResponse.RequestStatus.INVALID_SKU -> {
                        Logger.debug(tag, "onPurchaseResponse: invalid SKU!  onProductDataResponse should have disabled buy button already.")
                        val invalidSkus = HashSet<String>()
                        invalidSkus.add(response.receipt.sku)
                    }
                    PurchaseResponse.RequestStatus.FAILED, PurchaseResponse.RequestStatus.NOT_SUPPORTED -> Logger.debug(
                        tag,
                        "onPurchaseResponse: failed so remove purchase request from local storage"
                    )
                }
            }

            override fun onPurchaseUpdatesResponse(response: PurchaseUpdatesResponse) {
                Logger.debug(
                    tag,
                    "onPurchaseUpdatesResponse: requestId (${response.requestId})" +
                            " purchaseUpdatesResponseStatus (${response.requestStatus})" +
                            " userId (${response.userData.userId})"
                )
                when (response.requestStatus) {
                    PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL -> {
                        for (receipt in response.receipts) {
                            Logger.debug(tag, "receipt ${receipt.sku} receipt= $receipt")
                            Logger.debug(tag, "receipt product type  ${receipt.productType.name}")
                        }
                        Logger.debug(tag, "response has more ${response.hasMore()}")
                        // When hasMore is true, the next page is requested with false so it
                        // continues from this one; that page comes back through this same callback
                        // and is published as another value.
                        if (response.hasMore()) {
                            PurchasingService.getPurchaseUpdates(false)
                        }
                       purchaseUpdates.value = response
                    }
                    PurchaseUpdatesResponse.RequestStatus.FAILED, PurchaseUpdatesResponse.RequestStatus.NOT_SUPPORTED -> Logger.debug(
                        tag,
                        "onProductDataResponse: failed, should retry request"
                    )
                }
            }
        })
        Logger.debug(tag, "SDK_VERSION:" + PurchasingService.SDK_VERSION)
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        Logger.debug(tag, "create")
        registerListener()
    }


    /**
     * Runs on every resume, so product data, user data and purchase updates are fetched again each
     * time the observed lifecycle resumes.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        Logger.debug(tag, "ON_RESUME")
        val productSkus = HashSet<String>()
        productSkus.addAll(ProductSkus.skusSet())
        PurchasingService.getProductData(productSkus)
        PurchasingService.getUserData()
        // true asks for the purchase history from the beginning instead of only the changes since
        // the previous request; any later pages are then fetched with false in
        // onPurchaseUpdatesResponse.
        PurchasingService.getPurchaseUpdates(true)
        Logger.info(tag, "Validating SKUs with Amazon")
    }


    companion object {
        private val tag = AmazonPurchaseObserver::class.java.simpleName

        /**
         * Volatile makes an instance written inside the lock visible to threads that read it
         * without locking.
         */
        @Volatile
        private var INSTANCE: AmazonPurchaseObserver? = null

        fun getInstance(application: Application): AmazonPurchaseObserver {
            // Double-checked locking: the unlocked read skips synchronizing once an instance
            // exists, and the second check inside the lock stops two threads that both saw null
            // from creating two instances. The application passed by later callers is ignored.
            return INSTANCE ?: synchronized(AmazonPurchaseObserver::class.java) {
                INSTANCE ?: AmazonPurchaseObserver(application).also { INSTANCE = it }
            }
        }
    }
}
