/*
 * Caches home tab pages in the recommendTab table, rows looked up by page and version, with list,
 * map and notice fields stored as JSON text. The constructor builds an insert adapter plus shared
 * statements for deleting all rows and deleting one page; insert, clear and deleteByPage each wrap
 * their write in a transaction that is rolled back unless it reaches setTransactionSuccessful.
 * getByVersionAndPage reads the first matching row and rebuilds every JSON field with Gson and a
 * type object, turning an empty or NULL column into null.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.google.gson.Gson;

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

public final class HomeTabDaoImpl implements HomeTabDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<HomeTabAdapterModel> insertAdapter;
    public final SharedSQLiteStatement deleteAllStatement;
    public final SharedSQLiteStatement deleteByPageStatement;

    /**
     * Converters used on the write path for datas and carousel; reads decode those columns with
     * Gson instead, so both sides must agree on the JSON form.
     */
    public final HomeAdapterItemConverter datasConverter = new HomeAdapterItemConverter();
    public final HomeAdapterItemMapConverter refreshsConverter = new HomeAdapterItemMapConverter();
    public final CarouselConverter carouselConverter = new CarouselConverter();
    public final NoticeConverter noticeConverter = new NoticeConverter();

    public HomeTabDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<HomeTabAdapterModel>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, HomeTabAdapterModel entity) {
                // _id is bound as a plain long; through nullif in the SQL, an _id of 0 becomes
                // NULL so SQLite assigns the key, while any other value replaces the row with that
                // key.
                statement.bindLong(1, entity.get_id());
                String json = HomeTabDaoImpl.this.datasConverter.toJson(entity.getDatas());
                if (json == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, json);
                }
                // refreshs and notice do not use the converters and go through Gson directly. A
                // null value is stored as NULL.
                Map<Integer, List<HomeAdapterItem>> refreshs = entity.getRefreshs();
                String json2;
                if (refreshs != null) {
                    json2 = new Gson().toJson(refreshs);
                } else {
                    json2 = null;
                }
                if (json2 == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, json2);
                }
                String json3 = HomeTabDaoImpl.this.carouselConverter.toJson(entity.getCarousel());
                if (json3 == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, json3);
                }
                Notice notice = entity.getNotice();
                String json4 = null;
                if (notice != null) {
                    json4 = new Gson().toJson(notice);
                }
                if (json4 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, json4);
                }
                // page, version and nextVersion are always bound as numbers, so this insert never
                // leaves those columns NULL.
                statement.bindLong(6, entity.getPage());
                statement.bindLong(7, entity.getVersion());
                statement.bindLong(8, entity.getNextVersion());
            }

            @Override
            public String createQuery() {
                // Eight columns, eight placeholders; bind must fill them in this same order, from
                // 1 for _id to 8 for nextVersion.
                return "INSERT OR REPLACE INTO `recommendTab` (`_id`,`datas`,`refreshs`,`carousel`,`notice`,`page`,`version`,`nextVersion`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        new AtomicBoolean(false);
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM recommendTab";
            }
        };
        this.deleteByPageStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM recommendTab WHERE page=?";
            }
        };
    }

    @Override
    public void insert(HomeTabAdapterModel HomeTabAdapterModel) {
        this.database.assertNotSuspendingTransaction();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally
            // rolls the write back.
            this.insertAdapter.insert(HomeTabAdapterModel);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * If the delete fails, the statement is released and the error is rethrown. On success it is
     * released too.
     */
    @Override
    public void clear() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteAllStatement.acquire();
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } catch (Throwable e) {
            this.database.endTransaction();
            this.deleteAllStatement.release(acquire);
            throw e;
        }
        // Reaching here means the delete succeeded; endTransaction commits it, and the statement
        // then goes back to the shared pool.
        this.database.endTransaction();
        SharedSQLiteStatement sharedStatement = this.deleteAllStatement;
        sharedStatement.release(acquire);
    }

    @Override
    public void deleteByPage(int page) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByPageStatement.acquire();
        // The page number fills the only placeholder of the WHERE clause; e.g. page 2 deletes
        // every cached row for page 2, whatever its version.
        acquire.bindLong(1, page);
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // Unlike clear, this uses finally, so the transaction ends and the statement is
            // released on both success and failure, in that order.
            this.database.endTransaction();
            SharedSQLiteStatement sharedStatement = this.deleteByPageStatement;
            sharedStatement.release(acquire);
        }
    }

    @Override
    public HomeTabAdapterModel getByVersionAndPage(int page, long version) {
        HomeTabAdapterModel HomeTabAdapterModel;
        // Two argument slots: the parameters arrive as (page, version) but are bound as version
        // first and page second, matching the order of the placeholders in the SQL.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM recommendTab WHERE version=? AND page=?", 2);
        acquire.bindLong(1, version);
        acquire.bindLong(2, page);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // All eight indexes are resolved before moving the cursor, so a missing column throws
            // even when no row matches.
            int idIndex = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int datasIndex = CursorUtil.getColumnIndexOrThrow(query, "datas");
            int refreshsIndex = CursorUtil.getColumnIndexOrThrow(query, "refreshs");
            int carouselIndex = CursorUtil.getColumnIndexOrThrow(query, "carousel");
            int noticeIndex = CursorUtil.getColumnIndexOrThrow(query, "notice");
            int pageIndex = CursorUtil.getColumnIndexOrThrow(query, "page");
            int versionIndex = CursorUtil.getColumnIndexOrThrow(query, "version");
            int nextVersionIndex = CursorUtil.getColumnIndexOrThrow(query, "nextVersion");
            // Only the first matching row is mapped; further rows with the same version and page
            // are ignored, and no match returns null.
            if (query.moveToFirst()) {
                HomeTabAdapterModel = new HomeTabAdapterModel();
                HomeTabAdapterModel.set_id(query.getLong(idIndex));
                String datasJson = query.getString(datasIndex);
                ArrayList datas;
                // TextUtils.isEmpty covers both NULL and an empty string, so either leaves datas
                // null instead of an empty list.
                if (TextUtils.isEmpty(datasJson)) {
                    datas = null;
                } else {
                    Type type = new HomeAdapterItemListType().getType();
                    datas = (ArrayList) new Gson().fromJson(datasJson, type);
                }
                HomeTabAdapterModel.setDatas(datas);
                String refreshsJson = query.getString(refreshsIndex);
                Map refreshs;
                if (TextUtils.isEmpty(refreshsJson)) {
                    refreshs = null;
                } else {
                    Type type = new HomeAdapterItemMapType().getType();
                    // Gson decodes the map with HomeAdapterItemMapType, the reverse of the plain
                    // Gson.toJson used in bind.
                    refreshs = (Map) new Gson().fromJson(refreshsJson, type);
                }
                HomeTabAdapterModel.setRefreshs(refreshs);
                String carouselJson = query.getString(carouselIndex);
                ArrayList carousel;
                if (TextUtils.isEmpty(carouselJson)) {
                    carousel = null;
                } else {
                    Type type = new CarouselListType().getType();
                    // Carousel JSON is read back as an ArrayList with CarouselListType, while bind
                    // wrote it through carouselConverter.
                    carousel = (ArrayList) new Gson().fromJson(carouselJson, type);
                }
                HomeTabAdapterModel.setCarousel(carousel);
                String noticeJson = query.getString(noticeIndex);
                Notice notice = null;
                // The notice is decoded only when the column has text; otherwise the model gets a
                // null notice.
                if (!TextUtils.isEmpty(noticeJson)) {
                    Type type = new NoticeType().getType();
                    notice = (Notice) new Gson().fromJson(noticeJson, type);
                }
                HomeTabAdapterModel.setNotice(notice);
                HomeTabAdapterModel.setPage(query.getInt(pageIndex));
                HomeTabAdapterModel.setVersion(query.getLong(versionIndex));
                // nextVersion is read back as stored; this method does not compare it with
                // version.
                HomeTabAdapterModel.setNextVersion(query.getLong(nextVersionIndex));
            } else {
                HomeTabAdapterModel = null;
            }
            return HomeTabAdapterModel;
        } finally {
            query.close();
            // Released after the cursor is closed, on the return path and when mapping throws
            // alike.
            acquire.release();
        }
    }


}
