/*
 * Handles OK in the photo delete dialog. It deletes the photo row, removes it from the adapter's
 * shared list, notifies the listener and redraws, then deletes the cropped and marked files whose
 * paths are non-empty.
 */
package com.melridor.facex.ui.main;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.melridor.facex.core.DatabaseWriter;
import com.melridor.facex.core.model.Photo;

import java.io.File;

class PhotoDeleteListener implements DialogInterface.OnClickListener {
    final PhotoAdapter adapter;
    final Photo photo;

    PhotoDeleteListener(PhotoAdapter adapter, Photo photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DatabaseWriter.deletePhoto(photo);
        // List removal matches by equals, so this must be the same or an equal Photo.
        adapter.photos.remove(photo);
        // notify
        if (adapter.listener != null)
            adapter.listener.notifyPhotosChanged();
        // remove from UI
        adapter.notifyDataSetChanged();
        // delete assets
        if (!TextUtils.isEmpty(photo.cropped))
            new File(photo.cropped).delete();
        if (!TextUtils.isEmpty(photo.marked))
            new File(photo.marked).delete();
    }
}
