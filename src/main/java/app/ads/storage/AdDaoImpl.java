/*
 * Persists AdContent2 ad slots in a Room table. insertAll and clear write inside transactions,
 * while loadAll and loadAd read rows back through a cursor. Each row maps column by column to
 * AdContent2 fields, except adInfo, which is written as a Gson JSON string and read back through
 * AdInfoConverter. The insert and delete statements are built once in the constructor and reused
 * on every call.
 */
package app.ads.storage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.google.gson.Gson;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.model.AdContent2;
import app.ads.model.AdvertiserInfo;



@SuppressWarnings({"deprecation", "unchecked"})
public final class AdDaoImpl implements AdDao {
  public final RoomDatabase database;

  // Shared parser for the adInfo column, used by both read methods.
  public final AdInfoConverter converter = new AdInfoConverter();

  public final EntityInsertionAdapter<AdContent2> insertionAdapter;

  public final SharedSQLiteStatement deleteAdapter;

  public AdDaoImpl(RoomDatabase database) {
        this.database = database;
        // Binds one AdContent2 per insert; parameter positions 1 to 7 must follow the column list
        // in createQuery.
        insertionAdapter = new EntityInsertionAdapter<AdContent2>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique key overwrite the stored row instead of
        // aborting the batch.
        return "INSERT OR REPLACE INTO `adContent` (`adId`,`adType`,`adRule`,`countDown`,`interval`,`adInfo`,`plan`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AdContent2 value) {
        statement.bindLong(1, value.adId);
        statement.bindLong(2, value.adType);
        statement.bindLong(3, value.adRule);
        statement.bindLong(4, value.countDown);
        statement.bindLong(5, value.interval);
        final String _tmp;
        // 广告主信息以 JSON 存储，空列表存为 NULL
        final ArrayList<AdvertiserInfo> adInfo = value.adInfo;
        // On reading, toAdInfoList turns that NULL into null, so an empty list comes back as null
        // rather than as an empty list.
        if (adInfo != null && !adInfo.isEmpty()) {
          _tmp = new Gson().toJson(adInfo);
        } else {
          _tmp = null;
        }
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        statement.bindLong(7, value.plan);
      }
    };
        new AtomicBoolean(false);
        // clear acquires and releases this held statement, so the compiled DELETE is reused.
        this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AdContent";
        return _query;
      }
    };
  }

  // All rows go in one transaction, so a failure part way through leaves none of the list written.
  @Override
  public void insertAll(List<AdContent2> list) {
    database.assertNotSuspendingTransaction();
    // Must be called off the main thread; assertNotMainThread checks this before any work starts.
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      insertionAdapter.insert(list);
      database.setTransactionSuccessful();
    } finally {
      // Ends the transaction even on an exception; if setTransactionSuccessful was not reached,
      // the inserts are rolled back.
      database.endTransaction();
    }
  }

  @Override
  public void clear() {
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in the finally block after it, so the shared
    // statement is returned even when the delete fails.
    final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      // There is no WHERE clause, so every cached ad slot is removed.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAdapter.release(_stmt);
    }
  }

  @Override
  public List<AdContent2> loadAll() {
    final String _sql = "SELECT * FROM AdContent";
    // Takes zero bind arguments; the query object is released in the finally block together with
    // the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once by name, and the lookup throws if the table lacks a
      // column.
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfAdRule = CursorUtil.getColumnIndexOrThrow(_cursor, "adRule");
      final int _cursorIndexOfCountDown = CursorUtil.getColumnIndexOrThrow(_cursor, "countDown");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfAdInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "adInfo");
      final int _cursorIndexOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "plan");
      // Sized from the row count; an empty table returns an empty list, never null.
      final List<AdContent2> _result = new ArrayList<AdContent2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AdContent2 _item;
        _item = new AdContent2();
        _item.adId = _cursor.getLong(_cursorIndexOfAdId);
        _item.adType = _cursor.getInt(_cursorIndexOfAdType);
        _item.adRule = _cursor.getInt(_cursorIndexOfAdRule);
        _item.countDown = _cursor.getInt(_cursorIndexOfCountDown);
        _item.interval = _cursor.getInt(_cursorIndexOfInterval);
        final String _tmp;
        // SQL NULL becomes a null string, which the converter maps to a null list.
        if (_cursor.isNull(_cursorIndexOfAdInfo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAdInfo);
        }
        _item.adInfo = converter.toAdInfoList(_tmp);
        _item.plan = _cursor.getInt(_cursorIndexOfPlan);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AdContent2 loadAd(long adId) {
    final String _sql = "SELECT * FROM AdContent WHERE adId=?";
    // Has one argument slot, filled with adId at index 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, adId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfAdId = CursorUtil.getColumnIndexOrThrow(_cursor, "adId");
      final int _cursorIndexOfAdType = CursorUtil.getColumnIndexOrThrow(_cursor, "adType");
      final int _cursorIndexOfAdRule = CursorUtil.getColumnIndexOrThrow(_cursor, "adRule");
      final int _cursorIndexOfCountDown = CursorUtil.getColumnIndexOrThrow(_cursor, "countDown");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfAdInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "adInfo");
      final int _cursorIndexOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "plan");
      final AdContent2 _result;
      // Only the first matching row is read; with no match the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = new AdContent2();
        _result.adId = _cursor.getLong(_cursorIndexOfAdId);
        _result.adType = _cursor.getInt(_cursorIndexOfAdType);
        _result.adRule = _cursor.getInt(_cursorIndexOfAdRule);
        _result.countDown = _cursor.getInt(_cursorIndexOfCountDown);
        _result.interval = _cursor.getInt(_cursorIndexOfInterval);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAdInfo)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAdInfo);
        }
        _result.adInfo = converter.toAdInfoList(_tmp);
        _result.plan = _cursor.getInt(_cursorIndexOfPlan);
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
