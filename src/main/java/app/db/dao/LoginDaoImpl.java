/*
 * Stores and reads login records in the `login` table of a Room database. The constructor prepares
 * three statements on the same database: an insert-or-replace adapter, an update adapter keyed on
 * `_id`, and a shared DELETE of every row. updateLogin and deleteAll each run in their own
 * transaction and end it in a finally block, so a failed write is rolled back. getLogin maps the
 * first row of a SELECT into a LoginEntity. The column order in each SQL string must match the
 * bind indexes and cursor reads below.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import com.obleza.db.entity.LoginEntity;


@SuppressWarnings("unchecked")
public final class LoginDaoImpl implements VideoCacheDao {
  /**
   * LoginQueryCallable also reads this field directly and queries through it.
   */
  public final RoomDatabase database;

  public final EntityInsertionAdapter<LoginEntity> loginInsertAdapter;

  public final EntityDeletionOrUpdateAdapter<LoginEntity> __updateAdapterOfLoginEntity;

  public final SharedSQLiteStatement deleteAllStatement;

  public LoginDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.loginInsertAdapter = new EntityInsertionAdapter<LoginEntity>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an `_id` of 0 into NULL, so an entity without an id is not inserted
        // with the literal key 0. Any other id, such as 5, is written as given, and OR REPLACE
        // replaces a conflicting row instead of failing.
        return "INSERT OR REPLACE INTO `login` (`_id`,`displayName`,`photoUrl`,`thirdLoginType`,`unlockDays`,`daysNeeded`,`signIn`,`token`,`checkInTime`,`uid`,`email`,`phoneNumber`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final LoginEntity value) {
        // Bind positions 1 to 12 follow the column list in createQuery one by one. Nullable
        // strings get bindNull, so a null field is stored as SQL NULL.
        statement.bindLong(1, value.get_id());
        if (value.getDisplayName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDisplayName());
        }
        if (value.getPhotoUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getPhotoUrl());
        }
        statement.bindLong(4, value.getThirdLoginType());
        statement.bindLong(5, value.getUnlockDays());
        statement.bindLong(6, value.getDaysNeeded());
        final int _tmp;
        // signIn is stored as 1 for true and 0 for false. getLogin reads any non-zero value back
        // as true.
        _tmp = value.getSignIn() ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (value.getToken() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getToken());
        }
        statement.bindLong(9, value.getCheckInTime());
        if (value.getUid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getUid());
        }
        if (value.getEmail() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getPhoneNumber());
        }
      }
    };
    this.__updateAdapterOfLoginEntity = new EntityDeletionOrUpdateAdapter<LoginEntity>(database) {
      @Override
      public String createQuery() {
        // The first twelve placeholders rewrite every column, including `_id` itself. The
        // thirteenth selects the row by the entity's id.
        return "UPDATE OR REPLACE `login` SET `_id` = ?,`displayName` = ?,`photoUrl` = ?,`thirdLoginType` = ?,`unlockDays` = ?,`daysNeeded` = ?,`signIn` = ?,`token` = ?,`checkInTime` = ?,`uid` = ?,`email` = ?,`phoneNumber` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement,
          final LoginEntity value) {
        statement.bindLong(1, value.get_id());
        if (value.getDisplayName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getDisplayName());
        }
        if (value.getPhotoUrl() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getPhotoUrl());
        }
        statement.bindLong(4, value.getThirdLoginType());
        statement.bindLong(5, value.getUnlockDays());
        statement.bindLong(6, value.getDaysNeeded());
        final int _tmp;
        _tmp = value.getSignIn() ? 1 : 0;
        statement.bindLong(7, _tmp);
        if (value.getToken() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getToken());
        }
        statement.bindLong(9, value.getCheckInTime());
        if (value.getUid() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getUid());
        }
        if (value.getEmail() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getPhoneNumber());
        }
        // Binds the same id for the WHERE clause. If no row has that id, nothing changes and
        // updateLogin returns 0.
        statement.bindLong(13, value.get_id());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM login";
        return _query;
      }
    };
  }

  /**
   * Returns the number of rows the update changed. The assertions run before the transaction
   * opens, so a call they reject never starts one.
   */
  @Override
  public int updateLogin(final LoginEntity login) {
    database.assertNotSuspendingTransaction();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfLoginEntity.handle(login);
      // If handle throws, this line is skipped, and endTransaction rolls the update back.
      database.setTransactionSuccessful();
      return _total;
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released after endTransaction in
    // the finally block, so it is handed back even if the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.assertNotMainThread();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Runs on the calling thread and returns null when the table is empty. If there are several
   * rows, only the first is mapped, and which row comes first is not fixed because the query has
   * no ORDER BY.
   */
  @Override
  public LoginEntity getLogin() {
    final String _sql = "SELECT * FROM login";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Each column index is looked up once before reading, and getColumnIndexOrThrow throws if a
      // column is absent.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
      final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
      final int _cursorIndexOfThirdLoginType = CursorUtil.getColumnIndexOrThrow(_cursor, "thirdLoginType");
      final int _cursorIndexOfUnlockDays = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockDays");
      final int _cursorIndexOfDaysNeeded = CursorUtil.getColumnIndexOrThrow(_cursor, "daysNeeded");
      final int _cursorIndexOfSignIn = CursorUtil.getColumnIndexOrThrow(_cursor, "signIn");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfCheckInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInTime");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final LoginEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new LoginEntity();
        final long _tmp;
        _tmp = _cursor.getLong(_cursorIndexOfId);
        _result.set_id(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfPhotoUrl);
        _result.setPhotoUrl(_tmp_2);
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfThirdLoginType);
        _result.setThirdLoginType(_tmp_3);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfUnlockDays);
        _result.setUnlockDays(_tmp_4);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDaysNeeded);
        _result.setDaysNeeded(_tmp_5);
        final boolean _tmp_6;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfSignIn);
        _tmp_6 = _tmp_7 != 0;
        _result.setSignIn(_tmp_6);
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfToken);
        _result.setToken(_tmp_8);
        final long _tmp_9;
        _tmp_9 = _cursor.getLong(_cursorIndexOfCheckInTime);
        _result.setCheckInTime(_tmp_9);
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfUid);
        _result.setUid(_tmp_10);
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfEmail);
        _result.setEmail(_tmp_11);
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfPhoneNumber);
        _result.setPhoneNumber(_tmp_12);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled query object on both the normal path and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }
}
