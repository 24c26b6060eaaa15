/*
 * Endless carousel: setPages builds one view per pager slot, with a copy of the last page before
 * the first and a copy of the first after the last. This lets the pager be moved silently between
 * two copies of the same page. currentPosition tracks the slot, and toRealPosition maps slots back
 * to page indices for listeners, the indicator and clicks. autoScrollTask advances every
 * intervalMillis while autoPlay is on and there are at least two pages. Touches pause it, and
 * attaching or detaching the view starts or stops it.
 */
package com.to.aboomy.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import n.l.a.a.c;
import n.l.a.a.e;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 轮播图
 */
public class Banner extends RelativeLayout implements ViewPager.OnPageChangeListener {
    public static final int DEFAULT_POSITION = 0;

    public n.l.a.a.b viewFactory;
    public PagerAdapter adapter;
    public List<View> views;
    public n.l.a.a.a viewPager;

    // 当前ViewPager中的位置
    public int currentPosition;

    // 轮播开始的位置
    public int offset;

    // 轮播中自增的页面数
    public int extraPages;

    // 实际页面数
    public int pageCount;

    // View pager中页面数量
    public int loopCount;

    public boolean autoPlay = true;
    public long intervalMillis = 2500;
    public c indicator;
    public e clickListener;
    public ViewPager.OnPageChangeListener pageListener;

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        views = new ArrayList<>();
        // Two padding slots, so setPages makes offset 1 and loopCount pageCount + 2.
        extraPages = 2;

        viewPager = new n.l.a.a.a(context);
        viewPager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.setClipToPadding(false);
        // 注册页面切换监听
        viewPager.addOnPageChangeListener(this);
        addView(viewPager);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageListener != null) {
            pageListener.onPageScrollStateChanged(state);
        }

        if (indicator != null) {
            indicator.c(state);
        }

        // State 1 is ViewPager.SCROLL_STATE_DRAGGING. When a drag starts on a padding slot, the
        // pager jumps without animation to the slot holding the same page. Example with 3 pages
        // (loopCount 5, offset 1): slot 0 jumps to 3, and slot 4 jumps to 1.
        if (state == 1) {
            if (currentPosition == offset - 1) {
                // 播放至位置为offset-1的页面了，这时需要将当前位置pageCount，因为视觉位置不变
                viewPager.setCurrentItem(pageCount + currentPosition, false);
            } else if (currentPosition == loopCount - offset) {
                // 同理
                viewPager.setCurrentItem(offset, false);
            }
        }
    }

    @Override
    public void onPageSelected(int newPosition) {
        // Suppresses reports when leaving a padding slot or the one-past-end value autoScrollTask
        // briefly stores. With 3 pages, the jump from currentPosition 5 to slot 1 is not reported,
        // because slot 4 already reported page 0.
        boolean reset = currentPosition == offset - 1 || currentPosition == (loopCount - (offset - 1))
                || (newPosition != currentPosition && (loopCount - currentPosition == offset));

        currentPosition = newPosition;

        if (reset) {
            return;
        }

        int realPosition = toRealPosition(newPosition);
        if (pageListener != null) {
            pageListener.onPageSelected(realPosition);
        }
        if (indicator != null) {
            indicator.d(realPosition);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Offsets are reported against the real page index, so listeners see page 2 rather than
        // slot 0 in the 3-page layout.
        position = toRealPosition(position);

        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (indicator != null) {
            indicator.a(position, positionOffset, positionOffsetPixels);
        }
    }

    public final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (canAutoScroll()) {
                currentPosition++;
                // One past the last slot (5 with 3 pages) jumps silently to offset, which shows
                // the same page as slot 4. The task then runs again at once, so the next step
                // animates forward to slot 2.
                if (currentPosition == pageCount + offset + 1) {
                    viewPager.setCurrentItem(offset, false);
                    post(autoScrollTask);
                } else {
                    viewPager.setCurrentItem(currentPosition);
                    postDelayed(autoScrollTask, intervalMillis);
                }
            }
        }
    };

    public boolean canAutoScroll() {
        // Also false for zero or one page, which turns off the pause and resume on touch.
        return autoPlay && pageCount > 1;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (canAutoScroll()) {
            startAutoScroll();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (canAutoScroll()) {
            removeCallbacks(autoScrollTask);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (canAutoScroll()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    removeCallbacks(autoScrollTask);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_UP:
                    startAutoScroll();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 开启自动轮播
    public void startAutoScroll() {
        // Removing first keeps at most one pending task, so repeated calls only postpone the next
        // step.
        removeCallbacks(autoScrollTask);
        postDelayed(autoScrollTask, intervalMillis);
    }

    public final int toRealPosition(int position) {
        int realPosition = 0;

        if (pageCount != 0) {
            // Java's % keeps the sign of the dividend, so slot 0 gives -1 with 3 pages and is
            // wrapped to 2 below. With no pages the result is 0.
            realPosition = (position - offset) % pageCount;
        }

        if (realPosition < 0) {
            return realPosition + pageCount;
        } else {
            return realPosition;
        }
    }

    public int getCurrentPager() {
        return Math.max(toRealPosition(currentPosition), 0);
    }

    public void setPages(List<?> pages) {
        views.clear();
        // With no pages or no viewFactory, both counts become 0 and no views are built.
        if (pages == null || pages.size() == 0 || viewFactory == null) {
            pageCount = 0;
            loopCount = 0;
        } else {
            pageCount = pages.size();
            loopCount = pageCount + extraPages;

            offset = extraPages / 2;

            // Each slot gets its own view, so padding slots hold separate views made for the same
            // page index and data.
            for (int i = 0; i < loopCount; i++) {
                int position = toRealPosition(i);

                View view = viewFactory.a(getContext(), position, pages.get(position));
                views.add(view);
            }
        }

        if (adapter == null) {
            adapter = new BannerPagerAdapter();
        }

        viewPager.setAdapter(adapter);
        currentPosition = DEFAULT_POSITION + offset;
        viewPager.setScrollable(pageCount > 1);
        viewPager.setFirstLayoutToField(false);
        viewPager.setFocusable(true);
        viewPager.setCurrentItem(currentPosition);

        if (indicator != null) {
            indicator.b(pageCount);
        }

        if (canAutoScroll()) {
            startAutoScroll();
        }
    }

    public class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // A single page is shown without its padding slots, so the pager has nothing to move
            // to.
            return pageCount > 1 ? loopCount : pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            if (clickListener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks report the real page index, so both copies of a page report the
                        // same value.
                        clickListener.a(v, toRealPosition(position));
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
