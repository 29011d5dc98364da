package com.melridor.facex.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Stores the loaded bitmap on the activity before calling onBitmapLoaded, which can then read it.
 */
class AccessoryBitmapTarget extends com.bumptech.glide.f.a.c_2<Bitmap> {

    final AccessoryActivity activity;

    AccessoryBitmapTarget(AccessoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bitmap resource, com.bumptech.glide.f.b.b_2<? super Bitmap> transition) {
        activity.loadedBitmap = resource;
        activity.onBitmapLoaded();
    }

    @Override
    public void c(Drawable placeholder) {
    }
}
