/*
 * Implements the domain DAO. insertAllSuspended hands its transaction to CoroutinesRoom.execute,
 * which runs it on Room's dispatcher and resumes the caller when it is done.
 * getDomainTableByNameSync runs a blocking SELECT on the calling thread. The insertion adapter is
 * built once in the constructor and binds a DomainTable's four fields to the positions of its
 * INSERT OR REPLACE.
 */
package com.jaldaren.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DomainDao_Impl extends DomainDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<DomainTable> __insertionAdapterOfDomainTable;

    public DomainDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDomainTable = new EntityInsertionAdapter<DomainTable>(__db) {
            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull DomainTable entity) {
                // domain and exp are always bound; type and status bind NULL when absent, matching
                // their nullable columns.
                statement.bindString(1, entity.getDomain());
                statement.bindLong(2, entity.getExp());
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getType());
                }
                if (entity.getStatus() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getStatus());
                }
            }

            @Override
            @NonNull
            protected String createQuery() {
                // A row with the same domain key is replaced, so inserting one domain twice leaves
                // a single row holding the second insert's exp, type and status.
                return "INSERT OR REPLACE INTO `DomainTable` (`domain`,`exp`,`type`,`status`) VALUES (?,?,?,?)";
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertAllSuspended(final List<DomainTable> list, Continuation<? super Unit> continuation) {
        // true asks Room to run the callable as a transaction on its transaction dispatcher; the
        // Object returned is the suspend function's result or its suspension marker.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls
                // back every row of the list; an empty list commits nothing.
                DomainDao_Impl.this.__db.beginTransaction();
                try {
                    DomainDao_Impl.this.__insertionAdapterOfDomainTable.insert(list);
                    DomainDao_Impl.this.__db.setTransactionSuccessful();
                    // Unit is the value the suspending caller resumes with.
                    return Unit.INSTANCE;
                } finally {
                    DomainDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public List<DomainTable> getDomainTableByNameSync(String domain) {
        // A pooled statement with one argument slot, released in the finally block below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DomainTable WHERE domain = ?", 1);
        // A null name is bound as NULL, which equals no row.
        if (domain == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, domain);
        }
        // Room throws here if a suspending transaction is in progress that this thread does not
        // hold.
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Indexes are found by column name, so the column order of SELECT * does not matter,
            // and a missing column throws.
            int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
            int _cursorIndexOfExp = CursorUtil.getColumnIndexOrThrow(_cursor, "exp");
            int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            List<DomainTable> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // type and status are tested with isNull so that stored NULLs come back as null;
                // domain and exp are NOT NULL columns.
                _result.add(new DomainTable(_cursor.getString(_cursorIndexOfDomain), _cursor.getLong(_cursorIndexOfExp), _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType), _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus)));
            }
            return _result;
        } finally {
            // Closed even if mapping a row throws, so neither the cursor nor the pooled statement
            // leaks.
            _cursor.close();
            _statement.release();
        }
    }
}
