/*
 * Runs PremiumSplashPresenter against the MailServer helper with a session token. It checks that
 * domains reach the view, that the email list and its mailbox are stored, and that a refused token
 * is reported through the view.
 */
package app.splash

import app.MailServer
import app.Recorder
import app.awaitMain
import app.mail.save.PreferenceHelper
import com.jaldaren.api.models.answers.DomainExpire
import io.reactivex.disposables.CompositeDisposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PremiumSplashPresenterTest {
    private val server = MailServer()
    private val ctx = server.ctx

    @After
    fun stop() = server.stop()

    @Test
    fun domainsAndEmailListSavedThenShownThenErrorsInTheBody() {
        // Billing answers unpaid, so the premium presenter is driven directly with a server token.
        val address = server.session()
        server.send(address, "hi")
        val view = Recorder()
        val presenter = PremiumSplashPresenter(ctx, server.api, view, CompositeDisposable())
        presenter.loadDomains()
        awaitMain { "domains" in view.events }
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("inbox-one.test", "inbox-two.test"), (view.data as List<DomainExpire>).map { it.domain })

        presenter.loadEmailList()
        awaitMain { "showInbox" in view.events }
        assertEquals("hi", server.db.emailDao().getEmailsOfMailboxSync(address).single().subject)
        // The mailbox row can be stored after the inbox event, so it gets its own wait.
        awaitMain { server.db.mailboxDao().getMailbox(address) != null }

        PreferenceHelper.saveToken(ctx, "stale")
        presenter.loadDomains()
        presenter.loadEmailList()
        // The two calls report the refused token as error 401 and fatal 401, and the wait needs
        // both in either order.
        awaitMain { "error 401" in view.events && "fatal 401" in view.events }
    }
}
