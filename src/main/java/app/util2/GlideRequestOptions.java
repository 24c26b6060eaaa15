package app.util2;

import n.d.a.n.Transformation;
import n.d.a.n.t.DiskCacheStrategy;
import n.d.a.n.v.c.DownsampleStrategy;
import n.d.a.r.BaseRequestOptions;
import n.d.a.r.RequestOptions;

/**
 * Each override casts the superclass result to GlideRequestOptions so chained calls keep this
 * type; if the superclass returned another type, the cast would throw ClassCastException.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Same as a(options) but typed as GlideRequestOptions; GlideRequestManager.p uses it to
     * convert plain RequestOptions.
     */
    public GlideRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (GlideRequestOptions)super.a(options);
    }

    @Override
    public BaseRequestOptions a(BaseRequestOptions options) {
        return (GlideRequestOptions)super.a(options);
    }

    @Override
    public BaseRequestOptions b() {
        return (GlideRequestOptions)super.b();
    }

    @Override
    public BaseRequestOptions c() {
        return (GlideRequestOptions)super.c();
    }

    @Override
    public BaseRequestOptions e_4() {
        return (GlideRequestOptions)super.e_4();
    }

    @Override
    public BaseRequestOptions f(Class resourceClass) {
        return (GlideRequestOptions)super.f(resourceClass);
    }

    @Override
    public BaseRequestOptions g(DiskCacheStrategy strategy) {
        return (GlideRequestOptions)super.g(strategy);
    }

    @Override
    public BaseRequestOptions h(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestOptions)super.h(downsampleStrategy);
    }

    @Override
    public BaseRequestOptions i(int resourceId) {
        return (GlideRequestOptions)super.i(resourceId);
    }

    // Locks the options without cloning
    @Override
    public BaseRequestOptions k() {
        // Returns this instance itself, so later changes reach every holder of it.
        t = true;
        return this;
    }

    @Override
    public BaseRequestOptions l() {
        return (GlideRequestOptions)super.l();
    }

    @Override
    public BaseRequestOptions m() {
        return (GlideRequestOptions)super.m();
    }

    @Override
    public BaseRequestOptions n() {
        return (GlideRequestOptions)super.n();
    }

    @Override
    public BaseRequestOptions p(int width, int height) {
        return (GlideRequestOptions)super.p(width, height);
    }

    @Override
    public BaseRequestOptions r(int resourceId) {
        return (GlideRequestOptions)super.r(resourceId);
    }

    @Override
    public BaseRequestOptions s(n.d.a.g priority) {
        return (GlideRequestOptions)super.s(priority);
    }

    @Override
    public BaseRequestOptions u(n.d.a.n.m option, Object value) {
        return (GlideRequestOptions)super.u(option, value);
    }

    @Override
    public BaseRequestOptions v(n.d.a.n.l key) {
        return (GlideRequestOptions)super.v(key);
    }

    @Override
    public BaseRequestOptions w(boolean enabled) {
        return (GlideRequestOptions)super.w(enabled);
    }

    @Override
    public BaseRequestOptions x(Transformation transformation) {
        // Goes through y with true rather than super.x.
        return (GlideRequestOptions)this.y(transformation, true);
    }

    @Override
    public BaseRequestOptions B(boolean enabled) {
        return (GlideRequestOptions)super.B(enabled);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // clone() and e_4() give the same result.
        return (GlideRequestOptions)super.e_4();
    }

}
