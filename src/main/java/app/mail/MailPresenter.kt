/*
 * Loads one mail for display. fetchMail picks the free or premium API path from AppPrefs, runs the
 * request on the io scheduler and delivers the result to MailView on the main thread. Each
 * subscription is added to the shared CompositeDisposable, so its owner can cancel in-flight loads
 * by clearing or disposing it. Both paths end by turning loading off and showing either an
 * ExtendedMail or an ApiError. The error code is 401 for unauthorized, -1 for other failures and 0
 * for network errors; the premium path can also show an error sent by the server.
 */
package app.mail

import android.content.Context
import io.reactivex.schedulers.Schedulers
import com.google.android.gms.common.internal.Preconditions
import com.jaldaren.R
import com.jaldaren.api.models.answers.ApiError
import com.jaldaren.api.models.answers.ExtendedMail
import com.jaldaren.api.models.answers.GetMailWrapper
import com.jaldaren.api.models.answers.new_free.MailFree
import com.jaldaren.api.models.requests.GetMailBody
import io.reactivex.disposables.CompositeDisposable
import app.config.UnauthorizedChecker
import io.reactivex.android.schedulers.AndroidSchedulers
import app.tempmail.network.ApiClientFactory.ApiService
import app.tempmail.network.ApiObserver
import network.FreeApiObserver
import app.mail.save.AppPrefs
import app.mail.save.Logger
import app.mail.save.PreferenceHelper
import java.net.HttpURLConnection

class MailPresenter(
    context: Context,
    apiClient: ApiService,
    mailView: MailView,
    disposable: CompositeDisposable
) : MailContract {
    /**
     * Like the other properties here, it has no initializer and is assigned in the init block.
     */
    private var apiClient: ApiService
    var context: Context
        private set

    /**
     * Readable from outside but assigned only inside this class.
     */
    var mailView: MailView
        private set
    private var disposable: CompositeDisposable

    /**
     * Requests the mail by id with the stored token; a null mailId throws at !! before any request
     * is made.
     */
    private fun loadMailFree(mailId: String?) {
        disposable.add(
            apiClient.getMessageById(PreferenceHelper.getToken(context), mailId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : FreeApiObserver<MailFree>(context) {
                    override fun onComplete() {
                        Logger.log(FreeApiObserver.TAG, "getMail onComplete")
                        mailView.setLoading(false)
                    }

                    override fun onNext(mail: MailFree) {
                        Logger.log(FreeApiObserver.TAG, "getMail onNext")
                        // Wraps MailFree in ExtendedMail so the view gets the same type from both
                        // paths.
                        mailView.showMail(ExtendedMail(mail))
                    }

                    override fun handleError(t: Throwable) {
                        Logger.log(FreeApiObserver.TAG, "getMail onError")
                        t.printStackTrace()
                        mailView.setLoading(false)
                        // Both branches show the same text; only the code differs, 401 versus -1,
                        // so the view can react to an unauthorized response.
                        if (UnauthorizedChecker.isUnauthorized(t)) {
                            mailView.showError(ApiError(HttpURLConnection.HTTP_UNAUTHORIZED, context.getString(R.string.an_error_has_occurred)))
                        } else {
                            mailView.showError(ApiError(-1, context.getString(R.string.an_error_has_occurred)))
                        }
                    }

                    // Failures that FreeApiObserver routes here get code 0 and the network message
                    // instead of the generic one.
                    override fun onNetworkError(t: Throwable) {
                        Logger.log(FreeApiObserver.TAG, "getMail onNetworkError")
                        mailView.setLoading(false)
                        mailView.showError(ApiError(0, context.getString(R.string.message_check_network)))
                    }
                })
        )
    }

    private fun loadMailPremium(mailId: String?) {
        mailView.setLoading(true)
        // The request body pairs the stored email with the mail id; a null mailId throws at !!.
        val getMailBody = GetMailBody(PreferenceHelper.getEmail(context), mailId!!)
        disposable.add(
            apiClient.getMail(getMailBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ApiObserver<GetMailWrapper>(context) {
                    override fun onComplete() {
                        mailView.setLoading(false)
                    }

                    override fun onNext(getMailWrapper: GetMailWrapper) {
                        // A null result is read as a server error, and error is then required to
                        // be non-null by !!.
                        if (getMailWrapper.result != null) {
                            mailView.showMail(
                                getMailWrapper.result!!.message
                            )
                        } else {
                            mailView.showError(getMailWrapper.error!!)
                        }
                    }

                    override fun handleError(t: Throwable) {
                        t.printStackTrace()
                        mailView.setLoading(false)
                        // Unlike the free path, the premium path has no unauthorized check, so
                        // every non-network failure becomes code -1.
                        mailView.showError(ApiError(-1, context.getString(R.string.an_error_has_occurred)))
                    }

                    override fun onNetworkError(t: Throwable) {
                        mailView.setLoading(false)
                        mailView.showError(ApiError(0, context.getString(R.string.message_check_network)))
                    }
                })
        )
    }

    /**
     * The free/premium check runs on every call, so a change of account type applies to the next
     * fetch.
     */
    override fun fetchMail(mailId: String?) {
        if (AppPrefs.isFreeUser(context)) loadMailFree(mailId) else loadMailPremium(mailId)
    }

    companion object {
        private val TAG = MailPresenter::class.java.simpleName
    }

    /**
     * Each argument passes through Preconditions.checkNotNull, which throws with the given message
     * if it is null.
     */
    init {
        this.apiClient = Preconditions.checkNotNull(
            apiClient,
            "apiClient cannot be null"
        )
        this.mailView = Preconditions.checkNotNull(
            mailView,
            "switchEmailView cannot be null!"
        )
        this.disposable = Preconditions.checkNotNull(
            disposable,
            "disposable cannot be null!"
        )
        this.context = Preconditions.checkNotNull(
            context,
            "mainActivity cannot be null!"
        )
    }
}
