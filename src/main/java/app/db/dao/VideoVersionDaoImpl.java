package app.db.dao;

import android.database.Cursor;

import com.obleza.db.entity.VideoVersionEntity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes VideoVersionEntity rows keyed by videoId, each holding one version string.
 */
public final class VideoVersionDaoImpl implements SearchHistoryDaoApi {
    public final t.u.k database;
    public final t.u.f<VideoVersionEntity> insertAdapter;
    public final t.u.s_2 deleteByIdStatement;
    public final t.u.s_2 deleteAllStatement;

    public VideoVersionDaoImpl(t.u.k database) {
        this.database = database;
        this.insertAdapter = new t.u.f<VideoVersionEntity>(database) {
            @Override
            public void e(t.w.a.f statement, VideoVersionEntity entity) {
                // Binds in the column order of the INSERT: videoId at 1, version at 2. A null
                // version is stored as NULL.
                statement.C(1, entity.videoId);
                String str = entity.version;
                if (str == null) {
                    statement.R(2);
                } else {
                    statement.k(2, str);
                }
            }

            @Override
            public String c() {
                // OR REPLACE makes a write for an existing videoId overwrite that row instead of
                // failing.
                return "INSERT OR REPLACE INTO `VideoVersionEntity` (`videoId`,`version`) VALUES (?,?)";
            }
        };
        new AtomicBoolean(false);
        this.deleteByIdStatement = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM VideoVersionEntity WHERE videoId=?";
            }
        };
        this.deleteAllStatement = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM VideoVersionEntity";
            }
        };
    }

    /**
     * Returns null when no row has this videoId. Only the first matching row is read.
     */
    public VideoVersionEntity getById(long videoId) {
        VideoVersionEntity entity;
        t.u.m acquire = t.u.m.i("SELECT * FROM VideoVersionEntity WHERE videoId=?", 1);
        acquire.C(1, videoId);
        this.database.b();
        Cursor query = t.u.v.b.c(this.database, acquire, false, null);
        try {
            int videoIdIndex = t.t.a.s0(query, "videoId");
            int versionIndex = t.t.a.s0(query, "version");
            if (query.moveToFirst()) {
                entity = new VideoVersionEntity();
                entity.videoId = query.getLong(videoIdIndex);
                entity.version = query.getString(versionIndex);
            } else {
                entity = null;
            }
            return entity;
        } finally {
            query.close();
            acquire.q();
        }
    }

    /**
     * Removes the row for videoId. An unknown id is not an error.
     */
    public void deleteById(long videoId) {
        this.database.b();
        t.w.a.f acquire = this.deleteByIdStatement.a();
        acquire.C(1, videoId);
        this.database.a();
        this.database.g();
        try {
            acquire.m();
            this.database.l();
        } finally {
            this.database.h();
            // The shared flag is cleared only when the statement used is the one held in c.
            t.u.s_2 sharedStatement = this.deleteByIdStatement;
            if (acquire == sharedStatement.c) {
                sharedStatement.a_4.set(false);
            }
        }
    }
}
