/*
 * Background task that deletes its Photo row, matched by _id, through the photo DAO;
 * DatabaseWriter.deletePhoto starts it.
 */
package com.melridor.facex.core;

import android.os.AsyncTask;

import com.melridor.facex.App;
import com.melridor.facex.core.model.Photo;

final class SavePhotoTask extends AsyncTask<Void, Void, Void> {
    final Photo photo;

    SavePhotoTask(Photo photo) {
        this.photo = photo;
    }

    @Override
    protected Void doInBackground(Void... v) {
        App.getDatabase().photoDao().delete(photo);
        return null;
    }
}
