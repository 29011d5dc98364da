/*
 * Glide RequestBuilder whose chained calls keep the SvgRequestBuilder type, so callers can
 * continue with the subclass after any option call; SvgDrawable.as creates one for each request.
 * Option methods such as centerCrop, override or apply return the cast result of the base method.
 * The load overloads, error and listener call the base method and return this. Each cast holds
 * while the base method returns this builder or a clone of it, because cloning keeps the runtime
 * class.
 */
package com.melridor.facex.svg;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public class SvgRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so builders are created only inside this package, as SvgDrawable.as does.
     */
    SvgRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> dontAnimate() {
        return (SvgRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> load(Uri resourceUri) {
        // The super result is dropped and this is returned, so chaining always continues on this
        // builder. The other load overloads and error(other) do the same.
        super.load(resourceUri);
        return this;
    }

    @Override
    public SvgRequestBuilder<TranscodeType> load(Object o) {
        super.load(o);
        return this;
    }

    @Override
    public SvgRequestBuilder<TranscodeType> load(String string) {
        super.load(string);
        return this;
    }

    @Override
    public SvgRequestBuilder<TranscodeType> load(File file) {
        super.load(file);
        return this;
    }

    /**
     * Sets the builder whose request runs if this one fails; its transcode type must match this
     * builder's.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> error(RequestBuilder<TranscodeType> other) {
        super.error(other);
        return this;
    }

    public SvgRequestBuilder<TranscodeType> addListener(
                    RequestListener<TranscodeType> requestListener) {
        // Unlike listener(listener), this returns the cast super result rather than this.
        return (SvgRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    /**
     * Replaces any listeners set earlier, whereas addListener adds to them.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        super.listener(requestListener);
        return this;
    }

    /**
     * Merges the given options into this builder's options; the cast relies on the base method
     * returning this builder or its clone.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        return (SvgRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public <Y> SvgRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (SvgRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> centerCrop() {
        return (SvgRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> centerInside() {
        return (SvgRequestBuilder<TranscodeType>) super.centerInside();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> circleCrop() {
        return (SvgRequestBuilder<TranscodeType>) super.circleCrop();
    }

    /**
     * Takes an Android drawable resource id, which is shown while the load is running.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> placeholder(int drawableRes) {
        return (SvgRequestBuilder<TranscodeType>) super.placeholder(drawableRes);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> fitCenter() {
        return (SvgRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> priority(Priority priority) {
        return (SvgRequestBuilder<TranscodeType>) super.priority(priority);
    }

    /**
     * Sets the resource class passed between decoder and transcoder, such as SVG for what
     * SvgDecoder produces.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (SvgRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (SvgRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> downsample(DownsampleStrategy downsampleStrategy) {
        return (SvgRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> format(com.bumptech.glide.load.DecodeFormat format) {
        return (SvgRequestBuilder<TranscodeType>) super.format(format);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (SvgRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
        return (SvgRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (SvgRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    /**
     * Scales the target size by a factor from 0 to 1; for example, 0.5 on a 200 by 100 view asks
     * for 100 by 50.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (SvgRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * Fixes the load size instead of taking the view's size. For an SVG load these values reach
     * SvgDecoder as width and height and become the document size, unless one is
     * Target.SIZE_ORIGINAL.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> override(int width, int height) {
        return (SvgRequestBuilder<TranscodeType>) super.override(width, height);
    }


    /**
     * Object cloning keeps the runtime class, so the copy is still an SvgRequestBuilder and the
     * cast holds.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> clone() {
        return (SvgRequestBuilder<TranscodeType>) super.clone();
    }
}
