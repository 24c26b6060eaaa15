/*
 * Shows the stored play history as a list and lets the user select and delete entries. onCreate
 * builds a Room LiveData over the history table, ordered by the data column, and HistoryHost
 * rebuilds the adapter from each list it emits. Selection lives on each entity's isSelect flag and
 * edit mode lives on adapter.editing. onClick switches edit mode, selects or clears all, or
 * deletes, while toggleEntitySelection recounts the flags after one entry changes. The text of the
 * select-all label doubles as the select-all state, so the label and the flags must always be
 * updated together.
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

import androidx.annotation.Nullable;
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
import com.obleza.db.entity.HistoryVideoEntity;
import com.obleza.main.adapter.HistoryAdapter;
import com.obleza.main.widget.HeadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.analytics.AnalyticsContextHolder;
import app.base.BaseActivity;
import app.db.dao.HistoryDao;
import app.db.dao.HistoryDaoImpl;
import app.db.dao.HistoryListCallable;
import app.ui.listener.HistoryItemChildClickListener;
import app.ui.listener.HistoryItemClickListener;
import app.util2.AppUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * Registered as the click listener for the delete and select-all labels and handed to the head
 * view in onCreate, so these clicks reach onClick, which routes them by comparing the clicked
 * view.
 */
public final class HistoryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Replaced by a new instance on every non-empty emission and null until the first one arrives,
     * which is why each use checks it for null.
     */
    public HistoryAdapter adapter;

    /**
     * Assigned in onCreate. Its current value is the list that was handed to the adapter, so flags
     * set and entries removed through it act on the data being shown.
     */
    public LiveData<List<HistoryVideoEntity>> historyLiveData;

    /**
     * Maps view ids to views. It is created lazily by _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;
    /**
     * Reused buffer that holds the entries removed by the latest delete click. It is cleared at
     * the start of each delete.
     */
    public ArrayList<HistoryVideoEntity> selectedEntities = new ArrayList<>();

    /**
     * Called after one entry's selection flips. It inverts the flag, counts the selected entries
     * in the current list and sets both footer labels from that count compared with the list size.
     * With five entries, three selected gives delete_num formatted with 3 in the cFF0000 colour
     * and the select_all label. Five selected gives cancle_select_all, and none gives the plain
     * delete label in c9B9B9B.
     */
    public static final void toggleEntitySelection(HistoryActivity activity, HistoryVideoEntity historyVideoEntity) {
        Objects.requireNonNull(activity);
        // XOR with true inverts the flag in place, whether or not the entity is in the current
        // list.
        historyVideoEntity.isSelect ^= true;

        LiveData<List<HistoryVideoEntity>> liveData = activity.historyLiveData;
        List<HistoryVideoEntity> mData = liveData != null ? liveData.getValue() : null;
        // Stays zero when the LiveData or its value is null.
        int count = 0;
        if (mData != null) {
            ArrayList<HistoryVideoEntity> select = new ArrayList<>();
            for (HistoryVideoEntity p : mData) {
                if (p.isSelect) {
                    select.add(p);
                }
            }
            count = select.size();
        }
        // The list size is read again here, so both numbers come from the same current value.
        int mSize = 0;
        LiveData<List<HistoryVideoEntity>> liveData2 = activity.historyLiveData;
        List<HistoryVideoEntity> mData2 = liveData2 != null ? liveData2.getValue() : null;
        if (mData2 != null) {
            mSize = mData2.size();
        }

        // When the list is null or empty, both numbers are zero, so this branch runs and the label
        // reads cancle_select_all with a count of zero.
        if (count >= mSize) {
            TextView _$_findCachedViewById = (TextView) activity._$_findCachedViewById(R.id.select_all_tv);
            Intrinsics.checkNotNullExpressionValue(_$_findCachedViewById, "select_all_tv");
            _$_findCachedViewById.setText(BaseApplication.getAppContext().getResources().getString(R.string.cancle_select_all));

            TextView _$_findCachedViewById2 = (TextView) activity._$_findCachedViewById(R.id.delete_tv);
            Intrinsics.checkNotNullExpressionValue(_$_findCachedViewById2, "delete_tv");

            String string = BaseApplication.getAppContext().getResources().getString(R.string.delete_num);
            Intrinsics.checkNotNullExpressionValue(string, "BaseApplication.getConte\u2026esources.getString(strID)");

            // delete_num is used as a format string that takes the selected count; with 3
            // selected, the count passed is 3.
            String format = String.format(string, count);
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");

            _$_findCachedViewById2.setText(format);

            TextView _$_findCachedViewById3 = (TextView) activity._$_findCachedViewById(R.id.delete_tv);
            Resources resources = BaseApplication.getAppContext().getResources();
            int colorError;
            // Resources.getColor(int) is deprecated from API 23, so newer versions go through
            // getColor(int, Theme). A null Resources yields colour 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                colorError = resources != null ? resources.getColor(R.color.cFF0000, BaseApplication.getAppContext().getTheme()) : 0;
            } else {
                if (resources != null) {
                    colorError = resources.getColor(R.color.cFF0000);
                } else {
                    colorError = 0;
                }
            }
            _$_findCachedViewById3.setTextColor(colorError);
        } else {
            // Some but not all entries are selected, so the label shows the count and select-all
            // is still offered.
            if (count > 0) {
                TextView _$_findCachedViewById4 = (TextView) activity._$_findCachedViewById(R.id.delete_tv);
                Intrinsics.checkNotNullExpressionValue(_$_findCachedViewById4, "delete_tv");

                String string = BaseApplication.getAppContext().getResources().getString(R.string.delete_num);
                Intrinsics.checkNotNullExpressionValue(string, "BaseApplication.getConte\u2026esources.getString(strID)");

                String format = String.format(string, count);
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");

                _$_findCachedViewById4.setText(format);

                TextView _$_findCachedViewById5 = (TextView) activity._$_findCachedViewById(R.id.delete_tv);
                Resources resources2 = BaseApplication.getAppContext().getResources();
                int colorError2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    colorError2 = resources2 != null ? resources2.getColor(R.color.cFF0000, BaseApplication.getAppContext().getTheme()) : 0;
                } else {
                    if (resources2 != null) {
                        colorError2 = resources2.getColor(R.color.cFF0000);
                    } else {
                        colorError2 = 0;
                    }
                }
                _$_findCachedViewById5.setTextColor(colorError2);
            } else {
                // Nothing is selected, so the label goes back to plain delete in the c9B9B9B
                // colour.
                TextView _$_findCachedViewById6 = (TextView) activity._$_findCachedViewById(R.id.delete_tv);
                Intrinsics.checkNotNullExpressionValue(_$_findCachedViewById6, "delete_tv");
                _$_findCachedViewById6.setText(BaseApplication.getAppContext().getResources().getString(R.string.delete));

                TextView _$_findCachedViewById7 = (TextView) activity._$_findCachedViewById(R.id.delete_tv);
                Resources resources3 = BaseApplication.getAppContext().getResources();
                int colorUnSelected;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    colorUnSelected = resources3 != null ? resources3.getColor(R.color.c9B9B9B, BaseApplication.getAppContext().getTheme()) : 0;
                } else {
                    if (resources3 != null) {
                        colorUnSelected = resources3.getColor(R.color.c9B9B9B);
                    } else {
                        colorUnSelected = 0;
                    }
                }
                _$_findCachedViewById7.setTextColor(colorUnSelected);
            }

            // Set in both partial cases so that a later click on select_all_tv, which compares
            // this text, selects everything again instead of clearing.
            TextView _$_findCachedViewById8 = (TextView) activity._$_findCachedViewById(R.id.select_all_tv);
            Intrinsics.checkNotNullExpressionValue(_$_findCachedViewById8, "select_all_tv");
            _$_findCachedViewById8.setText(BaseApplication.getAppContext().getResources().getString(R.string.select_all));
        }
    }

    /**
     * Routes by view identity to the select-all label, the delete label, or any other view, which
     * toggles edit mode. Each branch rewrites the flags on the LiveData's current list and then
     * the labels, and the adapter is told to redraw afterwards because its data objects change
     * without a new list.
     */
    @Override
    public void onClick(View view) {
        Integer num = null;
        Intrinsics.checkNotNull(view);
        if (Intrinsics.areEqual(view, (TextView) _$_findCachedViewById(R.id.select_all_tv))) {
            TextView select_all_tv = (TextView) _$_findCachedViewById(R.id.select_all_tv);
            Intrinsics.checkNotNullExpressionValue(select_all_tv, "select_all_tv");
            //全选
            if (Intrinsics.areEqual(select_all_tv.getText(), AppUtils.getString(R.string.select_all))) {
                // The label text is the state. If it still offers select_all, every entry is
                // selected and the label switches to cancle_select_all; otherwise every entry is
                // cleared.
                TextView select_all_tv2 = (TextView) _$_findCachedViewById(R.id.select_all_tv);
                Intrinsics.checkNotNullExpressionValue(select_all_tv2, "select_all_tv");
                select_all_tv2.setText(AppUtils.getString(R.string.cancle_select_all));

                TextView delete_tv = (TextView) _$_findCachedViewById(R.id.delete_tv);
                Intrinsics.checkNotNullExpressionValue(delete_tv, "delete_tv");

                String string = AppUtils.getString(R.string.delete_num);

                // num stays null when there is no list. Otherwise it is the full size, because
                // every entry is about to be selected.
                List<HistoryVideoEntity> allList = historyLiveData != null ? historyLiveData.getValue() : null;
                if (allList != null) {
                    num = allList.size();
                }
                String format = String.format(string, num);
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");

                delete_tv.setText(format);
                ((TextView) _$_findCachedViewById(R.id.delete_tv)).setTextColor(AppUtils.getColor(R.color.cFF0000));

                if (historyLiveData != null) {
                    List<HistoryVideoEntity> list = historyLiveData.getValue();

                    if (list != null) {
                        for (HistoryVideoEntity p : list) {
                            p.isSelect = true;
                        }
                    }
                }
            } else {

                // Clearing all entries resets the delete label and colour and offers select_all
                // again.
                TextView delete_tv2 = (TextView) _$_findCachedViewById(R.id.delete_tv);
                Intrinsics.checkNotNullExpressionValue(delete_tv2, "delete_tv");
                delete_tv2.setText(AppUtils.getString(R.string.delete));

                ((TextView) _$_findCachedViewById(R.id.delete_tv)).setTextColor(AppUtils.getColor(R.color.c9B9B9B));

                TextView select_all_tv3 = (TextView) _$_findCachedViewById(R.id.select_all_tv);
                Intrinsics.checkNotNullExpressionValue(select_all_tv3, "select_all_tv");
                select_all_tv3.setText(AppUtils.getString(R.string.select_all));

                if (historyLiveData != null) {
                    List<HistoryVideoEntity> list = historyLiveData.getValue();

                    if (list != null) {
                        for (HistoryVideoEntity p : list) {
                            p.isSelect = false;
                        }
                    }
                }
            }
            // Only flags changed, not the list, so a full rebind is needed for the rows to show
            // the new selection state.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // Delete click: move every selected entry out of the shown list into selectedEntities,
            // then delete those rows from the database.
            if (Intrinsics.areEqual(view, (TextView) _$_findCachedViewById(R.id.delete_tv))) {
                if (historyLiveData != null) {
                    List<HistoryVideoEntity> list = historyLiveData.getValue();
                    if (list != null) {
                        // Cleared first so that only this click's entries are deleted.
                        selectedEntities.clear();
                        // The iterator removes selected entries from the emitted list itself, so
                        // the shown list shrinks at once. The cast requires that list to be an
                        // ArrayList.
                        ArrayList mDataList = (ArrayList) list;
                        Iterator<HistoryVideoEntity> iterator = mDataList.iterator();
                        Intrinsics.checkNotNullExpressionValue(iterator, "iterator()");
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            Intrinsics.checkNotNullExpressionValue(next, "iterator.next()");
                            HistoryVideoEntity p = (HistoryVideoEntity) next;
                            if (p.isSelect) {
                                selectedEntities.add(p);
                                iterator.remove();
                            }
                        }

                        // With no entry selected nothing else happens, and the bottom bar and edit
                        // mode stay as they are.
                        if (selectedEntities.size() > 0) {
                            HistoryDao historyDao = RoomDatabaseUtils.Companion.getInstance().getLimitDao();
                            ArrayList<HistoryVideoEntity> entities = selectedEntities;
                            HistoryDaoImpl historyDaoImpl = (HistoryDaoImpl) historyDao;
                            // Delete the selected entries in a single transaction
                            historyDaoImpl.database.assertNotSuspendingTransaction();
                            // beginTransaction is paired with endTransaction in finally. The
                            // changes are committed only if setTransactionSuccessful is reached
                            // after handleMultiple, so a failure while deleting removes none of
                            // the selected rows.
                            RoomDatabase database = historyDaoImpl.database;
                            database.beginTransaction();
                            try {
                                historyDaoImpl.deletionAdapter.handleMultiple(entities);
                                historyDaoImpl.database.setTransactionSuccessful();
                            } finally {
                                historyDaoImpl.database.endTransaction();
                            }
                            // After the delete, the bottom bar is hidden and the menu reads edit,
                            // but adapter.editing is left unchanged.
                            LinearLayout bottom_info_ll = (LinearLayout) _$_findCachedViewById(R.id.bottom_info_ll);
                            Intrinsics.checkNotNullExpressionValue(bottom_info_ll, "bottom_info_ll");
                            bottom_info_ll.setVisibility(View.GONE);
                            HeadView headView = (HeadView) _$_findCachedViewById(R.id.headView);
                            String string = getString(R.string.edit);
                            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.edit)");
                            headView.setMenuText(string);
                            // Redraws through whatever adapter the RecyclerView holds now. The
                            // table change also makes the Room LiveData query again, and
                            // HistoryHost then builds a fresh adapter.
                            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerHistory);
                            if (recyclerView != null) {
                                RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
                                if (recyclerAdapter != null) {
                                    recyclerAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            } else {
                // Any other view toggles edit mode. Toggling is refused when the list exists but
                // is empty; a null list still toggles.
                if (historyLiveData != null) {
                    List<HistoryVideoEntity> list = historyLiveData.getValue();
                    if (list != null && list.size() == 0) {
                        return;
                    }
                }
                if (adapter != null) {
                    // Flips edit mode. Entering or leaving, every flag is cleared and the footer
                    // is reset, so no old selection carries over.
                    adapter.editing ^= true;
                }
                if (historyLiveData != null) {
                    List<HistoryVideoEntity> list2 = historyLiveData.getValue();
                    if (list2 != null) {
                        for (HistoryVideoEntity p : list2) {
                            p.isSelect = false;
                        }
                    }
                }
                TextView _$_findCachedViewById2 = (TextView) _$_findCachedViewById(R.id.select_all_tv);
                Intrinsics.checkNotNullExpressionValue(_$_findCachedViewById2, "select_all_tv");
                _$_findCachedViewById2.setText(AppUtils.getString(R.string.select_all));
                TextView delete_tv2 = (TextView) _$_findCachedViewById(R.id.delete_tv);
                Intrinsics.checkNotNullExpressionValue(delete_tv2, "delete_tv");
                delete_tv2.setText(AppUtils.getString(R.string.delete));
                ((TextView) _$_findCachedViewById(R.id.delete_tv)).setTextColor(AppUtils.getColor(R.color.c9B9B9B));
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                String text = "";
                // With no adapter, the screen is treated as not editing: the bar is hidden and the
                // menu reads edit. Otherwise the bar shows and the menu offers btn_cancel.
                if (adapter == null || !adapter.editing) {
                    LinearLayout bottom_info_ll2 = (LinearLayout) _$_findCachedViewById(R.id.bottom_info_ll);
                    Intrinsics.checkNotNullExpressionValue(bottom_info_ll2, "bottom_info_ll");
                    bottom_info_ll2.setVisibility(View.GONE);
                    text = AppUtils.getString(R.string.edit);
                } else {
                    LinearLayout bottom_info_ll3 = (LinearLayout) _$_findCachedViewById(R.id.bottom_info_ll);
                    Intrinsics.checkNotNullExpressionValue(bottom_info_ll3, "bottom_info_ll");
                    bottom_info_ll3.setVisibility(View.VISIBLE);
                    text = AppUtils.getString(R.string.btn_cancel);
                }
                if (!TextUtils.isEmpty(text)) {
                    ((HeadView) _$_findCachedViewById(R.id.headView)).setMenuText(text);
                }
            }

        }
    }

    /**
     * Sets up the list and starts observing. The loading view stays up until the first emission,
     * which HistoryHost turns into the list or an empty message.
     */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        HeadView headView = (HeadView) _$_findCachedViewById(R.id.headView);
        String string = getString(R.string.play_history);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.play_history)");
        headView.setTitleAndEdit(string, this);

        RecyclerView recyclerHistory = (RecyclerView) _$_findCachedViewById(R.id.recyclerHistory);
        Intrinsics.checkNotNullExpressionValue(recyclerHistory, "recyclerHistory");
        // Orientation 1 is LinearLayoutManager.VERTICAL, and false means the layout is not
        // reversed.
        recyclerHistory.setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((RecyclerView) _$_findCachedViewById(R.id.recyclerHistory)).setHasFixedSize(true);
        ((LoadingView) _$_findCachedViewById(R.id.loadingView)).showLoading();

        HistoryDaoImpl limitDao = (HistoryDaoImpl) RoomDatabaseUtils.Companion.getInstance().getLimitDao();
        Objects.requireNonNull(limitDao);
        // The query takes zero bound arguments and returns the newest rows first by the data
        // column.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM history ORDER BY data DESC", 0);

        // createLiveData runs HistoryListCallable again whenever the history table is invalidated
        // while the LiveData is observed. false means the query is not run inside a transaction.
        historyLiveData = limitDao.database.getInvalidationTracker().createLiveData(new String[]{"history"}, false, new HistoryListCallable(limitDao, query));
        // The observer is bound to this activity's lifecycle, so emissions are delivered only
        // while the activity is at least started.
        historyLiveData.observe(this, new HistoryHost());

        ((TextView) _$_findCachedViewById(R.id.delete_tv)).setOnClickListener(this);
        ((TextView) _$_findCachedViewById(R.id.select_all_tv)).setOnClickListener(this);


        // Analytics event whose map holds history = 1.
        Integer value = 1;
        Map map = new HashMap<>();
        map.put("history", value);
        Context analysisContext = AnalyticsContextHolder.context;
        // A missing analytics context throws here, so onCreate ends before the event is sent. The
        // throw null that follows is never reached.
        if (analysisContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analysisContext");
            throw null;
        }
        MobclickAgent.onEventObject(analysisContext, "event_history", map);
        Log.d("analysis", "event_history -> " + map);
    }

    /**
     * Observes historyLiveData; the list listeners reach the activity through it.
     */
    public final class HistoryHost implements Observer {
        /**
         * The same instance as HistoryActivity.this, which onChanged uses throughout.
         */
        public final HistoryActivity activity = HistoryActivity.this;

            /**
             * Handles each emission of historyLiveData. A null or empty list shows the
             * no_history_list message and hides the menu text. Otherwise a new adapter and new
             * listeners are built around the emitted list and installed, replacing the previous
             * adapter.
             */
            public final void onChanged(Object obj) {
                List mDataList = (List) obj;
                if (mDataList == null || mDataList.isEmpty()) {
                    ((LoadingView) HistoryActivity.this._$_findCachedViewById(R.id.loadingView)).hideAll();
                    LoadingView loadingView = (LoadingView) HistoryActivity.this._$_findCachedViewById(R.id.loadingView);
                    String string = HistoryActivity.this.getString(R.string.no_history_list);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_history_list)");
                    loadingView.showError(string);
                    ((HeadView) HistoryActivity.this._$_findCachedViewById(R.id.headView)).hideMenuText();
                    return;
                }
                ((LoadingView) HistoryActivity.this._$_findCachedViewById(R.id.loadingView)).hideAll();
                // The cast requires the emitted list to be an ArrayList.
                HistoryActivity.this.adapter = new HistoryAdapter((ArrayList) mDataList);

                if (adapter != null) {
                    // Both listeners get this observer and the same list, so they act on the
                    // entities whose flags onClick and toggleEntitySelection change.
                    adapter.setOnItemChildClickListener(new HistoryItemChildClickListener(this, mDataList));
                }
                if (adapter != null) {
                    adapter.setOnItemClickListener(new HistoryItemClickListener(this, mDataList));
                }
                RecyclerView recyclerView = (RecyclerView) HistoryActivity.this._$_findCachedViewById(R.id.recyclerHistory);
                Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerHistory");
                recyclerView.setAdapter(HistoryActivity.this.adapter);
            }
    }

    /**
     * Detaches every observer this activity registered on the history LiveData.
     */
    public void onDestroy() {
        super.onDestroy();
        LiveData<?> liveData = historyLiveData;
        if (liveData != null) {
            liveData.removeObservers(this);
        }
    }

    /**
     * Returns the view for an id and calls findViewById only on a miss. A null result is stored
     * too, but because get then returns null, a missing id is looked up again on each call.
     */
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View findViewById = ((View) this._$_findViewCache.get(i));
        if (findViewById == null) {
            findViewById = findViewById(i);
            this._$_findViewCache.put(i, findViewById);
        }
        return findViewById;
    }
}
