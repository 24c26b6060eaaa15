/*
 * Prepares three Room statements for the searchKeywords table, all built in the constructor
 * against the given database. An insertion adapter inserts or replaces a row from a SearchKeywords
 * entity's timestamp and keywords. A shared delete trims the oldest rows by timestamp. A second
 * delete empties the table.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obleza.db.entity.SearchKeywords;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SearchKeywordsDaoImpl implements SearchKeywordsDao {

    public final RoomDatabase database;

    public final EntityInsertionAdapter<SearchKeywords> insertionAdapter;

    public final SharedSQLiteStatement deleteOldest;

    public final SharedSQLiteStatement clearStatement;

    public SearchKeywordsDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                SearchKeywords keywords = (SearchKeywords) entity;
                // The query wraps this in nullif(?, 0), so a timestamp of 0 is stored as NULL
                // rather than 0.
                statement.bindLong(1, keywords.getTimestamp());
                // Null keywords are bound as SQL NULL, because bindString does not accept null.
                if (keywords.getKeywords() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, keywords.getKeywords());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `searchKeywords` (`timestamp`,`keywords`) VALUES (nullif(?, 0),?)";
            }
        };
        new AtomicBoolean(false);
        this.deleteOldest = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // With ? bound to 3, the subquery picks the three smallest timestamps in ascending
                // order. Every row whose timestamp is among them is deleted.
                return "DELETE  FROM searchKeywords where timestamp in(select timestamp FROM searchKeywords ORDER BY  timestamp ASC LIMIT ?)";
            }
        };
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM searchKeywords";
            }
        };
    }
}
