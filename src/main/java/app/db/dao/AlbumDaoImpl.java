package app.db.dao;

import android.database.Cursor;

import app.db.converter.CommonModelConverter;

import com.obleza.db.entity.AlbumModel;

/**
 * Reads and deletes match on id, while _id is written on insert and read back in getById.
 */
public final class AlbumDaoImpl implements AlbumDao {

    public final t.u.k database;

    public final t.u.f<AlbumModel> insertionAdapter;

    public final t.u.s_2 deleteByIdStatement;

    public final t.u.s_2 deleteAll;

    public final CommonModelConverter converter = new CommonModelConverter();

    public AlbumDaoImpl(t.u.k database) {
        this.database = database;
        this.insertionAdapter = new t.u.f(database) {
            @Override
            public void e(t.w.a.f statement, Object entity) {
                AlbumModel model = (AlbumModel) entity;
                // Bind positions are 1-based and must follow the column order in the INSERT text
                // below.
                statement.C(1, model._id);
                statement.C(2, model.id);
                statement.C(3, model.version);
                // A null from the converter is stored as SQL NULL rather than passed to the string
                // binder.
                String converterStr = converter.a(model.data);
                if (converterStr == null) {
                    statement.R(4);
                } else {
                    statement.k(4, converterStr);
                }
            }

            @Override
            public String c() {
                // An _id of 0 becomes NULL through nullif. A row that conflicts on a key is
                // replaced.
                return "INSERT OR REPLACE INTO `album` (`_id`,`id`,`version`,`data`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
        this.deleteByIdStatement = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM album WHERE id=?";
            }
        };
        this.deleteAll = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM album";
            }
        };
    }

    @Override
    public void insert(AlbumModel entity) {
        database.b();
        database.a();
        database.g();
        try {
            // The finally block makes h() run even when the insert throws.
            insertionAdapter.f(entity);
            database.l();
        } finally {
            database.h();
        }
    }

    @Override
    public void deleteById(int id) {
        database.b();
        final t.w.a.f _stmt = deleteByIdStatement.a();
        int _argIndex = 1;
        _stmt.C(_argIndex, id);
        database.a();
        database.g();
        try {
            _stmt.m();
            database.l();
        } finally {
            database.h();
            // release the shared statement
            if (_stmt == deleteByIdStatement.c) {
                deleteByIdStatement.a_4.set(false);
            }
        }
    }

    @Override
    public void clearAll() {
        database.b();
        final t.w.a.f _stmt = deleteAll.a();
        database.a();
        database.g();
        // On failure, the statement goes to d() and the error is rethrown, so the identity check
        // below runs only on success.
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

    @Override
    public AlbumModel getById(int id) {
        final String _sql = "SELECT * FROM album WHERE id=?";
        final t.u.m _statement = t.u.m.i(_sql, 1);
        int _argIndex = 1;
        _statement.C(_argIndex, id);
        database.b();
        final Cursor cursor = t.u.v.b.c(database, _statement, false, null);
        AlbumModel result = null;
        try {
            final int idIndex = t.t.a.s0(cursor, "_id");
            final int _cursorIndexOfId = t.t.a.s0(cursor, "id");
            final int _cursorIndexOfVersion = t.t.a.s0(cursor, "version");
            final int _cursorIndexOfData = t.t.a.s0(cursor, "data");
            // With several matching rows only the first is used, and an empty result returns null.
            if (cursor.moveToFirst()) {
                result = new AlbumModel();
                result._id = cursor.getLong(idIndex);
                result.id = cursor.getInt(_cursorIndexOfId);
                result.version = cursor.getInt(_cursorIndexOfVersion);
                String strData;
                strData = cursor.getString(_cursorIndexOfData);
                result.data = converter.b(strData);
            }
        } finally {
            // The cursor is closed and q() is called even if converting data throws.
            cursor.close();
            _statement.q();
        }
        return result;
    }

}
