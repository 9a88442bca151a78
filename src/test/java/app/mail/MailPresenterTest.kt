/*
 * Runs MailPresenter against the MailServer helper and records what it hands to a fake MailView as
 * short strings. fetch makes one request and waits for one new entry, so each assertion sees only
 * that call's outcome. The tests cover a found mail on the free path, plus the error codes for a
 * missing id, a refused token and an unreachable host. They then cover the premium path, where the
 * error arrives in the response body.
 */
package app.mail

import app.MailServer
import app.awaitMain
import app.mail.save.AppPrefs
import app.mail.save.PreferenceHelper
import app.tempmail.network.ApiClientFactory
import com.jaldaren.api.models.answers.ApiError
import com.jaldaren.api.models.answers.ExtendedMail
import io.reactivex.disposables.CompositeDisposable
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MailPresenterTest {
    private val server = MailServer()
    private val ctx = server.ctx
    private val events = ArrayList<String>()
    private val view = object : MailView {
        override fun showMail(message: ExtendedMail?) { events += "mail ${message?.subject}" }
        override fun showError(error: ApiError) { events += "error ${error.code}" }
        override fun setLoading(value: Boolean) {}
    }

    @After
    fun stop() = server.stop()

    private fun fetch(presenter: MailPresenter, id: String): String {
        // The event count is taken before the call, so the wait ends only on this request's own
        // result.
        val n = events.size
        presenter.fetchMail(id)
        awaitMain { events.size > n }
        return events.last()
    }

    @Test
    fun freeMailThenUnauthorizedOtherAndNetworkErrors() {
        val id = server.send(server.session(), "read me")
        val presenter = MailPresenter(ctx, server.api, view, CompositeDisposable())
        assertEquals("mail read me", fetch(presenter, id))
        // On the free path a missing id arrives as code -1, while the premium test below gets 404
        // for the same id.
        assertEquals("error -1", fetch(presenter, "missing"))
        PreferenceHelper.saveToken(ctx, "stale")
        assertEquals("error 401", fetch(presenter, id))
        // Port 0 makes the socket pick a free port, which use closes again. The new host therefore
        // has nothing listening, and the request fails with code 0.
        PreferenceHelper.setApiHost(ctx, "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        // ApiClientFactory builds this client from the host setting that was just changed.
        assertEquals("error 0", fetch(MailPresenter(ctx, ApiClientFactory.createApi(ctx), view, CompositeDisposable()), id))
    }

    @Test
    fun premiumMailThenErrorInTheBody() {
        val id = server.send(server.session(), "read me")
        // The premium flag billing would set (billing answers unpaid here).
        PreferenceHelper.prefs(ctx).edit().putBoolean(AppPrefs.KEY_PREMIUM, true).apply()
        val presenter = MailPresenter(ctx, server.api, view, CompositeDisposable())
        assertEquals("mail read me", fetch(presenter, id))
        assertEquals("error 404", fetch(presenter, "missing"))
    }
}
