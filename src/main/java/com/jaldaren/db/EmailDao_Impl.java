/*
 * Implements EmailDao directly on Room's RoomDatabase API. The constructor prepares one adapter
 * each for insert, delete and update, and each write method runs its adapter inside its own
 * transaction, which nests in an enclosing one such as addEmailIfNoExist's. Reads acquire a pooled
 * RoomSQLiteQuery, bind the arguments and run it through DBUtil.query, always closing the cursor
 * and releasing the query in finally. bindText is shared with the HTML and text body DAOs.
 */
package com.jaldaren.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EmailDao_Impl extends EmailDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<EmailTable> __insertionAdapterOfEmailTable;
    private final EntityDeletionOrUpdateAdapter<EmailTable> __deletionAdapterOfEmailTable;
    private final EntityDeletionOrUpdateAdapter<EmailTable> __updateAdapterOfEmailTable;

    public EmailDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEmailTable = new EntityInsertionAdapter<EmailTable>(__db) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull EmailTable entity) {
                // Positions 1 to 7 follow the column list of the INSERT below.
                bindEmail(statement, entity);
            }

            @Override
            @NonNull
            protected String createQuery() {
                // OR IGNORE keeps a stored mail as it is; insertAndReturnId then gives -1.
                return "INSERT OR IGNORE INTO `EmailTable` (`eid`,`address`,`sender`,`subject`,`preview`,`timestamp`,`isChecked`) VALUES (?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfEmailTable = new EntityDeletionOrUpdateAdapter<EmailTable>(__db) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull EmailTable entity) {
                // Only the primary key is bound, so the other fields of the object play no part in
                // which row is deleted.
                statement.bindString(1, entity.getEid());
            }

            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `EmailTable` WHERE `eid` = ?";
            }
        };
        this.__updateAdapterOfEmailTable = new EntityDeletionOrUpdateAdapter<EmailTable>(__db) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull EmailTable entity) {
                bindEmail(statement, entity);
                // Position 8 is the WHERE argument: the row is found by the object's eid, and SET
                // writes that same eid back, so the key never changes.
                statement.bindString(8, entity.getEid());
            }

            @Override
            @NonNull
            protected String createQuery() {
                // OR ABORT undoes just this statement on a constraint failure and throws, so the
                // enclosing transaction ends without being marked successful.
                return "UPDATE OR ABORT `EmailTable` SET `eid` = ?,`address` = ?,`sender` = ?,`subject` = ?,`preview` = ?,`timestamp` = ?,`isChecked` = ? WHERE `eid` = ?";
            }
        };
    }

    /**
     * Binds positions 1 to 7 in the column order that both the INSERT and the UPDATE list, so a
     * new column must take the same position in both queries and here.
     */
    private static void bindEmail(SupportSQLiteStatement statement, EmailTable entity) {
        statement.bindString(1, entity.getEid());
        bindText(statement, 2, entity.getAddress());
        bindText(statement, 3, entity.getSender());
        bindText(statement, 4, entity.getSubject());
        bindText(statement, 5, entity.getPreview());
        statement.bindLong(6, entity.getTimestamp());
        // SQLite has no boolean type: true is stored as 1 and read back with getInt != 0.
        statement.bindLong(7, entity.isChecked() ? 1 : 0);
    }

    /**
     * Package-private so that MailHtmlDao_Impl and MailTextDao_Impl bind their nullable body the
     * same way; bindString does not accept null, so null goes in as SQL NULL.
     */
    static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final EmailTable email) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            long _result = this.__insertionAdapterOfEmailTable.insertAndReturnId(email);
            // This is reached only after the insert returns; when the insert throws,
            // endTransaction rolls it back.
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final EmailTable email) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the changed row count, which is dropped here: an eid with no row
            // changes nothing and raises no error.
            this.__updateAdapterOfEmailTable.handle(email);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final EmailTable email) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfEmailTable.handle(email);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public boolean isEmailExist(final String eid) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM EmailTable WHERE eid = ?)", 1);
        _statement.bindString(1, eid);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // EXISTS always yields one row holding 0 or 1; moveToFirst still guards against an
            // empty cursor.
            return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
        } finally {
            _cursor.close();
            // release returns the query to Room's shared pool, so it must not be used after this.
            _statement.release();
        }
    }

    @Override
    public List<EmailTable> getEmailsOfMailboxSync(final String address) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM EmailTable WHERE address = ? ORDER BY timestamp DESC", 1);
        // A null address binds NULL, and address = NULL is never true in SQL, so null gives an
        // empty list.
        if (address == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, address);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Indexes are looked up by name once, before the loop, and the lookup throws if a
            // column is missing.
            int _cursorIndexOfEid = CursorUtil.getColumnIndexOrThrow(_cursor, "eid");
            int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
            int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
            int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfIsChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isChecked");
            List<EmailTable> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // eid is read without a null check, matching its non-null Kotlin type; the other
                // text columns turn SQL NULL into null.
                _result.add(new EmailTable(_cursor.getString(_cursorIndexOfEid), _cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress), _cursor.isNull(_cursorIndexOfSender) ? null : _cursor.getString(_cursorIndexOfSender), _cursor.isNull(_cursorIndexOfSubject) ? null : _cursor.getString(_cursorIndexOfSubject), _cursor.isNull(_cursorIndexOfPreview) ? null : _cursor.getString(_cursorIndexOfPreview), _cursor.getLong(_cursorIndexOfTimestamp), _cursor.getInt(_cursorIndexOfIsChecked) != 0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<AttachmentInfoTable> getAttachmentsOfEmailSync(final String eid) {
        // The attachment query lives in AttachmentInfoDao_Impl and runs on this same database.
        return AttachmentInfoDao_Impl.queryAttachmentsOfEmail(this.__db, eid);
    }
}
