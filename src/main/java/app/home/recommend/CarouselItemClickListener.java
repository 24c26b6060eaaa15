/*
 * Handles a tap on one carousel entry. If the entry at the tapped position has no URL, it opens
 * the in-app video detail screen for that entry's id. Otherwise it hands the URL to any app that
 * can view it. The model's carousel list is read at tap time, so a position past its end is
 * ignored and no event is sent. After either branch, one analytics event is sent through
 * TabAnalysis.
 */
package app.home.recommend;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.obleza.common.base.BaseApplication;
import com.obleza.db.entity.HomeTabAdapterModel;
import com.obleza.main.VideoDetailActivity;
import com.obleza.main.model.TabAnalysis;

import kotlin.jvm.internal.Intrinsics;

public final class CarouselItemClickListener implements n.l.a.a.e {

    public final RecommendFragment owner;
    public final HomeTabAdapterModel model;

    public CarouselItemClickListener(RecommendFragment owner, HomeTabAdapterModel model) {
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final void a(View view, int position) {
        // Guards against a position the current list no longer holds; only positions 0 through
        // size-1 go on.
        if (model.getCarousel().size() > position) {
            if (TextUtils.isEmpty(model.getCarousel().get(position).getUrl())) {
                int id = model.getCarousel().get(position).getId();
                Intent intent_task = new Intent(owner.requireContext(), VideoDetailActivity.class);
                // The int id is widened to long, so the receiving screen must read "videoId" as a
                // long extra.
                intent_task.putExtra("videoId", (long) id);
                owner.startActivity(intent_task);
            } else {
                String url = model.getCarousel().get(position).getUrl();
                Intrinsics.checkNotNull(url);
                Intrinsics.checkNotNullParameter(url, "url");
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // NEW_TASK is required because the intent is started from the Application
                    // context rather than from an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    Application application0 = BaseApplication.appInstance;
                    // An unset application instance throws an uninitialized-property exception
                    // instead of skipping the launch.
                    if (application0 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("instance");
                        throw null;
                    }
                    application0.startActivity(intent);
                }
            }
            TabAnalysis.sendEvent();
        }
    }
}
