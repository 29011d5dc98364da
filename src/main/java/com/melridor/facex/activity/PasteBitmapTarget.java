package com.melridor.facex.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

class PasteBitmapTarget extends com.bumptech.glide.f.a.c_2<Bitmap> {

    final FacePasteActivity activity;

    PasteBitmapTarget(FacePasteActivity activity) {
        this.activity = activity;
    }

    @Override public void a(Bitmap resource, com.bumptech.glide.f.b.b_2<? super Bitmap> transition) {
        activity.viewModel.photoBitmap = resource;
        activity.setupPager();
    }

    @Override public void c(Drawable placeholder) {}
}
