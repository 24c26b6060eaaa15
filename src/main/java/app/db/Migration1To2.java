/*
 * Room migration from schema version 1 to 2 that adds a lockEps integer column to
 * videoDetailTable, giving existing rows 0.
 */
package app.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration1To2 extends Migration {
    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE videoDetailTable ADD COLUMN lockEps INTEGER NOT NULL DEFAULT 0");
    }

    public Migration1To2() {
        super(1, 2);
    }
}
