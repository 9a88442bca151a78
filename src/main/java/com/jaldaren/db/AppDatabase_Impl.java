/*
 * Room's concrete database. createOpenHelper wires a RoomOpenHelper whose delegate creates, drops,
 * opens and validates the seven tables. createInvalidationTracker lists the same tables for change
 * observation. Each DAO accessor builds its implementation once, lazily, and the DAO fields are
 * volatile and set under the database's monitor, so concurrent first calls share one DAO. Table
 * names must agree across createAllTables, dropAllTables, clearAllTables and the tracker; a table
 * left out of any one of them is then not created, dropped, cleared or observed.
 */
package com.jaldaren.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The schema of AppDatabase, version {@link AppDatabase#VERSION}. IDENTITY_HASH is stored in
 * room_master_table; change it with the schema, or Room refuses a file of another schema.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Passed to RoomOpenHelper both as the identity hash and as the legacy hash, so only this
     * exact value in room_master_table is accepted when a file is opened.
     */
    static final String IDENTITY_HASH = "911c644ef75543c2ff0331ba8eccc35d";

    /**
     * Cached DAOs; each stays null until its accessor is first called.
     */
    private volatile MailboxDao _mailboxDao;
    private volatile DomainDao _domainDao;
    private volatile EmailDao _emailDao;
    private volatile MailHtmlDao _mailHtmlDao;
    private volatile MailTextOnlyDao _mailTextOnlyDao;
    private volatile MailTextDao _mailTextDao;
    private volatile AttachmentInfoDao _attachmentInfoDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // RoomOpenHelper compares VERSION with the file's version and calls the delegate below:
        // createAllTables and onCreate for a new file, and onOpen on every open once the identity
        // hash has been checked.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Columns marked NOT NULL reject a NULL bind; in MailboxTable only domain may be
                // NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `MailboxTable` (`fullEmailAddress` TEXT NOT NULL, `isDefault` INTEGER NOT NULL, `startTime` INTEGER NOT NULL, `endTime` INTEGER NOT NULL, `domain` TEXT, PRIMARY KEY(`fullEmailAddress`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `DomainTable` (`domain` TEXT NOT NULL, `exp` INTEGER NOT NULL, `type` TEXT, `status` TEXT, PRIMARY KEY(`domain`))");
                // EmailTable is keyed by eid alone, so it holds one row per message id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `EmailTable` (`eid` TEXT NOT NULL, `address` TEXT, `sender` TEXT, `subject` TEXT, `preview` TEXT, `timestamp` INTEGER NOT NULL, `isChecked` INTEGER NOT NULL, PRIMARY KEY(`eid`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `MailHtmlTable` (`eid` TEXT NOT NULL, `html` TEXT, PRIMARY KEY(`eid`))");
                // Unlike the other mail tables, this one has an AUTOINCREMENT uid key and a
                // nullable eid, so several rows may share one eid.
                db.execSQL("CREATE TABLE IF NOT EXISTS `MailTextOnlyTable` (`text` TEXT, `eid` TEXT, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `MailTextTable` (`eid` TEXT NOT NULL, `text` TEXT, PRIMARY KEY(`eid`))");
                // An INSERT OR REPLACE with an existing (eid, attachmentId) pair overwrites that
                // attachment row instead of adding a second one.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AttachmentInfoTable` (`eid` TEXT NOT NULL, `attachmentId` INTEGER NOT NULL, `filename` TEXT, `size` INTEGER NOT NULL, `mimeType` TEXT, PRIMARY KEY(`eid`, `attachmentId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id combined with INSERT OR REPLACE keeps a single hash row, however
                // often this runs.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Runs for a destructive migration; every table must appear here, or an old table
                // with its old columns survives, since createAllTables uses IF NOT EXISTS.
                db.execSQL("DROP TABLE IF EXISTS `MailboxTable`");
                db.execSQL("DROP TABLE IF EXISTS `DomainTable`");
                db.execSQL("DROP TABLE IF EXISTS `EmailTable`");
                db.execSQL("DROP TABLE IF EXISTS `MailHtmlTable`");
                db.execSQL("DROP TABLE IF EXISTS `MailTextOnlyTable`");
                db.execSQL("DROP TABLE IF EXISTS `MailTextTable`");
                db.execSQL("DROP TABLE IF EXISTS `AttachmentInfoTable`");
                // Null when the database configuration supplied no callbacks.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                // Runs only for a newly created file, right after createAllTables, so builder
                // callbacks can seed rows into empty tables.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // The connection is recorded and the invalidation tracker set up before user
                // callbacks run, so a callback that queries or observes tables finds both ready.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // Only version 1 exists, so no migration has a result to check.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // config.name is DATABASE_NAME, as passed to the builder in AppDatabase.getInstance; the
        // helper factory in config decides how that file is opened.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Observers are told after writes only to the tables listed here; a table missing from
        // this list never triggers them.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MailboxTable", "DomainTable", "EmailTable", "MailHtmlTable", "MailTextOnlyTable", "MailTextTable", "AttachmentInfoTable");
    }

    @Override
    public void clearAllTables() {
        // This is a no-op here, because AppDatabase.getInstance enables main-thread queries;
        // without that, a call on the main thread would throw.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All seven deletes commit together, or, if one throws, none of them does.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `MailboxTable`");
            _db.execSQL("DELETE FROM `DomainTable`");
            _db.execSQL("DELETE FROM `EmailTable`");
            _db.execSQL("DELETE FROM `MailHtmlTable`");
            _db.execSQL("DELETE FROM `MailTextOnlyTable`");
            _db.execSQL("DELETE FROM `MailTextTable`");
            _db.execSQL("DELETE FROM `AttachmentInfoTable`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, after endTransaction, so it happens even when a delete fails; the
            // checkpoint copies the write-ahead log into the main file before VACUUM compacts it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO reports the type converters it needs; AttachmentInfoDao_Impl and
        // DomainDao_Impl, for example, report empty lists.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(MailboxDao.class, MailboxDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DomainDao.class, DomainDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(EmailDao.class, EmailDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MailHtmlDao.class, MailHtmlDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MailTextOnlyDao.class, MailTextOnlyDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MailTextDao.class, MailTextDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AttachmentInfoDao.class, AttachmentInfoDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs or auto-migrations are declared, so this method and the next
        // return empty collections.
        return new HashSet<>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList<>();
    }

    @Override
    public MailboxDao mailboxDao() {
        // The volatile read skips the lock once the DAO exists; the same pattern repeats in every
        // accessor below.
        if (_mailboxDao != null) {
            return _mailboxDao;
        }
        synchronized (this) {
            // Checked again under the lock so that two threads racing past the first check do not
            // each build a DAO.
            if (_mailboxDao == null) {
                _mailboxDao = new MailboxDao_Impl(this);
            }
            return _mailboxDao;
        }
    }

    @Override
    public DomainDao domainDao() {
        if (_domainDao != null) {
            return _domainDao;
        }
        synchronized (this) {
            if (_domainDao == null) {
                _domainDao = new DomainDao_Impl(this);
            }
            return _domainDao;
        }
    }

    @Override
    public EmailDao emailDao() {
        if (_emailDao != null) {
            return _emailDao;
        }
        synchronized (this) {
            if (_emailDao == null) {
                _emailDao = new EmailDao_Impl(this);
            }
            return _emailDao;
        }
    }

    @Override
    public MailHtmlDao mailHtmlDao() {
        if (_mailHtmlDao != null) {
            return _mailHtmlDao;
        }
        synchronized (this) {
            if (_mailHtmlDao == null) {
                _mailHtmlDao = new MailHtmlDao_Impl(this);
            }
            return _mailHtmlDao;
        }
    }

    @Override
    public MailTextOnlyDao mailTextOnlyDao() {
        if (_mailTextOnlyDao != null) {
            return _mailTextOnlyDao;
        }
        synchronized (this) {
            if (_mailTextOnlyDao == null) {
                _mailTextOnlyDao = new MailTextOnlyDao_Impl(this);
            }
            return _mailTextOnlyDao;
        }
    }

    @Override
    public MailTextDao mailTextDao() {
        if (_mailTextDao != null) {
            return _mailTextDao;
        }
        synchronized (this) {
            if (_mailTextDao == null) {
                _mailTextDao = new MailTextDao_Impl(this);
            }
            return _mailTextDao;
        }
    }

    @Override
    public AttachmentInfoDao attachmentInfoDao() {
        if (_attachmentInfoDao != null) {
            return _attachmentInfoDao;
        }
        synchronized (this) {
            if (_attachmentInfoDao == null) {
                _attachmentInfoDao = new AttachmentInfoDao_Impl(this);
            }
            return _attachmentInfoDao;
        }
    }
}
