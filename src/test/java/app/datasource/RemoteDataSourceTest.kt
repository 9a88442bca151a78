/*
 * Tests MailRepository.getAttachmentFree end to end against the Python mail stub. The stub is
 * started directly here rather than through MailServer, so the database is not cleared. The test
 * creates a mailbox, posts a mail with a binary attachment, and looks up its id. It then checks
 * three outcomes in turn: the bytes for an existing attachment, a 404 error for a missing index,
 * and a network error once the API host points at a closed port.
 */
package app.datasource

import app.mail.MailRepository
import app.mail.save.PreferenceHelper
import app.tempmail.network.ApiClientFactory
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteDataSourceTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private val server = ProcessBuilder("python3", File("stubs/mailserver.py").absolutePath, "--port", "0")
        .redirectError(ProcessBuilder.Redirect.DISCARD).start()
    /**
     * Blocks until the stub's first output line, which carries its host and port.
     */
    private val host = "http://" + server.inputStream.bufferedReader().readLine().substringAfter("listening on ")

    @After
    fun stop() {
        server.destroy()
    }

    @Test
    fun attachmentResultIsBytesThenErrorCodeThenNetworkError() = runBlocking {
        PreferenceHelper.setApiHost(ctx, host)
        val api = ApiClientFactory.createApi(ctx)
        val created = api.createMailbox(null).blockingFirst()
        PreferenceHelper.saveToken(ctx, created.token)
        // Includes 0 and -1, so both zero and high bytes must survive the base64 round trip.
        val bytes = byteArrayOf(0, 1, 2, -1, 80)
        val mail = """{"to":"${created.mailbox!!.address}","from":"a@b.test","subject":"s","text":"t",
            "attachments":[{"filename":"f.bin","content_base64":"${Base64.getEncoder().encodeToString(bytes)}"}]}"""
        (URL("$host/incoming").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write(mail.toByteArray()) }
            // A 201 confirms the stub accepted the mail before the inbox is queried.
            assertEquals(201, responseCode)
        }
        // The new mailbox holds exactly this one message.
        val id = api.getMessages(created.token, null).blockingFirst().messages!!.single().id!!

        // The repository is built from the context, where the host and token were stored above.
        val repository = MailRepository(CompositeDisposable(), ctx)
        val ok = repository.getAttachmentFree(id, 0)
        assertEquals(Resource.Status.SUCCESS, ok.status)
        assertArrayEquals(bytes, ok.data!!.bytes())
        // Index 1 does not exist on a mail with one attachment; the error carries code 404 and an
        // empty message.
        assertEquals(Resource.error<Any>("", null, 404), repository.getAttachmentFree(id, 1))

        // ServerSocket(0) takes a free port and closes it immediately, leaving nothing listening
        // there, so the request cannot connect.
        PreferenceHelper.setApiHost(ctx, "http://127.0.0.1:" + ServerSocket(0).use { it.localPort })
        // A fresh repository picks up the changed host.
        val down = MailRepository(CompositeDisposable(), ctx).getAttachmentFree(id, 0)
        assertEquals(Resource.networkError<Any>("Network_error"), down)
    }
}
