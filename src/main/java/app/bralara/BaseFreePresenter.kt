/*
 * Keeps two lists of InboxListener objects and fans progress, inbox data, errors, sign-in prompts
 * and completion out to them, while subclasses make the network requests and call these notify
 * methods with the results. The listener passed to the constructor goes into mainViews and stays
 * there, while inbox listeners come and go through addInboxView and removeInboxView. Loading
 * notices reach one list only, but loaded, error, auth and finished notices go to the main list
 * first and then to the inbox list.
 */
package app.bralara

import app.listeners.InboxListener
import io.reactivex.disposables.CompositeDisposable
import android.content.Context
import app.tempmail.network.ApiClientFactory
import com.google.android.gms.common.internal.Preconditions
import com.jaldaren.api.models.answers.ExtendedMail

abstract class BaseFreePresenter {
    val disposable:CompositeDisposable
    val context:Context
    var apiClient: ApiClientFactory.ApiService
    /**
     * Holds only the constructor's listener; nothing in this class adds to it or removes from it
     * later.
     */
    private val mainViews = ArrayList<InboxListener>()
    private val inboxViews = ArrayList<InboxListener>()

    companion object {
        private val TAG = BaseFreePresenter::class.java.simpleName
        fun getTag(): String {
            return TAG
        }
    }

    /**
     * Each argument goes through checkNotNull, which throws with the given message instead of
     * storing a null.
     */
    constructor(context:Context,apiService:ApiClientFactory.ApiService,freeView:InboxListener,disposable:CompositeDisposable) {
        this.apiClient = Preconditions.checkNotNull(apiService,"apiClient cannot be null")
        this.mainViews.add(Preconditions.checkNotNull(freeView,"notesView cannot be null!"))
        this.disposable = Preconditions.checkNotNull(disposable, "disposable cannot be null!")
        this.context = Preconditions.checkNotNull(context, "mainActivity cannot be null!")
    }

    fun addInboxView(inboxListener:InboxListener) {
        // The contains check keeps a listener from being registered twice, so it is never notified
        // twice for one event.
        if (!inboxViews.contains(inboxListener)) {
            inboxViews.add(inboxListener)
        }
    }

    fun removeInboxView(inboxListener:InboxListener) {
        inboxViews.remove(inboxListener)
    }

    /**
     * Reaches the inbox listeners only; notifyMainLoading covers the main list.
     */
    fun notifyInboxLoading(isLoading:Boolean) {
        for (inboxListener in inboxViews) {
            inboxListener.onProgressChanged(isLoading)
        }
    }

    fun notifyMainLoading(isLoading:Boolean) {
        for (inboxListener in mainViews) {
            inboxListener.onProgressChanged(isLoading)
        }
    }

    fun notifyInboxLoaded(emailAddress:String, mailList:List<ExtendedMail>) {
        for (inboxListener in mainViews) {
            inboxListener.onInboxLoaded(emailAddress, mailList)
        }
        for (inboxListener in inboxViews) {
            inboxListener.onInboxLoaded(emailAddress, mailList)
        }
    }

    fun notifyInboxError(throwable:Throwable) {
        for (inboxListener in  mainViews) {
            inboxListener.onInboxError(throwable)
        }
        for (inboxListener in  inboxViews) {
            inboxListener.onInboxError(throwable)
        }
    }

    fun notifyAuthRequired() {
        for (inboxListener in mainViews) {
            inboxListener.onAuthRequired()
        }
        for (inboxListener in inboxViews) {
            inboxListener.onAuthRequired()
        }
    }

    fun notifyInboxFinished() {
        for (inboxListener in mainViews) {
            inboxListener.onInboxFinished()
        }
        for (inboxListener in inboxViews) {
            inboxListener.onInboxFinished()
        }
    }
}
