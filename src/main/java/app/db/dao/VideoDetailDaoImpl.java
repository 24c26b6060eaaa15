package app.db.dao;

import android.database.Cursor;
import android.text.TextUtils;

import app.db.converter.PlayInfoConverter;
import app.db.converter.PlayInfoResponseListType;

import com.obleza.db.entity.VideoDetailModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Rows live in videoDetailTable, and lookups and deletes both match on id. play_info is stored as
 * the text produced by PlayInfoConverter.
 */
public final class VideoDetailDaoImpl implements VideoDetailDao {

    public final t.u.k database;

    public final t.u.f<VideoDetailModel> insertionAdapter;

    public final t.u.s_2 deleteByIdStatement;

    public final t.u.s_2 deleteAll;

    public final PlayInfoConverter converter = new PlayInfoConverter();

    public VideoDetailDaoImpl(t.u.k database) {
        this.database = database;
        this.insertionAdapter = new t.u.f(database) {
            @Override
            public void e(t.w.a.f statement, Object entity) {
                VideoDetailModel model = (VideoDetailModel) entity;
                // Bind indexes 1 to 17 must stay in the order of the INSERT column list. Adding a
                // column means renumbering every later index.
                statement.C(1, model.id);
                if (model.update_progress == null) {
                    statement.R(2);
                } else {
                    statement.k(2, model.update_progress);
                }
                if (model.director == null) {
                    statement.R(3);
                } else {
                    statement.k(3, model.director);
                }
                // eps, lockEps, score, type_id and category are bound without a null branch,
                // unlike the text fields.
                statement.C(4, model.eps);
                statement.C(5, model.lockEps);
                if (model.description == null) {
                    statement.R(6);
                } else {
                    statement.k(6, model.description);
                }
                if (model.pic == null) {
                    statement.R(7);
                } else {
                    statement.k(7, model.pic);
                }
                if (model.actor == null) {
                    statement.R(8);
                } else {
                    statement.k(8, model.actor);
                }
                statement.r(9, model.score);
                if (model.subtitle == null) {
                    statement.R(10);
                } else {
                    statement.k(10, model.subtitle);
                }
                if (model.name == null) {
                    statement.R(11);
                } else {
                    statement.k(11, model.name);
                }
                if (model.attributes == null) {
                    statement.R(12);
                } else {
                    statement.k(12, model.attributes);
                }
                if (model.share_links == null) {
                    statement.R(13);
                } else {
                    statement.k(13, model.share_links);
                }
                statement.C(14, model.type_id);
                if (model.version == null) {
                    statement.R(15);
                } else {
                    statement.k(15, model.version);
                }
                statement.C(16, model.category);
                // A null result from the converter is stored as SQL NULL.
                String tmp = converter.a(model.play_info);
                if (tmp == null) {
                    statement.R(17);
                } else {
                    statement.k(17, tmp);
                }
            }


            @Override
            public String c() {
                // Every column is supplied explicitly, and id has no nullif, so an id of 0 is
                // stored as 0. A conflicting row is replaced as a whole.
                return "INSERT OR REPLACE INTO `videoDetailTable` (`id`,`update_progress`,`director`,`eps`,`lockEps`,`description`,`pic`,`actor`,`score`,`subtitle`,`name`,`attributes`,`share_links`,`type_id`,`version`,`category`,`play_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.deleteByIdStatement = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM videoDetailTable WHERE id=?";
            }
        };
        this.deleteAll = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM videoDetailTable";
            }
        };
    }

    /**
     * Deletes on the same id column that getById queries. The release check sits in finally, so it
     * also runs after a failure.
     */
    public void deleteById(long id) {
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

    /**
     * Returns null when no row has this id; if several match, only the first is read.
     */
    public VideoDetailModel getById(long id) {
        final String _sql = "SELECT * FROM videoDetailTable WHERE id=?";
        final t.u.m _statement = t.u.m.i(_sql, 1);
        int _argIndex = 1;
        _statement.C(_argIndex, id);
        database.b();
        final Cursor cursor = t.u.v.b.c(database, _statement, false, null);
        VideoDetailModel result = null;
        try {
            // All seventeen column indexes are resolved before the cursor moves, even when no row
            // comes back.
            final int _cursorIndexOfId = t.t.a.s0(cursor, "id");
            final int _cursorIndexOfUpdateProgress = t.t.a.s0(cursor, "update_progress");
            final int _cursorIndexOfDirector = t.t.a.s0(cursor, "director");
            final int _cursorIndexOfEps = t.t.a.s0(cursor, "eps");
            final int _cursorIndexOfLockEps = t.t.a.s0(cursor, "lockEps");
            final int _cursorIndexOfDescription = t.t.a.s0(cursor, "description");
            final int _cursorIndexOfPic = t.t.a.s0(cursor, "pic");
            final int _cursorIndexOfActor = t.t.a.s0(cursor, "actor");
            final int _cursorIndexOfScore = t.t.a.s0(cursor, "score");
            final int _cursorIndexOfSubtitle = t.t.a.s0(cursor, "subtitle");
            final int _cursorIndexOfName = t.t.a.s0(cursor, "name");
            final int _cursorIndexOfAttributes = t.t.a.s0(cursor, "attributes");
            final int _cursorIndexOfShareLinks = t.t.a.s0(cursor, "share_links");
            final int _cursorIndexOfTypeId = t.t.a.s0(cursor, "type_id");
            final int _cursorIndexOfVersion = t.t.a.s0(cursor, "version");
            final int _cursorIndexOfCategory = t.t.a.s0(cursor, "category");
            final int _cursorIndexOfPlayInfo = t.t.a.s0(cursor, "play_info");
            if (cursor.moveToFirst()) {
                result = new VideoDetailModel();
                result.id = cursor.getLong(_cursorIndexOfId);
                String _tmp;
                _tmp = cursor.getString(_cursorIndexOfUpdateProgress);
                result.update_progress = _tmp;
                String _tmp_1;
                _tmp_1 = cursor.getString(_cursorIndexOfDirector);
                result.director = _tmp_1;
                result.eps = cursor.getInt(_cursorIndexOfEps);
                result.lockEps = cursor.getInt(_cursorIndexOfLockEps);
                String _tmp_2;
                _tmp_2 = cursor.getString(_cursorIndexOfDescription);
                result.description = _tmp_2;
                String _tmp_3;
                _tmp_3 = cursor.getString(_cursorIndexOfPic);
                result.pic = _tmp_3;
                String _tmp_4;
                _tmp_4 = cursor.getString(_cursorIndexOfActor);
                result.actor = _tmp_4;
                result.score = cursor.getFloat(_cursorIndexOfScore);
                String _tmp_5;
                _tmp_5 = cursor.getString(_cursorIndexOfSubtitle);
                result.subtitle = _tmp_5;
                String _tmp_6;
                _tmp_6 = cursor.getString(_cursorIndexOfName);
                result.name = _tmp_6;
                String _tmp_7;
                _tmp_7 = cursor.getString(_cursorIndexOfAttributes);
                result.attributes = _tmp_7;
                String _tmp_8;
                _tmp_8 = cursor.getString(_cursorIndexOfShareLinks);
                result.share_links = _tmp_8;
                result.type_id = cursor.getInt(_cursorIndexOfTypeId);
                String _tmp_9;
                _tmp_9 = cursor.getString(_cursorIndexOfVersion);
                result.version = _tmp_9;
                result.category = cursor.getInt(_cursorIndexOfCategory);
                String _tmp_10;
                _tmp_10 = cursor.getString(_cursorIndexOfPlayInfo);
                Objects.requireNonNull(converter);
                // parse the play_info JSON into a list, empty text gives null
                ArrayList playInfo;
                // TextUtils.isEmpty treats both null and "" as empty, so a stored NULL reads back
                // as null, never as an empty list.
                if (TextUtils.isEmpty(_tmp_10)) {
                    playInfo = null;
                } else {
                    // A new list-type object and parser are created for each row read.
                    Type listType = new PlayInfoResponseListType().b;
                    playInfo = (ArrayList) new n.g.e.i().c(_tmp_10, listType);
                }
                result.play_info = playInfo;
            }
        } finally {
            // The cursor and statement are released even if parsing play_info throws.
            cursor.close();
            _statement.q();
        }
        return result;
    }
}
