/*
 * Fetches the inbox and creates mailboxes through the API client, using the token kept in
 * preferences, and reports the results through the listener lists of BaseFreePresenter and through
 * a CreateMailboxListener. Each request runs on the RxJava io scheduler, delivers to the main
 * thread and is added to the shared CompositeDisposable, so disposing that container drops the
 * subscription. Inbox responses are converted to ExtendedMail in a coroutine before listeners hear
 * about them on the main thread. Creating a mailbox saves the returned token, records the mailbox
 * locally and updates its times before the listener is told.
 */
package app.bralara

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.listeners.InboxListener
import app.listeners.ProgressListener
import android.content.Context
import app.config.UnauthorizedChecker
import app.mail.save.Logger
import app.mail.save.MailboxRepository
import app.mail.save.PreferenceHelper
import app.mail.save.SaveLogicUtils
import app.tempmail.network.ApiClientFactory
import app.tempmail.network.ApiObserver2
import com.jaldaren.api.models.answers.ExtendedMail
import com.jaldaren.api.models.answers.new_free.GetMailboxWrapper
import com.jaldaren.api.models.answers.new_free.GetMessagesWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

class BralaRaPresenter:BaseFreePresenter, ProgressListener, MailboxActionListener {

    val createMailboxListener:CreateMailboxListener
    /**
     * SupervisorJob keeps one failed conversion from cancelling the whole scope, so later inbox
     * responses can still launch work in it.
     */
    val scope:CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    companion object {
        private val TAG = BralaRaPresenter::class.java.simpleName
    }

    constructor(context:Context,apiService: ApiClientFactory.ApiService,inboxListener: InboxListener,createMailboxListener:CreateMailboxListener,compositeDisposable: CompositeDisposable):
        super(context, apiService, inboxListener, compositeDisposable) {
            this.createMailboxListener = createMailboxListener
        }

    /**
     * Selecting an address starts no request here; the inbox loads only through getInboxList.
     */
    override fun onAddressSelected(address:String?) {
    }

    override fun getInboxList(emailAddress:String) {
        Logger.log(TAG,"getInboxList $emailAddress")
        // Turns inbox progress on; the loaded, failure and final-error paths below each turn it
        // off again.
        notifyInboxLoading(true)
        // The request uses the token stored in preferences. emailAddress only labels the
        // result for listeners.
        this.disposable.add(
                this.apiClient.getMessages(after = null, authorization =
                        PreferenceHelper.getToken(this.context))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object:ApiObserver2<GetMessagesWrapper>(this@BralaRaPresenter.context) {
                            override fun onNext(mails:GetMessagesWrapper) {
                                Logger.log(ApiObserver2.TAG,"getInboxList onNext")
                                scope.launch(Dispatchers.IO) {
                                    // Run data model conversion on background
                                    val mailList:List<ExtendedMail> = MailboxRepository.convertMessages(mails)
                                    // Listeners touch the UI, so both notices switch back to the
                                    // main thread, and the loaded list arrives before the progress
                                    // flag is cleared.
                                    withContext(Dispatchers.Main) {
                                        notifyInboxLoaded(emailAddress, mailList)
                                        notifyInboxLoading(false)
                                    }
                                    Logger.log(ApiObserver2.TAG,"getInboxList finish")
                                }
                           }

                        override fun onFailure(th:Throwable) {
                            Logger.log(ApiObserver2.TAG,"onError")
                            th.printStackTrace()
                            // An unauthorized response clears the saved session and asks every
                            // listener to sign in again; any other failure goes out as an inbox
                            // error.
                            if(UnauthorizedChecker.isUnauthorized(th)) {
                                PreferenceHelper.clearSession(this@BralaRaPresenter.context)
                                notifyAuthRequired()
                            } else {
                                notifyInboxError(th)
                            }
                            notifyInboxLoading(false)
                        }

                        override fun onComplete() {

                        }

                        // Clears inbox progress and sends the finished notice to both listener
                        // lists.
                        override fun onFinalError(th:Throwable) {
                            notifyInboxLoading(false)
                            notifyInboxFinished()
                        }
                    })
            )
    }

    override fun createMailbox(emailAddress:String?) {
        Logger.log(TAG,"create mailbox $emailAddress")
        // Progress for mailbox creation goes to the main listener list only.
        notifyMainLoading(true)
        this.disposable.add(
                this.apiClient.createMailbox(PreferenceHelper.getToken(this.context))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(object:ApiObserver2<GetMailboxWrapper>(this@BralaRaPresenter.context) {
                            override fun onNext(mailbox_wrapper:GetMailboxWrapper) {
                                Logger.log(ApiObserver2.TAG,"onNext")
                                // Progress is cleared before the saves below, which run on the
                                // main thread because of observeOn.
                                notifyMainLoading(false)
                                // Взяли token
                                PreferenceHelper.saveToken(this@BralaRaPresenter.context,mailbox_wrapper.token)
                                // Сохраняем в базу
                                Logger.log(ApiObserver2.TAG,"before save database")
                                // The new token is saved before the mailbox is stored, so later
                                // getInboxList calls read that mailbox's token from preferences.
                                val mailbox = MailboxRepository.findOrCreateMailbox(this@BralaRaPresenter.context,mailbox_wrapper.mailbox!!)
                                // Stamps the stored mailbox with the current time in milliseconds
                                // and with MailboxRepository's sync time.
                                SaveLogicUtils.updateMailboxTime(this@BralaRaPresenter.context,mailbox!!,java.util.Calendar.getInstance().timeInMillis,
                                        MailboxRepository.getSyncTime())
                                Logger.log(ApiObserver2.TAG,"after save database")
                                // The listener receives the stored mailbox row returned by the
                                // repository, not the raw API object.
                                createMailboxListener.onMailboxCreated(mailbox)
                            }

                            override fun onFailure(th:Throwable) {
                                Logger.log(ApiObserver2.TAG,"onError")
                                th.printStackTrace()
                                notifyMainLoading(false)
                                Logger.log(ApiObserver2.TAG,"error code " + ((th as HttpException).response()?.code().toString()))
                                // HTTP 429 goes to onRateLimitError; every other code, including a
                                // missing response whose code is null, goes to onCreateError.
                                if(th.response()?.code() == 429) {
                                createMailboxListener.onRateLimitError(th)
                                } else {
                                    createMailboxListener.onCreateError(th)
                                }
                            }

                            // Clears main progress and tells the creation listener the attempt has
                            // ended.
                            override fun onFinalError(th:Throwable) {
                                notifyMainLoading(false)
                                createMailboxListener.onCompleted()
                            }
                        })
                )
    }


}
