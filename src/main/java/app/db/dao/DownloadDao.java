/*
 * Stores download records in the downloadBean table through Room. Three entity adapters handle
 * writes: insert-or-replace, delete and full-row update. All three are built once in the
 * constructor against the shared RoomDatabase, and each write runs in its own transaction. Read
 * methods acquire a pooled RoomSQLiteQuery and run it with DBUtil.query. They copy each row column
 * by column into a new DownloadEntity, then close the cursor and release the query in a finally
 * block. Delete, update and single lookup are keyed by downloadUrl, while the list queries filter
 * on state and videoId.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.obleza.db.entity.DownloadEntity;

import java.util.ArrayList;
import java.util.List;

public final class DownloadDao implements DaoMarker {
    /**
     * The database every query and transaction runs against; the adapters are created with this
     * same instance, so their statements run inside the transactions begun here.
     */
    public final RoomDatabase db;
    /**
     * Compiles its SQL on first use and reuses the statement; insert binds one entity into the 17
     * placeholders and executes it.
     */
    public final EntityInsertionAdapter<DownloadEntity> insertAdapter;
    /**
     * Deletes by downloadUrl only; every other field of the passed entity is ignored.
     */
    public final EntityDeletionOrUpdateAdapter<DownloadEntity> deleteAdapter;
    /**
     * Rewrites all 17 columns of the row whose downloadUrl equals the entity's own.
     */
    public final EntityDeletionOrUpdateAdapter<DownloadEntity> updateAdapter;

    /**
     * Only builds the adapters; none of their SQL is compiled until the first write acquires a
     * statement.
     */
    public DownloadDao(RoomDatabase database) {
        this.db = database;
        this.insertAdapter =
                new EntityInsertionAdapter(database) {
                    @Override
                    public String createQuery() {
                        // OR REPLACE means a row that collides with an existing one on a unique or
                        // primary key deletes the old row and inserts this one instead of failing.
                        // The column order here fixes the bind positions 1 to 17 used in bind.
                        return "INSERT OR REPLACE INTO `downloadBean`"
                                + " (`downloadUrl`,`state`,`percentDownloaded`,`bytesDownloaded`,"
                                + "`episodeName`,`videoName`,`contentLength`,`sourceWebUrl`,`videoId`,"
                                + "`albumImage`,`episodeIndex`,`category`,`image`,`playProgress`,`downloadHeight`,"
                                + "`dlVersion`,`filePath`)"
                                + " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement stmt, Object value) {
                        // The adapter is raw-typed, so the value arrives as Object and is cast;
                        // anything other than a DownloadEntity throws ClassCastException.
                        DownloadEntity item = (DownloadEntity) value;
                        // String and boxed fields are checked and bound as SQL NULL when null;
                        // primitive fields always hold a value and bind directly.
                        if (item.getDownloadUrl() == null) {
                            stmt.bindNull(1);
                        } else {
                            stmt.bindString(1, item.getDownloadUrl());
                        }
                        // state is stored as an integer; the readers below filter on it with <> 4,
                        // = 4 and IN lists.
                        stmt.bindLong(2, item.getState());
                        // bindDouble stores a REAL value, which every reader below converts back
                        // with getFloat.
                        stmt.bindDouble(3, item.getPercentDownloaded());
                        stmt.bindLong(4, item.getBytesDownloaded());
                        if (item.getEpisodeName() == null) {
                            stmt.bindNull(5);
                        } else {
                            stmt.bindString(5, item.getEpisodeName());
                        }
                        if (item.getVideoName() == null) {
                            stmt.bindNull(6);
                        } else {
                            stmt.bindString(6, item.getVideoName());
                        }
                        stmt.bindLong(7, item.getContentLength());
                        if (item.getSourceWebUrl() == null) {
                            stmt.bindNull(8);
                        } else {
                            stmt.bindString(8, item.getSourceWebUrl());
                        }
                        stmt.bindLong(9, item.getVideoId());
                        if (item.getAlbumImage() == null) {
                            stmt.bindNull(10);
                        } else {
                            stmt.bindString(10, item.getAlbumImage());
                        }
                        stmt.bindLong(11, item.getEpisodeIndex());
                        if (item.getCategory() == null) {
                            stmt.bindNull(12);
                        } else {
                            // category is a boxed Integer: null is written as NULL and any value
                            // is unboxed and widened to long, so 0 and null stay distinct in the
                            // table.
                            stmt.bindLong(12, item.getCategory().intValue());
                        }
                        if (item.getImage() == null) {
                            stmt.bindNull(13);
                        } else {
                            stmt.bindString(13, item.getImage());
                        }
                        stmt.bindLong(14, item.getPlayProgress());
                        stmt.bindLong(15, item.getDownloadHeight());
                        stmt.bindLong(16, item.getDlVersion());
                        if (item.getFilePath() == null) {
                            stmt.bindNull(17);
                        } else {
                            stmt.bindString(17, item.getFilePath());
                        }
                    }
                };
        // Built like the insert adapter, but its statement binds only the key column.
        this.deleteAdapter =
                new EntityDeletionOrUpdateAdapter(database) {
                    @Override
                    public String createQuery() {
                        // A null downloadUrl binds NULL, and because = NULL is never true in SQL,
                        // such an entity deletes nothing.
                        return "DELETE FROM `downloadBean` WHERE `downloadUrl` = ?";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement stmt, Object value) {
                        DownloadEntity item = (DownloadEntity) value;
                        if (item.getDownloadUrl() == null) {
                            stmt.bindNull(1);
                        } else {
                            stmt.bindString(1, item.getDownloadUrl());
                        }
                    }
                };
        this.updateAdapter =
                new EntityDeletionOrUpdateAdapter(database) {
                    @Override
                    public String createQuery() {
                        // OR ABORT makes a constraint violation fail this statement with an
                        // exception and undo only its own changes. That exception then leaves
                        // update before the transaction is marked successful. A url with no row
                        // changes nothing and raises no error.
                        return "UPDATE OR ABORT `downloadBean`"
                                + " SET `downloadUrl` = ?,`state` = ?,`percentDownloaded` = ?,`bytesDownloaded`"
                                + " = ?,`episodeName` = ?,`videoName` = ?,`contentLength` = ?,`sourceWebUrl` ="
                                + " ?,`videoId` = ?,`albumImage` = ?,`episodeIndex` = ?,`category` = ?,`image`"
                                + " = ?,`playProgress` = ?,`downloadHeight` = ?,`dlVersion` = ?,`filePath` = ?"
                                + " WHERE `downloadUrl` = ?";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement stmt, Object value) {
                        DownloadEntity item = (DownloadEntity) value;
                        if (item.getDownloadUrl() == null) {
                            stmt.bindNull(1);
                        } else {
                            // Position 1 sets downloadUrl to the entity's current value and
                            // position 18 matches that same value, so this statement never moves a
                            // row to a new url. For url u it runs SET downloadUrl = u, ... WHERE
                            // downloadUrl = u.
                            stmt.bindString(1, item.getDownloadUrl());
                        }
                        stmt.bindLong(2, item.getState());
                        stmt.bindDouble(3, item.getPercentDownloaded());
                        stmt.bindLong(4, item.getBytesDownloaded());
                        if (item.getEpisodeName() == null) {
                            stmt.bindNull(5);
                        } else {
                            stmt.bindString(5, item.getEpisodeName());
                        }
                        if (item.getVideoName() == null) {
                            stmt.bindNull(6);
                        } else {
                            stmt.bindString(6, item.getVideoName());
                        }
                        stmt.bindLong(7, item.getContentLength());
                        if (item.getSourceWebUrl() == null) {
                            stmt.bindNull(8);
                        } else {
                            stmt.bindString(8, item.getSourceWebUrl());
                        }
                        stmt.bindLong(9, item.getVideoId());
                        if (item.getAlbumImage() == null) {
                            stmt.bindNull(10);
                        } else {
                            stmt.bindString(10, item.getAlbumImage());
                        }
                        stmt.bindLong(11, item.getEpisodeIndex());
                        if (item.getCategory() == null) {
                            stmt.bindNull(12);
                        } else {
                            stmt.bindLong(12, item.getCategory().intValue());
                        }
                        if (item.getImage() == null) {
                            stmt.bindNull(13);
                        } else {
                            stmt.bindString(13, item.getImage());
                        }
                        stmt.bindLong(14, item.getPlayProgress());
                        stmt.bindLong(15, item.getDownloadHeight());
                        stmt.bindLong(16, item.getDlVersion());
                        if (item.getFilePath() == null) {
                            stmt.bindNull(17);
                        } else {
                            stmt.bindString(17, item.getFilePath());
                        }
                        // key of the row to update
                        if (item.getDownloadUrl() == null) {
                            stmt.bindNull(18);
                        } else {
                            stmt.bindString(18, item.getDownloadUrl());
                        }
                    }
                };
    }

    public void insert(DownloadEntity download) {
        // Room throws here if a suspending transaction is active, and on the next line if the
        // caller is on the main thread, unless main-thread queries were allowed when the database
        // was built.
        this.db.assertNotSuspendingTransaction();
        this.db.assertNotMainThread();
        // The explicit transaction makes the write atomic. setTransactionSuccessful runs only if
        // the adapter call returns, so an exception leaves the transaction unmarked and
        // endTransaction rolls it back.
        this.db.beginTransaction();
        try {
            // The adapter's void insert runs executeInsert and does not hand the new rowid back to
            // the caller.
            this.insertAdapter.insert(download);
            this.db.setTransactionSuccessful();
        } finally {
            // Always ends the transaction, committing only if it was marked successful. When
            // nested inside a caller's transaction, the outermost one decides the final commit.
            this.db.endTransaction();
        }
    }

    @Override
    public void update(DownloadEntity download) {
        this.db.assertNotSuspendingTransaction();
        this.db.assertNotMainThread();
        // Same transaction pattern as insert: an exception from handle skips
        // setTransactionSuccessful and the change is rolled back.
        this.db.beginTransaction();
        try {
            // handle runs the UPDATE and returns the changed-row count, which is dropped here, so
            // zero rows changed still counts as success.
            this.updateAdapter.handle(download);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public void delete(DownloadEntity download) {
        this.db.assertNotSuspendingTransaction();
        this.db.assertNotMainThread();
        this.db.beginTransaction();
        try {
            // handle binds only downloadUrl and runs the DELETE; a url with no row completes
            // normally and changes nothing.
            this.deleteAdapter.handle(download);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public Long getTotalContentLength() {
        Long total;
        // SUM over zero matching rows yields a single NULL rather than 0, which is why the result
        // is a boxed Long. With rows of contentLength 100 (state 1), 250 (state 2) and 900 (state
        // 4), the sum is 350.
        RoomSQLiteQuery _statement =
                RoomSQLiteQuery.acquire(
                        "SELECT SUM(contentLength) FROM downloadBean WHERE state <> 4",
                        0);
        // Like every reader here, this checks only for a suspending transaction and, unlike the
        // writes, does not assert it is off the main thread.
        this.db.assertNotSuspendingTransaction();
        // With maybeCopy false the live cursor comes back, so it is read and closed before the
        // method returns.
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // An aggregate returns one row, so moveToFirst is normally true. The isNull check
            // turns the empty-table NULL into a null return instead of the 0 that getLong would
            // give.
            if (_cursor.moveToFirst()) {
                if (!_cursor.isNull(0)) {
                    total = Long.valueOf(_cursor.getLong(0));
                    Long result = total;
                    return result;
                }
            }
            // Reached when no row exists or the sum is NULL, so callers must handle a null Long.
            total = null;
            Long result = total;
            return result;
        } finally {
            // The cursor is closed before the query goes back to Room's pool, because release lets
            // another acquire reuse that same query object.
            _cursor.close();
            _statement.release();
        }
    }

    public List<DownloadEntity> getUnfinished() {
        // Reassigned on every row before setCategory, so it never carries over a previous row's
        // value.
        Integer category;
        // Matches every row whose state is not 4. There is no ORDER BY, so rows come back in
        // whatever order SQLite scans them.
        RoomSQLiteQuery _statement =
                RoomSQLiteQuery.acquire("SELECT * FROM downloadBean  WHERE state <> 4", 0);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Columns are looked up by name, not position, so the column order of SELECT * does
            // not matter. A missing column throws IllegalArgumentException before any row is read.
            int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            int _cursorIndexOfPercentDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "percentDownloaded");
            int _cursorIndexOfBytesDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "bytesDownloaded");
            int _cursorIndexOfEpisodeName = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeName");
            int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
            int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
            int _cursorIndexOfSourceWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceWebUrl");
            int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            int _cursorIndexOfAlbumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImage");
            int _cursorIndexOfEpisodeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeIndex");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
            int _cursorIndexOfDownloadHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadHeight");
            int _cursorIndexOfDlVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "dlVersion");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            // Presized to the row count; with no matching rows the method returns an empty list,
            // never null.
            List<DownloadEntity> _result = new ArrayList<>(_cursor.getCount());
            // The cursor starts before the first row, so the first moveToNext lands on row 0 and
            // the loop ends after the last.
            while (_cursor.moveToNext()) {
                DownloadEntity _item = new DownloadEntity();
                // getString returns null for a NULL column, while getInt, getLong and getFloat
                // return 0, so a NULL in a numeric column comes back as 0.
                _item.setDownloadUrl(_cursor.getString(_cursorIndexOfDownloadUrl));
                _item.setState(_cursor.getInt(_cursorIndexOfState));
                // The REAL value written by bindDouble is narrowed to float here.
                _item.setPercentDownloaded(_cursor.getFloat(_cursorIndexOfPercentDownloaded));
                _item.setBytesDownloaded(_cursor.getLong(_cursorIndexOfBytesDownloaded));
                _item.setEpisodeName(_cursor.getString(_cursorIndexOfEpisodeName));
                _item.setVideoName(_cursor.getString(_cursorIndexOfVideoName));
                _item.setContentLength(_cursor.getLong(_cursorIndexOfContentLength));
                _item.setSourceWebUrl(_cursor.getString(_cursorIndexOfSourceWebUrl));
                _item.setVideoId(_cursor.getInt(_cursorIndexOfVideoId));
                _item.setAlbumImage(_cursor.getString(_cursorIndexOfAlbumImage));
                _item.setEpisodeIndex(_cursor.getInt(_cursorIndexOfEpisodeIndex));
                // category is the only numeric field read with an isNull check, so a NULL stays
                // null instead of becoming 0, while a stored 0 gives Integer 0.
                if (_cursor.isNull(_cursorIndexOfCategory)) {
                    category = null;
                } else {
                    category = Integer.valueOf(_cursor.getInt(_cursorIndexOfCategory));
                }
                _item.setCategory(category);
                _item.setImage(_cursor.getString(_cursorIndexOfImage));
                _item.setPlayProgress(_cursor.getLong(_cursorIndexOfPlayProgress));
                _item.setDownloadHeight(_cursor.getInt(_cursorIndexOfDownloadHeight));
                _item.setDlVersion(_cursor.getInt(_cursorIndexOfDlVersion));
                _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
                _result.add(_item);
            }
            // The entities are separate objects filled from the cursor, so they stay valid after
            // it is closed in finally.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DownloadEntity> getByStates(int... states) {
        // one placeholder per requested state
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        // For states (1, 2) this builds SELECT * FROM downloadBean WHERE state IN(?,?).
        _stringBuilder.append(" FROM downloadBean WHERE state IN(");
        // A null array throws NullPointerException here, before any query is acquired.
        int _inputSize = states.length;
        // Writes ? marks separated by commas: ?,?,? for three states and nothing for none.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The argument count must equal the number of placeholders so every ? gets a binding.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 0 + _inputSize);
        // SQLite bind positions start at 1, and each state is widened to long. A duplicate state
        // only adds another ? with the same value and adds no rows, since IN tests membership.
        int _argIndex = 1;
        for (int _item : states) {
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        this.db.assertNotSuspendingTransaction();
        // All values are bound before this call, because DBUtil.query runs the statement
        // immediately.
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            int _cursorIndexOfPercentDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "percentDownloaded");
            int _cursorIndexOfBytesDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "bytesDownloaded");
            int _cursorIndexOfEpisodeName = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeName");
            int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
            int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
            int _cursorIndexOfSourceWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceWebUrl");
            int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            int _cursorIndexOfAlbumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImage");
            int _cursorIndexOfEpisodeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeIndex");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
            int _cursorIndexOfDownloadHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadHeight");
            int _cursorIndexOfDlVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "dlVersion");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            // The mapping below repeats getUnfinished column by column; getCompletedByVideoId and
            // getByUrl repeat it too, so a schema change must be applied to all four readers.
            List<DownloadEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                DownloadEntity _item2 = new DownloadEntity();
                _item2.setDownloadUrl(_cursor.getString(_cursorIndexOfDownloadUrl));
                _item2.setState(_cursor.getInt(_cursorIndexOfState));
                _item2.setPercentDownloaded(_cursor.getFloat(_cursorIndexOfPercentDownloaded));
                _item2.setBytesDownloaded(_cursor.getLong(_cursorIndexOfBytesDownloaded));
                _item2.setEpisodeName(_cursor.getString(_cursorIndexOfEpisodeName));
                _item2.setVideoName(_cursor.getString(_cursorIndexOfVideoName));
                _item2.setContentLength(_cursor.getLong(_cursorIndexOfContentLength));
                _item2.setSourceWebUrl(_cursor.getString(_cursorIndexOfSourceWebUrl));
                _item2.setVideoId(_cursor.getInt(_cursorIndexOfVideoId));
                _item2.setAlbumImage(_cursor.getString(_cursorIndexOfAlbumImage));
                _item2.setEpisodeIndex(_cursor.getInt(_cursorIndexOfEpisodeIndex));
                // Same null-preserving read of category as in getUnfinished.
                _item2.setCategory(_cursor.isNull(_cursorIndexOfCategory) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCategory)));
                _item2.setImage(_cursor.getString(_cursorIndexOfImage));
                _item2.setPlayProgress(_cursor.getLong(_cursorIndexOfPlayProgress));
                _item2.setDownloadHeight(_cursor.getInt(_cursorIndexOfDownloadHeight));
                _item2.setDlVersion(_cursor.getInt(_cursorIndexOfDlVersion));
                _item2.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
                _result.add(_item2);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every finished row (state 4), in no defined order.
     */
    public List<DownloadEntity> getFinished() {
        // One state builds IN(?) bound to 4, so this shares getByStates' mapping and cleanup.
        return getByStates(4);
    }

    public List<DownloadEntity> getCompletedByVideoId(int videoId) {
        // Requires both the videoId and state 4; with no ORDER BY, the order of the returned rows
        // is not fixed.
        RoomSQLiteQuery _statement =
                RoomSQLiteQuery.acquire("SELECT * FROM downloadBean WHERE videoId = ? AND state=4", 1);
        // The int videoId is widened to long for binding; an id with no state-4 rows yields an
        // empty list.
        _statement.bindLong(1, videoId);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            int _cursorIndexOfPercentDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "percentDownloaded");
            int _cursorIndexOfBytesDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "bytesDownloaded");
            int _cursorIndexOfEpisodeName = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeName");
            int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
            int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
            int _cursorIndexOfSourceWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceWebUrl");
            int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            int _cursorIndexOfAlbumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImage");
            int _cursorIndexOfEpisodeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeIndex");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
            int _cursorIndexOfDownloadHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadHeight");
            int _cursorIndexOfDlVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "dlVersion");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            List<DownloadEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                DownloadEntity _item = new DownloadEntity();
                _item.setDownloadUrl(_cursor.getString(_cursorIndexOfDownloadUrl));
                _item.setState(_cursor.getInt(_cursorIndexOfState));
                _item.setPercentDownloaded(_cursor.getFloat(_cursorIndexOfPercentDownloaded));
                _item.setBytesDownloaded(_cursor.getLong(_cursorIndexOfBytesDownloaded));
                _item.setEpisodeName(_cursor.getString(_cursorIndexOfEpisodeName));
                _item.setVideoName(_cursor.getString(_cursorIndexOfVideoName));
                _item.setContentLength(_cursor.getLong(_cursorIndexOfContentLength));
                _item.setSourceWebUrl(_cursor.getString(_cursorIndexOfSourceWebUrl));
                _item.setVideoId(_cursor.getInt(_cursorIndexOfVideoId));
                _item.setAlbumImage(_cursor.getString(_cursorIndexOfAlbumImage));
                _item.setEpisodeIndex(_cursor.getInt(_cursorIndexOfEpisodeIndex));
                _item.setCategory(_cursor.isNull(_cursorIndexOfCategory) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCategory)));
                _item.setImage(_cursor.getString(_cursorIndexOfImage));
                _item.setPlayProgress(_cursor.getLong(_cursorIndexOfPlayProgress));
                _item.setDownloadHeight(_cursor.getInt(_cursorIndexOfDownloadHeight));
                _item.setDlVersion(_cursor.getInt(_cursorIndexOfDlVersion));
                _item.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public DownloadEntity getByUrl(String url) {
        DownloadEntity _result;
        RoomSQLiteQuery _statement =
                RoomSQLiteQuery.acquire("SELECT * FROM downloadBean WHERE downloadUrl = ?", 1);
        // A null url binds NULL, and downloadUrl = NULL is never true in SQL, so that call returns
        // null.
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadUrl");
            int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            int _cursorIndexOfPercentDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "percentDownloaded");
            int _cursorIndexOfBytesDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "bytesDownloaded");
            int _cursorIndexOfEpisodeName = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeName");
            int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "videoName");
            int _cursorIndexOfContentLength = CursorUtil.getColumnIndexOrThrow(_cursor, "contentLength");
            int _cursorIndexOfSourceWebUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceWebUrl");
            int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "videoId");
            int _cursorIndexOfAlbumImage = CursorUtil.getColumnIndexOrThrow(_cursor, "albumImage");
            int _cursorIndexOfEpisodeIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeIndex");
            int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            int _cursorIndexOfPlayProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "playProgress");
            int _cursorIndexOfDownloadHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "downloadHeight");
            int _cursorIndexOfDlVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "dlVersion");
            int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            // Only the first row is mapped; any further rows are ignored, and no row gives null.
            if (_cursor.moveToFirst()) {
                DownloadEntity _result2 = new DownloadEntity();
                _result2.setDownloadUrl(_cursor.getString(_cursorIndexOfDownloadUrl));
                _result2.setState(_cursor.getInt(_cursorIndexOfState));
                _result2.setPercentDownloaded(_cursor.getFloat(_cursorIndexOfPercentDownloaded));
                _result2.setBytesDownloaded(_cursor.getLong(_cursorIndexOfBytesDownloaded));
                _result2.setEpisodeName(_cursor.getString(_cursorIndexOfEpisodeName));
                _result2.setVideoName(_cursor.getString(_cursorIndexOfVideoName));
                _result2.setContentLength(_cursor.getLong(_cursorIndexOfContentLength));
                _result2.setSourceWebUrl(_cursor.getString(_cursorIndexOfSourceWebUrl));
                _result2.setVideoId(_cursor.getInt(_cursorIndexOfVideoId));
                _result2.setAlbumImage(_cursor.getString(_cursorIndexOfAlbumImage));
                _result2.setEpisodeIndex(_cursor.getInt(_cursorIndexOfEpisodeIndex));
                _result2.setCategory(_cursor.isNull(_cursorIndexOfCategory) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCategory)));
                _result2.setImage(_cursor.getString(_cursorIndexOfImage));
                _result2.setPlayProgress(_cursor.getLong(_cursorIndexOfPlayProgress));
                _result2.setDownloadHeight(_cursor.getInt(_cursorIndexOfDownloadHeight));
                _result2.setDlVersion(_cursor.getInt(_cursorIndexOfDlVersion));
                _result2.setFilePath(_cursor.getString(_cursorIndexOfFilePath));
                _result = _result2;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
