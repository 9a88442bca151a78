/*
 * Reads and writes MailTextOnlyTable rows with columns text, eid and uid on a Room database. The
 * constructor builds the adapters and shared statements once. Every write runs between
 * beginTransaction and endTransaction and is marked successful only after its statement finishes,
 * so an exception leaves nothing committed. Blocking methods first assert they are not inside a
 * suspending transaction. Reads map each cursor row through the (text, eid) constructor and then
 * set uid. The two suspended inserts do the same insert work through CoroutinesRoom.execute.
 */
package com.jaldaren.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class MailTextOnlyDao_Impl extends MailTextOnlyDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<MailTextOnlyTable> __insertionAdapterOfMailTextOnlyTable;
    private final EntityDeletionOrUpdateAdapter<MailTextOnlyTable> __deletionAdapterOfMailTextOnlyTable;
    private final EntityDeletionOrUpdateAdapter<MailTextOnlyTable> __updateAdapterOfMailTextOnlyTable;
    private final SharedSQLiteStatement __preparedStmtOfRemoveTextOnlyOfEmail;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Each adapter binds parameters by 1-based position, in the same order as the columns in its
     * SQL.
     */
    public MailTextOnlyDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMailTextOnlyTable = new EntityInsertionAdapter<MailTextOnlyTable>(__db) {
            @Override
            protected void bind(@NonNull androidx.sqlite.db.SupportSQLiteStatement statement, @NonNull MailTextOnlyTable entity) {
                if (entity.getText() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getText());
                }
                if (entity.getEid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getEid());
                }
                // uid is bound even when it is 0; the insert SQL turns 0 into NULL.
                statement.bindLong(3, entity.uid);
            }

            @Override
            @NonNull
            protected String createQuery() {
                // nullif(?, 0) stores a uid of 0 as NULL, while a uid of 7 stays 7. OR REPLACE
                // removes any existing row that conflicts on a unique constraint before inserting.
                return "INSERT OR REPLACE INTO `MailTextOnlyTable` (`text`,`eid`,`uid`) VALUES (?,?,nullif(?, 0))";
            }
        };
        this.__deletionAdapterOfMailTextOnlyTable = new EntityDeletionOrUpdateAdapter<MailTextOnlyTable>(__db) {
            @Override
            protected void bind(@NonNull androidx.sqlite.db.SupportSQLiteStatement statement, @NonNull MailTextOnlyTable entity) {
                // Only uid identifies the row to delete; text and eid on the item are ignored.
                statement.bindLong(1, entity.uid);
            }

            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `MailTextOnlyTable` WHERE `uid` = ?";
            }
        };
        this.__updateAdapterOfMailTextOnlyTable = new EntityDeletionOrUpdateAdapter<MailTextOnlyTable>(__db) {
            @Override
            protected void bind(@NonNull androidx.sqlite.db.SupportSQLiteStatement statement, @NonNull MailTextOnlyTable entity) {
                if (entity.getText() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getText());
                }
                if (entity.getEid() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getEid());
                }
                // uid is bound twice. Slot 3 is the SET value and slot 4 is the WHERE match, so
                // the row keeps the uid it is found by.
                statement.bindLong(3, entity.uid);
                statement.bindLong(4, entity.uid);
            }

            @Override
            @NonNull
            protected String createQuery() {
                // OR ABORT stops the statement on a constraint conflict. An item whose uid matches
                // no row changes nothing and raises no error.
                return "UPDATE OR ABORT `MailTextOnlyTable` SET `text` = ?,`eid` = ?,`uid` = ? WHERE `uid` = ?";
            }
        };
        this.__preparedStmtOfRemoveTextOnlyOfEmail = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Deletes every row whose eid equals the bound value, not just one row.
                return "DELETE FROM MailTextOnlyTable WHERE eid=(?)";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM MailTextOnlyTable";
            }
        };
    }

    /**
     * Returns an empty list because no column needs a type converter.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void delete(final MailTextOnlyTable item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The affected-row count is discarded, so a uid with no matching row passes silently.
            this.__deletionAdapterOfMailTextOnlyTable.handle(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final List<? extends MailTextOnlyTable> items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All items are deleted in one transaction, so a failure partway through rolls back
            // the whole batch.
            this.__deletionAdapterOfMailTextOnlyTable.handleMultiple(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in the outer finally, so
        // it goes back to the shared pool even if the transaction throws.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.__preparedStmtOfDeleteAll.acquire();
        try {
            this.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfDeleteAll.release(statement);
        }
    }

    @Override
    public LiveData<List<MailTextOnlyTable>> getMailTextOnlyOfEmail(final String eid) {
        // The subquery yields the bound value once when the table has any rows, so this selects
        // rows whose eid equals it. For example, binding "a" returns the rows with eid "a", and an
        // empty table returns none.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MailTextOnlyTable WHERE eid IN (SELECT DISTINCT(?) FROM MailTextOnlyTable)", 1);
        _statement.bindString(1, eid);
        // The LiveData re-runs the callable whenever MailTextOnlyTable is invalidated. false means
        // the query does not run inside a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"MailTextOnlyTable"}, false, new Callable<List<MailTextOnlyTable>>() {
            @Override
            public List<MailTextOnlyTable> call() throws Exception {
                Cursor _cursor = DBUtil.query(MailTextOnlyDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
                    int _cursorIndexOfEid = CursorUtil.getColumnIndexOrThrow(_cursor, "eid");
                    int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    // Preallocates the list to the cursor's row count, so it does not grow while
                    // rows are added.
                    List<MailTextOnlyTable> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        MailTextOnlyTable _item = new MailTextOnlyTable(_cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText), _cursor.isNull(_cursorIndexOfEid) ? null : _cursor.getString(_cursorIndexOfEid));
                        // uid is not a constructor argument, so it is set after the object is
                        // built.
                        _item.uid = _cursor.getInt(_cursorIndexOfUid);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query is reused on every LiveData refresh, so it is released only when the
                // callable is finalized, not after each run.
                _statement.release();
            }
        });
    }

    @Override
    public List<MailTextOnlyTable> getMailTextOnlyOfEmailSync(String eid) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MailTextOnlyTable WHERE eid IN (SELECT DISTINCT(?) FROM MailTextOnlyTable)", 1);
        _statement.bindString(1, eid);
        this.__db.assertNotSuspendingTransaction();
        // The query runs at once on the calling thread, and the result is returned directly, not
        // wrapped in LiveData.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
            int _cursorIndexOfEid = CursorUtil.getColumnIndexOrThrow(_cursor, "eid");
            int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            List<MailTextOnlyTable> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                MailTextOnlyTable _item = new MailTextOnlyTable(_cursor.isNull(_cursorIndexOfText) ? null : _cursor.getString(_cursorIndexOfText), _cursor.isNull(_cursorIndexOfEid) ? null : _cursor.getString(_cursorIndexOfEid));
                _item.uid = _cursor.getInt(_cursorIndexOfUid);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike the LiveData version, this query is used once, so it is released right after
            // its cursor is closed.
            _statement.release();
        }
    }

    @Override
    public long insert(final MailTextOnlyTable item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the row id of the inserted row.
            long _result = this.__insertionAdapterOfMailTextOnlyTable.insertAndReturnId(item);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<? extends MailTextOnlyTable> items) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // All rows go in through one transaction, so either every item is stored or none is.
            this.__insertionAdapterOfMailTextOnlyTable.insert(items);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public Object insertAllSuspended(final List<? extends MailTextOnlyTable> entities, Continuation<? super Unit> continuation) {
        // true asks CoroutinesRoom to run the callable in a transaction context. Following
        // Kotlin's suspend convention, the returned Object is either the result or the suspension
        // marker.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                MailTextOnlyDao_Impl.this.__db.beginTransaction();
                try {
                    MailTextOnlyDao_Impl.this.__insertionAdapterOfMailTextOnlyTable.insert(entities);
                    MailTextOnlyDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    MailTextOnlyDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertSuspended(final MailTextOnlyTable entity, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            @NonNull
            public Long call() throws Exception {
                // Boxed to match the Callable<Long> type that CoroutinesRoom resumes the
                // continuation with.
                Long _result;
                MailTextOnlyDao_Impl.this.__db.beginTransaction();
                try {
                    _result = MailTextOnlyDao_Impl.this.__insertionAdapterOfMailTextOnlyTable.insertAndReturnId(entity);
                    MailTextOnlyDao_Impl.this.__db.setTransactionSuccessful();
                    return _result;
                } finally {
                    MailTextOnlyDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public void removeTextOnlyOfEmail(String eid) {
        this.__db.assertNotSuspendingTransaction();
        androidx.sqlite.db.SupportSQLiteStatement statement = this.__preparedStmtOfRemoveTextOnlyOfEmail.acquire();
        // Binds eid to the statement's single placeholder before the transaction starts.
        statement.bindString(1, eid);
        try {
            this.__db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.__db.setTransactionSuccessful();
            } finally {
                this.__db.endTransaction();
            }
        } finally {
            this.__preparedStmtOfRemoveTextOnlyOfEmail.release(statement);
        }
    }

    @Override
    public void update(final MailTextOnlyTable item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // The update adapter binds uid to both SET and WHERE, so only text and eid actually
            // change.
            this.__updateAdapterOfMailTextOnlyTable.handle(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
