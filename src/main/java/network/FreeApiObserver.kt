/*
 * Subclasses implement onNext and may override the two error hooks. Completion is ignored. By
 * default, every error, network errors included, is only logged.
 */
package network

import android.content.Context
import app.mail.save.Logger
import io.reactivex.observers.DisposableObserver
import java.io.IOException

/**
 * Observer for a single free (REST) message. onError sends a transport failure to onNetworkError
 * and every other error, HTTP answers included, to handleError.
 */
abstract class FreeApiObserver<T>(context: Context) : DisposableObserver<T>() {

    companion object {
        val TAG: String = FreeApiObserver::class.java.simpleName
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        if (e is IOException) onNetworkError(e) else handleError(e)
    }

    open fun handleError(t: Throwable) {
        Logger.log(TAG, "onError $t")
    }

    /**
     * Falls through to handleError, so a subclass sees network errors separately only if it
     * overrides this method.
     */
    open fun onNetworkError(t: Throwable) {
        handleError(t)
    }
}
