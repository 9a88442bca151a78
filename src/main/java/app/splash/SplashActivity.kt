/*
 * Leaves the launcher screen only after two independent events have both happened: the session
 * work is done and the app-open ad has finished. onCreate picks one presenter by plan and starts
 * it, and every presenter callback implemented here ends in sessionDone. onStart either shows the
 * ad or reports completion at once. route reads the flags sessionReady and adComplete and the
 * guard routed, so whichever event arrives last opens exactly one screen and finishes the splash.
 */
package app.splash

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ads2.AdApplication
import app.bralara.CreateMailboxListener
import app.listeners.OnShowAppOpenAdCompleteListener
import app.mail.save.AppPrefs
import app.mail.save.PreferenceHelper
import app.mail.save.SaveLogicUtils
import app.tempmail.network.ApiClientFactory
import com.fenvaria.MainActivity
import com.fenvaria.onboarding.OnBoardingActivity
import com.jaldaren.R
import com.jaldaren.api.models.answers.ApiError
import com.jaldaren.api.models.answers.DomainExpire
import com.jaldaren.api.models.answers.ExtendedMail
import com.jaldaren.db.MailboxTable
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * The launcher. While the app-open ad runs, it brings the session up to date through the splash
 * presenter of the user's plan: free users get their stored mailbox checked and its inbox loaded
 * (a new mailbox when the server refuses it); premium users get their domains and mailboxes. Then it opens the onboarding
 * on the first run, else the main screen.
 */
class SplashActivity : AppCompatActivity(), SplashView, CreateMailboxListener, OnShowAppOpenAdCompleteListener {

    /**
     * Holds the presenters' subscriptions; it is cleared in onDestroy, which disposes them.
     */
    private val disposables = CompositeDisposable()
    /**
     * Only the presenter of the current plan is initialized, and using the other throws
     * UninitializedPropertyAccessException. Each group of callbacks below must therefore come only
     * from its own presenter.
     */
    private lateinit var mailboxPresenter: MailboxSplashPresenter
    private lateinit var premiumPresenter: PremiumSplashPresenter
    /**
     * Set by sessionDone; together with adComplete it gates route.
     */
    private var sessionReady = false
    private var adComplete = false
    /**
     * Stops route from starting a second screen when the conditions are met again, for example
     * when onStart runs again and reports the ad complete a second time.
     */
    private var routed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val api = ApiClientFactory.createApi(this)
        if (AppPrefs.isPremium(this)) {
            premiumPresenter = PremiumSplashPresenter(this, api, this, disposables)
            premiumPresenter.loadDomains()
        } else {
            mailboxPresenter = MailboxSplashPresenter(this, api, this, this, disposables)
            val address = PreferenceHelper.getEmail(this)
            // On a first run the first-mail screen gives the first address.
            if (address == null || PreferenceHelper.getToken(this) == null) {
                sessionDone()
            } else {
                // The outcome returns through the CreateMailboxListener callbacks below, each of
                // which ends in sessionDone.
                mailboxPresenter.onAddressSelected(address)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The cast requires the application class to extend AdApplication; with any other class it
        // throws ClassCastException.
        val app = application as AdApplication
        // With no ad ready the completion comes at once.
        if (app.isAppOpenAdEnabled()) {
            app.appOpenAdManager.showAdIfAvailable(this)
        } else {
            onAdComplete()
        }
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onAdComplete() {
        adComplete = true
        route()
    }

    private fun sessionDone(message: Int? = null) {
        // A non-null message is a string resource id, shown as a long toast before routing;
        // success passes null and shows nothing.
        message?.let { Toast.makeText(this, it, Toast.LENGTH_LONG).show() }
        sessionReady = true
        route()
    }

    private fun route() {
        // An early return when either side is still pending; the later of sessionDone and
        // onAdComplete gets past this check.
        if (routed || !sessionReady || !adComplete) {
            return
        }
        routed = true
        // The onboarding flag alone picks the target, whatever the plan or the session outcome.
        val intent = if (PreferenceHelper.isOnBoardingDone(this)) {
            Intent(this, MainActivity::class.java)
        } else {
            Intent(this, OnBoardingActivity::class.java)
        }
        startActivity(intent)
        // finish removes the splash, so Back from the next screen does not return to it.
        finish()
    }

    // Free plan. A checked mailbox (or a refused one, which the inbox request replaces) loads its inbox.
    override fun onStarted() = mailboxPresenter.openInbox()
    /**
     * Cancelled and started both continue to the inbox request, so the two paths join in the same
     * place.
     */
    override fun onCancelled() = mailboxPresenter.openInbox()
    override fun onMailboxCreated(mailbox: MailboxTable?) {
        // The mailbox that replaces a refused session becomes the current one.
        mailbox?.let {
            // The token already saved is stored under the new address, so the new mailbox keeps
            // the session token; a null mailbox skips this and still routes.
            PreferenceHelper.saveMailboxToken(this, it.fullEmailAddress, PreferenceHelper.getToken(this))
            SaveLogicUtils.saveDefaultMailbox(this, it)
        }
        sessionDone()
    }
    /**
     * Completing without a mailbox is reported as a network problem, and the app still routes on.
     */
    override fun onCompleted() = sessionDone(R.string.message_check_network)
    override fun onCreateError(th: Throwable?) = sessionDone(R.string.an_error_has_occurred)
    override fun onRateLimitError(th: Throwable?) = sessionDone(R.string.an_error_has_occurred)

    // Premium plan: the domains, then the mailboxes.
    override fun showDomains(domains: List<DomainExpire>?) {
        val context = applicationContext
        // Saves the domains on the presenter's coroutine scope with the application context, so
        // the save holds no activity reference. loadEmailList starts without waiting for the save
        // to finish.
        premiumPresenter.scope.launch { SaveLogicUtils.saveDomainsTables(context, domains.orEmpty()) }
        premiumPresenter.loadEmailList()
    }

    /**
     * The mailboxes themselves are not used here; their arrival only means the premium session is
     * ready.
     */
    override fun showInbox(emails: Map<String, List<ExtendedMail>>) = sessionDone()
    override fun showHttpError(response: Response<*>?) = sessionDone(R.string.an_error_has_occurred)
    override fun showLoadError() = sessionDone(R.string.message_check_network)
    override fun showFatalError(apiError: ApiError) = sessionDone(R.string.an_error_has_occurred)
    override fun showError(error: ApiError?) = sessionDone(R.string.an_error_has_occurred)
}
