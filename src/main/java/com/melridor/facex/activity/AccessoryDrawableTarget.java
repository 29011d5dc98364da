package com.melridor.facex.activity;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

/**
 * Glide target that wraps a loaded drawable as a sticker and adds it to the accessory screen.
 */
class AccessoryDrawableTarget extends com.bumptech.glide.f.a.c_2<Drawable> {

    final AccessoryActivity activity;

    AccessoryDrawableTarget(AccessoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Drawable resource, com.bumptech.glide.f.b.b_2<? super Drawable> transition) {
        activity.addSticker(new com.xiaopo.flying.sticker.d_2(resource));
    }

    @Override
    public void a(Drawable errorDrawable) {
        // Load failures only show a toast; no sticker is added.
        Toast.makeText(activity.getApplicationContext(), "Resource unavailable",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void c(Drawable placeholder) {
    }
}
