/*
 * Room migration from schema version 4 to 5 that adds downloadHeight to downloadBean and
 * isOpenCheckIn to homeTab, as non-null integers that existing rows receive as 0.
 */
package app.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration4To5 extends Migration {
    @Override
    public void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `downloadBean` ADD COLUMN `downloadHeight` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `homeTab` ADD COLUMN `isOpenCheckIn` INTEGER NOT NULL DEFAULT 0");
    }

    public Migration4To5() {
        super(4, 5);
    }
}
