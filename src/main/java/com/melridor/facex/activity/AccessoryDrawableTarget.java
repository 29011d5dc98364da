/*
 * Glide target that wraps each loaded drawable in a DrawableSticker and hands it to
 * AccessoryActivity.addSticker(); a failed load shows a short toast instead, and a cleared load is
 * ignored.
 */
package com.melridor.facex.activity;

import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.xiaopo.flying.sticker.DrawableSticker;

class AccessoryDrawableTarget extends com.bumptech.glide.request.target.CustomTarget<Drawable> {

    final AccessoryActivity activity;

    AccessoryDrawableTarget(AccessoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Drawable resource, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
        activity.addSticker(new DrawableSticker(resource));
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // No sticker is added on failure, so the editor is left as it was apart from this message.
        Toast.makeText(activity.getApplicationContext(), "Resource unavailable",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
