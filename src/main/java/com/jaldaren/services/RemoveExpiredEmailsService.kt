/*
 * Each start spawns a thread that loads all mailboxes and removes every one whose end time has
 * passed, unless it is the default. The thread then stops the service. START_NOT_STICKY means the
 * system does not restart the service if it is killed mid-run.
 */
package com.jaldaren.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.mail.save.Logger
import com.jaldaren.db.AppDatabase

/**
 * Deletes expired mailboxes with their mail, on its own thread. The default mailbox stays even
 * when expired: the main screen offers to renew it.
 */
class RemoveExpiredEmailsService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Thread {
            val dao = AppDatabase.getInstance(this).mailboxDao()
            for (mailbox in dao.getAllMailboxes()) {
                if (mailbox.isExpired && !mailbox.isDefault) {
                    Logger.log(TAG, "remove expired " + mailbox.fullEmailAddress)
                    dao.removeMailbox(mailbox.fullEmailAddress)
                }
            }
            stopSelf(startId)
        }.start()
        return START_NOT_STICKY
    }

    companion object {
        private val TAG = RemoveExpiredEmailsService::class.java.simpleName
    }
}
