package app.ui.listener;

import android.widget.ImageView;

import com.cntvall.mvideo.R;
import com.obleza.db.entity.LoginEntity;
import com.obleza.main.MainActivity;

import app.util2.ImageLoader;
import io.reactivex.functions.Consumer;

public final class LoginHeaderConsumer<T> implements Consumer {
    public final MainActivity activity;

    public LoginHeaderConsumer(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void accept(Object obj) {
        LoginEntity loginEntity = (LoginEntity) obj;
        // The avatar loads only when isFinishingOrDestroyed() is false and the entity and its photo URL are
        // non-null. A null entity is skipped.
        if (!this.activity.isFinishingOrDestroyed() && (loginEntity != null ? loginEntity.getPhotoUrl() : null) != null) {
            ImageLoader.loadCircle((ImageView) this.activity.findViewCached(R.id.ivHeader), loginEntity.getPhotoUrl());
        }
    }
}
