/*
 * Covers MailViewModel's share intents and its attachment downloads against the MailServer helper.
 * Without attachments, sharing is a plain mailto intent. With attachments it is a chooser whose
 * initial intents target the installed mail clients, so one fake client is registered through the
 * package manager shadow. Downloads post file URIs or an error text to LiveData. Each step clears
 * the value first, so the next wait sees only the new result.
 */
package app.mail

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import app.MailServer
import app.awaitMain
import com.jaldaren.db.AttachmentInfoTable
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MailViewModelTest {
    private val server = MailServer()
    private val ctx = server.ctx

    @After
    fun stop() = server.stop()

    @Test
    fun shareIsMailtoWithoutAttachmentsAndAChooserOfEmailClientsWithThem() {
        val vm = MailViewModel(ctx)
        // The HTML body is sent as plain text with its tags removed, and the subject gets the Fwd:
        // prefix.
        val plain = vm.createShareIntent("a@b.test", "<p>Hi</p>", "S", "today", emptyList())
        assertEquals(Intent.ACTION_SENDTO, plain.action)
        assertEquals("mailto:", plain.dataString)
        assertEquals("Fwd: S", plain.getStringExtra(Intent.EXTRA_SUBJECT))
        assertFalse(plain.getStringExtra(Intent.EXTRA_TEXT)!!.contains("<p>"))

        val client = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "mail.app.Compose" } }
        // Registers a client that answers mailto, so the chooser built below has exactly one
        // initial intent, aimed at its compose activity.
        shadowOf(ctx.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), client)
        val uri = Uri.parse("file:///f.bin")
        val chooser = vm.createShareIntent("a@b.test", "Hi", "S", "today", listOf(uri))
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val initial = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals("mail.app.Compose", initial.component!!.className)
        assertEquals(listOf(uri), initial.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun attachmentsAreSavedFreeAndPremiumOrGiveTheErrorText() {
        val bytes = byteArrayOf(0, 1, 2, -1)
        val id = server.send(server.session(), "att", bytes)
        val vm = MailViewModel(ctx)
        val uris = vm.getAttachmentUris()
        // Uses 0 where the failing cases below use 3, an attachment the server does not know for
        // this mail.
        val info = listOf(AttachmentInfoTable(id, 0, "f.bin", 4, null))
        vm.fetchAttachments(info)
        awaitMain { uris.value != null }
        // The saved file must hold exactly the bytes the server was given.
        assertArrayEquals(bytes, File(uris.value!!.single().path!!).readBytes())

        // Cleared so the wait below ends only on the premium download's own result.
        uris.value = null
        // Billing answers unpaid, so the premium download is called directly.
        vm.fetchAttachmentsPremium(info)
        awaitMain { uris.value != null }
        assertArrayEquals(bytes, File(uris.value!!.single().path!!).readBytes())

        vm.fetchAttachments(listOf(AttachmentInfoTable(id, 3, "g.bin", 1, null)))
        awaitMain { vm.getErrorMessage().value != null }
        // The free path reports this fixed text, while the premium case below only has to post
        // some error.
        assertEquals("Attachments could not be saved. ", vm.getErrorMessage().value)

        // The RPC answers an unknown attachment with an error instead of a result.
        vm.getErrorMessage().value = null
        vm.fetchAttachmentsPremium(listOf(AttachmentInfoTable(id, 3, "g.bin", 1, null)))
        awaitMain { vm.getErrorMessage().value != null }
    }
}
