/*
 * Background task that deletes its Face from the database returned by App.getDatabase(), matching
 * the row by the Face's _id.
 */
package com.melridor.facex.core;

import android.os.AsyncTask;

import com.melridor.facex.App;
import com.melridor.facex.core.model.Face;

final class DeleteFaceTask extends AsyncTask<Void, Void, Void> {
    final Face face;

    DeleteFaceTask(Face face) {
        this.face = face;
    }

    @Override
    protected Void doInBackground(Void... v) {
        App.getDatabase().faceDao().delete(face);
        return null;
    }
}
