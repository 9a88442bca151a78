/*
 * Runs the splash screen's mailbox flow against the API. Each action issues one Rx request using
 * the stored token. The request runs on the io scheduler, is observed on the main thread and is
 * added to disposables. The observer's onHttpError, onNetworkError and onNext overrides send the
 * result to splashView or mailboxView. openInbox falls back to createMailbox when the token is
 * rejected, and it writes the inbox to storage on a coroutine before showing it.
 */
package app.splash

import android.content.Context
import app.config.UnauthorizedChecker
import app.bralara.CreateMailboxListener
import app.bralara.MailboxActionListener
import app.mail.save.AppPrefs
import app.mail.save.Logger
import app.mail.save.MailboxRepository
import app.mail.save.PreferenceHelper
import app.mail.save.SaveLogicUtils
import app.tempmail.network.ApiClientFactory
import app.tempmail.network.ApiObserver2
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaldaren.api.models.answers.new_free.GetMailboxWrapper
import com.jaldaren.api.models.answers.new_free.GetMessagesWrapper
import com.jaldaren.api.models.answers.new_free.VerifyMailboxWrapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class MailboxSplashPresenter(
    context: Context,
    apiClient: ApiClientFactory.ApiService,
    splashView: SplashView,
    mailboxView: CreateMailboxListener,
    disposables: CompositeDisposable) : SplashActions, MailboxActionListener{

    /**
     * Preconditions.checkNotNull throws a NullPointerException carrying the given message if the
     * argument is null, so a missing dependency fails when the presenter is built rather than on
     * first use.
     */
    private val apiClient: ApiClientFactory.ApiService =
        Preconditions.checkNotNull(apiClient, "restApiClient cannot be null")
    private val splashView: SplashView = Preconditions.checkNotNull(splashView, "splashView cannot be null!")
    private val mailboxView: CreateMailboxListener =
        Preconditions.checkNotNull(mailboxView, "splashView cannot be null!")
    private var disposables: CompositeDisposable =
        Preconditions.checkNotNull(disposables, "disposable cannot be null!")
    var context: Context = Preconditions.checkNotNull(context, "mainActivity cannot be null!")
        private set

    private var analytics: FirebaseAnalytics

    init {
        analytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * This scope has its own Job and is separate from disposables. Clearing disposables therefore
     * does not stop a coroutine already launched by openInbox.
     */
    val coroutineScope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * The address argument is not used. The call only checks the stored token through getMailbox.
     * An unauthorized error calls onCancelled, while any other HTTP error, a network error or a
     * success all call onStarted, so the flow continues even if the check fails.
     */
    override fun onAddressSelected(address: String?) {
        disposables.add( apiClient.getMailbox(PreferenceHelper.getToken(context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object: ApiObserver2<VerifyMailboxWrapper> (context) {
                override fun onHttpError(e: Throwable) {
                    Logger.log(ApiObserver2.TAG, "verifyMailbox onError")
                    e.printStackTrace()
                    if (UnauthorizedChecker.isUnauthorized(e)) {
                        mailboxView.onCancelled()
                        return
                    }
                    mailboxView.onStarted()
                }

                override fun onNetworkError(e: Throwable) {
                    e.printStackTrace()
                    mailboxView.onStarted()
                }

                override fun onNext(t: VerifyMailboxWrapper) {
                    mailboxView.onStarted()
                }
            }))
    }

    override fun openInbox() {
        disposables.add(  apiClient.getMessages(PreferenceHelper.getToken(context), null)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object: ApiObserver2<GetMessagesWrapper>(context) {
                override fun onHttpError(e: Throwable) {
                    Logger.log(ApiObserver2.TAG, "getInboxList onError")
                    e.printStackTrace()
                    // On an unauthorized error the session is cleared before createMailbox runs,
                    // and createMailbox reads the token again after that. Any other HTTP error is
                    // cast to HttpException so its raw response can go to showHttpError. If
                    // response() is null, nothing is shown.
                    if (UnauthorizedChecker.isUnauthorized(e)) {
                        PreferenceHelper.clearSession(context)
                        createMailbox(null)
                    } else {
                        (e as HttpException).response()?.let { splashView.showHttpError(it) }
                    }
                }

                override fun onNetworkError(e: Throwable) {
                    splashView.showLoadError()
                }

                override fun onNext(mails: GetMessagesWrapper) {
                    Logger.log(ApiObserver2.TAG, "onNext")
                    // Building and saving the map runs on Dispatchers.Default, which overrides the
                    // scope's IO dispatcher. Only the final showInbox call switches back to Main,
                    // because the view must be updated on the main thread.
                    coroutineScope.launch(Dispatchers.Default) {
                        val map = AppPrefs.buildEmailMap(mails)
                        AppPrefs.saveEmailMap(context, map, false)
                        AppPrefs.storeInbox(context, map)
                        withContext(Dispatchers.Main) {
                            splashView.showInbox(map)
                        }
                    }
                }
            }))
    }

    override fun createMailbox(address: String?) {
        disposables.add( apiClient.createMailbox(PreferenceHelper.getToken(context))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object: ApiObserver2<GetMailboxWrapper>(context) {
                override fun onHttpError(e: Throwable) {
                    Logger.log(ApiObserver2.TAG, "createMailbox onError")
                    e.printStackTrace()
                    // The error is cast to HttpException to read the status code. Code 429 calls
                    // onRateLimitError, and every other code, or a null response, calls
                    // onCreateError.
                    val response = (e as HttpException).response()
                    Logger.log(ApiObserver2.TAG, "error code ${response?.code()}")
                    when (response?.code()) {
                        // 429: too many requests
                        429 -> mailboxView.onRateLimitError(e)
                        else -> mailboxView.onCreateError(e)
                    }
                }

                // A network failure ends the flow with onCompleted rather than an error callback.
                override fun onNetworkError(e: Throwable) {
                    e.printStackTrace()
                    mailboxView.onCompleted()
                }

                override fun onNext(mailbox: GetMailboxWrapper) {
                    Logger.log(ApiObserver2.TAG, "onNext")
                    // The new token is saved first, so that later calls such as openInbox use the
                    // mailbox just created.
                    PreferenceHelper.saveToken(context, mailbox.token)
                    Logger.log(ApiObserver2.TAG, "before save database")

                    // mailbox.mailbox and the repository result are both asserted non-null, and a
                    // null throws before onMailboxCreated is reached. The update records the
                    // current time along with MailboxRepository's sync time.
                    val mailboxTable = MailboxRepository.findOrCreateMailbox(context, mailbox.mailbox!!)
                    SaveLogicUtils.updateMailboxTime(context, mailboxTable!!,
                        Calendar.getInstance().timeInMillis, MailboxRepository.getSyncTime())

                    Logger.log(ApiObserver2.TAG, "after save database")
                    mailboxView.onMailboxCreated(mailboxTable)
                }
            }))
    }
}
