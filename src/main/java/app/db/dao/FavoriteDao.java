package app.db.dao;

import android.database.Cursor;

import com.obleza.db.entity.FavoriteEntity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stores FavoriteEntity rows in the favorite table. Every statement shown identifies a row by
 * videoId.
 */
public final class FavoriteDao implements FavoriteDaoApi {
    public final t.u.k db;
    public final t.u.f<FavoriteEntity> insertAdapter;
    public final t.u.e<FavoriteEntity> deleteAdapter;
    public final t.u.s_2 deleteByVideoIdStatement;

    public FavoriteDao(t.u.k database) {
        db = database;
        insertAdapter = new t.u.f(database) {
            @Override
            public void e(t.w.a.f stmt, Object value) {
                FavoriteEntity favorite = (FavoriteEntity) value;
                stmt.C(1, favorite.videoId);
                stmt.C(2, favorite.data);
                String name = favorite.name;
                if (name == null) {
                    stmt.R(3);
                } else {
                    stmt.k(3, name);
                }
                String pic = favorite.pic;
                if (pic == null) {
                    stmt.R(4);
                } else {
                    stmt.k(4, pic);
                }
            }

            @Override
            public String c() {
                // INSERT OR REPLACE means that saving an entity which clashes on a unique
                // constraint overwrites the existing row instead of failing.
                return "INSERT OR REPLACE INTO `favorite` (`videoId`,`data`,`name`,`pic`) VALUES (?,?,?,?)";
            }
        };
        deleteAdapter = new t.u.e(database) {
            @Override
            public void e(t.w.a.f stmt, Object value) {
                // Only videoId is bound, and name, pic and data play no part in matching.
                stmt.C(1, ((FavoriteEntity) value).videoId);
            }

            @Override
            public String c() {
                return "DELETE FROM `favorite` WHERE `videoId` = ?";
            }
        };
        new AtomicBoolean(false);
        // Performs the same delete as deleteAdapter, but takes a bare videoId instead of an
        // entity.
        deleteByVideoIdStatement = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM favorite WHERE videoId=?";
            }
        };
    }

    /**
     * Returns the first row with this videoId, or null when there is none.
     */
    public FavoriteEntity findByVideoId(long videoId) {
        t.u.m statement = t.u.m.i("SELECT * FROM favorite WHERE videoId=?", 1);
        statement.C(1, videoId);
        this.db.b();
        FavoriteEntity favorite = null;
        Cursor cursor = t.u.v.b.c(this.db, statement, false, null);
        try {
            int vid = t.t.a.s0(cursor, "videoId");
            int dat = t.t.a.s0(cursor, "data");
            int name = t.t.a.s0(cursor, "name");
            int pic = t.t.a.s0(cursor, "pic");
            if (cursor.moveToFirst()) {
                favorite = new FavoriteEntity();
                favorite.videoId = cursor.getLong(vid);
                favorite.data = cursor.getLong(dat);
                favorite.name = cursor.getString(name);
                favorite.pic = cursor.getString(pic);
            }
        } finally {
            cursor.close();
            statement.q();
        }
        return favorite;
    }
}
