/*
 * Handles a failed ad download by falling back to AdPresenter.requestAd with the presenter and
 * callback of the AdLoadAction that issued the request; the throwable is only null-checked, never
 * inspected.
 */
package app.data.loader;

import com.obleza.main.present.AdPresenter;

public final class AdErrorHandler extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> {
    public final AdLoadAction loadAction;

    @Override
    public kotlin.Unit invoke(Throwable obj) {
        Throwable it = obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
        AdPresenter.requestAd(this.loadAction.presenter,this.loadAction.callback);

        return kotlin.Unit.INSTANCE;
    }

    public AdErrorHandler(AdLoadAction loadAction) {
        super(1);
        this.loadAction = loadAction;
    }
}
