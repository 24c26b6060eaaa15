/*
 * Keeps the owning fragment's title text in step with the carousel. Each time a page becomes
 * selected, the title shows the name of the carousel entry at that page index. Scroll callbacks do
 * nothing.
 */
package app.home.recommend;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obleza.db.entity.HomeTabAdapterModel;

public final class CarouselPageChangeListener implements ViewPager.OnPageChangeListener {

    public final RecommendFragment owner;
    public final HomeTabAdapterModel model;

    public CarouselPageChangeListener(RecommendFragment owner, HomeTabAdapterModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void onPageSelected(int position) {
        TextView textView = owner.titleText;
        // The title view may be absent, and then selection changes are ignored.
        if (textView != null) {
            textView.setText(model.getCarousel().get(position).getName());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

}
