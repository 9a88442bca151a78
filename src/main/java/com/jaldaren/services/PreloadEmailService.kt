/*
 * A started service that, on a new thread, walks the stored mails of the address saved in
 * preferences. For each mail with neither a text row nor an HTML row, it downloads the body. Free
 * users go through a token-based message call and others through a mail request by address and id.
 * Either way the text and HTML parts are stored in separate tables.
 */
package com.jaldaren.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.mail.save.AppPrefs
import app.mail.save.Logger
import app.mail.save.PreferenceHelper
import app.tempmail.network.ApiClientFactory
import com.jaldaren.api.models.answers.ExtendedMail
import com.jaldaren.api.models.requests.GetMailBody
import com.jaldaren.db.AppDatabase
import com.jaldaren.db.MailHtmlTable
import com.jaldaren.db.MailTextTable

/**
 * Fetches the bodies of the current mailbox's stored mails that were stored without one, so they
 * open without a request. Runs on its own thread and stops when done or at the first failure.
 */
class PreloadEmailService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Thread {
            preload()
            // stopSelf(startId) stops the service only if no later start has arrived in the
            // meantime.
            stopSelf(startId)
        }.start()
        return START_NOT_STICKY
    }

    private fun preload() {
        val address = PreferenceHelper.getEmail(this) ?: return
        val db = AppDatabase.getInstance(this)
        val api = ApiClientFactory.createApi(this)
        for (email in db.emailDao().getEmailsOfMailboxSync(address)) {
            val eid = email.eid
            // A mail with either body part already stored is skipped, so a rerun does not download
            // it again.
            if (db.mailTextDao().getMailTextOfEmailSync(eid) != null || db.mailHtmlDao().getMailHtmlOfEmailSync(eid) != null) {
                continue
            }
            val mail = try {
                if (AppPrefs.isFreeUser(this)) {
                    ExtendedMail(api.getMessageById(PreferenceHelper.getToken(this), eid).blockingFirst())
                } else {
                    api.getMail(GetMailBody(address, eid)).blockingFirst().result?.message
                }
            } catch (e: RuntimeException) {
                Logger.log(TAG, "preload $eid failed: $e")
                return
            } ?: continue
            mail.text?.let { db.mailTextDao().insert(MailTextTable(eid, it)) }
            mail.html?.let { db.mailHtmlDao().insert(MailHtmlTable(eid, it)) }
        }
    }

    companion object {
        private val TAG = PreloadEmailService::class.java.simpleName
    }
}
