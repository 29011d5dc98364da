/*
 * Glide target that receives the loaded Bitmap for FacePasteActivity, stores it in
 * viewModel.originalBitmap and only then calls setupPager, so the pager is built after the image
 * is set.
 */
package com.melridor.facex.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

class PasteBitmapTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {

    final FacePasteActivity activity;

    PasteBitmapTarget(FacePasteActivity activity) {
        this.activity = activity;
    }

    @Override public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        activity.viewModel.originalBitmap = resource;
        activity.setupPager();
    }

    @Override public void onLoadCleared(Drawable placeholder) {}
}
