/*
 * Checks that inserting a new default mailbox clears the default flag on the others, and that the
 * remove-others variant deletes them. The stored() helper reads the raw table, so the checks see
 * the real flags and not the DAO's mapping.
 */
package com.jaldaren.db

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MailboxDaoTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Maps each stored address to its isDefault column. SQLite keeps the flag as an int, so any
     * nonzero value counts as true.
     */
    private fun stored(db: AppDatabase): Map<String, Boolean> {
        val c = db.query("SELECT fullEmailAddress, isDefault FROM MailboxTable", null)
        val m = HashMap<String, Boolean>()
        while (c.moveToNext()) m[c.getString(0)] = c.getInt(1) != 0
        c.close()
        return m
    }

    @Test
    fun newDefaultUnsetsOthersOrRemovesThem() {
        val db = AppDatabase.getInstance(app)
        db.clearAllTables()
        val dao = db.mailboxDao()
        assertNull(dao.defaultMailboxOnly)
        dao.insert(MailboxTable("a@x.com", true, 1, 2))
        dao.insertNewDefault(MailboxTable("b@y.com", false, 3, 4))
        assertEquals(mapOf("a@x.com" to false, "b@y.com" to true), stored(db))
        val def = dao.getDefaultMailboxOnly()!!
        assertEquals("y.com", def.domain)
        assertEquals(4L, def.endTime)

        dao.insertNewDefaultRemoveOthers(app, MailboxTable("c@z.com", false, 5, 6))
        assertEquals(mapOf("c@z.com" to true), stored(db))
    }
}
