package com.obleza.main.present;

import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.SearchKeywords;

import app.db.dao.SearchKeywordsDaoImpl;

import io.reactivex.ObservableEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Writes one keyword row stamped with the current time in milliseconds, then emits 1 and
 * completes.
 */
public final class SaveKeywordAction extends Lambda<Unit> implements Function1<ObservableEmitter<Integer>, Unit> {
    public final String $content;

    public SaveKeywordAction(String content) {
        super(1);
        this.$content = content;
    }

    @Override
    public Unit invoke(ObservableEmitter<Integer> emitter) {
        SearchKeywords searchKeywords = new SearchKeywords();
        searchKeywords.setKeywords(this.$content);
        searchKeywords.setTimestamp(System.currentTimeMillis());
        // The cast needs getSearchKeywordsDao to return SearchKeywordsDaoImpl; any other type
        // throws ClassCastException.
        SearchKeywordsDaoImpl searchKeywordsDao = (SearchKeywordsDaoImpl) RoomDatabaseUtils.companion.getInstance().getSearchKeywordsDao();
        // Inserts the keywords inside a database transaction.
        searchKeywordsDao.database.assertNotSuspendingTransaction();
        searchKeywordsDao.database.beginTransaction();
        try {
            // The finally always ends the transaction. If the insert throws, the transaction is not
            // marked successful and the exception leaves this method.
            searchKeywordsDao.insertionAdapter.insert(searchKeywords);
            searchKeywordsDao.database.setTransactionSuccessful();
        } finally {
            searchKeywordsDao.database.endTransaction();
        }
        // Skips emitting once the subscriber is gone, but the row is already written by then.
        if (!emitter.isDisposed()) {
            emitter.onNext(1);
            emitter.onComplete();
        }
        return Unit.INSTANCE;
    }
}
