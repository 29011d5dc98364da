package com.melridor.facex.ui.paste;

import android.graphics.Bitmap;

import com.melridor.facex.core.model.Photo;

/**
 * Must be implemented by the host activity; each fragment throws on attach otherwise.
 */
public interface OnStepsInteractionListener {
    Photo getPhoto();
    Bitmap getBitmap();
}
