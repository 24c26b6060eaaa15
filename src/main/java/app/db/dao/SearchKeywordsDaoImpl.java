package app.db.dao;

import com.obleza.db.entity.SearchKeywords;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SearchKeywordsDaoImpl implements SearchKeywordsDao {

    public final t.u.k database;

    public final t.u.f<SearchKeywords> insertionAdapter;

    public final t.u.s_2 deleteOldestStatement;

    public final t.u.s_2 deleteAll;

    public SearchKeywordsDaoImpl(t.u.k database) {
        this.database = database;
        this.insertionAdapter = new t.u.f(database) {
            @Override
            public void e(t.w.a.f statement, Object entity) {
                SearchKeywords keywords = (SearchKeywords) entity;
                statement.C(1, keywords.getTimestamp());
                if (keywords.getKeywords() == null) {
                    statement.R(2);
                } else {
                    statement.k(2, keywords.getKeywords());
                }
            }

            @Override
            public String c() {
                // nullif turns a timestamp of 0 into SQL NULL. A row that conflicts on a unique or
                // primary key is replaced instead of rejected.
                return "INSERT OR REPLACE INTO `searchKeywords` (`timestamp`,`keywords`) VALUES (nullif(?, 0),?)";
            }
        };
        new AtomicBoolean(false);
        this.deleteOldestStatement = new t.u.s_2(database) {
            @Override
            public String c() {
                // Deletes the rows holding the N oldest timestamps, with N bound to the
                // placeholder. Every row sharing one of those timestamps goes too, and a negative
                // N removes all rows.
                return "DELETE  FROM searchKeywords where timestamp in(select timestamp FROM searchKeywords ORDER BY  timestamp ASC LIMIT ?)";
            }
        };
        this.deleteAll = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM searchKeywords";
            }
        };
    }
}
