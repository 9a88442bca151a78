/*
 * Base observer for RxJava calls whose errors pass through two steps: a branch by kind, then a
 * final hook. onError logs the error, sends an HttpException to onHttpError (which by default
 * calls onFailure) and an IOException to onNetworkError. It then always calls onFinalError,
 * including for errors of any other kind. Every hook is empty by default, so subclasses override
 * only the steps they need.
 */
package app.tempmail.network

import android.content.Context
import app.mail.save.Logger
import io.reactivex.observers.DisposableObserver
import java.io.IOException
import retrofit2.HttpException

/**
 * Observer for the free (REST) calls. onError sorts the error: an HTTP error answer goes to
 * onHttpError (by default on to onFailure, which therefore only ever sees an HttpException), a
 * transport failure to onNetworkError; every error then ends in onFinalError.
 */
abstract class ApiObserver2<T>(context: Context) : DisposableObserver<T>() {

    companion object {
        val TAG: String = ApiObserver2::class.java.simpleName
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        Logger.log(TAG, "onError $e")
        when (e) {
            is HttpException -> onHttpError(e)
            is IOException -> onNetworkError(e)
        }
        // Runs after the branch for every error, including those that match neither type; a
        // NullPointerException, for example, reaches only onFinalError.
        onFinalError(e)
    }

    open fun onHttpError(e: Throwable) {
        onFailure(e)
    }

    open fun onNetworkError(e: Throwable) {
    }

    open fun onFailure(th: Throwable) {
    }

    open fun onFinalError(th: Throwable) {
    }
}
