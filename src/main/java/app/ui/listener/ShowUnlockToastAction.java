/*
 * Reacts to an integer sign-in result on the main screen by showing a long toast through the
 * shared ToastHolder.toast. For result 1 it also posts a TabRefreshEvent on the default EventBus.
 * Both branches reuse one Toast: the first call creates it with the application context, and later
 * calls only replace its text, so repeated results update a single toast instead of creating a new
 * one each time.
 */
package app.ui.listener;

import android.content.Context;
import android.widget.Toast;

import com.obleza.common.base.BaseApplication;
import com.obleza.main.MainActivity;
import com.obleza.main.model.TabRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import app.util2.ToastHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the sign-in result; everything is skipped while isFinishingOrDestroyed() is true.
 */
public final class ShowUnlockToastAction extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final MainActivity activity;

    public ShowUnlockToastAction(MainActivity mainActivity) {
        super(1);
        this.activity = mainActivity;
    }

    // 1 means all content was unlocked, anything else a plain sign-in
    @Override
    public Unit invoke(Integer obj) {
        // The argument is read through Number, so it is unboxed before the lifecycle check runs.
        int intValue = ((Number) obj).intValue();
        if (!this.activity.isFinishingOrDestroyed()) {
            if (intValue == 1) {
                Context appContext = BaseApplication.getAppContext();
                String string = "\u606d\u559c\u60a8\u5168\u90e8\u5185\u5bb9\u5df2\u89e3\u9501!";
                // Any exception from building or showing the toast is printed and swallowed, so
                // the EventBus post below still happens.
                try {
                    Toast toast2 = ToastHolder.toast;
                    if (toast2 == null) {
                        // Duration 1 is Toast.LENGTH_LONG.
                        ToastHolder.toast = Toast.makeText(appContext, string, 1);
                    } else {
                        toast2.setText(string);
                    }
                    Toast toast3 = ToastHolder.toast;
                    if (toast3 != null) {
                        toast3.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new TabRefreshEvent());
            } else {
                Context appContext2 = BaseApplication.getAppContext();
                String string2 = "\u7b7e\u5230\u6210\u529f!";
                try {
                    Toast toast4 = ToastHolder.toast;
                    if (toast4 == null) {
                        ToastHolder.toast = Toast.makeText(appContext2, string2, 1);
                    } else {
                        toast4.setText(string2);
                    }
                    Toast toast5 = ToastHolder.toast;
                    if (toast5 != null) {
                        toast5.show();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
