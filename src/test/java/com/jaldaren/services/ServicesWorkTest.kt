/*
 * Checks the work of the services the system starts: expired-mailbox removal, preloading mail
 * bodies from the stub server, and the autofill service's answer for a view tree. run() starts a
 * service and waits for it to stop itself, and fill() builds a fill request from the activity's
 * views and captures the response.
 */
package com.jaldaren.services

import android.app.Activity
import android.app.assist.AssistStructure
import android.os.CancellationSignal
import android.service.autofill.FillCallback
import android.service.autofill.FillContext
import android.service.autofill.FillRequest
import android.service.autofill.FillResponse
import android.service.autofill.IFillCallback
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import app.MailServer
import app.awaitMain
import app.mail.save.PreferenceHelper
import com.jaldaren.db.AppDatabase
import com.jaldaren.db.EmailTable
import com.jaldaren.db.MailboxTable
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The work of the services the system starts. */
@RunWith(RobolectricTestRunner::class)
class ServicesWorkTest {

    /** Starts the service as the system does and waits until it stops itself. */
    private fun run(service: Class<out android.app.Service>) {
        // startCommand is called with flags 0 and start id 1. The service must call stopSelf for
        // the wait below to end.
        val started = Robolectric.buildService(service).create().startCommand(0, 1).get()
        awaitMain { shadowOf(started).isStoppedBySelf }
    }

    @Test
    fun removeExpiredEmailsRemovesOnlyExpiredMailboxesThatAreNotTheDefault() {
        val dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).apply { clearAllTables() }.mailboxDao()
        val now = System.currentTimeMillis()
        dao.insert(MailboxTable("old@x.test", false, 1, now - 1000))
        dao.insert(MailboxTable("default@x.test", true, 1, now - 1000))
        dao.insert(MailboxTable("live@x.test", false, 1, now + 600_000))
        run(RemoveExpiredEmailsService::class.java)
        assertEquals(setOf("default@x.test", "live@x.test"), dao.allMailboxes.map { it.fullEmailAddress }.toSet())
    }

    @Test
    fun preloadStoresTheServersTextAndHtmlOfAMailStoredWithoutThem() {
        val server = MailServer()
        try {
            val address = server.session()
            // The server holds the mail with its body. The local row inserted next has only the
            // metadata, so the preload service must fetch the text and HTML.
            val eid = server.send(address, "hi")
            server.db.emailDao().insert(EmailTable(eid, address, "a@b.test", "hi", "t", 10))
            run(PreloadEmailService::class.java)
            assertEquals("t", server.db.mailTextDao().getMailTextOfEmailSync(eid)!!.text)
            assertEquals("<b>t</b>", server.db.mailHtmlDao().getMailHtmlOfEmailSync(eid)!!.html)
        } finally {
            server.stop()
        }
    }

    /** Asks the service to fill the activity's screen as the system does; returns what it answered. */
    private fun fill(activity: Activity): FillResponse? {
        var answer: FillResponse? = null
        // A dynamic proxy implements IFillCallback and keeps the argument of onSuccess. Every
        // other callback method is ignored and returns null.
        val binder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IFillCallback::class.java)) { _, method, args ->
            if (method.name == "onSuccess") answer = args[0] as FillResponse?
            null
        } as IFillCallback
        // Captures the activity's current view tree, which is what the service inspects.
        val structure = AssistStructure(activity, true, 0)
        val request = FillRequest(1, listOf(FillContext(1, structure, activity.window.decorView.autofillId)), emptyList(), null, 0, null, null)
        // The answer is read right after this call, so the check relies on the service calling
        // back before onFillRequest returns.
        Robolectric.setupService(AutofillNativeService::class.java).onFillRequest(request, CancellationSignal(), FillCallback(binder, 1))
        return answer
    }

    /**
     * Makes an EditText of the given input type and sets the autofill hint only when one is
     * passed.
     */
    private fun field(activity: Activity, inputType: Int, hint: String? = null) = EditText(activity).apply {
        this.inputType = inputType
        hint?.let { setAutofillHints(it) }
    }

    @Test
    fun autofillOffersTheCurrentAddressForEmailFieldsOnly() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val text = InputType.TYPE_CLASS_TEXT
        val typed = field(activity, text or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        val hinted = field(activity, text, View.AUTOFILL_HINT_EMAIL_ADDRESS)
        val password = field(activity, text or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        val form = LinearLayout(activity).apply { addView(password) }
        activity.setContentView(form)
        PreferenceHelper.saveEmail(activity, "me@stub.test")
        // With only a password field on screen, the service answers with a null response.
        assertNull(fill(activity))

        form.addView(typed)
        form.addView(hinted)
        // A field counts as an email field either by its input type or by its autofill hint. Both
        // get the address in one dataset, in view order.
        val dataset = fill(activity)!!.datasets.single()
        assertEquals(listOf(typed.autofillId, hinted.autofillId), dataset.fieldIds)
        assertEquals(listOf("me@stub.test", "me@stub.test"), dataset.fieldValues.map { it.textValue.toString() })
    }
}
