package app.db.dao;

import android.database.Cursor;
import android.text.TextUtils;

import app.db.converter.GenreConverter;
import app.db.converter.GenreListType;

import com.obleza.db.entity.HomeModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Holds homeTab rows. get() reads only the first row of the table.
 */
public final class HomeDaoImpl implements HomeDao {
    public final t.u.k database;
    public final t.u.f<HomeModel> insertAdapter;
    public final t.u.e<HomeModel> updateAdapter;
    public final t.u.s_2 clearStatement;

    public final GenreConverter genresConverter = new GenreConverter();

    public HomeDaoImpl(t.u.k database) {
        this.database = database;
        this.insertAdapter = new t.u.f<HomeModel>(database) {
            @Override
            public void e(t.w.a.f statement, HomeModel entity) {
                // A null _id is bound as NULL. genres go through genresConverter, and a null
                // result is stored as NULL.
                if (entity.get_id() == null) {
                    statement.R(1);
                } else {
                    statement.C(1, entity.get_id());
                }
                if (entity.getAoe() == null) {
                    statement.R(2);
                } else {
                    statement.k(2, entity.getAoe());
                }
                statement.C(3, entity.isOpenCheckIn());
                String json = HomeDaoImpl.this.genresConverter.toJson(entity.getGenres());
                if (json == null) {
                    statement.R(4);
                } else {
                    statement.k(4, json);
                }
            }

            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `homeTab` (`_id`,`aoe`,`isOpenCheckIn`,`genres`) VALUES (?,?,?,?)";
            }
        };
        this.updateAdapter = new t.u.e<HomeModel>(database) {
            @Override
            public void e(t.w.a.f statement, HomeModel entity) {
                if (entity.get_id() == null) {
                    statement.R(1);
                } else {
                    statement.C(1, entity.get_id());
                }
                if (entity.getAoe() == null) {
                    statement.R(2);
                } else {
                    statement.k(2, entity.getAoe());
                }
                statement.C(3, entity.isOpenCheckIn());
                String json = HomeDaoImpl.this.genresConverter.toJson(entity.getGenres());
                if (json == null) {
                    statement.R(4);
                } else {
                    statement.k(4, json);
                }
                // Placeholder 5 is the WHERE key, so the row is matched by the entity's _id. A
                // null _id binds NULL, and `_id = NULL` matches no row.
                if (entity.get_id() == null) {
                    statement.R(5);
                } else {
                    statement.C(5, entity.get_id());
                }
            }

            @Override
            public String c() {
                // OR REPLACE: if the new values collide with another row's unique key, that row is
                // removed instead of the update failing.
                return "UPDATE OR REPLACE `homeTab` SET `_id` = ?,`aoe` = ?,`isOpenCheckIn` = ?,`genres` = ? WHERE `_id` = ?";
            }
        };
        this.clearStatement = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM homeTab";
            }
        };
    }

    @Override
    public void insert(HomeModel homeTab) {
        this.database.b();
        this.database.a();
        this.database.g();
        try {
            this.insertAdapter.f(homeTab);
            this.database.l();
        } finally {
            this.database.h();
        }
    }

    /**
     * Returns the value updateAdapter.f reports for this entity.
     */
    @Override
    public int update(HomeModel homeTab) {
        this.database.b();
        this.database.a();
        this.database.g();
        try {
            int j = 0 + this.updateAdapter.f(homeTab);
            this.database.l();
            return j;
        } finally {
            this.database.h();
        }
    }

    /**
     * Same pattern as HomeTabDaoImpl.clear: the statement goes back through d on failure, and the
     * flag is cleared on success only when the statement is the one held in c.
     */
    @Override
    public void clear() {
        this.database.b();
        t.w.a.f acquire = this.clearStatement.a();
        this.database.a();
        this.database.g();
        try {
            acquire.m();
            this.database.l();
        } catch (Throwable e) {
            this.database.h();
            this.clearStatement.d(acquire);
            throw e;
        }
        this.database.h();
        t.u.s_2 sharedStatement = this.clearStatement;
        if (acquire == sharedStatement.c) {
            sharedStatement.a_4.set(false);
        }
    }

    /**
     * Returns null for an empty table. A NULL _id stays null here, because getLong would read it
     * as 0.
     */
    @Override
    public HomeModel get() {
        Long l;
        t.u.m acquire = t.u.m.i("SELECT * FROM homeTab", 0);
        this.database.b();
        Cursor query = t.u.v.b.c(this.database, acquire, false, null);
        try {
            int idIndex = t.t.a.s0(query, "_id");
            int aoeIndex = t.t.a.s0(query, "aoe");
            int checkInIndex = t.t.a.s0(query, "isOpenCheckIn");
            int genresIndex = t.t.a.s0(query, "genres");
            HomeModel homeTab = null;
            if (query.moveToFirst()) {
                if (query.isNull(idIndex)) {
                    l = null;
                } else {
                    l = Long.valueOf(query.getLong(idIndex));
                }
                String aoe = query.getString(aoeIndex);
                int openCheckIn = query.getInt(checkInIndex);
                String genresJson = query.getString(genresIndex);
                ArrayList genres = null;
                // A NULL or empty genres column gives null genres rather than an empty list.
                if (!TextUtils.isEmpty(genresJson)) {
                    Type type = new GenreListType().b;
                    genres = (ArrayList) new n.g.e.i().c(genresJson, type);
                }
                homeTab = new HomeModel(l, aoe, openCheckIn, genres);
            }
            return homeTab;
        } finally {
            query.close();
            acquire.q();
        }
    }

}
