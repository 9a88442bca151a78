/*
 * Subclasses report progress through setLoading, send one-off values through publish, and add
 * their Rx subscriptions to compositeDisposable so that onCleared disposes them.
 */
package app.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.LiveEvent
import io.reactivex.disposables.CompositeDisposable

/**
 * View models of the mail screens: a loading flag and one-off events, both safe to set from any
 * thread, and the requests they own, disposed with them.
 */
abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {
    protected val tag: String = javaClass.simpleName

    protected val compositeDisposable = CompositeDisposable()

    private val loadingState = MutableLiveData<Boolean>()

    val loading: LiveData<Boolean>
        get() = loadingState

    protected fun setLoading(loading: Boolean) {
        // postValue hands the value to the main thread, so several calls before it runs leave only
        // the last value.
        loadingState.postValue(loading)
    }

    protected fun <T> publish(event: LiveEvent<T>, value: T) {
        event.postValue(value)
    }

    override fun onCleared() {
        // clear disposes every added subscription and leaves the container usable.
        compositeDisposable.clear()
    }
}
