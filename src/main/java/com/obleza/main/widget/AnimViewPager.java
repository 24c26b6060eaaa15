/*
 * ViewPager whose page changes never animate: both setCurrentItem overloads pass false for smooth
 * scrolling to the superclass.
 */
package com.obleza.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public final class AnimViewPager extends ViewPager {
    public AnimViewPager(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    // switch pages without smooth scrolling
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The caller's smoothScroll flag is ignored, so even a request with true jumps straight to
        // the page.
        super.setCurrentItem(item, false);
    }
}
