/*
 * Room migration from schema version 3 to 4 that extends the login table with six columns and
 * creates five cache tables keyed by _id. Room runs it when it opens a version 3 database at
 * version 4.
 */
package app.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration3To4 extends Migration {
    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // Each NOT NULL column needs its DEFAULT, because SQLite refuses to add a NOT NULL column
        // without one, and existing login rows receive 0 here.
        db.execSQL("ALTER TABLE `login` ADD COLUMN `unlockDays` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `login` ADD COLUMN `daysNeeded` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `login` ADD COLUMN `signIn` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `login` ADD COLUMN `thirdLoginType` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `login` ADD COLUMN `token` TEXT");
        db.execSQL("ALTER TABLE `login` ADD COLUMN `checkInTime` INTEGER NOT NULL DEFAULT 0");
        // Unlike the other tables, homeTab leaves _id nullable, and Room compares these
        // definitions with its expected schema after migrating, so they must match column for
        // column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `homeTab` (`_id` INTEGER, `genres` TEXT, `aoe` TEXT, PRIMARY KEY(`_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `recommendTab` (`_id` INTEGER NOT NULL, `datas` TEXT, `refreshs` TEXT, `carousel` TEXT, `notice` TEXT, PRIMARY KEY(`_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `videoRecommend` (`_id` INTEGER NOT NULL, `genreId` INTEGER NOT NULL DEFAULT 0, `data` TEXT, PRIMARY KEY(`_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `unlockMore` (`_id` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `hotSearchTable` (`_id` INTEGER  NOT NULL, `data` TEXT, PRIMARY KEY(`_id`))");
    }

    public Migration3To4() {
        super(3, 4);
    }
}
