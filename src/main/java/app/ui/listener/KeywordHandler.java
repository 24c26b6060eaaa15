/*
 * Reacts to a failed load on the main screen by hiding the loading indicator and showing the load
 * error with the given message string.
 */
package app.ui.listener;

import com.obleza.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class KeywordHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final MainActivity activity;

    public KeywordHandler(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    @Override
    public Unit invoke(String str) {
        // Skipped entirely while isFinishingOrDestroyed() returns true.
        if (!this.activity.isFinishingOrDestroyed()) {
            MainActivity.hideLoading(this.activity);
            // The message str is passed through unchanged, and invoke does not check it for null.
            MainActivity.showLoadError(this.activity, false, str);
        }
        return Unit.INSTANCE;
    }
}
