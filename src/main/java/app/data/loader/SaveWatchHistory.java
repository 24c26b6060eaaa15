/*
 * Saves the video currently held by a VideoDetailPresenter to the watch-history table and then
 * emits 1. It deletes that video's old row, reads every row newest first, drops the last one when
 * 100 or more remain, and inserts a fresh row stamped with the current time and the given
 * progress. Along the way it clamps the presenter's playIndex and currentEpisode into range and
 * leaves them changed. Room's main-thread checks mean invoke must run on a background thread. When
 * videoDetail is null, nothing is written but 1 is still emitted.
 */
package app.data.loader;

import android.database.Cursor;

import app.db.dao.HistoryDaoImpl;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.EpisodesResponse;
import com.obleza.db.entity.HistoryVideoEntity;
import com.obleza.db.entity.PlayInfoResponse;
import com.obleza.db.entity.VideoDetailModel;
import com.obleza.main.present.VideoDetailPresenter;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SaveWatchHistory extends Lambda<Unit> implements Function1<ObservableEmitter<Integer>, Unit> {
    public final VideoDetailPresenter presenter;
    /**
     * Playback position copied as-is into the new history row.
     */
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
        // Read once; a null detail skips all database work.
        VideoDetailModel videoDetailModel = this.presenter.videoDetail;
        if (videoDetailModel != null) {
            HistoryDaoImpl historyDao = (HistoryDaoImpl) RoomDatabaseUtils.Companion.getInstance().getLimitDao();
            // 删除该视频的旧记录
            long id = videoDetailModel.id;
            historyDao.database.assertNotSuspendingTransaction();
            // The video id is bound to parameter 1 of the shared delete statement, which is
            // released in the finally block.
            SupportSQLiteStatement statement = historyDao.deleteByIdStatement.acquire();
            statement.bindLong(1, id);
            RoomDatabase database = historyDao.database;
            // Throws unless the database allows main-thread queries, so the caller must subscribe
            // on a background scheduler.
            database.assertNotMainThread();
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                historyDao.database.setTransactionSuccessful();
            } finally {
                historyDao.database.endTransaction();
                SharedSQLiteStatement deleteByIdStatement = historyDao.deleteByIdStatement;
                deleteByIdStatement.release(statement);
            }
            // Rows come back with data descending, so the last list element has the smallest data
            // value; because data is set from currentTimeMillis below, that row is the oldest
            // save.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM history ORDER BY data DESC", 0);
            historyDao.database.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(historyDao.database, query, false, null);
            ArrayList<HistoryVideoEntity> entityList;
            try {
                int videoIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
                int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                int progressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
                int episodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "episode");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                int picIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pic");
                int sourceUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sourceUrl");
                // Sized from the cursor count to avoid regrowth while copying rows.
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
                cursor.close();
                query.release();
            }
            // 记录数达到上限时先删除一条
            if (entityList.size() >= 100) {
                // Only one row is removed. For example, 100 rows after the old entry was deleted
                // become 99, and the insert brings the count back to 100.
                HistoryVideoEntity historyVideoEntity = (HistoryVideoEntity) CollectionsKt.last(entityList);
                historyDao.database.assertNotSuspendingTransaction();
                database = historyDao.database;
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    historyDao.deletionAdapter.handle(historyVideoEntity);
                    historyDao.database.setTransactionSuccessful();
                } finally {
                    historyDao.database.endTransaction();
                }
            }
            HistoryVideoEntity historyVideoEntity2 = new HistoryVideoEntity();
            historyVideoEntity2.videoId = videoDetailModel.id;
            // This timestamp drives the newest-first ordering used by the cap above.
            historyVideoEntity2.data = System.currentTimeMillis();
            historyVideoEntity2.progress = this.progress;
            historyVideoEntity2.name = videoDetailModel.name;
            historyVideoEntity2.pic = videoDetailModel.pic;
            Collection<PlayInfoResponse> play_info = videoDetailModel.play_info;
            // Null and empty source lists are treated alike: both indices are reset to 0 and
            // sourceUrl keeps the entity's default.
            if (play_info == null || play_info.isEmpty()) {
                isEmpty = true;
            } else {
                isEmpty = false;
            }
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
                // Clamps an out-of-range source index. For example, playIndex 3 with 2 sources
                // becomes 0.
                if (this.presenter.playIndex >= sourceCount) {
                    this.presenter.playIndex = 0;
                }
                int episodeCount = 0;
                ArrayList<PlayInfoResponse> play_info3 = videoDetailModel.play_info;
                // The index is in range here after the clamp; a null source entry leaves
                // episodeCount at 0, which forces currentEpisode to 0.
                if (!(play_info3 == null || play_info3.get(this.presenter.playIndex) == null)) {
                    ArrayList<EpisodesResponse> episodes = play_info3.get(this.presenter.playIndex).episodes;
                    if (episodes != null) {
                        episodeCount = episodes.size();
                    }
                }
                // Uses >= so that an index equal to the count also resets. For example,
                // currentEpisode 5 with 5 episodes becomes 0.
                if (this.presenter.currentEpisode >= episodeCount) {
                    this.presenter.currentEpisode = 0;
                }
                ArrayList<PlayInfoResponse> play_info4 = videoDetailModel.play_info;
                if (play_info4 == null || play_info4.get(this.presenter.playIndex) == null) {
                    sourceUrl = null;
                } else {
                    // Stores the selected source's id as text; a null source entry stores null.
                    sourceUrl = String.valueOf(play_info4.get(this.presenter.playIndex).id);
                }
                historyVideoEntity2.sourceUrl = sourceUrl;
            }
            // Written after clamping, so the row and the presenter agree on the episode.
            historyVideoEntity2.episode = this.presenter.currentEpisode;
            historyDao.database.assertNotSuspendingTransaction();
            RoomDatabase database2 = historyDao.database;
            database2.assertNotMainThread();
            database2.beginTransaction();
            try {
                historyDao.insertionAdapter.insert(historyVideoEntity2);
                historyDao.database.setTransactionSuccessful();
            } finally {
                historyDao.database.endTransaction();
            }
        }
        // Emitted whether or not a row was saved, so subscribers only learn that the work is over.
        if (!emitter.isDisposed()) {
            emitter.onNext(1);
        }
        return Unit.INSTANCE;
    }
}
