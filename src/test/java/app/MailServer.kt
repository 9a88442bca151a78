/*
 * Shared test fixtures for the app tests. MailServer runs a local Python mail stub as a child
 * process and points the app's settings and database at it. screen, writePng and awaitMain capture
 * screens and drive the Robolectric main looper, and Recorder stands in for the presenters' view
 * callbacks. A test creates a MailServer per instance, uses session or send to put data on the
 * server, and waits with awaitMain for results that arrive on the main looper. It must call stop
 * afterwards so the child process ends.
 */
package app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.bralara.CreateMailboxListener
import app.listeners.InboxListener
import app.mail.save.PreferenceHelper
import app.splash.SplashView
import app.tempmail.network.ApiClientFactory
import com.jaldaren.api.models.answers.ApiError
import com.jaldaren.api.models.answers.DomainExpire
import com.jaldaren.api.models.answers.ExtendedMail
import com.jaldaren.db.AppDatabase
import com.jaldaren.db.MailboxTable
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Response

/** Starts stubs/mailserver.py on 127.0.0.1, points the API host setting at it and empties the database. */
class MailServer(vararg args: String) {
    /**
     * Port 0 lets the stub pick a free port. Discarding stderr means no second pipe has to be
     * drained while the test runs.
     */
    private val process = ProcessBuilder(listOf("python3", File("stubs/mailserver.py").absolutePath, "--port", "0") + args)
        .redirectError(ProcessBuilder.Redirect.DISCARD).start()
    /**
     * Blocks until the stub prints its first line; the text after the listening prefix becomes the
     * host and port. If the process exits before printing, readLine returns null and this
     * initializer throws.
     */
    val host = "http://" + process.inputStream.bufferedReader().readLine().substringAfter("listening on ")
    val ctx = RuntimeEnvironment.getApplication()
    /**
     * Every MailServer starts from empty tables.
     */
    val db = AppDatabase.getInstance(ctx).apply { clearAllTables() }
    /**
     * This is a getter, so each access builds a new client; it is only used after init has stored
     * the stub's host.
     */
    val api: ApiClientFactory.ApiService get() = ApiClientFactory.createApi(ctx)

    /**
     * Runs after the property initializers above, so host is already known here.
     */
    init {
        PreferenceHelper.setApiHost(ctx, host)
    }

    /** A mailbox made on the server, its token and address stored as the app stores them. */
    fun session(): String {
        // Blocks until the stub answers. The token and address are saved in preferences so later
        // app calls act as this mailbox.
        val created = api.createMailbox(null).blockingFirst()
        PreferenceHelper.saveToken(ctx, created.token)
        PreferenceHelper.saveEmail(ctx, created.mailbox!!.address)
        // Throws if the reply has no mailbox or no address.
        return created.mailbox!!.address!!
    }

    /** Mail for `to`, through POST /incoming; returns its id. */
    fun send(to: String, subject: String, attachment: ByteArray? = null): String {
        // An attachment is sent as base64 in a one-element array; without one the array is empty.
        val att = attachment?.let { """[{"filename":"f.bin","content_base64":"${Base64.getEncoder().encodeToString(it)}"}]""" }
        val body = """{"to":"$to","from":"a@b.test","subject":"$subject","text":"t","html":"<b>t</b>","attachments":${att ?: "[]"}}"""
        return (URL("$host/incoming").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write(body.toByteArray()) }
            // Reading the response is what sends the request. The id is taken from between the id
            // key, followed by a colon and a space, and the next quote, so this relies on the stub
            // formatting its JSON exactly that way.
            inputStream.bufferedReader().readText().substringAfter("\"id\": \"").substringBefore('"')
        }
    }

    fun stop() = process.destroy()
}

/** Writes what the view shows to target/screens/NAME.png. */
fun writePng(name: String, root: View) {
    // The view must already be laid out; a zero width or height makes createBitmap throw.
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    // The directory created here also holds the text file that screen writes next to the image.
    val dir = File("target/screens").apply { mkdirs() }
    File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** Runs the main looper until cond holds (Rx and coroutine results arrive there), at most ~10 s. */
fun awaitMain(cond: () -> Boolean) {
    // Up to 1000 rounds of idle, check, then a 10 ms sleep, which is about ten seconds of sleeping
    // plus the work itself. The condition is checked after each idle, never before the first.
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (cond()) return
        Thread.sleep(10)
    }
    throw AssertionError("timed out")
}

/** Writes the activity's screen to target/screens: name.png and the texts visible on it (name.txt), which it returns. */
fun screen(name: String, activity: Activity): List<String> {
    val root = activity.window.decorView
    writePng(name, root)
    val texts = ArrayList<String>()
    fun walk(v: View) {
        // A hidden view, or one entirely off screen, is skipped along with all its children.
        if (!v.isShown || !v.getGlobalVisibleRect(Rect())) return
        // Texts are collected depth-first, so they come in view-tree order.
        if (v is TextView && v.text.isNotBlank()) texts += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    // Relies on writePng above having created the directory. Each text goes on its own line, with
    // a trailing newline at the end.
    File("target/screens", "$name.txt").writeText(texts.joinToString("\n", postfix = "\n"))
    return texts
}

/** Records the presenters' callbacks by name, with the last value they carried. */
class Recorder : InboxListener, CreateMailboxListener, SplashView {
    /**
     * Every callback appends its name in arrival order, so tests can check sequences such as the
     * last two events.
     */
    val events = ArrayList<String>()
    var data: Any? = null

    /**
     * A null value leaves data unchanged, so data holds the last non-null payload from any
     * callback.
     */
    private fun on(event: String, value: Any? = null) {
        events += event
        if (value != null) data = value
    }

    /**
     * Loading state changes are not recorded.
     */
    override fun onProgressChanged(isLoading: Boolean) {}
    override fun onInboxLoaded(emailAddress: String, mails: List<ExtendedMail>) = on("inbox", mails)
    override fun onInboxError(t: Throwable) = on("inboxError")
    override fun onAuthRequired() = on("auth")
    override fun onInboxFinished() = on("finished")
    override fun onCompleted() = on("completed")
    override fun onCreateError(th: Throwable?) = on("createError")
    override fun onMailboxCreated(mailbox: MailboxTable?) = on("created", mailbox)
    override fun onRateLimitError(th: Throwable?) = on("rateLimit")
    override fun onStarted() = on("started")
    override fun onCancelled() = on("cancelled")
    override fun showInbox(emails: Map<String, List<ExtendedMail>>) = on("showInbox", emails)
    /**
     * The HTTP code, or the word null when there is no response, becomes part of the event name.
     */
    override fun showHttpError(response: Response<*>?) = on("httpError ${response?.code()}")
    override fun showLoadError() = on("loadError")
    override fun showFatalError(apiError: ApiError) = on("fatal ${apiError.code}")
    override fun showDomains(domains: List<DomainExpire>?) = on("domains", domains)
    override fun showError(error: ApiError?) = on("error ${error?.code}")
}
