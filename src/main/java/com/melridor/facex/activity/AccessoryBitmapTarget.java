/*
 * Glide target that stores a loaded bitmap in AccessoryActivity.baseBitmap and then calls
 * onBitmapLoaded(); a cleared load is ignored, so baseBitmap keeps its last value.
 */
package com.melridor.facex.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

class AccessoryBitmapTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {

    final AccessoryActivity activity;

    AccessoryBitmapTarget(AccessoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        // Assigned before the callback so that onBitmapLoaded() reads the new bitmap.
        activity.baseBitmap = resource;
        activity.onBitmapLoaded();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
