/*
 * Drives the splash screen by fetching the account's domains and its mailbox list from the REST
 * service, then reporting each outcome to a SplashView. Both requests read credentials from
 * PreferenceHelper, run on the RxJava io scheduler and deliver results on the main thread. Their
 * subscriptions are kept in the shared CompositeDisposable. Each ApiObserver splits failures into
 * API and network errors, and each kind maps to a different view call. Mailbox results are stored
 * in AppPrefs from a coroutine on the Default dispatcher, which switches to the main thread only
 * to show the inbox.
 */
package app.splash

import android.content.Context
import app.mail.save.AppPrefs
import app.mail.save.Logger
import app.mail.save.PreferenceHelper
import app.tempmail.network.ApiClientFactory
import app.tempmail.network.ApiObserver
import com.google.android.gms.common.internal.Preconditions
import com.jaldaren.api.models.answers.ActivationWrapper
import com.jaldaren.api.models.answers.DomainsWrapper
import com.jaldaren.api.models.answers.ExtendedMail
import com.jaldaren.api.models.requests.DomainsBody
import com.jaldaren.api.models.requests.EmailListBody
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException

class PremiumSplashPresenter(
    context: Context,
    restApiClient: ApiClientFactory.ApiService,
    splashView: SplashView,
    disposable: CompositeDisposable
) : SplashRouter {
    /**
     * Each constructor argument passes through checkNotNull, which throws NullPointerException
     * with the given message when the argument is null, so a bad presenter fails at construction.
     */
    private val splashView: SplashView = Preconditions.checkNotNull(
        splashView,
        "splashView cannot be null!")
    private val restApiClient: ApiClientFactory.ApiService = Preconditions.checkNotNull(
        restApiClient,
        "restApiClient cannot be null")
    private var disposables: CompositeDisposable = Preconditions.checkNotNull(
        disposable,
        "disposable cannot be null!")
    /**
     * The Job is the parent of every coroutine launched from loadEmailList, so cancelling this
     * scope cancels any pending mailbox saves.
     */
    val scope: CoroutineScope = CoroutineScope(Job() + Dispatchers.IO)
    private var context: Context = Preconditions.checkNotNull(context, "mainActivity cannot be null!")

    fun getContext(): Context {
        return context
    }

    /**
     * Sends the stored token and passes the domains to the view on the main thread, or shows a
     * load error if the network fails.
     */
    override fun loadDomains() {
        val getDomainsObservable = restApiClient.domains(
            DomainsBody(PreferenceHelper.getToken(context))
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


        disposables.add(getDomainsObservable.subscribeWith(object : ApiObserver<DomainsWrapper>(context) {

            override fun onApiError(e: Throwable) {
                Logger.log(TAG, "onError")
                e.printStackTrace()
                // An API error still yields an empty domain list rather than an error screen.
                splashView.showDomains(ArrayList())
            }


            override fun onNetworkError(e: Throwable) {
                splashView.showLoadError()
            }

            override fun onNext(domainsWrapper: DomainsWrapper) {
                Logger.log(TAG, "onNext getDomainsList")

                Logger.log(TAG, "domainsWrapper.getError() == null " + (domainsWrapper.error == null))
                // An error object in a successful response takes priority; result is read only
                // when error is null, and the !! expects result to be present then.
                if (domainsWrapper.error != null) {
                    splashView.showError(domainsWrapper.error)
                    Logger.log(TAG, "domainsWrapper err code " + domainsWrapper.error!!.code)
                } else {
                    val list = domainsWrapper.result!!.domainExpireArrayList
                    // A null list and an empty list both become an empty ArrayList, so showDomains
                    // never receives null.
                    if (!list.isNullOrEmpty()) {
                        splashView.showDomains(list)
                    } else {
                        splashView.showDomains(ArrayList())
                    }
                }
            }

            override fun onComplete() {
                Logger.log(TAG, "getDomains onComplete")

            }
        }))

    }

    override fun loadEmailList() {
        Logger.log(TAG, " getAllInboxList ")
        // Unlike loadDomains, this request also sends the stored email address along with the
        // token.
        val getInboxObservable = restApiClient.emailList(
            EmailListBody(PreferenceHelper.getToken(context),
                PreferenceHelper.getEmail(context))
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        Logger.log(TAG, " getAllInboxList after " + (getInboxObservable == null))
        disposables.add(getInboxObservable.subscribeWith(object : ApiObserver<ActivationWrapper>(context) {
            override fun onApiError(e: Throwable) {
                Logger.log(TAG, "onError getAllInboxList")
                e.printStackTrace()
                // The cast expects every API error here to be an HttpException; the raw Retrofit
                // response is handed to the view.
                splashView.showHttpError((e as HttpException).response())
            }

            override fun onNetworkError(e: Throwable) {
                splashView.showLoadError()
                Logger.log(TAG, "onNetworkError getAllInboxList")
            }


            override fun onNext(activationWrapper: ActivationWrapper) {
                Logger.log(TAG, "onNext getAllInboxList")
                // Saves the received mailboxes off the main thread, showing the result on it
                scope.launch(Dispatchers.Default) {
                    // An error in the body ends the flow with showFatalError, whereas loadDomains
                    // uses showError for the same case.
                    if (activationWrapper.error != null) {
                        withContext(Dispatchers.Main) {
                            splashView.showFatalError(activationWrapper.error)
                        }
                    } else {
                        val mails = activationWrapper.result!!.mailAddresses
                        // The mails are stored before the inbox is shown, so the view sees them;
                        // the mailboxes are stored below, only after display.
                        AppPrefs.saveEmailMap(getContext(), mails, false)
                        withContext(Dispatchers.Main) {
                            showMails(mails)
                        }

                        // withContext suspends until showMails returns, so storeInbox runs on the
                        // Default dispatcher only after the inbox has been shown.
                        AppPrefs.storeInbox(getContext(), mails)
                    }
                }


            }

            override fun onComplete() {
                Logger.log(TAG, "getAllInboxList onComplete")
            }
        }))

        Logger.log(TAG, " after getAllInboxList")


    }

    /**
     * It is reached from loadEmailList inside withContext(Dispatchers.Main), so the view is
     * updated on the main thread.
     */
    fun showMails(mails: Map<String, List<ExtendedMail>>) {

        splashView.showInbox(mails)
    }


    companion object {
        /**
         * The simple class name serves as the log tag for every Logger call in this presenter.
         */
        val TAG: String = PremiumSplashPresenter::class.java.simpleName
    }
}
