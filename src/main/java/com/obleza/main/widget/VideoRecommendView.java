/*
 * A recommendations panel for the video detail screen: a RelativeLayout that inflates its own
 * layout, sets up a three-column grid list in onFinishInflate and fills it in bindRecommend. The
 * grid's adapter is created lazily on first use and is shared by setup, binding and the item click
 * handler. Tapping an item sends an analytics event with the item's name and opens the detail
 * screen for that item. Child views are found through findCachedView, which remembers each lookup
 * by id.
 */
package com.obleza.main.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.cntvall.mvideo.R;
import com.umeng.analytics.MobclickAgent;
import com.obleza.common.widget.LoadingView;
import com.obleza.db.entity.CommonModel;
import com.obleza.db.entity.VideoRecommendModel;
import com.obleza.main.VideoDetailActivity;
import com.obleza.main.adapter.CategoryListAdapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import app.analytics.AnalyticsContextHolder;
import app.video.quality.GridSpacingItemDecoration;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class VideoRecommendView extends RelativeLayout {
    /**
     * Built by AdapterFactory on first access; every getAdapter call after that returns the same
     * adapter instance.
     */
    public final Lazy adapter = kotlin.LazyKt.lazy(AdapterFactory.INSTANCE);

    private CategoryListAdapter getAdapter() {
        return (CategoryListAdapter) this.adapter.getValue();
    }

    /**
     * Static accessor that the anonymous click listener below uses to reach the private
     * getAdapter.
     */
    public static final CategoryListAdapter adapterOf(VideoRecommendView view) {
        return view.getAdapter();
    }

    public VideoRecommendView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // attrs must be non-null, so this constructor works for inflation from XML but throws a
        // NullPointerException if called with null attributes.
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        // Children are attached to this view, so they exist by the time onFinishInflate looks them
        // up.
        LayoutInflater.from(context).inflate(R.layout.view_video_recommend, this, true);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerRecommend);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerRecommend");
        // Three columns, matching the span count given to GridSpacingItemDecoration below.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ((RecyclerView) findCachedView(R.id.recyclerRecommend)).addItemDecoration(new SpacingDecoration());
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recyclerRecommend);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recyclerRecommend");
        if (recyclerView2.getItemDecorationCount() == 0) {
            ((RecyclerView) findCachedView(R.id.recyclerRecommend)).addItemDecoration(new GridSpacingItemDecoration(3, getResources().getDimensionPixelSize(R.dimen.d_3)));
        }
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                Intrinsics.checkNotNullParameter(baseQuickAdapter, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(view, "<anonymous parameter 1>");
                // The item is read from the lazily built adapter at the tapped position; a missing
                // name is sent as an empty string.
                final CommonModel commonModel = (CommonModel) VideoRecommendView.adapterOf(VideoRecommendView.this).getData().get(i);
                String name = commonModel.getName();
                if (name == null) {
                    name = "";
                }
                Intrinsics.checkNotNullParameter(name, "name");
                Intrinsics.checkNotNullParameter("event_video_detail", "event");
                Intrinsics.checkNotNullParameter("recommend", "key");
                Intrinsics.checkNotNullParameter(name, "value");
                Map<String, Object> map = new HashMap<>();
                map.put("recommend", name);
                Context analysisContext = AnalyticsContextHolder.context;
                // An unset analytics context throws here, before the detail screen is opened, so
                // the tap then opens nothing.
                if (analysisContext == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("analysisContext");
                    throw null;
                }
                MobclickAgent.onEventObject(analysisContext, "event_video_detail", map);
                Log.d("analysis", "event_video_detail -> " + map);
                Intent intent = new Intent(VideoRecommendView.this.getContext(), VideoDetailActivity.class);
                // The item's id is widened to long for the videoId extra.
                intent.putExtra("videoId", (long) commonModel.getId());
                VideoRecommendView.this.getContext().startActivity(intent);
            }
        });
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.recyclerRecommend);
        Intrinsics.checkNotNullExpressionValue(recyclerView3, "recyclerRecommend");
        recyclerView3.setAdapter(getAdapter());
    }

    public final void bindRecommend(VideoRecommendModel videoRecommendModel) {
        Intrinsics.checkNotNullParameter(videoRecommendModel, "t");
        ((LoadingView) findCachedView(R.id.loadingView)).hideAll();
        Collection list = videoRecommendModel.data;
        // Null or empty data hides both the container and the list with View.GONE and leaves the
        // adapter's previous items in place.
        if (list == null || list.isEmpty()) {
            ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.recommendContainer);
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "recommendContainer");
            constraintLayout.setVisibility(8);
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerRecommend);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerRecommend");
            recyclerView.setVisibility(8);
            return;
        }
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findCachedView(R.id.recommendContainer);
        Intrinsics.checkNotNullExpressionValue(constraintLayout2, "recommendContainer");
        constraintLayout2.setVisibility(0);
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.recyclerRecommend);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "recyclerRecommend");
        recyclerView2.setVisibility(0);
        // The cast narrows genreId to int, and it is stored as scoreMode before the new list is
        // handed to the adapter.
        getAdapter().scoreMode = (int) videoRecommendModel.genreId;
        getAdapter().setList(videoRecommendModel.data);
    }

    /**
     * Map from view id to looked-up view, created on the first findCachedView call.
     */
    public HashMap viewCache;

    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        // A lookup that found nothing is stored as null, and because get then returns null it is
        // retried on the next call. Found views are returned from the map without calling
        // findViewById again.
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(i, findViewById);
            return findViewById;
        }
        return view;
    }
}
