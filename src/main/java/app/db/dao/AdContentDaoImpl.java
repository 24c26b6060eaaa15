package app.db.dao;

import app.db.converter.AdContentConverter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The deleteAll statement removes every AdContent row and takes no bound parameters.
 */
public final class AdContentDaoImpl implements AdContentDao {

    public final t.u.k database;

    public final t.u.s_2 deleteAll;

    public final AdContentConverter converter;

    public AdContentDaoImpl(t.u.k database) {
        this.converter = new AdContentConverter();
        this.database = database;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.deleteAll = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM AdContent";
            }
        };
    }
}
