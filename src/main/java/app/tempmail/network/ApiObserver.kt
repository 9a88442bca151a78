/*
 * Base observer for RxJava calls that sorts failures by kind. onError sends a Retrofit
 * HttpException to onApiError and an IOException to onNetworkError. Both of these default to
 * handleError, which also receives every other error and only logs it. Subclasses override onNext
 * and the branches they need; onComplete does nothing.
 */
package app.tempmail.network

import android.content.Context
import app.mail.save.Logger
import io.reactivex.observers.DisposableObserver
import java.io.IOException
import retrofit2.HttpException

/**
 * Observer for the premium (RPC) calls. onError sends an HTTP error answer to onApiError, a
 * transport failure to onNetworkError and anything else to handleError; the first two fall back to
 * handleError when not overridden.
 */
abstract class ApiObserver<T>(context: Context) : DisposableObserver<T>() {

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        when (e) {
            is HttpException -> onApiError(e)
            is IOException -> onNetworkError(e)
            else -> handleError(e)
        }
    }

    open fun onApiError(e: Throwable) {
        handleError(e)
    }

    open fun onNetworkError(e: Throwable) {
        handleError(e)
    }

    open fun handleError(t: Throwable) {
        // The tag is ApiObserver's own simple name, so every subclass logs under the same tag.
        Logger.log(ApiObserver::class.java.simpleName, "onError $t")
    }
}
