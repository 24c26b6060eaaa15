/*
 * Click listener with a debounced callback. DebounceState.lastClickTime is one static timestamp
 * shared by every implementation; CommonUtils.dispatchNoDoubleClick reads and updates it.
 */
package app.base;

import android.view.View;

public interface OnNoDoubleClickListener extends android.view.View.OnClickListener {

    public final class DebounceState {
        public static long lastClickTime = 0L;

        public static final DebounceState INSTANCE = new DebounceState();
    }

    void onNoDoubleClick(View v);

    final int defaultValue  = initDefaultValue();

    static int initDefaultValue(){
        return 0;
    }
}
