/*
 * Implements MailHtmlDao on RoomDatabase. Writes go through one prepared INSERT OR REPLACE
 * adapter, each inside its own transaction. The single-row read binds eid into a pooled query and
 * always frees the cursor and the query in finally.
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

public final class MailHtmlDao_Impl extends MailHtmlDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<MailHtmlTable> __insertionAdapterOfMailHtmlTable;

    public MailHtmlDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMailHtmlTable = new EntityInsertionAdapter<MailHtmlTable>(__db) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull MailHtmlTable entity) {
                statement.bindString(1, entity.getEid());
                // The body may be null; EmailDao_Impl.bindText binds it as SQL NULL.
                EmailDao_Impl.bindText(statement, 2, entity.getHtml());
            }

            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE deletes any row with the same eid before inserting, so storing a
                // mail's HTML twice keeps only the second body.
                return "INSERT OR REPLACE INTO `MailHtmlTable` (`eid`,`html`) VALUES (?,?)";
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final MailHtmlTable item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the SQLite row id of the inserted row, not the eid.
            long _result = this.__insertionAdapterOfMailHtmlTable.insertAndReturnId(item);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public MailHtmlTable getMailHtmlOfEmailSync(final String eid) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MailHtmlTable WHERE eid = ?", 1);
        // A null eid binds NULL, which matches no row, so the result is null.
        if (eid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, eid);
        }
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfEid = CursorUtil.getColumnIndexOrThrow(_cursor, "eid");
            int _cursorIndexOfHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "html");
            MailHtmlTable _result = null;
            // eid is the primary key, so at most one row comes back; with no row the result stays
            // null.
            if (_cursor.moveToFirst()) {
                _result = new MailHtmlTable(_cursor.getString(_cursorIndexOfEid), _cursor.isNull(_cursorIndexOfHtml) ? null : _cursor.getString(_cursorIndexOfHtml));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
