package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import n.d.a.Glide;
import n.d.a.RequestBuilder;
import n.d.a.RequestManager;
import n.d.a.r.RequestOptions;

/**
 * Every builder this manager creates is a GlideRequestBuilder, which the casts here and in
 * GlideRequestBuilder depend on.
 */
public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, n.d.a.o.l lifecycle, n.d.a.o.q treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public RequestBuilder e() {
        return (GlideRequestBuilder) super.e();
    }

    @Override
    public RequestBuilder d(Class resourceClass) {
        return new GlideRequestBuilder<>(a_4, this, resourceClass, b);
    }

    @Override
    public RequestBuilder g() {
        return (GlideRequestBuilder) d(Drawable.class);
    }

    @Override
    public RequestBuilder m(String postUrl) {
        return (GlideRequestBuilder)this.g().K(postUrl);
    }

    @Override
    public void p(RequestOptions requestOptions) {
        // Plain RequestOptions are first copied into a new GlideRequestOptions, so the options
        // passed on are always that subclass.
        if (requestOptions instanceof GlideRequestOptions) {
            super.p(requestOptions);
        } else {
            super.p((new GlideRequestOptions()).applyOptions(requestOptions));
        }

    }
}
