/*
 * Implements MailTextDao on RoomDatabase. Writes go through a prepared INSERT OR REPLACE adapter
 * inside their own transaction. The read binds eid into a pooled query and frees the cursor and
 * the query in finally, even when reading throws.
 */
package com.jaldaren.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class MailTextDao_Impl extends MailTextDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<MailTextTable> __insertionAdapterOfMailTextTable;

    public MailTextDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMailTextTable = new EntityInsertionAdapter<MailTextTable>(__db) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull MailTextTable entity) {
                statement.bindString(1, entity.getEid());
                // A null text is stored as SQL NULL through the shared bindText of EmailDao_Impl.
                EmailDao_Impl.bindText(statement, 2, entity.getText());
            }

            @Override
            @NonNull
            protected String createQuery() {
                // Storing a second text for an eid removes the first row, as REPLACE does on a
                // primary key conflict.
                return "INSERT OR REPLACE INTO `MailTextTable` (`eid`,`text`) VALUES (?,?)";
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final MailTextTable item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The result is the SQLite row id, which has nothing to do with eid.
            long _result = this.__insertionAdapterOfMailTextTable.insertAndReturnId(item);
            // This is reached only when the insert returned, so a failed insert is rolled back at
            // endTransaction.
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public MailTextTable getMailTextOfEmailSync(final String eid) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MailTextTable WHERE eid = ?", 1);
        // With a null eid nothing matches, since eid = NULL is never true, and null is returned.
        if (eid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, eid);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfEid = CursorUtil.getColumnIndexOrThrow(_cursor, "eid");
            int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            MailTextTable _result = null;
            if (_cursor.moveToFirst()) {
                // A NULL text column is read back as null, not as an empty string.
                _result = new MailTextTable(_cursor.getString(_cursorIndexOfEid), _cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
