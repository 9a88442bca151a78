/*
 * Implements the attachment DAO. insertAll binds each row into one prepared INSERT OR REPLACE
 * statement inside a single transaction. Lookups go through the static queryAttachmentsOfEmail,
 * which EmailDao_Impl also calls with the same database. Rows come back in the order SQLite yields
 * them, with no sorting.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AttachmentInfoDao_Impl extends AttachmentInfoDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<AttachmentInfoTable> __insertionAdapterOfAttachmentInfoTable;

    public AttachmentInfoDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAttachmentInfoTable = new EntityInsertionAdapter<AttachmentInfoTable>(__db) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull AttachmentInfoTable entity) {
                // Positions 1 to 5 follow the column order in createQuery; eid and size are bound
                // directly, and the nullable filename and mimeType go through
                // EmailDao_Impl.bindText.
                statement.bindString(1, entity.getEid());
                statement.bindLong(2, entity.getAttachmentId());
                EmailDao_Impl.bindText(statement, 3, entity.getFilename());
                statement.bindLong(4, entity.getSize());
                EmailDao_Impl.bindText(statement, 5, entity.getMimeType());
            }

            @Override
            @NonNull
            protected String createQuery() {
                // An existing row with the same (eid, attachmentId) pair is replaced, so inserting
                // a message's attachments again overwrites them instead of failing on the key.
                return "INSERT OR REPLACE INTO `AttachmentInfoTable` (`eid`,`attachmentId`,`filename`,`size`,`mimeType`) VALUES (?,?,?,?,?)";
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertAll(final List<AttachmentInfoTable> items) {
        this.__db.assertNotSuspendingTransaction();
        // One transaction covers the whole list: three rows, for example, commit together, and if
        // the second insert throws, none is kept. An empty list commits nothing.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfAttachmentInfoTable.insert(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<AttachmentInfoTable> getAttachmentsOfEmailSync(final String eid) {
        return queryAttachmentsOfEmail(this.__db, eid);
    }

    // Shared with EmailDao_Impl, which lists the same rows. A null eid matches no row.
    static List<AttachmentInfoTable> queryAttachmentsOfEmail(RoomDatabase db, String eid) {
        // acquire takes a pooled statement with one argument slot; the release in finally returns
        // it to the pool.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM AttachmentInfoTable WHERE eid = ?", 1);
        // In SQL, eid = NULL is never true, so a null eid yields an empty list rather than rows
        // that lack an eid.
        if (eid == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, eid);
        }
        db.assertNotSuspendingTransaction();
        // false means the cursor is not copied, and the null means there is no cancellation
        // signal.
        Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Indexes are looked up by column name, so SELECT * works whatever the table's column
            // order; a missing column throws.
            int _cursorIndexOfEid = CursorUtil.getColumnIndexOrThrow(_cursor, "eid");
            int _cursorIndexOfAttachmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "attachmentId");
            int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
            List<AttachmentInfoTable> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // filename and mimeType are tested with isNull so that a stored NULL comes back as
                // null; the other three columns are NOT NULL.
                _result.add(new AttachmentInfoTable(_cursor.getString(_cursorIndexOfEid), _cursor.getInt(_cursorIndexOfAttachmentId), _cursor.isNull(_cursorIndexOfFilename) ? null : _cursor.getString(_cursorIndexOfFilename), _cursor.getLong(_cursorIndexOfSize), _cursor.isNull(_cursorIndexOfMimeType) ? null : _cursor.getString(_cursorIndexOfMimeType)));
            }
            return _result;
        } finally {
            // Closed even when mapping throws, so a failed read leaks neither the cursor nor the
            // pooled statement.
            _cursor.close();
            _statement.release();
        }
    }
}
