/*
 * Passes freshly loaded home data on to MainActivity.showHomeContent for the main activity.
 */
package app.ui.listener;

import com.obleza.db.entity.HomeModel;
import com.obleza.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomeSelectHandler extends Lambda<Unit> implements Function1<HomeModel, Unit> {
    public final MainActivity activity;

    public HomeSelectHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke(HomeModel homeModel) {
        // A null model fails here with a NullPointerException before the activity's state is
        // checked.
        Intrinsics.checkNotNullParameter(homeModel, "it");
        // Content is applied only while isFinishingOrDestroyed() returns false; otherwise the data is dropped.
        if (!this.activity.isFinishingOrDestroyed()) {
            MainActivity.showHomeContent(this.activity, homeModel);
        }
        return Unit.INSTANCE;
    }
}
