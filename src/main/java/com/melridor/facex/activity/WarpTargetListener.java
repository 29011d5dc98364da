/*
 * Glide bitmap target for the warp screen. On delivery it hides progress, stores and shows the
 * bitmap, then queues filter setup on the GL thread.
 */
package com.melridor.facex.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

class WarpTargetListener extends com.bumptech.glide.f.a.c_2<Bitmap> {
    final FaceWarpActivity activity;

    WarpTargetListener(FaceWarpActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty, so placeholder drawables are ignored.
     */
    @Override
    public void c(Drawable placeholder) {
    }

    @Override
    public void a(Bitmap resource, com.bumptech.glide.f.b.b_2<? super Bitmap> transition) {
        activity.progressBar.setVisibility(View.GONE);
        activity.image = resource;
        activity.imageView.setImageBitmap(activity.image);

        // image is set first because DeformFilterInitRunnable reads its width and height.
        activity.imageView.queueEvent(new DeformFilterInitRunnable(this));
    }
}
