/*
 * Builds two things against the given Room database: an AdInfoConverter and a shared statement
 * that deletes from the AdContent table. Both are public final fields, set once in the
 * constructor.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import app.db.converter.AdInfoConverter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The deleteStatement statement removes every AdContent row and takes no bound parameters.
 */
public final class AdContentDaoImpl implements AdContentDao {

    public final RoomDatabase db;

    public final SharedSQLiteStatement deleteStatement;

    public final AdInfoConverter converter;

    public AdContentDaoImpl(RoomDatabase db) {
        this.converter = new AdInfoConverter();
        this.db = db;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // SharedSQLiteStatement reads createQuery() only when the statement is first acquired, and
        // reuses that one compiled statement between acquire and release.
        this.deleteStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM AdContent";
            }
        };
    }
}
