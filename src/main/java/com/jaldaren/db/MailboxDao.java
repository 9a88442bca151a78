/*
 * Room DAO for mailboxes keyed by fullEmailAddress. Single-statement queries are declared
 * abstract. The concrete methods combine them into multi-step changes that @Transaction runs as
 * one unit: switching the default, replacing every mailbox, and removing one mailbox with
 * everything that hangs off its mails.
 */
package com.jaldaren.db;

import android.content.Context;

import java.util.List;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

/**
 * Java, so Kotlin reads the default mailbox both as the property defaultMailboxOnly and through
 * getDefaultMailboxOnly(). At most one mailbox is the default.
 */
@Dao
public abstract class MailboxDao {
    /**
     * LIMIT 1 gives the first default found, or null when none is set.
     */
    @Query("SELECT * FROM MailboxTable WHERE isDefault = 1 LIMIT 1")
    public abstract MailboxTable getDefaultMailboxOnly();

    @Query("SELECT * FROM MailboxTable WHERE fullEmailAddress = :address")
    public abstract MailboxTable getMailbox(String address);

    /**
     * REPLACE: inserting an address that is already stored overwrites that mailbox's row, flag and
     * times included.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insert(MailboxTable mailbox);

    @Update
    public abstract void update(MailboxTable mailbox);

    /**
     * Clears the flag on every row, since there is no WHERE.
     */
    @Query("UPDATE MailboxTable SET isDefault = 0")
    public abstract void clearDefault();

    @Query("DELETE FROM MailboxTable")
    public abstract void deleteAll();

    /** Stores the mailbox as the new default; the other mailboxes stay, no longer default. */
    @Transaction
    public void insertNewDefault(MailboxTable mailbox) {
        // Clearing before the insert is what keeps at most one default; in the reverse order,
        // clearDefault would also clear the new row.
        clearDefault();
        mailbox.setDefault(true);
        insert(mailbox);
    }

    /** Stores the mailbox as the new default and the only mailbox: the others are deleted. */
    @Transaction
    public void insertNewDefaultRemoveOthers(Context context, MailboxTable mailbox) {
        deleteAll();
        mailbox.setDefault(true);
        insert(mailbox);
    }

    /** Every mailbox, oldest first. */
    @Query("SELECT * FROM MailboxTable ORDER BY startTime")
    public abstract List<MailboxTable> getAllMailboxes();

    @Query("DELETE FROM AttachmentInfoTable WHERE eid IN (SELECT eid FROM EmailTable WHERE address = :address)")
    public abstract void deleteAttachmentsOf(String address);

    @Query("DELETE FROM MailHtmlTable WHERE eid IN (SELECT eid FROM EmailTable WHERE address = :address)")
    public abstract void deleteHtmlOf(String address);

    @Query("DELETE FROM MailTextTable WHERE eid IN (SELECT eid FROM EmailTable WHERE address = :address)")
    public abstract void deleteTextOf(String address);

    @Query("DELETE FROM MailTextOnlyTable WHERE eid IN (SELECT eid FROM EmailTable WHERE address = :address)")
    public abstract void deleteTextOnlyOf(String address);

    @Query("DELETE FROM EmailTable WHERE address = :address")
    public abstract void deleteMailsOf(String address);

    @Query("DELETE FROM MailboxTable WHERE fullEmailAddress = :address")
    public abstract void deleteMailbox(String address);

    /** Deletes a mailbox with its mails, their bodies and their attachment lists. */
    @Transaction
    public void removeMailbox(String address) {
        // Order matters: the four body and attachment deletes find their eids through EmailTable,
        // so they must run before deleteMailsOf. Run afterwards, they would match nothing and
        // leave those rows behind.
        deleteAttachmentsOf(address);
        deleteHtmlOf(address);
        deleteTextOf(address);
        deleteTextOnlyOf(address);
        deleteMailsOf(address);
        deleteMailbox(address);
    }
}
