/*
 * Concrete Room database for the single adContent table at schema version 2. createOpenHelper
 * builds a RoomOpenHelper whose delegate creates, drops, validates and opens the schema, and hands
 * it to the configured SQLite helper factory. On open, the delegate stores the connection and
 * starts invalidation tracking. adDao lazily builds one AdDaoImpl bound to this database, and
 * clearAllTables empties the table and then compacts the file.
 */
package com.obleza.adutils.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import android.content.Context;

import app.ads.storage.AdDao;
import app.ads.storage.AdDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;


public final class AdRoomUtils_Impl extends AdRoomUtils {
    /**
     * Set on the first adDao() call; volatile so the unlocked read there sees a fully built
     * object.
     */
    public volatile AdDao _adDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps are empty and adContent is the
        // only table tracked for change notifications.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "adContent");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The 2 passed here is the schema version this helper opens the file at; an older file
        // goes through the migrations set on the builder.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // Column types, NOT NULL flags and the primary key must match what
                // onValidateSchema expects, or the next open fails validation; adInfo is the only
                // nullable column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `adContent` (`adId` INTEGER NOT NULL, `adType` INTEGER NOT NULL, `adRule` INTEGER NOT NULL, `countDown` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `adInfo` TEXT, `plan` INTEGER NOT NULL, PRIMARY KEY(`adId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored identity hash lets Room tell on later opens whether the file was
                // created from a different schema than this one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1a0d1cd03b4999dc46f45f8931d2e705')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `adContent`");
                if (AdRoomUtils_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AdRoomUtils_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(AdRoomUtils_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase _db) {
                if (AdRoomUtils_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AdRoomUtils_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        Objects.requireNonNull(AdRoomUtils_Impl.this.mCallbacks.get(_i));
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // The connection is stored before internalInitInvalidationTracker(_db) and before
                // the callbacks in mCallbacks run, so both see it already set.
                AdRoomUtils_Impl.this.mDatabase = _db;
                AdRoomUtils_Impl.this.internalInitInvalidationTracker(_db);
                if (AdRoomUtils_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AdRoomUtils_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        AdRoomUtils_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsAdContent = new HashMap<String, TableInfo.Column>(7);
                // Arguments are name, declared type, not-null flag, primary-key position (1 for
                // adId, 0 for the others), default value (none) and a created-from flag.
                _columnsAdContent.put("adId", new TableInfo.Column("adId", "INTEGER", true, 1, null, 1));
                _columnsAdContent.put("adType", new TableInfo.Column("adType", "INTEGER", true, 0, null, 1));
                _columnsAdContent.put("adRule", new TableInfo.Column("adRule", "INTEGER", true, 0, null, 1));
                _columnsAdContent.put("countDown", new TableInfo.Column("countDown", "INTEGER", true, 0, null, 1));
                _columnsAdContent.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, 1));
                _columnsAdContent.put("adInfo", new TableInfo.Column("adInfo", "TEXT", false, 0, null, 1));
                _columnsAdContent.put("plan", new TableInfo.Column("plan", "INTEGER", true, 0, null, 1));
                final HashSet _foreignKeysAdContent = new HashSet(0);
                final TableInfo _infoAdContent = new TableInfo("adContent", _columnsAdContent, _foreignKeysAdContent, new HashSet<TableInfo.Index>(0));
                // Reads the live table's columns, foreign keys and indices from the opened file so
                // they can be compared with the expected layout.
                final TableInfo _existingAdContent = TableInfo.read(_db, "adContent");
                // Any difference, e.g. adInfo stored as INTEGER instead of TEXT, gives a failed
                // result whose message shows both layouts, and RoomOpenHelper then refuses to open
                // the database.
                if (! _infoAdContent.equals(_existingAdContent)) {
                    return new RoomOpenHelper.ValidationResult(false, "adContent(com.obleza.adutils.db.bean.AdContent).\n"
                            + " Expected:\n" + _infoAdContent + "\n"
                            + " Found:\n" + _existingAdContent);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "1a0d1cd03b4999dc46f45f8931d2e705", "75a1882830e87ca822ac35e44d6c93e7");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        // The helper configuration needs a context, so creation stops here with a clear message
        // rather than failing later inside the factory.
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The factory from Room's builder creates the actual SQLite helper, bound to the
        // configured file name and driven by the callback above.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build());
    }

    /**
     * Empties adContent in one transaction, then checkpoints the log and compacts the file.
     */
    @Override
    public void clearAllTables() {
        // Room's own main-thread check, which honours the builder's main-thread setting.
        assertNotMainThread();
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // setTransactionSuccessful is reached only if the DELETE did not throw; otherwise
            // endTransaction rolls the delete back.
            beginTransaction();
            _db.execSQL("DELETE FROM `adContent`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // These steps are in finally, so they also run after a failed delete. The checkpoint
            // copies the write-ahead log into the main file; VACUUM cannot run inside a
            // transaction, which is why it is skipped when clearAllTables is called within an
            // outer one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AdDao adDao() {
        // Fast path without a lock once the DAO exists; the locked re-check keeps two first
        // callers from creating two AdDaoImpl instances.
        if (_adDao != null) {
            return _adDao;
        } else {
            synchronized(this) {
                if(_adDao == null) {
                    _adDao = new AdDaoImpl(this);
                }
                return _adDao;
            }
        }
    }
}
