package com.melridor.facex.svg;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The overrides only narrow return types so that chained calls stay typed as SvgRequestOptions.
 * All behaviour comes from RequestOptions.
 */
public final class SvgRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public SvgRequestOptions E() {
        // Returns this rather than the super result, so chaining stays on this object whatever
        // super.E returns.
        super.E();
        return this;
    }

    @Override
    public SvgRequestOptions F() {
        // This cast and the ones below hold only while the base method returns this object or a
        // copy of it. Any other RequestOptions type throws ClassCastException.
        return (SvgRequestOptions) super.F();
    }

    @Override
    public SvgRequestOptions G() {
        return (SvgRequestOptions) super.G();
    }

    @Override
    public SvgRequestOptions H() {
        return (SvgRequestOptions) super.H();
    }

    @Override
    public SvgRequestOptions a() {
        return (SvgRequestOptions) super.a();
    }

    @Override
    public SvgRequestOptions priority(Priority priority) {
        return (SvgRequestOptions) super.priority(priority);
    }

    @Override
    public SvgRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (SvgRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public SvgRequestOptions a(com.bumptech.glide.load.l_2 format) {
        return (SvgRequestOptions) super.a(format);
    }

    @Override
    public SvgRequestOptions a(boolean skip) {
        return (SvgRequestOptions) super.a(skip);
    }

    @Override
    public SvgRequestOptions b(boolean useAnimationPool) {
        return (SvgRequestOptions) super.b(useAnimationPool);
    }

    @Override
    public SvgRequestOptions a(Transformation<Bitmap> transformation) {
        return (SvgRequestOptions) super.a(transformation);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final SvgRequestOptions a(Transformation<Bitmap>... transformations) {
        // Declared final because Java allows @SafeVarargs only on final, static or private
        // methods.
        return (SvgRequestOptions) super.a(transformations);
    }

    @Override
    public <Y> SvgRequestOptions set(Option<Y> option, Y y) {
        return (SvgRequestOptions) super.set(option, y);
    }

    @Override
    public SvgRequestOptions decode(Class<?> resourceClass) {
        return (SvgRequestOptions) super.decode(resourceClass);
    }

    @Override
    public SvgRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (SvgRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public SvgRequestOptions apply(BaseRequestOptions<?> requestOptions) {
        return (SvgRequestOptions) super.apply(requestOptions);
    }

    @Override
    public SvgRequestOptions a(int value) {
        return (SvgRequestOptions) super.a(value);
    }

    @Override
    public SvgRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (SvgRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public SvgRequestOptions b(int errorId) {
        return (SvgRequestOptions) super.b(errorId);
    }

    @Override
    public SvgRequestOptions override(int width, int height) {
        return (SvgRequestOptions) super.override(width, height);
    }

    @Override
    public SvgRequestOptions clone() {
        // A clone keeps the SvgRequestOptions type, so options copied from this one stay castable.
        return (SvgRequestOptions) super.clone();
    }
}
