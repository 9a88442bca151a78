/*
 * Implements MailboxDao on RoomDatabase. The constructor prepares an insert adapter, an update
 * adapter and two shared statements for the argument-free bulk changes. The six address-based
 * deletes go through deleteByAddress, and the two single-mailbox reads share firstMailbox. Each
 * single-statement write opens its own transaction, which nests inside the outer one that the
 * @Transaction overrides open around the super bodies, so a removal or a default switch commits or
 * rolls back as a whole.
 */
package com.jaldaren.db;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MailboxDao_Impl extends MailboxDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<MailboxTable> __insertionAdapterOfMailboxTable;
    private final EntityDeletionOrUpdateAdapter<MailboxTable> __updateAdapterOfMailboxTable;
    /**
     * SharedSQLiteStatement keeps one compiled statement for reuse, which execute acquires and
     * hands back on every call.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearDefault;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public MailboxDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMailboxTable = new EntityInsertionAdapter<MailboxTable>(__db) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull MailboxTable entity) {
                bindMailbox(statement, entity);
            }

            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE first deletes an existing row with the same fullEmailAddress, which
                // is how insertNewDefault can store a mailbox that is already known.
                return "INSERT OR REPLACE INTO `MailboxTable` (`fullEmailAddress`,`isDefault`,`startTime`,`endTime`,`domain`) VALUES (?,?,?,?,?)";
            }
        };
        this.__updateAdapterOfMailboxTable = new EntityDeletionOrUpdateAdapter<MailboxTable>(__db) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull MailboxTable entity) {
                bindMailbox(statement, entity);
                // Position 6 is the WHERE key, the object's own address; SET writes the same
                // address back, so update cannot rename a mailbox.
                statement.bindString(6, entity.getFullEmailAddress());
            }

            @Override
            @NonNull
            protected String createQuery() {
                // OR ABORT throws on a constraint failure; a missing row is simply a no-op.
                return "UPDATE OR ABORT `MailboxTable` SET `fullEmailAddress` = ?,`isDefault` = ?,`startTime` = ?,`endTime` = ?,`domain` = ? WHERE `fullEmailAddress` = ?";
            }
        };
        this.__preparedStmtOfClearDefault = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "UPDATE MailboxTable SET isDefault = 0";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM MailboxTable";
            }
        };
    }

    /**
     * Shared by the insert and update adapters: positions 1 to 5 follow the column order that both
     * queries list, so a new column must take the same place in both.
     */
    private static void bindMailbox(SupportSQLiteStatement statement, MailboxTable entity) {
        statement.bindString(1, entity.getFullEmailAddress());
        // isDefault is stored as 1 or 0, and the reads turn any non-zero value back into true.
        statement.bindLong(2, entity.isDefault() ? 1 : 0);
        statement.bindLong(3, entity.getStartTime());
        statement.bindLong(4, entity.getEndTime());
        // domain is the only nullable column; bindString does not accept null, so it binds NULL
        // instead.
        if (entity.getDomain() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getDomain());
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public MailboxTable getDefaultMailboxOnly() {
        // There are no arguments to bind, so the query is acquired with 0 slots.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MailboxTable WHERE isDefault = 1 LIMIT 1", 0);
        return firstMailbox(_statement);
    }

    @Override
    public MailboxTable getMailbox(final String address) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MailboxTable WHERE fullEmailAddress = ?", 1);
        // A null address binds NULL, which no row equals, so getMailbox(null) returns null.
        if (address == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, address);
        }
        return firstMailbox(_statement);
    }

    private MailboxTable firstMailbox(RoomSQLiteQuery _statement) {
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are found by name, not position, so the column order of SELECT * does not
            // matter.
            int _cursorIndexOfFullEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fullEmailAddress");
            int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
            // No matching mailbox gives null.
            MailboxTable _result = null;
            // Only the first row is read: the address is the key, and the default query already
            // has LIMIT 1.
            if (_cursor.moveToFirst()) {
                _result = new MailboxTable(_cursor.getString(_cursorIndexOfFullEmailAddress), _cursor.getInt(_cursorIndexOfIsDefault) != 0, _cursor.getLong(_cursorIndexOfStartTime), _cursor.getLong(_cursorIndexOfEndTime), _cursor.isNull(_cursorIndexOfDomain) ? null : _cursor.getString(_cursorIndexOfDomain));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insert(final MailboxTable mailbox) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the SQLite row id; with REPLACE, a known address yields a new row rather
            // than an error.
            long _result = this.__insertionAdapterOfMailboxTable.insertAndReturnId(mailbox);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final MailboxTable mailbox) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The changed row count is dropped: updating an address with no row does nothing and
            // raises nothing.
            this.__updateAdapterOfMailboxTable.handle(mailbox);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void clearDefault() {
        // In insertNewDefault this runs inside the outer transaction, so the cleared flags are
        // undone as well if the insert then fails.
        execute(this.__preparedStmtOfClearDefault);
    }

    @Override
    public void deleteAll() {
        execute(this.__preparedStmtOfDeleteAll);
    }

    private void execute(SharedSQLiteStatement shared) {
        this.__db.assertNotSuspendingTransaction();
        // The outer finally hands the statement back even when the transaction throws, so the next
        // call can acquire it.
        SupportSQLiteStatement statement = shared.acquire();
        try {
            this.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                // endTransaction without setTransactionSuccessful, as after a throw, rolls the
                // change back.
                this.__db.endTransaction();
            }
        } finally {
            shared.release(statement);
        }
    }

    // The @Transaction bodies run inside one transaction, so a failure leaves the mailboxes as
    // they were.
    @Override
    public void insertNewDefault(final MailboxTable mailbox) {
        this.__db.beginTransaction();
        try {
            // MailboxDao_Impl.super runs the body of the abstract class, whose DAO calls each open
            // a transaction nested in this one.
            MailboxDao_Impl.super.insertNewDefault(mailbox);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertNewDefaultRemoveOthers(final Context context, final MailboxTable mailbox) {
        this.__db.beginTransaction();
        try {
            MailboxDao_Impl.super.insertNewDefaultRemoveOthers(context, mailbox);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<MailboxTable> getAllMailboxes() {
        // Sorted by ascending startTime, as the declaration states; rows with equal startTime come
        // back in no set order.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MailboxTable ORDER BY startTime", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfFullEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "fullEmailAddress");
            int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
            int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
            int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
            int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
            // Sized from the cursor count, so an empty table gives an empty list, never null.
            List<MailboxTable> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Only domain is read with a null check; the other columns are read as non-null.
                _result.add(new MailboxTable(_cursor.getString(_cursorIndexOfFullEmailAddress), _cursor.getInt(_cursorIndexOfIsDefault) != 0, _cursor.getLong(_cursorIndexOfStartTime), _cursor.getLong(_cursorIndexOfEndTime), _cursor.isNull(_cursorIndexOfDomain) ? null : _cursor.getString(_cursorIndexOfDomain)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAttachmentsOf(final String address) {
        deleteByAddress("DELETE FROM AttachmentInfoTable WHERE eid IN (SELECT eid FROM EmailTable WHERE address = ?)", address);
    }

    @Override
    public void deleteHtmlOf(final String address) {
        deleteByAddress("DELETE FROM MailHtmlTable WHERE eid IN (SELECT eid FROM EmailTable WHERE address = ?)", address);
    }

    @Override
    public void deleteTextOf(final String address) {
        deleteByAddress("DELETE FROM MailTextTable WHERE eid IN (SELECT eid FROM EmailTable WHERE address = ?)", address);
    }

    @Override
    public void deleteTextOnlyOf(final String address) {
        deleteByAddress("DELETE FROM MailTextOnlyTable WHERE eid IN (SELECT eid FROM EmailTable WHERE address = ?)", address);
    }

    @Override
    public void deleteMailsOf(final String address) {
        deleteByAddress("DELETE FROM EmailTable WHERE address = ?", address);
    }

    @Override
    public void deleteMailbox(final String address) {
        deleteByAddress("DELETE FROM MailboxTable WHERE fullEmailAddress = ?", address);
    }

    private void deleteByAddress(String sql, String address) {
        this.__db.assertNotSuspendingTransaction();
        // Unlike clearDefault and deleteAll, each call compiles its SQL afresh instead of reusing
        // a prepared statement.
        SupportSQLiteStatement statement = this.__db.compileStatement(sql);
        // A null address binds NULL and deletes nothing, since address = NULL is never true.
        if (address == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, address);
        }
        this.__db.beginTransaction();
        try {
            // The deleted row count is not used, so an unknown address is a silent no-op.
            statement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void removeMailbox(final String address) {
        // The six deletes each open a nested transaction, and the outer one is marked successful
        // only after all of them return, so a failure midway restores the mails, their bodies and
        // attachment lists, and the mailbox row.
        this.__db.beginTransaction();
        try {
            MailboxDao_Impl.super.removeMailbox(address);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
