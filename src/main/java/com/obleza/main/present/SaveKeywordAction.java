package com.obleza.main.present;

import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.SearchKeywords;

import app.core.db.dao.SearchKeywordsDao_Impl;

import io.reactivex.ObservableEmitter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import t.u.k;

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
        // The cast needs getSearchKeywordsDao to return SearchKeywordsDao_Impl; any other type
        // throws ClassCastException.
        SearchKeywordsDao_Impl searchKeywordsDao = (SearchKeywordsDao_Impl) RoomDatabaseUtils.companion.getDatabase().getSearchKeywordsDao();
        // Inserts the keywords inside a database transaction.
        searchKeywordsDao.database.b();
        k database = searchKeywordsDao.database;
        database.a();
        database.g();
        try {
            // The finally always ends the transaction. If the insert throws, l is skipped and the
            // exception leaves this method.
            searchKeywordsDao.insertionAdapter.f(searchKeywords);
            searchKeywordsDao.database.l();
        } finally {
            searchKeywordsDao.database.h();
        }
        // Skips emitting once the subscriber is gone, but the row is already written by then.
        if (!emitter.isDisposed()) {
            emitter.onNext(1);
            emitter.onComplete();
        }
        return Unit.INSTANCE;
    }
}
