package app.ui.listener;

import com.obleza.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MainStringHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final MainActivity activity;

    public MainStringHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke(String obj) {
        // The string is never read and the isFinishingOrDestroyed() result is discarded; the call always returns
        // Unit.
        String str = (String) obj;
        this.activity.isFinishingOrDestroyed();
        return Unit.INSTANCE;
    }
}
