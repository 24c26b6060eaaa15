/*
 * Receives the new favorite state after a favorite change and updates the video detail screen: it
 * dismisses the loading indicator, stores the state on the loaded detail model and redraws the
 * favorite button.
 */
package app.ui.listener;

import com.obleza.db.entity.VideoDetailModel;
import com.obleza.main.VideoDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FavoriteChangeHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final VideoDetailActivity activity;

    public FavoriteChangeHandler(VideoDetailActivity videoDetailActivity) {
        super(1);
        this.activity = videoDetailActivity;
    }

    @Override
    public Unit invoke(Boolean obj) {
        boolean booleanValue = obj.booleanValue();
        this.activity.dismissLoading();
        VideoDetailModel videoDetailModel = this.activity.videoDetail;
        // With no detail loaded yet the state is dropped, but the button is still refreshed.
        if (videoDetailModel != null) {
            videoDetailModel.isFavorite = booleanValue;
        }
        this.activity.updateFavoriteButton();
        return Unit.INSTANCE;
    }
}
