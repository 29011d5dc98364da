/*
 * RequestOptions subclass whose option methods return SvgRequestOptions, so chains on it keep the
 * subclass type. SvgDrawable.setRequestOptions converts plain options into this type before the
 * manager stores them. Apart from lock, each override calls the base method and casts its result.
 * The cast holds while the base returns this object or a clone of it, and since the class is
 * final, such a clone is exactly SvgRequestOptions.
 */
package com.melridor.facex.svg;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class SvgRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public SvgRequestOptions lock() {
        // Returns this rather than the super result, so chaining stays on this object whatever
        // super.lock returns.
        super.lock();
        return this;
    }

    @Override
    public SvgRequestOptions centerCrop() {
        return (SvgRequestOptions) super.centerCrop();
    }

    @Override
    public SvgRequestOptions centerInside() {
        return (SvgRequestOptions) super.centerInside();
    }

    @Override
    public SvgRequestOptions circleCrop() {
        return (SvgRequestOptions) super.circleCrop();
    }

    @Override
    public SvgRequestOptions dontTransform() {
        // Clears the transformations set earlier on this object, such as those from centerCrop or
        // circleCrop.
        return (SvgRequestOptions) super.dontTransform();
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
    public SvgRequestOptions format(com.bumptech.glide.load.DecodeFormat format) {
        return (SvgRequestOptions) super.format(format);
    }

    @Override
    public SvgRequestOptions skipMemoryCache(boolean skip) {
        return (SvgRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public SvgRequestOptions useAnimationPool(boolean useAnimationPool) {
        return (SvgRequestOptions) super.useAnimationPool(useAnimationPool);
    }

    @Override
    public SvgRequestOptions transform(Transformation<Bitmap> transformation) {
        return (SvgRequestOptions) super.transform(transformation);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final SvgRequestOptions transforms(Transformation<Bitmap>... transformations) {
        // @SafeVarargs is allowed here only because the method is final; the base method applies
        // all the given Bitmap transformations together.
        return (SvgRequestOptions) super.transforms(transformations);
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
        // Copies other options into these ones; SvgDrawable.setRequestOptions relies on this to
        // turn a plain RequestOptions into a new SvgRequestOptions.
        return (SvgRequestOptions) super.apply(requestOptions);
    }

    @Override
    public SvgRequestOptions override(int size) {
        // Uses one number for both sides, so override(64) asks for 64 by 64.
        return (SvgRequestOptions) super.override(size);
    }

    @Override
    public SvgRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (SvgRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public SvgRequestOptions placeholder(int resourceId) {
        return (SvgRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public SvgRequestOptions override(int width, int height) {
        return (SvgRequestOptions) super.override(width, height);
    }

    @Override
    public SvgRequestOptions clone() {
        // The copy is still an SvgRequestOptions because Object cloning keeps the runtime class.
        return (SvgRequestOptions) super.clone();
    }
}
