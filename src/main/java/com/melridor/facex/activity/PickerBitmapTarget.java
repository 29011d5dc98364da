/*
 * Glide target for FacePickerActivity that stores the loaded Bitmap in picker.bitmap before
 * calling startDetection, so detection starts only once a bitmap is set.
 */
package com.melridor.facex.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

class PickerBitmapTarget extends com.bumptech.glide.request.target.CustomTarget<Bitmap> {

    final FacePickerActivity picker;

    PickerBitmapTarget(FacePickerActivity picker) {
        this.picker = picker;
    }

    @Override public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        picker.bitmap = resource;
        picker.startDetection();
    }

    @Override public void onLoadCleared(Drawable placeholder) {}
}
