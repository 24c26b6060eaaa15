package app.data.loader;

import android.database.Cursor;

import com.obleza.db.RoomDatabaseUtils;

import java.util.ArrayList;

import app.db.dao.SearchKeywordsDao;
import t.u.k;
import t.u.m;
import t.u.s_2;
import t.w.a.f;

/**
 * Trims the stored search keywords down to the newest entries and emits them.
 */
public final class SearchKeywordCleaner extends w.p.c.i implements w.p.b.l<u.a.n_2<ArrayList<String>>, w.j> {
    public static final SearchKeywordCleaner INSTANCE = new SearchKeywordCleaner();


    @Override
    public w.j invoke(u.a.n_2<ArrayList<String>> obj) {
        u.a.n_2<ArrayList<String>> it = obj;
        w.p.c.h.e(it, "it");
        RoomDatabaseUtils.Companion companion = RoomDatabaseUtils.Companion;
        SearchKeywordsDao countDao = (SearchKeywordsDao) companion.getInstance().getRecommendDao();
        m countQuery = m.i("SELECT count(*) FROM searchKeywords", 0);
        countDao.database.b();
        Cursor countCursor = t.u.v.b.c(countDao.database, countQuery, false, null);
        Long count;
        try {
            // An empty result or a NULL count is treated as 0 rows.
            if (countCursor.moveToFirst() && !countCursor.isNull(0)) {
                count = countCursor.getLong(0);
            } else {
                count = null;
            }
        } finally {
            // The cursor and query are released even if reading throws.
            countCursor.close();
            countQuery.q();
        }
        long total;
        if (count != null) {
            total = count;
        } else {
            total = 0L;
        }
        // Keeps at most 10 keywords: with 13 rows, the 3 oldest are deleted.
        long MAX_ITEMS = 10;
        if (total > MAX_ITEMS) {
            String message = "\u5220\u9664\u591a\u4f59\u6761\u76ee";
            n.k.a.e.a.b(6, null, message, new Object[0]);
            SearchKeywordsDao deleteDao = (SearchKeywordsDao) companion.getInstance().getRecommendDao();
            deleteDao.database.b();
            f statementWrapper = deleteDao.deleteOldest.a();
            // The number of rows to delete is narrowed to int and bound to the statement's only
            // placeholder.
            statementWrapper.C(1, (int) (total - MAX_ITEMS));
            k database = deleteDao.database;
            database.a();
            database.g();

            // The finally block runs even when the delete throws.
            try {
                statementWrapper.m();
                deleteDao.database.l();
            } finally {
                deleteDao.database.h();

                s_2 deleteStatement = deleteDao.deleteOldest;
                if (statementWrapper == deleteStatement.c) {
                    deleteStatement.a_4.set(false);
                }
            }
        }


        SearchKeywordsDao dao = (SearchKeywordsDao) companion.getInstance().getRecommendDao();
        // Newest first, capped at the same 10, so the result matches what survives the trim.
        m recentQuery = m.i("SELECT keywords FROM searchKeywords ORDER BY timestamp DESC LIMIT ?", 1);
        recentQuery.C(1, MAX_ITEMS);
        dao.database.b();
        Cursor cursor = t.u.v.b.c(dao.database, recentQuery, false, null);
        ArrayList<String> items;

        try {
            items = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
                String item = cursor.getString(0);

                items.add(item);
            }
        } finally {
            cursor.close();
            recentQuery.q();
        }

        // Nothing is emitted once the subscriber has disposed.
        if (!it.isDisposed()) {
            // An empty table is reported as an error, not as an empty list.
            if (items.isEmpty()) {
                it.onError(new NullPointerException());
            } else {
                it.onNext(items);
            }
        }

        return w.j.a;
        
    }

    public SearchKeywordCleaner() {
        super(1);
    }
}
