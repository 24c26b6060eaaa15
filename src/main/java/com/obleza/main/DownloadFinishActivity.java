/*
 * Shows the completed downloads of one video, chosen by the intent's videoId extra, in a
 * RecyclerView with an edit mode that shows the layout_edit button bar. onCreate wires views and
 * listeners, then runs a Room query on an io thread. The result goes to SuccessCallback on the
 * main thread, or to FailCallback when the list is empty or the query throws. Later DownloadList
 * events from EventBus append newly finished entities of the same video. The lazily built adapter
 * is shared by the load callbacks, the event handler and toggleEditMode, and every view lookup
 * goes through getCachedView.
 */
package com.obleza.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;
import com.obleza.common.widget.LoadingView;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.DownloadEntity;
import com.obleza.main.adapter.DlFinishEpisodeAdapter;
import com.obleza.main.widget.HeadView;
import com.obleza.main.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.base.BaseActivity;
import app.util2.ErrorConsumer;
import app.util2.LambdaConsumer;
import app.util2.SafeObservableOnSubscribe;
import app.db.dao.DaoMarker;
import app.db.dao.DownloadDao;
import app.ui.listener.DownloadEpisodeIndexComparator;
import app.ui.listener.DownloadFinishClickListener;
import app.ui.listener.DownloadFinishItemClickListener;
import app.download.model.DownloadList;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.FinishClickListener;

public final class DownloadFinishActivity extends BaseActivity {
    public static final int DEFAULT_VIDEO_ID = 0;
    public static final int DEFAULT_VALUE = 0;

    /**
     * Id of the video whose downloads are listed, or 0 when the intent lacks videoId. The
     * background query reads it when it runs, and onDownloadEvent uses it to filter events.
     */
    public int currentVideoId;
    public boolean editing;
    /**
     * Kotlin lazy runs AdapterFactory.INSTANCE once, on the first getAdapter() call, and returns
     * the same adapter afterwards. The RecyclerView, the callbacks and the edit toggle therefore
     * all work on one instance.
     */
    public final Lazy adapter$delegate = LazyKt.lazy(AdapterFactory.INSTANCE);

    // Returns false when the edit mode was toggled, true when the activity was skipped.
    public static final boolean toggleEditMode(DownloadFinishActivity this$0) {
        boolean skipped = true;
        // Nothing is toggled unless isFinishingOrDestroyed() returns false. The load callbacks and the event
        // handler use the same guard.
        if (!this$0.isFinishingOrDestroyed()) {
            // The mode is held as the adapter's editMode flag, and the bar and menu text below are
            // set to match the new value. notifyDataSetChanged at the end makes every row rebind
            // after the flip.
            this$0.getAdapter().editMode = !this$0.getAdapter().editMode;
            boolean editMode = this$0.getAdapter().editMode;
            skipped = false;
            // Entering edit mode makes layout_edit VISIBLE (0) and sets the toolbar to the finish
            // text. Leaving it sets the bar GONE (8) and restores the edit text.
            if (editMode) {
                LinearLayout layout_edit = (LinearLayout) this$0.getCachedView(R.id.layout_edit);
                layout_edit.setVisibility(0);
                HeadView toolbar = (HeadView) this$0.getCachedView(R.id.toolbar);
                String string = this$0.getString(R.string.menu_finish);
                toolbar.setMenuText(string);
            } else {
                LinearLayout layout_edit = (LinearLayout) this$0.getCachedView(R.id.layout_edit);
                layout_edit.setVisibility(8);
                HeadView toolbar = (HeadView) this$0.getCachedView(R.id.toolbar);
                String string = this$0.getString(R.string.menu_edit);
                toolbar.setMenuText(string);
            }

            this$0.getAdapter().notifyDataSetChanged();
        }
        return skipped;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_dl_finish);
        // EventBus throws if the same subscriber registers twice, hence the check; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        RecyclerView recyclerFinish = (RecyclerView) this.getCachedView(R.id.recyclerFinish);
        recyclerFinish.setLayoutManager(layoutManager);
        recyclerFinish = (RecyclerView) this.getCachedView(R.id.recyclerFinish);
        recyclerFinish.setAdapter(this.getAdapter());
        Button btnAll = (Button) this.getCachedView(R.id.btnAll);
        btnAll.setOnClickListener(new FinishClickListener(0, this));
        Button btnDelete = (Button) this.getCachedView(R.id.btnDelete);
        btnDelete.setOnClickListener(new FinishClickListener(1, this));
        this.getAdapter().setOnItemClickListener(new DownloadFinishItemClickListener(this));
        Intent intent = this.getIntent();
        // A null intent or a missing extra gives 0. That value, like any negative id, takes the
        // error branch: the no-task message is shown, the toolbar menu text is hidden and no query
        // is started.
        this.currentVideoId = intent != null ? intent.getIntExtra("videoId", 0) : 0;
        if (this.currentVideoId <= 0) {
            LoadingView loadingView = (LoadingView) this.getCachedView(R.id.loadingView);

            String string = getString(R.string.dl_no_task);
            loadingView.showError(string);
            ((HeadView) this.getCachedView(R.id.toolbar)).hideMenuText();
        } else {
            ((LoadingView) this.getCachedView(R.id.loadingView)).showLoading();

            final class LoadCallback extends Lambda<Unit>
                    implements Function1<ObservableEmitter<List<? extends DownloadEntity>>, Unit> {
                @Override
                public Unit invoke(ObservableEmitter<List<? extends DownloadEntity>> emitter) {
                    // Runs on a Schedulers.io() thread, so the blocking DAO call stays off the
                    // main thread.
                    DaoMarker homeDao = RoomDatabaseUtils.Companion.getInstance().getHomeDao();
                    int videoId = DownloadFinishActivity.this.currentVideoId;
                    List<DownloadEntity> list = ((DownloadDao) homeDao).getCompletedByVideoId(videoId);
                    // An empty result is turned into an error, so FailCallback shows the same
                    // no-task state as a missing videoId. A non-empty list is sorted with
                    // DownloadEpisodeIndexComparator before it is emitted.
                    if (((ArrayList) list).isEmpty()) {
                        emitter.onError(new NullPointerException());
                    } else {
                        emitter.onNext(CollectionsKt.sortedWith(list, new DownloadEpisodeIndexComparator<>()));
                    }

                    return Unit.INSTANCE;
                }

                public LoadCallback() {
                    super(1);
                }
            }

            LoadCallback load = new LoadCallback();

            final class SuccessCallback extends Lambda<Unit> implements Function1<List<? extends DownloadEntity>, Unit> {

                @Override
                public Unit invoke(List<? extends DownloadEntity> list) {
                    // Results are applied only when isFinishingOrDestroyed() returns false at delivery time.
                    if (!DownloadFinishActivity.this.isFinishingOrDestroyed()) {
                        // setList replaces the adapter's contents. The title comes from the first
                        // item's video name and falls back to an empty string when the list is
                        // empty or the name is null; the toolbar also receives the edit click
                        // listener.
                        DownloadFinishActivity.this.getAdapter().setList(list);
                        DownloadFinishActivity activity = DownloadFinishActivity.this;
                        Collection data = activity.getAdapter().getData();

                        String videoName;
                        if (data == null || data.isEmpty()
                                || (videoName = ((DownloadEntity) activity.getAdapter().getData().get(0)).getVideoName()) == null) {
                            videoName = "";
                        }

                        ((HeadView) activity.getCachedView(R.id.toolbar)).setTitleAndEdit(videoName, new DownloadFinishClickListener(activity));
                        ((LoadingView) DownloadFinishActivity.this.getCachedView(R.id.loadingView)).hideAll();
                    }

                    return Unit.INSTANCE;
                }

                public SuccessCallback() {
                    super(1);
                }
            }

            SuccessCallback success = new SuccessCallback();

            final class FailCallback extends Lambda<Unit> implements Function1<Throwable, Unit> {

                @Override
                public Unit invoke(Throwable throwable) {
                    // hideAll clears the loading indicator first. The no-task error is then shown
                    // and the toolbar menu text hidden, matching the videoId <= 0 branch of
                    // onCreate.
                    if (!DownloadFinishActivity.this.isFinishingOrDestroyed()) {
                        ((LoadingView) DownloadFinishActivity.this.getCachedView(R.id.loadingView)).hideAll();
                        LoadingView loadingView = (LoadingView) DownloadFinishActivity.this.getCachedView(R.id.loadingView);

                        String string = DownloadFinishActivity.this.getString(R.string.dl_no_task);
                        loadingView.showError(string);
                        ((HeadView) DownloadFinishActivity.this.getCachedView(R.id.toolbar)).hideMenuText();
                    }

                    return Unit.INSTANCE;
                }

                public FailCallback() {
                    super(1);
                }
            }

            FailCallback fail = new FailCallback();
            // subscribeOn runs load on an io thread, and observeOn delivers its result to the main
            // thread. The Disposable from subscribe is not kept, so closing the activity does not
            // cancel the query; the callbacks' isFinishingOrDestroyed checks handle late delivery.
            Observable.create(new SafeObservableOnSubscribe<>(load, fail))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LambdaConsumer(success), new ErrorConsumer(fail));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no DownloadList event reaches this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN makes EventBus call this on the main thread, so the adapter can be changed
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onDownloadEvent(DownloadList event) {
        // Only this video's entities whose state is 4 are appended. A null or empty list, or one
        // with no match, leaves the adapter untouched.
        if (!this.isFinishingOrDestroyed()) {
            // For example, with currentVideoId 5 and entities [video 5 state 4, video 5 state 2,
            // video 7 state 4], only the first entity is appended.
            List entities = event.entities;
            boolean isEmpty = entities == null || entities.isEmpty();

            if (!isEmpty) {
                Iterable source = (Iterable) event.entities;
                Collection destination = (Collection) (new ArrayList());
                Iterator iterator = source.iterator();
                // The inner do-while skips elements until one of this video has state 4. The
                // outer loop ends only through the return once the iterator is exhausted, adding
                // all matches in one addData call.
                while (true) {
                    Object element;
                    do {
                        if (!iterator.hasNext()) {
                            if (!destination.isEmpty()) {
                                this.getAdapter().addData(destination);
                            }

                            return;
                        }

                        element = iterator.next();
                    } while (((DownloadEntity) element).getState() != 4
                            || ((DownloadEntity) element).getVideoId() != this.currentVideoId);

                    destination.add(element);
                }
            }
        }
    }

    /**
     * Map from view id to view, created on the first lookup by getCachedView.
     */
    public HashMap _$_findViewCache;

    /**
     * Delegates to getCachedView.
     */
    public View findCachedView(int id) { return getCachedView(id); }

    /**
     * Calls findViewById once per id and reuses the result afterwards. A null result is stored as
     * well, but get then returns null, so that id is looked up again on each call.
     */
    public View getCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this._$_findViewCache.put(i, view);
        }

        return view;
    }

    /**
     * The first call triggers the lazy creation held in adapter$delegate.
     */
    public final DlFinishEpisodeAdapter getAdapter() {
        return (DlFinishEpisodeAdapter) adapter$delegate.getValue();
    }
}
