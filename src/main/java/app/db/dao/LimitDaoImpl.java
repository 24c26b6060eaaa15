package app.db.dao;

import com.obleza.db.entity.LimitModel;
import com.obleza.db.entity.LimitModelV2;

import java.util.Collection;

import app.db.converter.AvConverter;
import app.db.converter.LimitModelConverter;

/**
 * Writes limitTable rows. Only an insert adapter and a clear statement are set up here.
 */
public final class LimitDaoImpl implements LimitDao {
    public final t.u.k database;
    public final t.u.f<LimitModelV2> insertAdapter;
    public final t.u.s_2 clearStatement;

    public final AvConverter avConverter = new AvConverter();
    public final LimitModelConverter limitConverter = new LimitModelConverter();

    public LimitDaoImpl(t.u.k database) {
        this.database = database;
        this.insertAdapter = new t.u.f<LimitModelV2>(database) {
            @Override
            public void e(t.w.a.f statement, LimitModelV2 entity) {
                // nullif(?, 0) in the INSERT turns an _id of 0 into NULL.
                statement.C(1, entity._id);
                Collection av = entity.av;
                String json;
                // An empty av collection is stored as NULL, the same as a null one, so the two
                // cannot be told apart once written.
                if (av != null && !av.isEmpty()) {
                    json = new n.g.e.i().g(av);
                } else {
                    json = null;
                }
                if (json == null) {
                    statement.R(2);
                } else {
                    statement.k(2, json);
                }
                LimitModel limit = entity.limit;
                String json2 = null;
                if (limit != null) {
                    json2 = new n.g.e.i().g(limit);
                }
                if (json2 == null) {
                    statement.R(3);
                } else {
                    statement.k(3, json2);
                }
                statement.C(4, entity.mv);
                statement.C(5, entity.abc);
                // The boolean ip is stored as 1 for true and 0 for false.
                statement.C(6, entity.ip ? 1L : 0L);
            }

            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `limitTable` (`_id`,`av`,`limit`,`mv`,`abc`,`ip`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        this.clearStatement = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM limitTable";
            }
        };
    }

}
