/*
 * Chooses where hot-search data comes from, given an upgrade flag: with an upgrade it asks
 * SearchPresenter.requestHotSearch for fresh data, otherwise it reads the cached hotSearchTable
 * through the DAO's database directly. The cached row's JSON data column is parsed with Gson into
 * a list and wrapped in a HotSearchModel passed to callback.onSuccess. When the table has no row
 * it falls back to the network request.
 */
package app.data.loader;

import android.database.Cursor;
import android.text.TextUtils;

import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.HotSearchModel;
import com.obleza.main.present.SearchPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.db.converter.HotSearchItemListType;
import app.db.dao.HotSearchDaoImpl;
import app.net.callback.LoginCallback;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HotSearchLoader extends Lambda<Unit> implements Function2<Boolean, String, Unit> {

    public final SearchPresenter presenter;
    public final LoginCallback callback;

    @Override
    public Unit invoke(Boolean hasUpgrade, String amessage) {
        boolean hasUpgrade0 = hasUpgrade;
        // The second argument is only null-checked; its value plays no part.
        Intrinsics.checkNotNullParameter(amessage, "<anonymous parameter 1>");
        if(hasUpgrade0) {
            SearchPresenter.requestHotSearch(presenter, callback);
        } else {
            // Read the cached hot search table
            HotSearchDaoImpl dao = (HotSearchDaoImpl) RoomDatabaseUtils.Companion.getInstance().getNoticeDao();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM hotSearchTable", 0);
            dao.database.assertNotSuspendingTransaction();
            ArrayList listData = null;
            Object result = null;
            // The query is run without cancellation support, so the cursor must be closed in the
            // finally block below.
            Cursor cursor = DBUtil.query(dao.database, query, false, null);

            try {
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
                int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
                // Only the first row is read; any further rows are ignored.
                if (cursor.moveToFirst()) {
                    HotSearchModel model = new HotSearchModel();
                    model._id = cursor.getLong(idIndex);
                    String json = cursor.getString(dataIndex);

                    // Null or empty JSON leaves data null, yet the model is still returned, so
                    // onSuccess can receive a model whose data is null.
                    if(!TextUtils.isEmpty(json)){
                        Type listType = (new HotSearchItemListType()).getType();
                        // The Type from HotSearchItemListType tells Gson which list type to build.
                        listData = (ArrayList) (new Gson()).fromJson(json, listType);
                    }

                    model.data = listData;
                    result = model;
                }
            } finally {
                // Cursor and pooled query are released even when a column lookup throws.
                cursor.close();
                query.release();
            }

            // result stays null only when the table had no rows, so an empty cache triggers a
            // network request.
            if(result == null) {
                SearchPresenter.requestHotSearch(presenter, callback);
            } else {
                callback.onSuccess(result);
            }
        }

        return Unit.INSTANCE;
    }

    public HotSearchLoader(SearchPresenter presenter, LoginCallback callback) {
        super(2);
        this.presenter = presenter;
        this.callback = callback;
    }
}
