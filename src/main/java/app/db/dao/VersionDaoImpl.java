package app.db.dao;

import android.database.Cursor;

import com.obleza.db.entity.VersionEntity;

public final class VersionDaoImpl implements VersionDao {

    public final t.u.k database;

    public final t.u.f<VersionEntity> insertionAdapter;

    public final t.u.s_2 deleteByTypeStatement;

    public final t.u.s_2 deleteAll;

    public VersionDaoImpl(t.u.k database) {
        this.database = database;
        this.insertionAdapter = new t.u.f(database) {
            @Override
            public void e(t.w.a.f statement, Object entity) {
                VersionEntity model = (VersionEntity) entity;
                // type is bound at index 1 and version at 2, matching the column list. A null
                // version becomes SQL NULL.
                statement.C(1, model.type);
                if (model.version == null) {
                    statement.R(2);
                } else {
                    statement.k(2, model.version);
                }
            }


            @Override
            public String c() {
                // There is no nullif here, so a type of 0 is stored as 0. A row that conflicts on
                // a key is replaced.
                return "INSERT OR REPLACE INTO `VersionEntity` (`type`,`version`) VALUES (?,?)";
            }
        };
        this.deleteByTypeStatement = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM VersionEntity WHERE type=?";
            }
        };
        this.deleteAll = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM VersionEntity";
            }
        };
    }

    @Override
    public void insert(VersionEntity entity) {
        database.b();
        database.a();
        database.g();
        try {
            // This runs inside try so that h() follows even when the insert throws.
            insertionAdapter.f(entity);
            database.l();
        } finally {
            database.h();
        }
    }

    @Override
    public void deleteByType(int type) {
        database.b();
        final t.w.a.f _stmt = deleteByTypeStatement.a();
        int _argIndex = 1;
        _stmt.C(_argIndex, type);
        database.a();
        database.g();
        try {
            _stmt.m();
            database.l();
        } finally {
            // The release check sits in finally, so it runs after a failed delete as well.
            database.h();
            // release the shared statement
            if (_stmt == deleteByTypeStatement.c) {
                deleteByTypeStatement.a_4.set(false);
            }
        }
    }

    @Override
    public void clearAll() {
        database.b();
        final t.w.a.f _stmt = deleteAll.a();
        database.a();
        database.g();
        // The failure path calls h(), then d(_stmt), and rethrows. The release check after it runs
        // only when execution succeeded.
        try {
            _stmt.m();
            database.l();
        } catch (Throwable e) {
            database.h();
            deleteAll.d(_stmt);
            throw e;
        }
        database.h();
        // release the shared statement
        if (_stmt == deleteAll.c) {
            deleteAll.a_4.set(false);
        }
    }

    /**
     * Returns null when no row has this type; if several match, only the first is returned.
     */
    @Override
    public VersionEntity getByType(int type) {
        final String _sql = "SELECT * FROM VersionEntity WHERE type=?";
        final t.u.m _statement = t.u.m.i(_sql, 1);
        int _argIndex = 1;
        _statement.C(_argIndex, type);
        database.b();
        final Cursor cursor = t.u.v.b.c(database, _statement, false, null);
        VersionEntity result = null;
        try {
            final int _cursorIndexOfType = t.t.a.s0(cursor, "type");
            final int _cursorIndexOfVersion = t.t.a.s0(cursor, "version");
            if (cursor.moveToFirst()) {
                result = new VersionEntity();
                result.type = cursor.getInt(_cursorIndexOfType);
                result.version = cursor.getString(_cursorIndexOfVersion);
            }
        } finally {
            // The cursor and statement are closed in finally, so an exception while reading still
            // releases both.
            cursor.close();
            _statement.q();
        }
        return result;
    }

}
