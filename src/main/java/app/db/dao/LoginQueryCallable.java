/*
 * Reads the first login row through a query object supplied by the caller, on whatever thread
 * invokes call(). call() queries through LoginDaoImpl's database field, maps the first row the
 * same way getLogin does, and returns null when there is no row. The cursor is closed at the end
 * of each call, but the statement is released only in finalize.
 */
package app.db.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import com.obleza.db.entity.LoginEntity;

import java.util.concurrent.Callable;


/**
 * Because this is a raw Callable, the LoginEntity or null comes back typed as Object and must be
 * cast.
 */
public class LoginQueryCallable implements Callable {
    public final LoginDaoImpl daoImpl;
    /**
     * Kept for the life of this instance. Its SQL decides which rows call() sees, and it must
     * return all twelve login columns, or the lookups below throw.
     */
    public final RoomSQLiteQuery statement;

    public LoginQueryCallable(LoginDaoImpl daoImpl, RoomSQLiteQuery statement) {
        this.daoImpl = daoImpl;
        this.statement = statement;
    }

    /**
     * Returns the pooled statement only when the garbage collector finalizes this object, so the
     * statement stays reserved between calls.
     */
    @Override
    public void finalize() {
        statement.release();
    }

    @Override
    public Object call() throws Exception {
        final Cursor _cursor = DBUtil.query(daoImpl.database, statement, false, null);
        try {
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
                // 0 maps to false and any other value to true, matching how the adapters store
                // signIn as 1 or 0.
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
            // Only the cursor is closed here, so the statement can serve another call().
            _cursor.close();
        }
    }
}
