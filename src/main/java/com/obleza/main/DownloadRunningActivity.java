/*
 * Shows the downloads still in progress in a RecyclerView and keeps them current. onCreate wires
 * the list and the toolbar, registers with EventBus, and runs DownloadListLoader on a computation
 * thread, handing its result to DownloadListConsumer or DownloadErrorConsumer on the main thread.
 * After that, each DownloadList event updates matching rows by download url and removes rows whose
 * new state is 4. Each NetConnectEvent sets the adapter's offline flag after a 300 ms delay.
 * toggleEditMode flips the adapter's editMode together with the bottom edit bar, and onDestroy
 * unregisters from EventBus and disposes both subscriptions.
 */
package com.obleza.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;
import com.obleza.db.entity.DownloadEntity;
import com.obleza.main.adapter.DlRunningAdapter;
import com.obleza.main.model.NetConnectEvent;
import com.obleza.main.widget.HeadView;
import com.obleza.main.widget.WrapContentLinearLayoutManager;

import app.base.BaseActivity;
import app.base.OnNoDoubleClickListener;
import app.ui.listener.DownloadErrorConsumer;
import app.ui.listener.DownloadListConsumer;
import app.ui.listener.DownloadListLoader;
import app.ui.listener.DownloadRunningClickListener;
import app.ui.listener.DownloadRunningItemClick;
import app.download.model.DownloadList;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import unnamed.RunningClickListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 缓存中的任务管理
 */
public final class DownloadRunningActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public boolean editing;

    /**
     * The adapter is created on the first getAdapter() call and the same instance is returned
     * afterwards, so the initial load, the event handlers and edit mode all work on one data set.
     */
    public final Lazy adapter$delegate = LazyKt.lazy(AdapterFactory.Running.INSTANCE);

    public final DlRunningAdapter getAdapter() {
        return (DlRunningAdapter) adapter$delegate.getValue();
    }

    /**
     * Set by onNetConnect to its latest 300 ms timer; each new event overwrites it, and onDestroy
     * disposes whatever it holds then.
     */
    public Disposable netDisposable;

    /**
     * Subscription of the initial list load; disposing it in onDestroy stops the consumers from
     * running against a destroyed activity.
     */
    private Disposable loadDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_downloading);

        // Both lookups of recyclerRunning go through the view cache, so the layout manager and the
        // adapter land on the same RecyclerView instance.
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.recyclerRunning);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView runningView = (RecyclerView) this._$_findCachedViewById(R.id.recyclerRunning);
        runningView.setAdapter(this.getAdapter());

        // EventBus rejects registering the same subscriber twice, so the check keeps register from
        // running a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        HeadView toolbar = (HeadView) this._$_findCachedViewById(R.id.toolbar);
        String title = this.getString(R.string.dl_downloading);
        toolbar.setTitleAndEdit(title, new DownloadRunningClickListener(this));

        ((LoadingView) this._$_findCachedViewById(R.id.loadingView)).showLoading();

        // The observeOn step moves delivery to the main thread, which lets both consumers touch
        // views directly.
        Disposable disposable = Observable.create(DownloadListLoader.INSTANCE).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadListConsumer(this), new DownloadErrorConsumer(this));
        this.loadDisposable = disposable;

        ((Button) this._$_findCachedViewById(R.id.btnAll)).setOnClickListener(new RunningClickListener(0, this));
        ((Button) this._$_findCachedViewById(R.id.btnDelete)).setOnClickListener(new RunningClickListener(1, this));

        this.getAdapter().setOnItemClickListener(new DownloadRunningItemClick(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first means no new network event can start another timer after
        // netDisposable has been disposed.
        EventBus.getDefault().unregister(this);
        Disposable disposable = this.netDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        if (this.loadDisposable != null) {
            this.loadDisposable.dispose();
        }
    }

    /**
     * Flips the adapter's editMode. When it becomes true, layout_edit gets visibility 0 (VISIBLE)
     * and the menu reads menu_finish. Otherwise it gets 8 (GONE) and the menu reads menu_edit. The
     * final notifyDataSetChanged redraws every row in the new mode.
     */
    public static final void toggleEditMode(DownloadRunningActivity activity) {
        activity.getAdapter().editMode = !activity.getAdapter().editMode;
        String menuText;
        if (activity.getAdapter().editMode) {
            LinearLayout editLayout = (LinearLayout) activity._$_findCachedViewById(R.id.layout_edit);
            editLayout.setVisibility(0);
            HeadView toolbar = (HeadView) activity._$_findCachedViewById(R.id.toolbar);
            menuText = activity.getString(R.string.menu_finish);
            toolbar.setMenuText(menuText);
        } else {
            LinearLayout editLayout = (LinearLayout) activity._$_findCachedViewById(R.id.layout_edit);
            editLayout.setVisibility(8);
            HeadView toolbar = (HeadView) activity._$_findCachedViewById(R.id.toolbar);
            menuText = activity.getString(R.string.menu_edit);
            toolbar.setMenuText(menuText);
        }

        activity.getAdapter().notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onDownloadEvent(DownloadList event) {
        // Events are dropped whenever isFinishingOrDestroyed() returns true.
        if (this.isFinishingOrDestroyed()) {
            return;
        }
        List<DownloadEntity> entities = event.entities;
        // A null or empty batch returns before the redraw, so the empty-list message below is not
        // shown for it.
        if (entities == null || entities.isEmpty()) {
            return;
        }
        for (DownloadEntity downloadEntity : entities) {
            // Find the adapter item with the same download url
            DownloadEntity entity = null;
            // Linear search for each event item: n event items against m rows cost n×m
            // comparisons. Intrinsics.areEqual compares null-safely, so two null urls count as a
            // match.
            for (DownloadEntity item : this.getAdapter().getData()) {
                if (Intrinsics.areEqual(item.getDownloadUrl(), downloadEntity.getDownloadUrl())) {
                    entity = item;
                    break;
                }
            }
            // Event entities with no row in this list are ignored, never added.
            if (entity == null) {
                continue;
            }

            // For any state other than 4, the progress fields are copied onto the row and the row
            // stays.
            if (downloadEntity.getState() != 4) {
                entity.setState(downloadEntity.getState());
                entity.setBytesDownloaded(downloadEntity.getBytesDownloaded());
                entity.setContentLength(downloadEntity.getContentLength());
                entity.setSpeed(downloadEntity.getSpeed());
                entity.setPercentDownloaded(downloadEntity.getPercentDownloaded());
            } else {
                entity.setState(4);
                entity.setBytesDownloaded(downloadEntity.getBytesDownloaded());
                entity.setContentLength(downloadEntity.getContentLength());
                entity.setSpeed(downloadEntity.getSpeed());
                entity.setPercentDownloaded(downloadEntity.getPercentDownloaded());
                // The row is removed only after the inner loop has ended with break, so the list
                // is not changed while it is being iterated.
                this.getAdapter().getData().remove(entity);
            }
        }
        // One full redraw after the whole batch rather than one per item.
        this.getAdapter().notifyDataSetChanged();
        Collection<DownloadEntity> data = this.getAdapter().getData();
        // Once the last row has been removed, the loading view shows a fixed message in place of
        // the empty list.
        if (data == null || data.isEmpty()) {
            ((LoadingView) this._$_findCachedViewById(R.id.loadingView)).showError("\u5f53\u524d\u6ca1\u6709\u7f13\u5b58\u4efb\u52a1\u4e86\uff01");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onNetConnect(final NetConnectEvent event) {
        if (this.isFinishingOrDestroyed()) {
            return;
        }
        // The 300 ms timer delays the offline update, and its callback runs on the main thread so
        // it can touch the adapter.
        this.netDisposable = Flowable.timer(300L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object it) {
                // isFinishingOrDestroyed() is checked again here because it can change between the event and
                // this callback. The sense matches the outer check.
                if (!DownloadRunningActivity.this.isFinishingOrDestroyed()) {
                    // offline is the inverse of the event's connected flag; the full redraw lets
                    // every row reflect it.
                    DownloadRunningActivity.this.getAdapter().offline = !event.isConnected();
                    DownloadRunningActivity.this.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Maps layout ids to views; created lazily on the first lookup.
     */
    public HashMap _$_findViewCache;

    public View findCachedView(int id) { return _$_findCachedViewById(id); }

    /** 500 ms between taps, on the app's shared click time (see CommonUtils.dispatchNoDoubleClick). */
    public boolean isFastClick() {
        // Example: with lastClickTime at 1000 and a tap at 1300, 300 < 500, so it returns true and
        // keeps 1000. A tap at 1600 returns false and stores 1600. The field is static, so a tap
        // elsewhere that updates it also blocks this check.
        long now = System.currentTimeMillis();
        if (now - OnNoDoubleClickListener.DebounceState.lastClickTime < 500L) return true;
        OnNoDoubleClickListener.DebounceState.lastClickTime = now;
        return false;
    }

    /**
     * A null findViewById result is stored as well, but get then returns null again, so that id is
     * looked up anew each time.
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
}
