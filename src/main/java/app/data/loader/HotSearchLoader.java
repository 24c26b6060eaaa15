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
import app.net.LoginCallback;
import t.u.m;

/**
 * With an upgrade, hot searches come from the network; otherwise the cached table is tried first.
 */
public final class HotSearchLoader extends w.p.c.i implements w.p.b.p<Boolean, String, w.j> {

    public final SearchPresenter presenter;
    public final LoginCallback callback;

    @Override
    public w.j c(Boolean hasUpgrade, String amessage) {
        boolean hasUpgrade0 = hasUpgrade;
        // The string argument is otherwise unused.
        w.p.c.h.e(amessage, "<anonymous parameter 1>");
        if(hasUpgrade0) {
            SearchPresenter.loadHomeData(presenter, callback);
        } else {
            // Read the cached hot search table
            HotSearchDaoImpl dao = (HotSearchDaoImpl) RoomDatabaseUtils.Companion.getInstance().getNoticeDao();
            m query = m.i("SELECT * FROM hotSearchTable", 0);
            dao.database.b();
            ArrayList listData = null;
            Object result = null;
            Cursor cursor = t.u.v.b.c(dao.database, query, false, null);

            try {
                int idIndex = t.t.a.s0(cursor, "_id");
                int dataIndex = t.t.a.s0(cursor, "data");
                // Only the first row is read; any further rows are ignored.
                if (cursor.moveToFirst()) {
                    HotSearchModel model = new HotSearchModel();
                    model._id = cursor.getLong(idIndex);
                    String json = cursor.getString(dataIndex);

                    // An empty or null data column leaves model.data null, but the row still
                    // counts as a cache hit.
                    if(!TextUtils.isEmpty(json)){
                        Type listType = (new HotSearchItemListType()).b;
                        listData = (ArrayList) (new n.g.e.i()).c(json, listType);
                    }

                    model.data = listData;
                    result = model;
                }
            } finally {
                cursor.close();
                query.q();
            }

            // With no cached row, the network load is used instead.
            if(result == null) {
                SearchPresenter.loadHomeData(presenter, callback);
            } else {
                callback.onSuccess(result);
            }
        }

        return w.j.a;
    }

    public HotSearchLoader(SearchPresenter presenter, LoginCallback callback) {
        super(2);
        this.presenter = presenter;
        this.callback = callback;
    }
}
