/*
 * Moves the ad database from schema 1 to 2 by adding the plan column; DEFAULT 0 gives existing
 * rows plan 0, matching AdContent2's default.
 */
package app.ads.storage;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class Migration1To2 extends Migration {
    public Migration1To2() {
        super(1,
                2);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkNotNullParameter(database, "database");
        database.execSQL("ALTER TABLE adContent ADD COLUMN `plan` INTEGER NOT NULL DEFAULT 0");
    }
}
