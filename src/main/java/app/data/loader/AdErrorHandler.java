package app.data.loader;

import com.obleza.main.present.AdPresenter;

/**
 * On a failed new-ad request, falls back to requestAd with the same presenter and callback; the
 * error itself is not passed on.
 */
public final class AdErrorHandler extends w.p.c.i implements w.p.b.l<Throwable, w.j> {
    public final AdLoadAction loadAction;

    @Override
    public w.j invoke(Throwable obj) {
        Throwable it = obj;
        w.p.c.h.e(it, "it");
        AdPresenter.requestAd(this.loadAction.presenter,this.loadAction.callback);

        return w.j.a;
    }

    public AdErrorHandler(AdLoadAction loadAction) {
        super(1);
        this.loadAction = loadAction;
    }
}
