package app.util2;

import android.content.Context;

import n.d.a.Glide;
import n.d.a.RequestBuilder;
import n.d.a.RequestManager;
import n.d.a.TransitionOptions;
import n.d.a.n.Transformation;
import n.d.a.n.t.DiskCacheStrategy;
import n.d.a.n.v.c.DownsampleStrategy;
import n.d.a.r.BaseRequestOptions;

/**
 * Keeps chained calls typed as GlideRequestBuilder; each override casts the superclass result, so
 * it depends on the superclass returning this type.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * J and K both go through L, so a String URL and any other model take the same path.
     */
    @Override
    public RequestBuilder<TranscodeType> J(Object model) {
        return (GlideRequestBuilder)super.L(model);
    }

    @Override
    public RequestBuilder<TranscodeType> K(String postUrl) {
        return (GlideRequestBuilder)super.L(postUrl);
    }

    @Override
    public RequestBuilder<TranscodeType> C(n.d.a.r.f listener) {
        return (GlideRequestBuilder)super.C(listener);
    }

    @Override
    public RequestBuilder<TranscodeType> D_2(BaseRequestOptions options) {
        return (GlideRequestBuilder)super.D_2(options);
    }

    @Override
    public RequestBuilder<TranscodeType> N(TransitionOptions transition) {
        return (GlideRequestBuilder)super.N(transition);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder)super.clone();
    }

    @Override
    public BaseRequestOptions d() {
        // Applies z with DownsampleStrategy.b and a new k; loadCircle calls d() after D_2.
        return (GlideRequestBuilder)z(DownsampleStrategy.b, new n.d.a.n.v.c.k());
    }

    @Override
    public BaseRequestOptions a(BaseRequestOptions options) {
        // a() is routed to D_2 rather than super.a, so both names take the same path.
        return (GlideRequestBuilder)super.D_2(options);
    }

    @Override
    public BaseRequestOptions e_4() {
        // e_4() and clone() return the same copy.
        return clone();
    }

    @Override
    public BaseRequestOptions f(Class resourceClass) {
        return (GlideRequestBuilder)super.f(resourceClass);
    }

    @Override
    public BaseRequestOptions g(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder)super.g(strategy);
    }

    @Override
    public BaseRequestOptions h(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder)super.h(downsampleStrategy);
    }

    @Override
    public BaseRequestOptions i(int resourceId) {
        return (GlideRequestBuilder)super.i(resourceId);
    }

    // Locks the request without cloning
    @Override
    public BaseRequestOptions k() {
        // Returns this instance itself instead of a copy.
        t = true;
        return this;
    }

    @Override
    public BaseRequestOptions l() {
        return (GlideRequestBuilder)super.l();
    }

    @Override
    public BaseRequestOptions m() {
        return (GlideRequestBuilder)super.m();
    }

    @Override
    public BaseRequestOptions n() {
        return (GlideRequestBuilder)super.n();
    }

    @Override
    public BaseRequestOptions p(int width, int height) {
        return (GlideRequestBuilder)super.p(width, height);
    }

    @Override
    public BaseRequestOptions r(int resourceId) {
        return (GlideRequestBuilder)super.r(resourceId);
    }

    @Override
    public BaseRequestOptions s(n.d.a.g priority) {
        return (GlideRequestBuilder)super.s(priority);
    }

    @Override
    public BaseRequestOptions u(n.d.a.n.m option, Object value) {
        return (GlideRequestBuilder)super.u(option, value);
    }

    @Override
    public BaseRequestOptions v(n.d.a.n.l key) {
        return (GlideRequestBuilder)super.v(key);
    }

    @Override
    public BaseRequestOptions w(boolean enabled) {
        return (GlideRequestBuilder)super.w(enabled);
    }

    @Override
    public BaseRequestOptions x(Transformation transformation) {
        // Goes through y with true rather than super.x, as GlideRequestOptions.x does.
        return (GlideRequestBuilder)this.y(transformation, true);
    }

    @Override
    public BaseRequestOptions B(boolean enabled) {
        return (GlideRequestBuilder)super.B(enabled);
    }
}
