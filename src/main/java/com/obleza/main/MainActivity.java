/*
 * Runs the home screen: onCreate registers for EventBus events, wires five click targets and
 * starts loading home data through MainViewModel. The loaded model's genres become fragments in
 * one lazily created list, which showHomeContent hands to a TabPagerAdapter on the ViewPager
 * linked to the TabLayout; a TabRefreshEvent clears and refills that list and notifies the
 * adapter. Between onResume and onPause the activity watches the Room login table and passes each
 * result to LoginHeaderConsumer. Leaving by back press takes two presses within 2500 ms, and views
 * are fetched through the findViewCached id cache.
 */
package com.obleza.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelKt;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cntvall.mvideo.R;
import com.google.android.material.tabs.TabLayout;
import com.obleza.adutils.utils.ReOpenAdTools;
import com.obleza.common.widget.LoadingView;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.Genre;
import com.obleza.db.entity.HomeModel;
import com.obleza.main.fragment.HomeTabOtherFragment;
import com.obleza.main.model.RefreshAnalysisTime;
import com.obleza.main.model.TabRefreshEvent;
import com.obleza.main.model.UpdategradeBean;
import com.obleza.main.widget.AnimViewPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import app.ad.plan.AdSlotBanner;
import app.ad.plan.AdSlotFirstFill;
import app.ad.plan.AdSlotSeven;
import app.ad.plan.AdSlotSix;
import app.util.CommonUtils;
import app.util2.ToastHolder;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.OnNoDoubleClickListener;
import app.db.dao.LoginDaoImpl;
import app.db.dao.LoginQueryCallable;
import app.ui.listener.ErrorIgnoreConsumer;
import app.ui.listener.LoginHeaderConsumer;
import app.ui.listener.MainLoadClickListener;
import app.ui.listener.MainStringHandler;
import app.ui.listener.ShowUnlockToastAction;
import app.ui.listener.TabIconAnimator;
import app.ui.listener.TabScaleListener;
import app.ui.listener.UpdateClickListener;
import app.list.adapters.TabPagerAdapter;
import app.home.recommend.RecommendFragment;
import app.core.viewmodel.HttpHomeLoader;
import app.core.viewmodel.MainViewModel;
import app.logging.core.impl.AppLogger;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.MainClickListener;

public final class MainActivity extends BaseActivity implements OnNoDoubleClickListener {
   public static final int INITIAL_TAB = 0;
   /**
    * Non-null and not yet disposed only during the 2500 ms window after a first back press;
    * onBackPressed reads it to choose between exiting and warning.
    */
   public Disposable exitTimer;
   /**
    * Login-table subscription made in each onResume and disposed and cleared in onPause, so at
    * most one is live while the screen is resumed.
    */
   private Disposable loginDisposable;
   /**
    * Maps view ids to views for findViewCached; created on the first lookup.
    */
   public HashMap viewCache;
   /**
    * Holds the one fragment list of this activity; addGenreTabs appends to it, the tab refresh
    * clears it, and the pager adapter is given this same list.
    */
   public final Lazy fragments$delegate;
   /**
    * Resolved through obtainViewModel on first use, then reused for every later call.
    */
   public final Lazy viewModel$delegate;

   public MainActivity() {
      this.fragments$delegate = LazyKt.lazy(FragmentListFactory.INSTANCE);
      this.viewModel$delegate = LazyKt.lazy(new Function0<MainViewModel>() {
         @Override
         public MainViewModel invoke() {
            return (MainViewModel) MainActivity.this.obtainViewModel(MainViewModel.class);
         }
      });
   }

   /**
    * The first call runs FragmentListFactory; every later call returns that same list.
    */
   public final ArrayList<BaseFragment> getFragments() {
      return (ArrayList) this.fragments$delegate.getValue();
   }

   public final MainViewModel getViewModel() {
      return (MainViewModel) this.viewModel$delegate.getValue();
   }

   /**
    * The success callback receives a failure flag, optional update info and the home model. Both
    * callbacks act only while isFinishingOrDestroyed() returns false.
    */
   public final void loadHomeData() {
      // The loading view stays up until a callback hides it; on the plain success path
      // showHomeContent hides it.
      this.showLoading();
      MainViewModel viewModel = this.getViewModel();
      Function3<Boolean, UpdategradeBean, HomeModel, Unit> success = new Function3<Boolean, UpdategradeBean, HomeModel, Unit>() {
         @Override
         public Unit invoke(Boolean failed, UpdategradeBean updategradeBean, HomeModel model) {
            boolean requestFailed = failed;
            // Update info takes precedence. A forced update replaces the home content; an optional
            // one shows the dialog over it.
            if (!MainActivity.this.isFinishingOrDestroyed() && updategradeBean != null) {
               MainActivity activity = MainActivity.this;
               String updateContent;
               // TextUtils.isEmpty is true for null as well as "", so a missing log also falls
               // back to the default text.
               if (TextUtils.isEmpty(updategradeBean.getLog())) {
                  updateContent = activity.getString(R.string.update_content_default);
               } else {
                  StringBuilder contentBuilder = new StringBuilder();
                  String log = updategradeBean.getLog();
                  List sections;
                  if (log != null) {
                     // Splits on the full-width semicolon; for example a log "a；b；c" gives three
                     // sections written as three lines.
                     sections = StringsKt.split(log, new String[]{"；"}, false, 0);
                  } else {
                     sections = null;
                  }
                  if (sections != null) {
                     Iterator iterator = sections.iterator();
                     int index = 0;

                     while (iterator.hasNext()) {
                        Object value = iterator.next();
                        contentBuilder.append((String) value);
                        // One line per section, without a trailing line break
                        if (index < sections.size() - 1) {
                           contentBuilder.append("\n");
                        }
                        index++;
                     }
                  }

                  updateContent = contentBuilder.toString();
               }

               String cancelLabel;
               MainClickListener cancelListener;
               // A forced update's cancel button gets listener mode 0 and a hard-coded label; an
               // optional update gets mode 1 and the cancel string resource.
               if (updategradeBean.is_force_update()) {
                  cancelListener = new MainClickListener(0, activity);
                  cancelLabel = "退出";
               } else {
                  cancelListener = new MainClickListener(1, activity);
                  cancelLabel = activity.getString(R.string.btn_cancel);
               }

               // The update button is handled by UpdateClickListener with the same update info.
               activity.showDialog(activity.getString(R.string.upgrade_tips), updateContent, activity.getString(R.string.update), new UpdateClickListener(activity, updategradeBean), cancelLabel, cancelListener);
               MainActivity.hideLoading(MainActivity.this);
               // A failed request or a null model leaves only the dialog, even for an optional
               // update.
               if (!updategradeBean.is_force_update() && !requestFailed && model != null) {
                  MainActivity.showHomeContent(activity, model);
               }
            } else if (!MainActivity.this.isFinishingOrDestroyed()) {
               // Without update info, a failed request shows the error with showOpenBtn true and a
               // null model with false; both pass null, so the default message is used.
               if (requestFailed) {
                  MainActivity.hideLoading(MainActivity.this);
                  MainActivity.showLoadError(MainActivity.this, true, null);
               } else if (model == null) {
                  MainActivity.hideLoading(MainActivity.this);
                  MainActivity.showLoadError(MainActivity.this, false, null);
               } else {
                  MainActivity.showHomeContent(MainActivity.this, model);
               }
            }

            return Unit.INSTANCE;
         }
      };
      Function1<String, Unit> fail = new Function1<String, Unit>() {
         @Override
         public Unit invoke(String it) {
            // The error text is forwarded, so showLoadError shows it instead of the default;
            // showOpenBtn is true as for a failed request.
            if (!MainActivity.this.isFinishingOrDestroyed()) {
               MainActivity.hideLoading(MainActivity.this);
               MainActivity.showLoadError(MainActivity.this, true, it);
            }

            return Unit.INSTANCE;
         }
      };
      // The request runs in the view model's coroutine scope, which the lifecycle library cancels
      // when the view model is cleared; HttpHomeLoader invokes the two callbacks.
      BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HttpHomeLoader(viewModel, fail, success));
   }

   /**
    * Each call appends the genres' fragments to the list again and adds another tab-selected
    * listener, so it is reached from the initial load only.
    */
   public static final void showHomeContent(MainActivity activity, HomeModel dataModel) {
      Group groupIcon = (Group) activity.findViewCached(R.id.groupIcon);
      groupIcon.setVisibility(View.VISIBLE);
      // The fragments must be in the list before the adapter is built and attached, so the pager
      // has every page from the start.
      activity.addGenreTabs(dataModel.getGenres());
      FragmentManager fM = activity.getSupportFragmentManager();
      ArrayList<BaseFragment> fragments = activity.getFragments();
      TabPagerAdapter pagerAdapter = new TabPagerAdapter(fM, fragments);
      ViewPager viewPager = (AnimViewPager) activity.findViewCached(R.id.viewpager);
      viewPager.setAdapter(pagerAdapter);
      ((TabLayout) activity.findViewCached(R.id.tabLayout)).setupWithViewPager((AnimViewPager) activity.findViewCached(R.id.viewpager), true);
      TabLayout tabLayout = (TabLayout) activity.findViewCached(R.id.tabLayout);
      TabScaleListener tabScaleListener = new TabScaleListener();
      tabLayout.addOnTabSelectedListener(tabScaleListener);

      ((AnimViewPager) activity.findViewCached(R.id.viewpager)).post(new TabIconAnimator(activity));
      LoadingView loadingView = (LoadingView) activity.findViewCached(R.id.loadingView);
      if (loadingView != null) {
         loadingView.hideAll();
      }

      // Any non-zero flag starts a check-in request; an exception while starting it is printed and
      // the screen stays usable.
      if (dataModel.isOpenCheckIn() != 0) {
         try {
            activity.getViewModel().requestCheckIn(new ShowUnlockToastAction(activity), new MainStringHandler(activity));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Appends one fragment per genre in list order, each holding its genre under the "genre"
    * argument key and titled with the genre's name; a null list adds nothing. It never clears the
    * list, so callers that rebuild must clear first.
    */
   public final void addGenreTabs(ArrayList<Genre> list) {
      if (list != null) {
         int index = 0;

         for (Object obj : list) {
            Genre genre = (Genre) obj;
            BaseFragment fragment;
            // The first genre gets the recommend page, the others a generic tab page
            if (index == 0) {
               fragment = new RecommendFragment();
               fragment.setArguments(new Bundle());
               Bundle arguments = fragment.getArguments();
               if (arguments != null) {
                  arguments.putSerializable("genre", genre);
               }
            } else {
               fragment = new HomeTabOtherFragment();
               fragment.setArguments(new Bundle());
               Bundle arguments = fragment.getArguments();
               if (arguments != null) {
                  arguments.putSerializable("genre", genre);
               }
            }

            fragment.pageTitle = genre.getName();
            this.getFragments().add(fragment);
            index++;
         }
      }

   }

   /**
    * A missing loading view is skipped rather than failing.
    */
   public final void showLoading() {
      LoadingView loadingView = (LoadingView) this.findViewCached(R.id.loadingView);
      if (loadingView != null) {
         loadingView.showLoading();
      }

   }

   /**
    * A null errorMsg falls back to the retry-list message; showOpenBtn is only handed on to
    * MainLoadClickListener, which handles the retry button.
    */
   public static final void showLoadError(MainActivity activity, boolean showOpenBtn, String errorMsg) {
      String msg = errorMsg;
      if (errorMsg == null) {
         msg = activity.getString(R.string.error_retry_list);
      }

      LoadingView loadingView = (LoadingView) activity.findViewCached(R.id.loadingView);
      String retryLabel = activity.getString(R.string.btn_retry);
      loadingView.showErrorWithRetry(msg, retryLabel, new MainLoadClickListener(activity, showOpenBtn));
   }

   /**
    * Static so the load callbacks can hide the loading view through the activity they were given.
    */
   public static final void hideLoading(MainActivity activity) {
      LoadingView loadingView = (LoadingView) activity.findViewCached(R.id.loadingView);
      if (loadingView != null) {
         loadingView.hideAll();
      }

   }

   @Override
   public void onBackPressed() {
      // A second press while the exit timer is still running leaves the screen
      if (this.exitTimer != null && (this.exitTimer == null || !this.exitTimer.isDisposed())) {
         super.onBackPressed();
         // The timer is disposed and cleared so the next back press starts again from the
         // first-press state.
         Disposable timer = this.exitTimer;
         if (timer != null) {
            if (timer != null) {
               timer.dispose();
            }

            this.exitTimer = null;
         }
      } else {
         // First press: the shared toast is reused when it exists, so quick repeated presses
         // update one toast instead of queuing new ones.
         String exitMsg = this.getString(R.string.toast_exit);
         try {
            Toast toast = ToastHolder.toast;
            if (toast == null) {
               ToastHolder.toast = Toast.makeText(getApplicationContext(), exitMsg, Toast.LENGTH_LONG);
            } else {
               toast.setText(exitMsg);
            }
            Toast current = ToastHolder.toast;
            if (current != null) {
               current.show();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
         // Opens the 2500 ms window: a second press 1 s later exits, one at 3 s only warns again,
         // because a completed timer subscription reports itself as disposed.
         this.exitTimer = Observable.timer(2500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(TimerExpiredLogger.INSTANCE);
      }

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_main);
      // EventBus throws when the same subscriber registers twice, so registration is guarded.
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }

      ((RelativeLayout) this.findViewCached(R.id.homeTabTop)).setOnClickListener(this);
      ((FrameLayout) this.findViewCached(R.id.my)).setOnClickListener(this);
      ((FrameLayout) this.findViewCached(R.id.download)).setOnClickListener(this);
      ((FrameLayout) this.findViewCached(R.id.history)).setOnClickListener(this);
      ((FrameLayout) this.findViewCached(R.id.favorite)).setOnClickListener(this);
      // Home loading starts after setContentView, because its callbacks look views up by id.
      this.loadHomeData();
      AdSlotFirstFill.INSTANCE.loadAd(this, null);
      Log.d("wbAd", "main...加载Admob开屏广告...");
      ReOpenAdTools.INSTANCE.showAdIfAvailable(this);
   }

   @Override
   public void onRestart() {
      super.onRestart();
      // Posted each time the activity comes back from the stopped state.
      EventBus.getDefault().post(new RefreshAnalysisTime());
   }

   @Override
   public void onResume() {
      super.onResume();
      // Observe the login table and pass each result to LoginHeaderConsumer
      LoginDaoImpl loginDao = (LoginDaoImpl) RoomDatabaseUtils.Companion.getInstance().getVideoDao();
      // The query has no bind arguments, hence the argument count 0.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM login", 0);
      RoomDatabase database = loginDao.database;
      String[] tableNames = {"login"};
      // The Maybe reruns this callable on every emission, so each table change delivers freshly
      // read login rows.
      LoginQueryCallable callable = new LoginQueryCallable(loginDao, query);
      Executor executor = database.getQueryExecutor();
      Scheduler scheduler = Schedulers.from(executor);
      Maybe maybe = Maybe.fromCallable(callable);
      // Emits once now and again on every change of the login table (Room's RxRoom.createObservable).
      Disposable disposable = Observable.create(new ObservableOnSubscribe<Object>() {
         @Override
         public void subscribe(ObservableEmitter<Object> emitter) {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
               @Override
               public void onInvalidated(Set<String> tables) {
                  emitter.onNext(tables);
               }
            };
            database.getInvalidationTracker().addObserver(observer);
            // Disposing the subscription, as onPause does, also removes the Room observer, so no
            // callbacks outlive the resumed state.
            emitter.setDisposable(Disposables.fromAction(() -> database.getInvalidationTracker().removeObserver(observer)));
            // This first emission loads the current rows at once, before any table change.
            emitter.onNext(tableNames);
         }
      }).subscribeOn(scheduler).unsubscribeOn(scheduler).observeOn(scheduler)
              .flatMapMaybe(it -> maybe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LoginHeaderConsumer(this), ErrorIgnoreConsumer.INSTANCE);
      // Results arrive on the main thread and errors go to ErrorIgnoreConsumer; the handle is kept
      // so onPause can end the subscription.
      this.loginDisposable = disposable;
   }

   @Override
   public void onPause() {
      super.onPause();
      // Disposing stops both the table observer and any pending query, so the header is not
      // updated while paused.
      if (this.loginDisposable != null) {
         this.loginDisposable.dispose();
         this.loginDisposable = null;
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Pairs with the registration in onCreate.
      EventBus.getDefault().unregister(this);
      // Each of the four ad slots used here is reset with false when the screen is destroyed.
      AdSlotFirstFill.INSTANCE.reset(false);
      AdSlotBanner.INSTANCE.reset(false);
      AdSlotSix.INSTANCE.reset(false);
      AdSlotSeven.INSTANCE.reset(false);
   }

   /**
    * Delivered on the main thread. It reloads only while isFinishingOrDestroyed() returns false.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onEvent(TabRefreshEvent event) {
      if (!this.isFinishingOrDestroyed()) {
         AppLogger.log(3, null, event.toString());
         this.showLoading();
         Function1<HomeModel, Unit> success = new Function1<HomeModel, Unit>() {
            @Override
            public Unit invoke(HomeModel it) {
               if (!MainActivity.this.isFinishingOrDestroyed()) {
                  Collection genres = it.getGenres();
                  boolean empty;
                  if (genres != null && !genres.isEmpty()) {
                     empty = false;
                  } else {
                     empty = true;
                  }

                  // Null or empty genres leave the current tabs untouched; the loading view is
                  // hidden either way.
                  if (!empty) {
                     // Clearing is required because addGenreTabs only appends; without it the old
                     // genre pages would stay ahead of the new ones.
                     MainActivity.this.getFragments().clear();
                     MainActivity.this.addGenreTabs(it.getGenres());
                     ViewPager viewPager = (AnimViewPager) MainActivity.this.findViewCached(R.id.viewpager);
                     PagerAdapter adapter = viewPager.getAdapter();
                     if (adapter != null) {
                        // The notification lets the pager, and through setupWithViewPager's auto
                        // refresh the tab strip, pick up the rebuilt list.
                        adapter.notifyDataSetChanged();
                     }
                  }

                  MainActivity.hideLoading(MainActivity.this);
               }

               return Unit.INSTANCE;
            }
         };
         Function1<String, Unit> fail = new Function1<String, Unit>() {
            @Override
            public Unit invoke(String it) {
               if (!MainActivity.this.isFinishingOrDestroyed()) {
                  MainActivity.hideLoading(MainActivity.this);
                  // Refresh errors pass showOpenBtn false, unlike a failed first load.
                  MainActivity.showLoadError(MainActivity.this, false, it);
               }

               return Unit.INSTANCE;
            }
         };
         MainViewModel viewModel = this.getViewModel();
         viewModel.refreshHomeData(success, fail);
      }

   }

   @Override
   public void onClick(View view) {
      // Clicks on the five views registered in onCreate are handed to dispatchNoDoubleClick with
      // this activity as the listener.
      CommonUtils.dispatchNoDoubleClick(this, view);
   }

   @Override
   public void onNoDoubleClick(View view) {
      if (view == null) {
         return;
      }

      // Matches the clicked view against the cached views: homeTabTop opens SearchActivity, my
      // MeActivity, download DownloadDetailActivity, history HistoryActivity and favorite
      // FavoriteActivity.
      Intent intent = Objects.equals(view, (RelativeLayout) this.findViewCached(R.id.homeTabTop)) ? new Intent(this, SearchActivity.class) : (Objects.equals(view, (FrameLayout) this.findViewCached(R.id.my)) ? new Intent(this, MeActivity.class) : (Objects.equals(view, (FrameLayout) this.findViewCached(R.id.download)) ? new Intent(this, DownloadDetailActivity.class) : (Objects.equals(view, (FrameLayout) this.findViewCached(R.id.history)) ? new Intent(this, HistoryActivity.class) : (Objects.equals(view, (FrameLayout) this.findViewCached(R.id.favorite)) ? new Intent(this, FavoriteActivity.class) : null))));
      this.startActivity(intent);
   }

   /**
    * Calls findViewById once per id and reuses the result; a null result is stored too, but since
    * get then returns null, a missing view is searched again on the next call.
    */
   public View findViewCached(int viewId) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View) this.viewCache.get(viewId);
      if (view == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(viewId, view);
      }

      return view;
   }
}
