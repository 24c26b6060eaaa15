/*
 * Room migration from schema version 2 to 3 that creates the login table keyed by _id, with
 * nullable text columns for the account fields.
 */
package app.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration2To3 extends Migration {
    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets this step run without error when a login table is already present.
        db.execSQL("CREATE TABLE IF NOT EXISTS `login` (`_id` INTEGER NOT NULL, `uid` TEXT, `displayName` TEXT, `phoneNumber` TEXT, `photoUrl` TEXT, `email` TEXT, PRIMARY KEY(`_id`))");
    }

    public Migration2To3() {
        super(2, 3);
    }
}
