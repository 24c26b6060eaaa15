/*
 * Lists the rows of the Room table favorite through LiveData that re-runs the query whenever the
 * table is invalidated. Each non-empty emission builds a new FavoriteAdapter; an empty one shows a
 * message instead. onClick serves three roles: select_all_tv toggles every favorite's isSelect
 * flag, delete_tv deletes the flagged favorites in one transaction, and any other view toggles the
 * adapter's editing flag. Selection lives on the isSelect field of the entities in the LiveData's
 * current value. toggleSelection recounts those flags after one changes and updates the delete and
 * select-all labels. An analytics event is recorded on each create.
 */
package com.obleza.main;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.cntvall.mvideo.R;
import com.umeng.analytics.MobclickAgent;
import com.obleza.common.base.BaseApplication;
import com.obleza.common.widget.LoadingView;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.FavoriteEntity;
import com.obleza.main.adapter.FavoriteAdapter;
import com.obleza.main.widget.HeadView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.analytics.AnalyticsContextHolder;
import app.base.BaseActivity;
import app.util2.AppUtils;
import app.db.dao.FavoriteDao;
import app.db.dao.FavoriteQueryTask;
import app.ui.listener.FavoriteChildClickListener;
import app.ui.listener.FavoriteItemClickListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * 收藏
 */
public final class FavoriteActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced on each non-empty emission and null until the first one, so every use checks it for
     * null.
     */
    public FavoriteAdapter adapter;
    /**
     * Refilled on each delete tap from the isSelect flags; it is the batch handed to the deletion.
     */
    public ArrayList<FavoriteEntity> selectedEntities = new ArrayList<>();
    /**
     * Kept so onClick and toggleSelection can read the current list through getValue(), and so
     * onDestroy can remove the observer.
     */
    public LiveData<List<FavoriteEntity>> favoriteLiveData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_favorite);
        HeadView headView = (HeadView) this._$_findCachedViewById(R.id.headView);
        String title = this.getString(R.string.my_store);
        // This activity is passed as the listener, and any click the head view forwards here lands
        // in onClick's final branch, the edit toggle.
        headView.setTitleAndEdit(title, this);
        RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.recyclerHistory);
        // Orientation 1 is vertical, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((RecyclerView) this._$_findCachedViewById(R.id.recyclerHistory)).setHasFixedSize(true);
        ((LoadingView) this._$_findCachedViewById(R.id.loadingView)).showLoading();
        // The DAO's db field gives access to the invalidation tracker used below and to the
        // transaction calls in onClick.
        FavoriteDao favoriteDao = RoomDatabaseUtils.Companion.getInstance().getUnlockDao();
        // Zero bind arguments, because the query has no placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM favorite", 0);
        (this.favoriteLiveData = (LiveData) favoriteDao.db.getInvalidationTracker().createLiveData(new String[]{"favorite"}, false, new FavoriteQueryTask(favoriteDao, query))).observe(this, new ListObserver());
        ((TextView) this._$_findCachedViewById(R.id.delete_tv)).setOnClickListener(this);
        ((TextView) this._$_findCachedViewById(R.id.select_all_tv)).setOnClickListener(this);
        // Sends event_favorite with the single entry favorite=1 on every create and mirrors it to
        // logcat under the tag analysis.
        Integer value = 1;
        Map<String, Object> eventMap = new HashMap<>();
        eventMap.put("favorite", value);
        Context context = AnalyticsContextHolder.context;
        MobclickAgent.onEventObject(context, "event_favorite", eventMap);
        Log.d("analysis", "event_favorite -> " + eventMap);
    }

    /**
     * Observes favoriteLiveData; the list listeners reach the activity through it.
     */
    public final class ListObserver implements Observer {
        public final FavoriteActivity activity = FavoriteActivity.this;

            /**
             * A non-empty list hides the loading view and gets a fresh adapter whose two listeners
             * receive this observer and the same list. A null or empty list shows the
             * no_favorite_list message and hides the head view's menu text.
             */
            @Override
            public void onChanged(Object value) {
                List list = (List) value;
                if (list != null && !list.isEmpty()) {
                    ((LoadingView) FavoriteActivity.this._$_findCachedViewById(R.id.loadingView)).hideAll();
                    FavoriteActivity.this.adapter = new FavoriteAdapter((ArrayList) list);
                    FavoriteAdapter favoriteAdapter = FavoriteActivity.this.adapter;
                    if (favoriteAdapter != null) {
                        favoriteAdapter.setOnItemChildClickListener(new FavoriteChildClickListener(this, list));
                    }

                    favoriteAdapter = FavoriteActivity.this.adapter;
                    if (favoriteAdapter != null) {
                        favoriteAdapter.setOnItemClickListener(new FavoriteItemClickListener(this, list));
                    }

                    RecyclerView historyView = (RecyclerView) FavoriteActivity.this._$_findCachedViewById(R.id.recyclerHistory);
                    // Because a new adapter replaces the old one on each emission, the old
                    // adapter's editing flag is not carried over.
                    historyView.setAdapter(FavoriteActivity.this.adapter);
                } else {
                    ((LoadingView) FavoriteActivity.this._$_findCachedViewById(R.id.loadingView)).hideAll();
                    LoadingView loadingView = (LoadingView) FavoriteActivity.this._$_findCachedViewById(R.id.loadingView);
                    String emptyText = FavoriteActivity.this.getString(R.string.no_favorite_list);
                    loadingView.showError(emptyText);
                    ((HeadView) FavoriteActivity.this._$_findCachedViewById(R.id.headView)).hideMenuText();
                }
            }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveData<List<FavoriteEntity>> liveData = this.favoriteLiveData;
        if (liveData != null) {
            // Removes this activity's observers so no further emissions reach onChanged.
            liveData.removeObservers(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicked views are told apart by comparing them with the cached view instances.
        if (Intrinsics.areEqual(v, (TextView) this._$_findCachedViewById(R.id.select_all_tv))) {
            TextView selectAllView = (TextView) this._$_findCachedViewById(R.id.select_all_tv);
            // The current label decides the direction: while it reads select_all, the tap selects
            // everything; otherwise it clears the selection.
            if (Intrinsics.areEqual(selectAllView.getText(), AppUtils.getString(R.string.select_all))) {
                TextView selectAllText = (TextView) this._$_findCachedViewById(R.id.select_all_tv);
                selectAllText.setText(AppUtils.getString(R.string.cancle_select_all));
                TextView deleteView = (TextView) this._$_findCachedViewById(R.id.delete_tv);
                // The delete label becomes delete_num filled with the total list size, so 5
                // favorites give the format filled with 5. With no value yet the argument is null,
                // which String.format prints as null.
                String format = AppUtils.getString(R.string.delete_num);
                Object[] args = new Object[1];
                LiveData<List<FavoriteEntity>> liveData = this.favoriteLiveData;
                List<FavoriteEntity> list;
                Integer count;
                if (liveData != null && (list = liveData.getValue()) != null) {
                    count = list.size();
                } else {
                    count = null;
                }
                args[0] = count;
                String deleteText = String.format(format, Arrays.copyOf(args, 1));
                deleteView.setText(deleteText);
                ((TextView) this._$_findCachedViewById(R.id.delete_tv)).setTextColor(AppUtils.getColor(R.color.cFF0000));
                LiveData<List<FavoriteEntity>> selectLiveData = this.favoriteLiveData;
                if (selectLiveData != null) {
                    List<FavoriteEntity> favorites = selectLiveData.getValue();
                    if (favorites != null) {
                        // Marks every favorite in the current list as selected; the redraw after
                        // the branch shows it.
                        for (FavoriteEntity item : favorites) {
                            item.isSelect = true;
                        }
                    }
                }
            } else {
                // Back to the plain delete label in grey, with every flag cleared.
                TextView deleteView = (TextView) this._$_findCachedViewById(R.id.delete_tv);
                deleteView.setText(AppUtils.getString(R.string.delete));
                ((TextView) this._$_findCachedViewById(R.id.delete_tv)).setTextColor(AppUtils.getColor(R.color.c9B9B9B));
                TextView selectAllText = (TextView) this._$_findCachedViewById(R.id.select_all_tv);
                selectAllText.setText(AppUtils.getString(R.string.select_all));
                LiveData<List<FavoriteEntity>> liveData = this.favoriteLiveData;
                if (liveData != null) {
                    List<FavoriteEntity> favorites = liveData.getValue();
                    if (favorites != null) {
                        for (FavoriteEntity item : favorites) {
                            item.isSelect = false;
                        }
                    }
                }
            }

            FavoriteAdapter favoriteAdapter = this.adapter;
            if (favoriteAdapter != null) {
                favoriteAdapter.notifyDataSetChanged();
            }
        } else if (Intrinsics.areEqual(v, (TextView) this._$_findCachedViewById(R.id.delete_tv))) {
            // Cleared first so the batch holds only what is flagged at this tap.
            this.selectedEntities.clear();
            LiveData<List<FavoriteEntity>> liveData = this.favoriteLiveData;
            if (liveData != null) {
                List<FavoriteEntity> favorites = liveData.getValue();
                if (favorites != null) {
                    for (FavoriteEntity item : favorites) {
                        if (item.isSelect) {
                            this.selectedEntities.add(item);
                        }
                    }
                }
            }

            // With nothing selected, the tap changes nothing.
            if (this.selectedEntities.size() > 0) {
                ((LoadingView) this._$_findCachedViewById(R.id.loadingView)).showLoading();
                FavoriteDao favoriteDao = RoomDatabaseUtils.Companion.getInstance().getUnlockDao();
                ArrayList<FavoriteEntity> entities = this.selectedEntities;
                FavoriteDao daoImpl = favoriteDao;
                // Delete the selected favorites in one transaction
                daoImpl.db.assertNotSuspendingTransaction();
                RoomDatabase database = daoImpl.db;
                database.assertNotMainThread();
                database.beginTransaction();
                try {
                    daoImpl.deletionAdapter.handleMultiple(entities);
                    daoImpl.db.setTransactionSuccessful();
                } finally {
                    daoImpl.db.endTransaction();
                }
                // Hides the bottom bar and resets the menu to edit. The deletion invalidates the
                // table, so the observer later receives the shorter list, whose onChanged clears
                // the loading view shown above and builds a new adapter.
                LinearLayout bottomLayout = (LinearLayout) this._$_findCachedViewById(R.id.bottom_info_ll);
                bottomLayout.setVisibility(8);
                HeadView headView = (HeadView) this._$_findCachedViewById(R.id.headView);
                String editText = this.getString(R.string.edit);
                headView.setMenuText(editText);
            }
        } else {
            // Only an empty current list blocks the toggle; a null LiveData or a null value goes
            // on.
            LiveData<List<FavoriteEntity>> liveData = this.favoriteLiveData;
            if (liveData != null) {
                List<FavoriteEntity> favorites = liveData.getValue();
                if (favorites != null && favorites.size() == 0) {
                    return;
                }
            }

            FavoriteAdapter favoriteAdapter = this.adapter;
            if (favoriteAdapter != null) {
                // With no adapter yet, editing is not flipped, so the branch below hides the
                // bottom bar and shows edit.
                favoriteAdapter.editing = !favoriteAdapter.editing;
            }

            // Entering or leaving edit mode clears every selection and resets both labels to their
            // defaults.
            LiveData<List<FavoriteEntity>> resetLiveData = this.favoriteLiveData;
            if (resetLiveData != null) {
                List<FavoriteEntity> favorites = resetLiveData.getValue();
                if (favorites != null) {
                    for (FavoriteEntity item : favorites) {
                        item.isSelect = false;
                    }
                }
            }

            TextView selectAllView = (TextView) this._$_findCachedViewById(R.id.select_all_tv);
            selectAllView.setText(AppUtils.getString(R.string.select_all));
            TextView deleteView = (TextView) this._$_findCachedViewById(R.id.delete_tv);
            deleteView.setText(AppUtils.getString(R.string.delete));
            ((TextView) this._$_findCachedViewById(R.id.delete_tv)).setTextColor(AppUtils.getColor(R.color.c9B9B9B));
            FavoriteAdapter notifyAdapter = this.adapter;
            if (notifyAdapter != null) {
                notifyAdapter.notifyDataSetChanged();
            }

            String title;
            FavoriteAdapter editAdapter = this.adapter;
            // Bottom bar and menu follow the new editing flag: visibility 0 (VISIBLE) with
            // btn_cancel, or 8 (GONE) with edit.
            if (editAdapter != null && editAdapter.editing) {
                LinearLayout bottomLayout = (LinearLayout) this._$_findCachedViewById(R.id.bottom_info_ll);
                bottomLayout.setVisibility(0);
                title = AppUtils.getString(R.string.btn_cancel);
            } else {
                LinearLayout bottomLayout = (LinearLayout) this._$_findCachedViewById(R.id.bottom_info_ll);
                bottomLayout.setVisibility(8);
                title = AppUtils.getString(R.string.edit);
            }

            // An empty string leaves the menu text as it was.
            if (!TextUtils.isEmpty(title)) {
                ((HeadView) this._$_findCachedViewById(R.id.headView)).setMenuText(title);
            }
        }
    }

    public HashMap _$_findViewCache;

    /**
     * Caches findViewById results by id; a stored null makes get return null again, so that id is
     * looked up anew.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    /**
     * Flips one entity's flag, then counts the flagged entries of the current list against its
     * size. All selected gives cancel_select_all and a red delete_num. Some selected gives a red
     * delete_num and select_all. None selected gives a grey delete and select_all. Example: 3 of 5
     * flagged fills delete_num with 3 and sets select_all.
     */
    public static final void toggleSelection(FavoriteActivity activity, FavoriteEntity entity) {
        entity.isSelect = !entity.isSelect;
        // Stays 0 when resources is null, and setTextColor treats 0 as fully transparent.
        int color = 0;
        LiveData<List<FavoriteEntity>> liveData = activity.favoriteLiveData;
        List<FavoriteEntity> favorites;
        int selectCount = 0;
        if (liveData != null && (favorites = liveData.getValue()) != null) {
            for (FavoriteEntity item : favorites) {
                if (item.isSelect) {
                    selectCount++;
                }
            }
        }

        LiveData<List<FavoriteEntity>> totalLiveData = activity.favoriteLiveData;
        List<FavoriteEntity> list;
        int totalCount;
        if (totalLiveData != null && (list = totalLiveData.getValue()) != null) {
            totalCount = list.size();
        } else {
            totalCount = 0;
        }

        // Using >= means a missing list also takes this branch: totalCount 0 and selectCount 0
        // pass the test.
        if (selectCount >= totalCount) {
            TextView selectAllView = (TextView) activity._$_findCachedViewById(R.id.select_all_tv);
            String cancelText = BaseApplication.getAppContext().getResources().getString(R.string.cancle_select_all);
            selectAllView.setText(cancelText);
            TextView deleteView = (TextView) activity._$_findCachedViewById(R.id.delete_tv);
            String format = BaseApplication.getAppContext().getResources().getString(R.string.delete_num);
            String deleteText = String.format(format, Arrays.copyOf(new Object[]{Integer.valueOf(selectCount)}, 1));
            deleteView.setText(deleteText);
            TextView colorView = (TextView) activity._$_findCachedViewById(R.id.delete_tv);
            Resources resources = BaseApplication.getAppContext().getResources();
            // API 23 added getColor with a theme argument; older versions use the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= 23) {
                if (resources != null) {
                    color = resources.getColor(R.color.cFF0000, BaseApplication.getAppContext().getTheme());
                }
            } else if (resources != null) {
                color = resources.getColor(R.color.cFF0000);
            }
            colorView.setTextColor(color);
        } else {
            // Partial selection keeps the red count label but leaves select-all available.
            if (selectCount > 0) {
                TextView deleteView = (TextView) activity._$_findCachedViewById(R.id.delete_tv);
                String format = BaseApplication.getAppContext().getResources().getString(R.string.delete_num);
                String deleteText = String.format(format, Arrays.copyOf(new Object[]{Integer.valueOf(selectCount)}, 1));
                deleteView.setText(deleteText);
                TextView colorView = (TextView) activity._$_findCachedViewById(R.id.delete_tv);
                Resources resources = BaseApplication.getAppContext().getResources();
                if (Build.VERSION.SDK_INT >= 23) {
                    if (resources != null) {
                        color = resources.getColor(R.color.cFF0000, BaseApplication.getAppContext().getTheme());
                    }
                } else if (resources != null) {
                    color = resources.getColor(R.color.cFF0000);
                }
                colorView.setTextColor(color);
            } else {
                TextView deleteView = (TextView) activity._$_findCachedViewById(R.id.delete_tv);
                String deleteText = BaseApplication.getAppContext().getResources().getString(R.string.delete);
                deleteView.setText(deleteText);
                TextView colorView = (TextView) activity._$_findCachedViewById(R.id.delete_tv);
                Resources resources = BaseApplication.getAppContext().getResources();
                if (Build.VERSION.SDK_INT >= 23) {
                    if (resources != null) {
                        color = resources.getColor(R.color.c9B9B9B, BaseApplication.getAppContext().getTheme());
                    }
                } else if (resources != null) {
                    color = resources.getColor(R.color.c9B9B9B);
                }
                colorView.setTextColor(color);
            }
            // Both the partial and the empty case reset the select-all text.
            TextView selectAllView = (TextView) activity._$_findCachedViewById(R.id.select_all_tv);
            String selectAllText = BaseApplication.getAppContext().getResources().getString(R.string.select_all);
            selectAllView.setText(selectAllText);
        }
    }
}
