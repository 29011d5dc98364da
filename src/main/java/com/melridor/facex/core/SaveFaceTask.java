package com.melridor.facex.core;

import android.os.AsyncTask;

import com.melridor.facex.App;
import com.melridor.facex.core.model.Face;

/**
 * Writes one face on a background thread.
 */
final class SaveFaceTask extends AsyncTask<Void, Void, Void> {
    final Face face;

    SaveFaceTask(Face face) {
        this.face = face;
    }

    @Override
    protected Void doInBackground(Void... v) {
        // A stored face already has an id, a new one gets inserted
        if (face._id > 0)
            App.getDatabase().faceDao().update(face);
        else
            App.getDatabase().faceDao().insert(face);
        return null;
    }
}
