/*
 * Checks Banner's looping with three pages. The adapter holds five items, with a copy of the last
 * page before and a copy of the first page after, and starts on item 1. Pager items map to real
 * indices for clicks, and starting a drag on the trailing copy jumps back to item 1.
 */
package com.to.aboomy.banner;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Test
    public void loopsThreePagesWithOnePaddingItemEachSideAndReportsRealIndices() {
        Banner banner = new Banner(RuntimeEnvironment.getApplication(), null);
        List<Integer> clicked = new ArrayList<>();
        banner.viewFactory = (context, position, data) -> new View(context);
        banner.clickListener = (view, position) -> clicked.add(position);
        banner.autoPlay = false;
        banner.setPages(Arrays.asList("a", "b", "c"));

        assertEquals(5, banner.adapter.getCount());
        assertEquals(1, banner.viewPager.getCurrentItem());
        // pager items show real pages 2,0,1,2,0
        assertEquals(2, banner.toRealPosition(0));
        assertEquals(0, banner.toRealPosition(4));
        // instantiateItem creates the view for item 4, the copy of page 0, so clicking it reports
        // real index 0.
        banner.adapter.instantiateItem(banner.viewPager, 4);
        banner.views.get(4).performClick();
        assertEquals(Arrays.asList(0), clicked);

        // dragging from the padding item after the last page jumps to the first real page
        banner.currentPosition = 4;
        // State 1 is ViewPager's SCROLL_STATE_DRAGGING.
        banner.onPageScrollStateChanged(1);
        assertEquals(1, banner.viewPager.getCurrentItem());
    }
}
