/*
 * Feeds messages fetched from the MailServer helper through SaveLogicUtils.processEmails. It
 * counts the ProcessingDoneEvent posts this test instance receives through the default EventBus.
 * process converts one fetch, runs it on an IO coroutine and waits until the job completes. Three
 * runs, with one new mail sent before each of the first two, show that only a run that saves new
 * mail posts the event.
 */
package app.mail.save

import android.app.NotificationManager
import android.content.Context
import app.MailServer
import app.awaitMain
import app.mail.events.ProcessingDoneEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SaveLogicUtilsTest {
    private val server = MailServer()
    private val ctx = server.ctx
    private var done = 0

    @Subscribe
    fun onProcessingDone(event: ProcessingDoneEvent) {
        done++
    }

    @After
    fun stop() {
        // Unregistered first, so no later event can reach this instance.
        EventBus.getDefault().unregister(this)
        server.stop()
    }

    private fun process(address: String) {
        val mails = MailboxRepository.convertMessages(server.api.getMessages(PreferenceHelper.getToken(ctx), null).blockingFirst())
        val job = CoroutineScope(Dispatchers.IO).launch { SaveLogicUtils.processEmails(ctx, address, mails) }
        awaitMain { job.isCompleted }
    }

    @Test
    fun processEmailsSavesOnlyNewMailAndPostsTheEventWhenThereIsSome() {
        EventBus.getDefault().register(this)
        val address = server.session()
        server.send(address, "one")
        process(address)
        server.send(address, "two")
        process(address)
        process(address)
        // The first two runs each saved one new mail and posted, giving 2. The third run found
        // both mails already stored and posted nothing.
        assertEquals(2, done)
        assertEquals(setOf("one", "two"), server.db.emailDao().getEmailsOfMailboxSync(address).map { it.subject }.toSet())
        // Only one notification remains, and it names the newest subject.
        val notification = shadowOf(ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("a@b.test: two", shadowOf(notification).contentText)
    }
}
