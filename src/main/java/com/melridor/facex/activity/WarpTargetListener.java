/*
 * Glide bitmap target for the warp screen. On delivery it hides progress, stores and shows the
 * bitmap, then queues filter setup on the GL thread.
 */
package com.melridor.facex.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

class WarpTargetListener extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {
    final FaceWarpActivity activity;

    WarpTargetListener(FaceWarpActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty, so placeholder drawables are ignored.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        activity.progressBar.setVisibility(View.GONE);
        activity.image = resource;
        activity.imageView.setImageBitmap(activity.image);

        // image is set first because DeformFilterInitRunnable reads its width and height.
        activity.imageView.queueEvent(new DeformFilterInitRunnable(this));
    }
}
