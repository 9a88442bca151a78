/*
 * Runs BralaRaPresenter against the local mail stub, with one Recorder serving as both the inbox
 * listener and the create-mailbox listener. The test creates a mailbox and checks where its
 * address is stored. It then lists an inbox holding one sent mail. Finally it swaps in a token the
 * server refuses and checks for the auth request and the cleared token.
 */
package app.bralara

import app.MailServer
import app.Recorder
import app.awaitMain
import app.mail.save.PreferenceHelper
import com.jaldaren.api.models.answers.ExtendedMail
import com.jaldaren.db.MailboxTable
import io.reactivex.disposables.CompositeDisposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BralaRaPresenterTest {
    private val server = MailServer()
    private val ctx = server.ctx

    @After
    fun stop() = server.stop()

    @Test
    fun createdMailboxIsStoredItsInboxListedAndARefusedTokenAsksForAuth() {
        val view = Recorder()
        // The Recorder fills both listener roles, and a fresh CompositeDisposable holds the
        // presenter's subscriptions.
        val presenter = BralaRaPresenter(ctx, server.api, view, view, CompositeDisposable())
        presenter.createMailbox(null)
        awaitMain { "created" in view.events }
        val address = (view.data as MailboxTable).fullEmailAddress
        assertEquals(address, PreferenceHelper.getEmail(ctx))
        // The address is kept both in preferences and as the default mailbox row.
        assertEquals(address, server.db.mailboxDao().defaultMailboxOnly!!.fullEmailAddress)

        // The stub delivers mail sent to this address, and the next inbox call returns it.
        server.send(address, "first")
        presenter.getInboxList(address)
        awaitMain { "inbox" in view.events }
        @Suppress("UNCHECKED_CAST")
        assertEquals("first", (view.data as List<ExtendedMail>).single().subject)

        // A token the server does not know.
        PreferenceHelper.saveToken(ctx, "stale")
        presenter.getInboxList(address)
        awaitMain { "finished" in view.events }
        // auth comes just before the final finished event.
        assertEquals("auth", view.events[view.events.size - 2])
        assertNull(PreferenceHelper.getToken(ctx))
    }
}
