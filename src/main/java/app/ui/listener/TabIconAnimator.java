/*
 * Runnable that animates the first tab of the main screen's tabLayout to 1.4 times its size on
 * both axes. Each step is null-checked: the layout, the tab, its view and the animator chain. A
 * missing layout or tab makes run do nothing instead of throwing.
 */
package app.ui.listener;

import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import com.cntvall.mvideo.R;
import com.google.android.material.tabs.TabLayout;
import com.obleza.main.MainActivity;

public final class TabIconAnimator implements Runnable {
    public final MainActivity activity;

    // Enlarges the view of the first tab
    @Override
    public final void run() {
        TabLayout tabLayout = (TabLayout) this.activity.findViewCached(R.id.tabLayout);
        if (tabLayout != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) {
                LinearLayout tabView = tab.view;
                if (tabView != null) {
                    ViewPropertyAnimator animate = tabView.animate();
                    if (animate != null) {
                        // scaleX and scaleY are set on one ViewPropertyAnimator, so both axes grow
                        // together in the single animation that start() launches.
                        ViewPropertyAnimator scaleX = animate.scaleX(1.4f);
                        if (scaleX != null) {
                            ViewPropertyAnimator scaleY = scaleX.scaleY(1.4f);
                            if (scaleY != null) {
                                scaleY.start();
                            }
                        }
                    }
                }
            }
        }
    }

    public TabIconAnimator(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
