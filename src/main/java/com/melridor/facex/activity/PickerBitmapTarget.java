package com.melridor.facex.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

class PickerBitmapTarget extends com.bumptech.glide.f.a.c_2<Bitmap> {

    final FacePickerActivity picker;

    PickerBitmapTarget(FacePickerActivity picker) {
        this.picker = picker;
    }

    @Override public void a(Bitmap resource, com.bumptech.glide.f.b.b_2<? super Bitmap> transition) {
        picker.bitmap = resource;
        picker.startDetection();
    }

    @Override public void c(Drawable placeholder) {}
}
