/*
 * Checks that EmailDao.updateAsRead marks both the stored row and the passed object as read, and
 * that inserting a duplicate email leaves the stored row unchanged.
 */
package com.jaldaren.db

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EmailDaoTest {
    @Test
    fun updateAsReadMarksStoredRowAndShownObject() {
        val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication())
        db.clearAllTables()
        val dao = db.emailDao()
        val mail = EmailTable("e1", "a@x.com", "s", "subj", "pre", 10)
        dao.insert(mail)
        // The assertion below shows that updateAsRead also sets isChecked on the object it is
        // given, not only on the row.
        dao.updateAsRead(mail)
        assertTrue(mail.isChecked)
        // A second insert of the same mail keeps the stored row and its read flag.
        assertEquals(-1L, dao.insert(EmailTable("e1", "a@x.com", "s", "subj", "pre", 10)))
        assertTrue(dao.getEmailsOfMailboxSync("a@x.com").single().isChecked)
    }
}
