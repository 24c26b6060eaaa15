package app.home.recommend;

import android.widget.TextView;

import com.obleza.db.entity.HomeTabAdapterModel;

/**
 * Keeps the title text in step with the visible carousel page; the other page callbacks do
 * nothing.
 */
public final class CarouselPageChangeListener implements t.a0.a.b.i {

    public final RecommendFragment owner;
    public final HomeTabAdapterModel model;

    public CarouselPageChangeListener(RecommendFragment owner, HomeTabAdapterModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public void d(int position) {
        TextView textView = owner.titleText;
        if (textView != null) {
            // position must be inside the carousel list, or get() throws.
            textView.setText(model.getCarousel().get(position).getName());
        }
    }

    @Override
    public void c(int state) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

}
