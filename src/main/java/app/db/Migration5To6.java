/*
 * Room migration from schema version 5 to 6 that adds paging and version columns to recommendTab,
 * two columns to AdContent, and creates the album and limitTable tables.
 */
package app.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration5To6 extends Migration {
    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // Existing recommendTab rows start at page 1, not 0.
        db.execSQL("ALTER TABLE `recommendTab` ADD COLUMN `page` INTEGER NOT NULL DEFAULT 1");
        db.execSQL("ALTER TABLE `recommendTab` ADD COLUMN `version` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `recommendTab` ADD COLUMN `nextVersion` INTEGER NOT NULL DEFAULT 0");
        // Existing AdContent rows get an interval of 5.
        db.execSQL("ALTER TABLE AdContent ADD COLUMN `interval` INTEGER NOT NULL DEFAULT 5");
        db.execSQL("ALTER TABLE AdContent ADD COLUMN `plan` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("CREATE TABLE IF NOT EXISTS `album` (`_id` INTEGER NOT NULL, `id` INTEGER NOT NULL DEFAULT 0, `version` INTEGER NOT NULL DEFAULT 0, `data` TEXT, PRIMARY KEY(`_id`))");
        // The limit column is backquoted because LIMIT is a reserved word in SQLite, and the
        // statement would not parse without the quotes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `limitTable` (`_id` INTEGER NOT NULL, `mv` INTEGER NOT NULL DEFAULT 0, `abc` INTEGER NOT NULL DEFAULT 0, `ip` INTEGER NOT NULL DEFAULT 0, `limit` TEXT, `av` TEXT, PRIMARY KEY(`_id`))");
    }

    public Migration5To6() {
        super(5, 6);
    }
}
