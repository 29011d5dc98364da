package com.melridor.facex.ui.paste;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Stores the loaded background as the preview bitmap, which PasteTask later composites against.
 */
class LayerBitmapTarget extends CustomTarget<Bitmap> {
    final LayerFragment layer;

    LayerBitmapTarget(LayerFragment layer) {
        this.layer = layer;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        layer.state.previewBitmap = bitmap;
        layer.photoView.setImageBitmap(bitmap);
    }

    /**
     * Nothing is cleared here, so the last bitmap stays in state.previewBitmap.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
