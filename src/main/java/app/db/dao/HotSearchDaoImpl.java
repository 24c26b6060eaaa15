package app.db.dao;

import com.obleza.db.entity.HotSearchModel;

import app.db.converter.HotSearchItemConverter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps hotSearchTable rows. data is stored as the string from dataConverter.
 */
public final class HotSearchDaoImpl implements HotSearchDao {
    public final t.u.k database;
    public final t.u.f<HotSearchModel> insertAdapter;
    public final t.u.s_2 clearStatement;

    public final HotSearchItemConverter dataConverter = new HotSearchItemConverter();

    public HotSearchDaoImpl(t.u.k database) {
        this.database = database;
        this.insertAdapter = new t.u.f<HotSearchModel>(database) {
            @Override
            public void e(t.w.a.f statement, HotSearchModel entity) {
                // nullif(?, 0) turns an _id of 0 into NULL. A null converter result stores NULL in
                // data.
                statement.C(1, entity._id);
                String json = HotSearchDaoImpl.this.dataConverter.toJson(entity.data);
                if (json == null) {
                    statement.R(2);
                } else {
                    statement.k(2, json);
                }
            }

            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `hotSearchTable` (`_id`,`data`) VALUES (nullif(?, 0),?)";
            }
        };
        new AtomicBoolean(false);
        this.clearStatement = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM hotSearchTable";
            }
        };
    }

    /**
     * Deletes all rows. If the delete fails, the statement goes back through d and the error is
     * rethrown. On success, the flag is cleared only for the statement held in c.
     */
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


}
