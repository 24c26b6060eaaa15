package app.db.dao;

import android.database.Cursor;

import com.obleza.db.entity.LoginEntity;

import t.t.a;
import t.u.e;
import t.u.f;
import t.u.k;
import t.u.m;
import t.u.s_2;
import t.u.v.b;

@SuppressWarnings("unchecked")
public final class LoginDaoImpl implements VideoCacheDao {
  public final k __db;

  public final f<LoginEntity> __insertionAdapterOfLoginEntity;

  public final e<LoginEntity> __updateAdapterOfLoginEntity;

  public final s_2 __preparedStmtOfDeleteAll;

  public LoginDaoImpl(final k database) {
    this.__db = database;
    this.__insertionAdapterOfLoginEntity = new f<LoginEntity>(database) {
      @Override
      public String c() {
        return "INSERT OR REPLACE INTO `login` (`_id`,`displayName`,`photoUrl`,`thirdLoginType`,`unlockDays`,`daysNeeded`,`signIn`,`token`,`checkInTime`,`uid`,`email`,`phoneNumber`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void e(final t.w.a.f statement,
          final LoginEntity value) {
        statement.C(1, value.get_id());
        if (value.getDisplayName() == null) {
          statement.R(2);
        } else {
          statement.k(2, value.getDisplayName());
        }
        if (value.getPhotoUrl() == null) {
          statement.R(3);
        } else {
          statement.k(3, value.getPhotoUrl());
        }
        statement.C(4, value.getThirdLoginType());
        statement.C(5, value.getUnlockDays());
        statement.C(6, value.getDaysNeeded());
        final int _tmp;
        _tmp = value.getSignIn() ? 1 : 0;
        statement.C(7, _tmp);
        if (value.getToken() == null) {
          statement.R(8);
        } else {
          statement.k(8, value.getToken());
        }
        statement.C(9, value.getCheckInTime());
        if (value.getUid() == null) {
          statement.R(10);
        } else {
          statement.k(10, value.getUid());
        }
        if (value.getEmail() == null) {
          statement.R(11);
        } else {
          statement.k(11, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          statement.R(12);
        } else {
          statement.k(12, value.getPhoneNumber());
        }
      }
    };
    this.__updateAdapterOfLoginEntity = new e<LoginEntity>(database) {
      @Override
      public String c() {
        return "UPDATE OR REPLACE `login` SET `_id` = ?,`displayName` = ?,`photoUrl` = ?,`thirdLoginType` = ?,`unlockDays` = ?,`daysNeeded` = ?,`signIn` = ?,`token` = ?,`checkInTime` = ?,`uid` = ?,`email` = ?,`phoneNumber` = ? WHERE `_id` = ?";
      }

      @Override
      public void e(final t.w.a.f statement,
          final LoginEntity value) {
        statement.C(1, value.get_id());
        if (value.getDisplayName() == null) {
          statement.R(2);
        } else {
          statement.k(2, value.getDisplayName());
        }
        if (value.getPhotoUrl() == null) {
          statement.R(3);
        } else {
          statement.k(3, value.getPhotoUrl());
        }
        statement.C(4, value.getThirdLoginType());
        statement.C(5, value.getUnlockDays());
        statement.C(6, value.getDaysNeeded());
        final int _tmp;
        _tmp = value.getSignIn() ? 1 : 0;
        statement.C(7, _tmp);
        if (value.getToken() == null) {
          statement.R(8);
        } else {
          statement.k(8, value.getToken());
        }
        statement.C(9, value.getCheckInTime());
        if (value.getUid() == null) {
          statement.R(10);
        } else {
          statement.k(10, value.getUid());
        }
        if (value.getEmail() == null) {
          statement.R(11);
        } else {
          statement.k(11, value.getEmail());
        }
        if (value.getPhoneNumber() == null) {
          statement.R(12);
        } else {
          statement.k(12, value.getPhoneNumber());
        }
        statement.C(13, value.get_id());
      }
    };
    this.__preparedStmtOfDeleteAll = new s_2(database) {
      @Override
      public String c() {
        final String _query = "DELETE FROM login";
        return _query;
      }
    };
  }

  @Override
  public int updateLogin(final LoginEntity login) {
    __db.b();
    __db.a();
    __db.g();
    try {
      int _total = 0;
      _total += __updateAdapterOfLoginEntity.f(login);
      __db.l();
      return _total;
    } finally {
      __db.h();
    }
  }

  @Override
  public void deleteAll() {
    __db.b();
    final t.w.a.f _stmt = __preparedStmtOfDeleteAll.a();
    __db.a();
    __db.g();
    try {
      _stmt.m();
      __db.l();
    } finally {
      __db.h();
      __preparedStmtOfDeleteAll.d(_stmt);
    }
  }

  @Override
  public LoginEntity getLogin() {
    final String _sql = "SELECT * FROM login";
    final m _statement = m.i(_sql, 0);
    __db.b();
    final Cursor _cursor = b.c(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = a.s0(_cursor, "_id");
      final int _cursorIndexOfDisplayName = a.s0(_cursor, "displayName");
      final int _cursorIndexOfPhotoUrl = a.s0(_cursor, "photoUrl");
      final int _cursorIndexOfThirdLoginType = a.s0(_cursor, "thirdLoginType");
      final int _cursorIndexOfUnlockDays = a.s0(_cursor, "unlockDays");
      final int _cursorIndexOfDaysNeeded = a.s0(_cursor, "daysNeeded");
      final int _cursorIndexOfSignIn = a.s0(_cursor, "signIn");
      final int _cursorIndexOfToken = a.s0(_cursor, "token");
      final int _cursorIndexOfCheckInTime = a.s0(_cursor, "checkInTime");
      final int _cursorIndexOfUid = a.s0(_cursor, "uid");
      final int _cursorIndexOfEmail = a.s0(_cursor, "email");
      final int _cursorIndexOfPhoneNumber = a.s0(_cursor, "phoneNumber");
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
      _cursor.close();
      _statement.q();
    }
  }
}
