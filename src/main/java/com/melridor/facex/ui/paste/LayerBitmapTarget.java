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
     * The bitmap goes back to the image loader, so neither the state nor the view keeps it.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
        layer.state.previewBitmap = null;
        layer.photoView.setImageDrawable(placeholder);
    }
}
