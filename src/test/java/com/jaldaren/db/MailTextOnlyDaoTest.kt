/*
 * Checks MailTextOnlyDao: rows inserted one at a time and as a suspended batch, lookup by email
 * id, the LiveData query and removal by email id. The database is cleared first, so the uids and
 * counts depend only on this test's inserts.
 */
package com.jaldaren.db

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MailTextOnlyDaoTest {
    @Test
    fun storesListsAndRemovesTextsByMail() {
        val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
        db.clearAllTables()
        val dao = db.mailTextOnlyDao()
        // insert returns the new row id, and the check further down shows it is the row's uid.
        val id = dao.insert(MailTextOnlyTable("a", "e1"))
        runBlocking { dao.insertAllSuspended(listOf(MailTextOnlyTable("b", "e1"), MailTextOnlyTable("c", "e2"))) }
        val rows = dao.getMailTextOnlyOfEmailSync("e1")
        // Rows come back in insertion order, which the increasing uids also confirm.
        assertEquals(listOf("a", "b"), rows.map { it.text })
        assertEquals(id.toInt(), rows[0].uid)
        assertTrue(rows[1].uid > rows[0].uid)

        val live = dao.getMailTextOnlyOfEmail("e2")
        var seen: List<MailTextOnlyTable>? = null
        // The LiveData query runs off the main thread and delivers on it. The loop idles the main
        // looper and sleeps 10 ms between tries, giving up after 200 tries, which is about two
        // seconds.
        live.observeForever { seen = it }
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (seen != null) break
            Thread.sleep(10)
        }
        assertEquals(listOf("c"), seen!!.map { it.text })

        // Removal affects only the given email's rows; the "e2" row stays.
        dao.removeTextOnlyOfEmail("e1")
        assertEquals(0, dao.getMailTextOnlyOfEmailSync("e1").size)
        assertEquals(1, dao.getMailTextOnlyOfEmailSync("e2").size)
    }
}
