/*
 * Static helpers that read app facts from the package manager (manifest meta-data, version code
 * and name) and resolve colors and strings through the application context. getChannel reads the
 * CHANNEL_VALUE meta-data key. initDatabase wipes local data. It clears each table reached through
 * AdRoomUtils and RoomDatabaseUtils and deletes the external cache directory. It then writes back
 * one fresh HomeModel row that keeps only the old row's getAoe value.
 */
package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import com.obleza.adutils.db.AdRoomUtils;
import com.obleza.common.base.BaseApplication;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.HomeModel;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.dao.HomeDao;
import app.db.dao.HotSearchDaoImpl;
import app.db.dao.LoginDaoImpl;
import app.db.dao.UnlockMoreDaoImpl;
import app.db.dao.VideoDetailDaoImpl;
import app.db.dao.VideoVersionDaoImpl;
import kotlin.jvm.internal.Intrinsics;

public final class AppUtils {

   public static final String getChannel() {
      return getMetaData(BaseApplication.getAppContext(), "CHANNEL_VALUE");
   }

   /**
    * Returns String.valueOf of the meta-data entry, so a missing key gives the text "null", not
    * "unknown". "unknown" comes only when the package manager or the bundle is null, or when a
    * lookup throws. A null context throws inside the try and also ends as "unknown". A null key
    * throws before the try.
    */
   public static final String getMetaData(Context context, String key) {
      Intrinsics.checkNotNullParameter(key, "key");
      String result;
      try {
         PackageManager packageManager = context.getPackageManager();
         if (packageManager != null) {
            // GET_META_DATA (128) is required here: without it metaData is left null and every key
            // would fall back to "unknown".
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
            Intrinsics.checkNotNullExpressionValue(applicationInfo, "packageManager.getApplic\u2026ATA\n                    )");
            Bundle bundle = applicationInfo.metaData;
            if (bundle != null) {
               Object value = bundle.get(key);
               result = String.valueOf(value);
               return result;
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      result = "unknown";
      return result;
   }

   public static final int getVersionCode(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      PackageManager packageManager = context.getPackageManager();

      try {
         PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
         int versionCode;
         // From API 28 on, the version code is a long. The int cast keeps only its low 32 bits, so
         // 0x100000005 becomes 5.
         if (Build.VERSION.SDK_INT >= 28) {
            Intrinsics.checkNotNullExpressionValue(info, "info");
            versionCode = (int)info.getLongVersionCode();
         } else {
            versionCode = info.versionCode;
         }

         return versionCode;
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
         // A missing package gives 0, and callers can't tell that apart from a real version code
         // of 0.
         return 0;
      }
   }

   public static final String getVersionName(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // Stays "" when the lookup throws. A null versionName makes the Kotlin null check throw, and
      // the catch-all also turns that into "".
      String versionName = "";

      try {
         String packageVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
         Intrinsics.checkNotNullExpressionValue(packageVersionName, "packInfo.versionName");
         versionName = packageVersionName;
      } catch (Exception e) {
         e.printStackTrace();
      }

      return versionName;
   }

   public static final int getColor(int colorRes) {
      Resources resources = BaseApplication.getAppContext().getResources();
      int color;
      // From API 23 on, the color is resolved against the app theme. Both branches return 0, which
      // is fully transparent, when Resources is null. An unknown id still throws
      // Resources.NotFoundException.
      if (Build.VERSION.SDK_INT >= 23) {
         color = resources != null ? resources.getColor(colorRes, BaseApplication.getAppContext().getTheme()) : 0;
      } else {
         color = resources != null ? resources.getColor(colorRes) : 0;
      }

      return color;
   }

   public static final String getString(int strId) {
      // There is no fallback: an unknown id throws from getString.
      return BaseApplication.getAppContext().getResources().getString(strId);
   }


   //数据库清除
    public static final void initDatabase() {
        // Tables are cleared one after another, with no transaction around the whole set. A
        // failure part way leaves the earlier tables already empty and the later ones untouched.
        AdRoomUtils.companion.getInstance().adDao().clear();
        RoomDatabaseUtils.Companion companion = RoomDatabaseUtils.companion;
        companion.getInstance().getDownloadDao().clearAll();
        ((UnlockMoreDaoImpl) companion.getInstance().getAlbumListDao()).clear();
        companion.getInstance().getDeviceDao().clear();
        ((HotSearchDaoImpl) companion.getInstance().getNoticeDao()).clear();

        // The three blocks below do a delete-all inline. Each checks that it is not inside a
        // suspending transaction, takes the DAO's shared prepared statement, runs it in its own
        // transaction, then ends the transaction and returns the statement. Each cast must match
        // the class the database really returns for that getter, or a ClassCastException is
        // thrown.
        LoginDaoImpl loginDao = (LoginDaoImpl) companion.getInstance().getVideoDao();
        loginDao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement loginStatement = loginDao.deleteAllStatement.acquire();
        RoomDatabase loginDatabase = loginDao.database;
        loginDatabase.beginTransaction();
        // endTransaction() runs on both paths; on failure the statement is also released before the throwable
        // is rethrown.
        try {
            loginStatement.executeUpdateDelete();
            // setTransactionSuccessful must come before endTransaction for the delete to commit.
            // If executeUpdateDelete throws, the flag is never set and endTransaction rolls the
            // delete back.
            loginDao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            loginDao.database.endTransaction();
            loginDao.deleteAllStatement.release(loginStatement);
            throw e;
        }
        loginDao.database.endTransaction();
        // The statement must be released on both paths; otherwise the shared statement stays taken
        // and the next acquire cannot reuse it.
        loginDao.deleteAllStatement.release(loginStatement);

        companion.getInstance().getVersionDao().clearAll();

        VideoVersionDaoImpl searchDao = (VideoVersionDaoImpl) companion.getInstance().getSearchDao();
        searchDao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement searchStatement = searchDao.deleteAllStatement.acquire();
        RoomDatabase searchDatabase = searchDao.database;
        searchDatabase.beginTransaction();
        try {
            searchStatement.executeUpdateDelete();
            searchDao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            searchDao.database.endTransaction();
            searchDao.deleteAllStatement.release(searchStatement);
            throw e;
        }
        searchDao.database.endTransaction();
        searchDao.deleteAllStatement.release(searchStatement);

        VideoDetailDaoImpl albumDao = (VideoDetailDaoImpl) companion.getInstance().getAlbumDao();
        albumDao.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement albumStatement = albumDao.deleteAllStatement.acquire();
        RoomDatabase albumDatabase = albumDao.database;
        albumDatabase.beginTransaction();
        try {
            albumStatement.executeUpdateDelete();
            albumDao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            albumDao.database.endTransaction();
            albumDao.deleteAllStatement.release(albumStatement);
            throw e;
        }
        albumDao.database.endTransaction();
        albumDao.deleteAllStatement.release(albumStatement);

        // Deletes the whole external cache directory tree after the table wipes.
        FileUtils.deleteRecursively(BaseApplication.getAppContext().getExternalCacheDir());
        HomeDao homeDao = companion.getInstance().getRecommendDao();
        // The old row is read before clear so its getAoe value survives the wipe. If there was no
        // row, the new row gets null there.
        HomeModel homeModel = homeDao.get();
        homeDao.clear();
        // The replacement row uses 0L, 0 and null for its other fields. Only the carried-over
        // getAoe value comes from the old data.
        homeDao.insert(new HomeModel(0L, homeModel != null ? homeModel.getAoe() : null, 0, null));
    }
}
