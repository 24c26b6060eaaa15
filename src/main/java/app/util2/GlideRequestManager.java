/*
 * A Glide RequestManager that creates GlideRequestBuilder instances. as builds one directly, and
 * asDrawable and load go through asDrawable and as, so those chains return that type.
 * setRequestOptions wraps any plain RequestOptions in a GlideRequestOptions before storing it, so
 * the stored options are always that subclass.
 */
package app.util2;

import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.manager.Lifecycle;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builds the subclass directly instead of calling super.as. That is what lets the casts in
        // asDrawable and load succeed.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) as(Drawable.class);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String postUrl) {
        return (GlideRequestBuilder<Drawable>) this.asDrawable().load(postUrl);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // A fresh GlideRequestOptions takes on every setting of the plain options through
            // applyOptions. For example, center crop with AUTOMATIC caching carries over
            // unchanged.
            super.setRequestOptions((new GlideRequestOptions()).applyOptions(requestOptions));
        }

    }
}
