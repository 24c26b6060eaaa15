package n.l.a.a;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * A banner page indicator: told the page count and the pager's moves in real page indices.
 */
public interface c {
    /** A page scroll, as ViewPager.OnPageChangeListener.onPageScrolled. */
    void a(int position, float positionOffset, int positionOffsetPixels);

    /** The number of pages. */
    void b(int count);

    /** A scroll state change, as ViewPager.OnPageChangeListener.onPageScrollStateChanged. */
    void c(int state);

    /** A page selected, as ViewPager.OnPageChangeListener.onPageSelected. */
    void d(int position);

    View getView();

    RelativeLayout.LayoutParams getParams();
}
