package app.data.loader;

import android.database.Cursor;

import app.db.dao.HistoryDaoImpl;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.EpisodesResponse;
import com.obleza.db.entity.HistoryVideoEntity;
import com.obleza.db.entity.PlayInfoResponse;
import com.obleza.db.entity.VideoDetailModel;
import com.obleza.main.present.VideoDetailPresenter;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Saves the current video into watch history with the given progress, then emits 1.
 */
public final class SaveWatchHistory extends Lambda implements Function1<ObservableEmitter<Integer>, Unit> {
    public final VideoDetailPresenter presenter;
    public final long progress;

    public SaveWatchHistory(VideoDetailPresenter videoDetailPresenter, long progress) {
        super(1);
        this.presenter = videoDetailPresenter;
        this.progress = progress;
    }

    @Override
    public Unit invoke(ObservableEmitter<Integer> emitter) {
        boolean isEmpty;
        int sourceCount;
        String sourceUrl;
        Intrinsics.checkNotNullParameter(emitter, "it");
        VideoDetailModel videoDetailModel = this.presenter.videoDetail;
        // With no video detail nothing is written, but 1 is still emitted.
        if (videoDetailModel != null) {
            HistoryDaoImpl historyDao = (HistoryDaoImpl) RoomDatabaseUtils.Companion.getInstance().getLimitDao();
            // Rows are read newest first, since data holds the save time in milliseconds.
            t.u.m query = t.u.m.i("SELECT * FROM history ORDER BY data DESC", 0);
            historyDao.database.b();
            Cursor cursor = t.u.v.b.c(historyDao.database, query, false, null);
            ArrayList<HistoryVideoEntity> entityList;
            try {
                int videoIdIndex = t.t.a.s0(cursor, "videoId");
                int dataIndex = t.t.a.s0(cursor, "data");
                int progressIndex = t.t.a.s0(cursor, "progress");
                int episodeIndex = t.t.a.s0(cursor, "episode");
                int nameIndex = t.t.a.s0(cursor, "name");
                int picIndex = t.t.a.s0(cursor, "pic");
                int sourceUrlIndex = t.t.a.s0(cursor, "sourceUrl");
                entityList = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    HistoryVideoEntity entity = new HistoryVideoEntity();
                    entity.videoId = cursor.getLong(videoIdIndex);
                    entity.data = cursor.getLong(dataIndex);
                    entity.progress = cursor.getLong(progressIndex);
                    entity.episode = cursor.getInt(episodeIndex);
                    entity.name = cursor.getString(nameIndex);
                    entity.pic = cursor.getString(picIndex);
                    entity.sourceUrl = cursor.getString(sourceUrlIndex);
                    entityList.add(entity);
                }
            } finally {
                // The cursor and query are released even if reading a row throws.
                cursor.close();
                query.q();
            }
            // 记录数达到上限时先删除一条
            if (entityList.size() >= 100) {
                HistoryVideoEntity historyVideoEntity = (HistoryVideoEntity) w.l.e.m(entityList);
                historyDao.database.b();
                t.u.k database = historyDao.database;
                database.a();
                database.g();
                try {
                    historyDao.deletionAdapter.f(historyVideoEntity);
                    historyDao.database.l();
                } finally {
                    historyDao.database.h();
                }
            }
            // 删除该视频的旧记录
            long id = videoDetailModel.id;
            historyDao.database.b();
            t.w.a.f statement = historyDao.deleteByIdStatement.a();
            statement.C(1, id);
            t.u.k database = historyDao.database;
            database.a();
            database.g();
            try {
                statement.m();
                historyDao.database.l();
            } finally {
                historyDao.database.h();
                t.u.s_2 deleteByIdStatement = historyDao.deleteByIdStatement;
                if (statement == deleteByIdStatement.c) {
                    deleteByIdStatement.a_4.set(false);
                }
            }
            HistoryVideoEntity historyVideoEntity2 = new HistoryVideoEntity();
            historyVideoEntity2.videoId = videoDetailModel.id;
            historyVideoEntity2.data = System.currentTimeMillis();
            historyVideoEntity2.progress = this.progress;
            historyVideoEntity2.name = videoDetailModel.name;
            historyVideoEntity2.pic = videoDetailModel.pic;
            Collection<PlayInfoResponse> play_info = videoDetailModel.play_info;
            if (play_info == null || play_info.isEmpty()) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
            // Without sources both presenter indices reset to 0 and sourceUrl stays unset.
            if (isEmpty) {
                this.presenter.playIndex = 0;
                this.presenter.currentEpisode = 0;
            } else {
                ArrayList<PlayInfoResponse> play_info2 = videoDetailModel.play_info;
                if (play_info2 != null) {
                    sourceCount = play_info2.size();
                } else {
                    sourceCount = 0;
                }
                // Clamps the presenter's own index, not a copy: with 3 sources a playIndex of 5
                // becomes 0. The list is non-empty here, so get() below stays in range.
                if (this.presenter.playIndex >= sourceCount) {
                    this.presenter.playIndex = 0;
                }
                int episodeCount = 0;
                ArrayList<PlayInfoResponse> play_info3 = videoDetailModel.play_info;
                if (!(play_info3 == null || play_info3.get(this.presenter.playIndex) == null)) {
                    ArrayList<EpisodesResponse> episodes = play_info3.get(this.presenter.playIndex).episodes;
                    if (episodes != null) {
                        episodeCount = episodes.size();
                    }
                }
                // A source whose episodes are null counts as 0 episodes, so the episode always
                // resets to 0.
                if (this.presenter.currentEpisode >= episodeCount) {
                    this.presenter.currentEpisode = 0;
                }
                ArrayList<PlayInfoResponse> play_info4 = videoDetailModel.play_info;
                if (play_info4 == null || play_info4.get(this.presenter.playIndex) == null) {
                    sourceUrl = null;
                } else {
                    // sourceUrl stores the chosen source's id as text, not a URL.
                    sourceUrl = String.valueOf(play_info4.get(this.presenter.playIndex).id);
                }
                historyVideoEntity2.sourceUrl = sourceUrl;
            }
            // Uses the episode after clamping, so the saved row matches the presenter state.
            historyVideoEntity2.episode = this.presenter.currentEpisode;
            historyDao.database.b();
            t.u.k database2 = historyDao.database;
            database2.a();
            database2.g();
            try {
                historyDao.insertionAdapter.f(historyVideoEntity2);
                historyDao.database.l();
            } finally {
                historyDao.database.h();
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onNext(1);
        }
        return Unit.INSTANCE;
    }
}
