/*
 * Counts the rows of searchKeywords, and when there are more than ten passes the surplus count to
 * the DAO's prepared deleteOldest statement inside a transaction. It then reads up to ten keywords
 * ordered by timestamp, newest first, and emits them to an RxJava emitter. Each step fetches the
 * DAO afresh from RoomDatabaseUtils, and the steps run in this order so the final read sees the
 * trimmed table. An empty result is emitted as an error, nothing is emitted once the subscriber
 * has disposed, and onComplete is never called.
 */
package app.data.loader;

import android.database.Cursor;

import com.obleza.db.RoomDatabaseUtils;

import java.util.ArrayList;

import app.db.dao.SearchKeywordsDaoImpl;
import app.logging.core.impl.AppLogger;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.ObservableEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Trims the stored search keywords down to the newest entries and emits them.
 */
public final class SearchKeywordCleaner extends Lambda<Unit> implements Function1<ObservableEmitter<ArrayList<String>>, Unit> {
    public static final SearchKeywordCleaner INSTANCE = new SearchKeywordCleaner();


    @Override
    public Unit invoke(ObservableEmitter<ArrayList<String>> obj) {
        ObservableEmitter<ArrayList<String>> it = obj;
        Intrinsics.checkNotNullParameter(it, "it");
        RoomDatabaseUtils.Companion companion = RoomDatabaseUtils.Companion;
        SearchKeywordsDaoImpl countDao = (SearchKeywordsDaoImpl) companion.getInstance().getSearchKeywordsDao();
        RoomSQLiteQuery countQuery = RoomSQLiteQuery.acquire("SELECT count(*) FROM searchKeywords", 0);
        countDao.database.assertNotSuspendingTransaction();
        Cursor countCursor = DBUtil.query(countDao.database, countQuery, false, null);
        Long count;
        try {
            // A missing row or NULL count yields null, which is treated as zero below.
            if (countCursor.moveToFirst() && !countCursor.isNull(0)) {
                count = countCursor.getLong(0);
            } else {
                count = null;
            }
        } finally {
            countCursor.close();
            countQuery.release();
        }
        long total;
        if (count != null) {
            total = count;
        } else {
            total = 0L;
        }
        // Example: 13 stored rows give total 13, so 3 is bound as the deletion count; 10 or fewer
        // rows skip the deletion.
        long MAX_ITEMS = 10;
        if (total > MAX_ITEMS) {
            String message = "\u5220\u9664\u591a\u4f59\u6761\u76ee";
            AppLogger.log(6, null, message);
            SearchKeywordsDaoImpl deleteDao = (SearchKeywordsDaoImpl) companion.getInstance().getSearchKeywordsDao();
            deleteDao.database.assertNotSuspendingTransaction();
            SupportSQLiteStatement statementWrapper = deleteDao.deleteOldest.acquire();
            statementWrapper.bindLong(1, (int) (total - MAX_ITEMS));
            // setTransactionSuccessful is reached only if the update does not throw, so
            // endTransaction commits a finished delete and rolls back a failed one; the statement
            // then goes back to its pool.
            deleteDao.database.beginTransaction();

            try {
                statementWrapper.executeUpdateDelete();
                deleteDao.database.setTransactionSuccessful();
            } finally {
                deleteDao.database.endTransaction();
                deleteDao.deleteOldest.release(statementWrapper);
            }
        }


        SearchKeywordsDaoImpl dao = (SearchKeywordsDaoImpl) companion.getInstance().getSearchKeywordsDao();
        // The limit reuses MAX_ITEMS, so at most ten keywords are returned even when no deletion
        // ran.
        RoomSQLiteQuery recentQuery = RoomSQLiteQuery.acquire("SELECT keywords FROM searchKeywords ORDER BY timestamp DESC LIMIT ?", 1);
        recentQuery.bindLong(1, MAX_ITEMS);
        dao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(dao.database, recentQuery, false, null);
        ArrayList<String> items;

        try {
            // The list is presized from the cursor's row count.
            items = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
                String item = cursor.getString(0);

                items.add(item);
            }
        } finally {
            cursor.close();
            recentQuery.release();
        }

        // Checking isDisposed avoids calling the emitter after its subscriber is gone.
        if (!it.isDisposed()) {
            if (items.isEmpty()) {
                // An empty table is reported as a NullPointerException error, not as an empty
                // list.
                it.onError(new NullPointerException());
            } else {
                it.onNext(items);
            }
        }

        return Unit.INSTANCE;
        
    }

    public SearchKeywordCleaner() {
        super(1);
    }
}
