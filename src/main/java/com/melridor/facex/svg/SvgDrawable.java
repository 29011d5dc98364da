/*
 * Glide RequestManager that hands out the app's Svg builder and options types. Every builder comes
 * from the overridden as(), so load, asBitmap and asDrawable can narrow their return types.
 * setRequestOptions makes sure the options the manager stores are SvgRequestOptions. SvgLoader
 * obtains instances by casting what Glide.with returns.
 */
package com.melridor.facex.svg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class SvgDrawable extends RequestManager {

    public SvgDrawable(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> SvgRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // The casts in load, asBitmap and asDrawable hold only while the base methods build their
        // requests through this as().
        return new SvgRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // A plain RequestOptions is copied into a new SvgRequestOptions through apply. Options
        // already of that type pass through as they are, so the stored options are always
        // SvgRequestOptions.
        if (!(options instanceof SvgRequestOptions)) {
            options = new SvgRequestOptions().apply(options);
        }
        super.setRequestOptions(options);
    }

    @Override
    public SvgRequestBuilder<Drawable> load(String string) {
        return (SvgRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public SvgRequestBuilder<Bitmap> asBitmap() {
        return (SvgRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public SvgRequestBuilder<Drawable> asDrawable() {
        return (SvgRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public SvgRequestBuilder<Drawable> load(Uri uri) {
        return (SvgRequestBuilder<Drawable>) super.load(uri);
    }
}
