/*
 * Drives MailboxSplashPresenter against a server allowed two creations, through mailbox creation,
 * address verification, inbox loading and the refusal cases. One Recorder serves as both view
 * arguments and collects event names and the latest payload. The order of steps matters: later
 * calls use the token saved by the first creation. The stale token then forces a second creation,
 * which uses up the limit for the last call.
 */
package app.splash

import app.MailServer
import app.Recorder
import app.awaitMain
import app.mail.save.PreferenceHelper
import com.jaldaren.api.models.answers.ExtendedMail
import com.jaldaren.db.MailboxTable
import io.reactivex.disposables.CompositeDisposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MailboxSplashPresenterTest {
    private val server = MailServer("--rate-limit", "2")
    private val ctx = server.ctx

    @After
    fun stop() = server.stop()

    @Test
    fun createVerifyOpenInboxThenUnauthorizedAndRateLimit() {
        val view = Recorder()
        val presenter = MailboxSplashPresenter(ctx, server.api, view, view, CompositeDisposable())
        presenter.createMailbox(null)
        awaitMain { "created" in view.events }
        // data holds the payload of the latest event, here the new mailbox row.
        val address = (view.data as MailboxTable).fullEmailAddress
        assertEquals(address, PreferenceHelper.getEmail(ctx))
        val stored = server.db.mailboxDao().defaultMailboxOnly!!
        assertEquals(address, stored.fullEmailAddress)
        // The end time is the server's expiry (an hour on), not the moment of creation.
        assertTrue(stored.endTime > System.currentTimeMillis() + 3_000_000)

        presenter.onAddressSelected(address)
        awaitMain { "started" in view.events }

        server.send(address, "hello")
        presenter.openInbox()
        awaitMain { "showInbox" in view.events }
        @Suppress("UNCHECKED_CAST")
        assertEquals("hello", (view.data as Map<String, List<ExtendedMail>>)[address]!!.single().subject)
        assertEquals("hello", server.db.emailDao().getEmailsOfMailboxSync(address).single().subject)

        // A refused token cancels the verification; the inbox then drops it and creates a mailbox.
        PreferenceHelper.saveToken(ctx, "stale")
        presenter.onAddressSelected(address)
        awaitMain { "cancelled" in view.events }
        presenter.openInbox()
        // Waits for a second created event, which comes from the inbox creating a new mailbox. By
        // then the stale token has been replaced.
        awaitMain { view.events.count { it == "created" } == 2 }
        assertNotEquals("stale", PreferenceHelper.getToken(ctx))

        presenter.createMailbox(null)
        // With two creations already made, this third one is refused with the rate-limit event.
        awaitMain { "rateLimit" in view.events }
    }
}
