package app.db.dao;

import android.database.Cursor;
import android.text.TextUtils;

import app.db.converter.CarouselConverter;
import app.db.converter.CarouselListType;
import app.db.converter.HomeAdapterItemConverter;
import app.db.converter.HomeAdapterItemListType;
import app.db.converter.HomeAdapterItemMapConverter;
import app.db.converter.HomeAdapterItemMapType;
import app.db.converter.NoticeConverter;
import app.db.converter.NoticeType;

import com.obleza.db.entity.HomeAdapterItem;
import com.obleza.db.entity.HomeTabAdapterModel;
import com.obleza.db.entity.Notice;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stores recommendTab rows. The list, map and notice fields are each kept as a string in their own
 * column.
 */
public final class HomeTabDaoImpl implements HomeTabDao {
    public final t.u.k database;
    public final t.u.f<HomeTabAdapterModel> insertAdapter;
    public final t.u.s_2 deleteAllStatement;
    public final t.u.s_2 deleteByPageStatement;

    public final HomeAdapterItemConverter datasConverter = new HomeAdapterItemConverter();
    public final HomeAdapterItemMapConverter refreshsConverter = new HomeAdapterItemMapConverter();
    public final CarouselConverter carouselConverter = new CarouselConverter();
    public final NoticeConverter noticeConverter = new NoticeConverter();

    public HomeTabDaoImpl(t.u.k database) {
        this.database = database;
        this.insertAdapter = new t.u.f<HomeTabAdapterModel>(database) {
            @Override
            public void e(t.w.a.f statement, HomeTabAdapterModel entity) {
                // nullif(?, 0) in the INSERT turns an _id of 0 into NULL. Any other id may replace
                // an existing row with that key.
                statement.C(1, entity.get_id());
                String json = HomeTabDaoImpl.this.datasConverter.toJson(entity.getDatas());
                if (json == null) {
                    statement.R(2);
                } else {
                    statement.k(2, json);
                }
                // refreshs and notice do not use the converters and go through n.g.e.i directly. A
                // null value is stored as NULL.
                Map<Integer, List<HomeAdapterItem>> refreshs = entity.getRefreshs();
                String json2;
                if (refreshs != null) {
                    json2 = new n.g.e.i().g(refreshs);
                } else {
                    json2 = null;
                }
                if (json2 == null) {
                    statement.R(3);
                } else {
                    statement.k(3, json2);
                }
                String json3 = HomeTabDaoImpl.this.carouselConverter.toJson(entity.getCarousel());
                if (json3 == null) {
                    statement.R(4);
                } else {
                    statement.k(4, json3);
                }
                Notice notice = entity.getNotice();
                String json4 = null;
                if (notice != null) {
                    json4 = new n.g.e.i().g(notice);
                }
                if (json4 == null) {
                    statement.R(5);
                } else {
                    statement.k(5, json4);
                }
                // page, version and nextVersion are always bound as numbers, never NULL.
                statement.C(6, entity.getPage());
                statement.C(7, entity.getVersion());
                statement.C(8, entity.getNextVersion());
            }

            @Override
            public String c() {
                return "INSERT OR REPLACE INTO `recommendTab` (`_id`,`datas`,`refreshs`,`carousel`,`notice`,`page`,`version`,`nextVersion`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        this.deleteAllStatement = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM recommendTab";
            }
        };
        this.deleteByPageStatement = new t.u.s_2(database) {
            @Override
            public String c() {
                return "DELETE FROM recommendTab WHERE page=?";
            }
        };
    }

    /**
     * Writes a single model. On a key conflict, OR REPLACE replaces the existing row.
     */
    @Override
    public void insert(HomeTabAdapterModel HomeTabAdapterModel) {
        this.database.b();
        this.database.a();
        this.database.g();
        try {
            this.insertAdapter.f(HomeTabAdapterModel);
            this.database.l();
        } finally {
            this.database.h();
        }
    }

    /**
     * If the delete fails, the statement goes back through d and the error is rethrown. On
     * success, the shared flag is cleared only when the statement used is the one held in c.
     */
    @Override
    public void clear() {
        this.database.b();
        t.w.a.f acquire = this.deleteAllStatement.a();
        this.database.a();
        this.database.g();
        try {
            acquire.m();
            this.database.l();
        } catch (Throwable e) {
            this.database.h();
            this.deleteAllStatement.d(acquire);
            throw e;
        }
        this.database.h();
        t.u.s_2 sharedStatement = this.deleteAllStatement;
        if (acquire == sharedStatement.c) {
            sharedStatement.a_4.set(false);
        }
    }

    /**
     * Removes every row for this page, whatever its version.
     */
    @Override
    public void deleteByPage(int page) {
        this.database.b();
        t.w.a.f acquire = this.deleteByPageStatement.a();
        acquire.C(1, page);
        this.database.a();
        this.database.g();
        try {
            acquire.m();
            this.database.l();
        } finally {
            this.database.h();
            t.u.s_2 sharedStatement = this.deleteByPageStatement;
            if (acquire == sharedStatement.c) {
                sharedStatement.a_4.set(false);
            }
        }
    }

    /**
     * Binds version to placeholder 1 and page to placeholder 2, the reverse of the parameter
     * order. Returns null when nothing matches, and only the first matching row is read.
     */
    @Override
    public HomeTabAdapterModel getByVersionAndPage(int page, long version) {
        HomeTabAdapterModel HomeTabAdapterModel;
        t.u.m acquire = t.u.m.i("SELECT * FROM recommendTab WHERE version=? AND page=?", 2);
        acquire.C(1, version);
        acquire.C(2, page);
        this.database.b();
        Cursor query = t.u.v.b.c(this.database, acquire, false, null);
        try {
            int idIndex = t.t.a.s0(query, "_id");
            int datasIndex = t.t.a.s0(query, "datas");
            int refreshsIndex = t.t.a.s0(query, "refreshs");
            int carouselIndex = t.t.a.s0(query, "carousel");
            int noticeIndex = t.t.a.s0(query, "notice");
            int pageIndex = t.t.a.s0(query, "page");
            int versionIndex = t.t.a.s0(query, "version");
            int nextVersionIndex = t.t.a.s0(query, "nextVersion");
            if (query.moveToFirst()) {
                HomeTabAdapterModel = new HomeTabAdapterModel();
                HomeTabAdapterModel.set_id(query.getLong(idIndex));
                String datasJson = query.getString(datasIndex);
                ArrayList datas;
                // TextUtils.isEmpty treats NULL and an empty string alike, so either one reads
                // back as a null list rather than an empty list.
                if (TextUtils.isEmpty(datasJson)) {
                    datas = null;
                } else {
                    Type type = new HomeAdapterItemListType().b;
                    datas = (ArrayList) new n.g.e.i().c(datasJson, type);
                }
                HomeTabAdapterModel.setDatas(datas);
                String refreshsJson = query.getString(refreshsIndex);
                Map refreshs;
                if (TextUtils.isEmpty(refreshsJson)) {
                    refreshs = null;
                } else {
                    Type type = new HomeAdapterItemMapType().b;
                    refreshs = (Map) new n.g.e.i().c(refreshsJson, type);
                }
                HomeTabAdapterModel.setRefreshs(refreshs);
                String carouselJson = query.getString(carouselIndex);
                ArrayList carousel;
                if (TextUtils.isEmpty(carouselJson)) {
                    carousel = null;
                } else {
                    Type type = new CarouselListType().b;
                    carousel = (ArrayList) new n.g.e.i().c(carouselJson, type);
                }
                HomeTabAdapterModel.setCarousel(carousel);
                // A NULL or empty notice column leaves notice null.
                String noticeJson = query.getString(noticeIndex);
                Notice notice = null;
                if (!TextUtils.isEmpty(noticeJson)) {
                    Type type = new NoticeType().b;
                    notice = (Notice) new n.g.e.i().c(noticeJson, type);
                }
                HomeTabAdapterModel.setNotice(notice);
                HomeTabAdapterModel.setPage(query.getInt(pageIndex));
                HomeTabAdapterModel.setVersion(query.getLong(versionIndex));
                HomeTabAdapterModel.setNextVersion(query.getLong(nextVersionIndex));
            } else {
                HomeTabAdapterModel = null;
            }
            return HomeTabAdapterModel;
        } finally {
            query.close();
            acquire.q();
        }
    }


}
