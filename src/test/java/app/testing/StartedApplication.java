package app.testing;

import com.obleza.common.base.BaseApplication;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The app with its start-up io work (the reopen ad reads Ads.db) done before onCreate returns, for
 * tests that close or replace the databases: Room 2.2 deadlocks when a database is closed while
 * another thread is opening it. Use with @Config(application = StartedApplication.class).
 */
public class StartedApplication extends BaseApplication {
    @Override
    public void onCreate() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        super.onCreate();
        RxJavaPlugins.reset();
    }
}
