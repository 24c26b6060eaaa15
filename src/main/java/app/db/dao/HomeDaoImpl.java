/*
 * Keeps the home model in the homeTab table, with its genre list stored as a JSON string. The
 * constructor builds an insert adapter, an update adapter and a delete-all statement over one
 * database; insert, update and clear each run their write inside a transaction that commits only
 * when setTransactionSuccessful is reached, and get reads the first row back. Genres are written
 * through genresConverter but read with Gson and GenreListType, so the two directions must stay in
 * the same JSON shape.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.google.gson.Gson;

import android.database.Cursor;
import android.text.TextUtils;

import app.db.converter.GenreConverter;
import app.db.converter.GenreListType;

import com.obleza.db.entity.HomeModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class HomeDaoImpl implements HomeDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<HomeModel> insertAdapter;
    public final EntityDeletionOrUpdateAdapter<HomeModel> updateAdapter;
    public final SharedSQLiteStatement clearStatement;

    /**
     * Turns the genre list into the JSON stored in the genres column; a null result from it is
     * written as NULL.
     */
    public final GenreConverter genresConverter = new GenreConverter();

    public HomeDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<HomeModel>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, HomeModel entity) {
                // Placeholders 1 to 4 follow the column order of createQuery(); a null _id or aoe
                // is bound as NULL.
                if (entity.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.get_id());
                }
                if (entity.getAoe() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAoe());
                }
                statement.bindLong(3, entity.isOpenCheckIn());
                String json = HomeDaoImpl.this.genresConverter.toJson(entity.getGenres());
                if (json == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, json);
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `homeTab` (`_id`,`aoe`,`isOpenCheckIn`,`genres`) VALUES (?,?,?,?)";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<HomeModel>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, HomeModel entity) {
                // The _id is bound twice: as the new value in SET and again at placeholder 5 for
                // the WHERE clause, so the row keeps its key. With a null _id, WHERE `_id` = NULL
                // matches no row and update returns 0.
                if (entity.get_id() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.get_id());
                }
                if (entity.getAoe() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAoe());
                }
                statement.bindLong(3, entity.isOpenCheckIn());
                String json = HomeDaoImpl.this.genresConverter.toJson(entity.getGenres());
                if (json == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, json);
                }
                if (entity.get_id() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.get_id());
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `homeTab` SET `_id` = ?,`aoe` = ?,`isOpenCheckIn` = ?,`genres` = ? WHERE `_id` = ?";
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM homeTab";
            }
        };
    }

    @Override
    public void insert(HomeModel homeTab) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(homeTab);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int update(HomeModel homeTab) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // handle returns how many rows the UPDATE changed; e.g. 1 when a row with this _id
            // exists, 0 when none does.
            int j = 0 + this.updateAdapter.handle(homeTab);
            this.database.setTransactionSuccessful();
            return j;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Same pattern as HomeTabDaoImpl.clear: the statement is released on failure (before the
     * rethrow) and on success.
     */
    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.clearStatement.acquire();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        // If executeUpdateDelete throws, the catch ends the transaction without marking it
        // successful, so the delete is rolled back before the error is rethrown.
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable e) {
            this.database.endTransaction();
            this.clearStatement.release(acquire);
            throw e;
        }
        // Reached only after a successful delete; ending the transaction here commits it.
        this.database.endTransaction();
        SharedSQLiteStatement sharedStatement = this.clearStatement;
        sharedStatement.release(acquire);
    }

    @Override
    public HomeModel get() {
        Long l;
        // No WHERE clause: every row is selected but only the first is mapped, and an empty table
        // yields null.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM homeTab", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int aoeIndex = CursorUtil.getColumnIndexOrThrow(query, "aoe");
            int checkInIndex = CursorUtil.getColumnIndexOrThrow(query, "isOpenCheckIn");
            int genresIndex = CursorUtil.getColumnIndexOrThrow(query, "genres");
            HomeModel homeTab = null;
            if (query.moveToFirst()) {
                // The nullable _id is checked with isNull first, since getLong returns a primitive
                // and cannot express NULL.
                if (query.isNull(idIndex)) {
                    l = null;
                } else {
                    l = Long.valueOf(query.getLong(idIndex));
                }
                String aoe = query.getString(aoeIndex);
                int openCheckIn = query.getInt(checkInIndex);
                String genresJson = query.getString(genresIndex);
                ArrayList genres = null;
                // An empty or NULL genres column leaves genres null rather than an empty list.
                if (!TextUtils.isEmpty(genresJson)) {
                    Type type = new GenreListType().getType();
                    genres = (ArrayList) new Gson().fromJson(genresJson, type);
                }
                homeTab = new HomeModel(l, aoe, openCheckIn, genres);
            }
            return homeTab;
        } finally {
            query.close();
            // The pooled query is released after the cursor closes, on both the return and the
            // exception path.
            acquire.release();
        }
    }

}
