/*
 * Keeps no state of its own: the current size lives in each tab view's scale, so selection changes
 * in any order settle on the right sizes.
 */
package app.ui.listener;

import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * Animates a tab's view scale: selecting grows it, unselecting restores it, reselecting does nothing.
 */
public final class TabScaleListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        LinearLayout view;
        // A null tab or a tab without a view is ignored, as is a null animator at any step of the
        // chain.
        if (!(tab == null || (view = tab.view) == null)) {
            ViewPropertyAnimator animate = view.animate();
            if (animate != null) {
                // Scales to 1.4x on both axes with an animation; onTabUnselected animates back to 1.0x.
                ViewPropertyAnimator scaleX = animate.scaleX(1.4f);
                if (scaleX != null) {
                    ViewPropertyAnimator scaleY = scaleX.scaleY(1.4f);
                    if (scaleY != null) {
                        // Both target scales are set before start(), so the two axes animate
                        // together.
                        scaleY.start();
                    }
                }
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        LinearLayout view;
        if (!(tab == null || (view = tab.view) == null)) {
            ViewPropertyAnimator animate = view.animate();
            if (animate != null) {
                // Same null-guarded chain as onTabSelected, with a target scale of 1.0f on both
                // axes.
                ViewPropertyAnimator scaleX = animate.scaleX(1.0f);
                if (scaleX != null) {
                    ViewPropertyAnimator scaleY = scaleX.scaleY(1.0f);
                    if (scaleY != null) {
                        scaleY.start();
                    }
                }
            }
        }
    }
}
