/*
 * Handles OK in the face delete dialog. It removes the face from the database and from the
 * adapter's shared list, tells the listener and redraws. It then deletes the face's cropped,
 * marked and model files whose paths are non-empty.
 */
package com.melridor.facex.ui.main;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.melridor.facex.core.DatabaseWriter;
import com.melridor.facex.core.model.Face;

import java.io.File;

class FaceDeleteListener implements DialogInterface.OnClickListener {
    final FaceAdapter adapter;
    final Face face;

    FaceDeleteListener(FaceAdapter adapter, Face face) {
        this.adapter = adapter;
        this.face = face;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DatabaseWriter.deleteFace(face);
        // List removal matches by equals, not by position.
        adapter.faces.remove(face);
        // notify
        if (adapter.listener != null)
            adapter.listener.notifyFacesChanged();
        // remove from UI
        adapter.notifyDataSetChanged();
        // delete assets
        if (!TextUtils.isEmpty(face.cropped))
            new File(face.cropped).delete();
        if (!TextUtils.isEmpty(face.marked))
            new File(face.marked).delete();
        if (!TextUtils.isEmpty(face.model))
            new File(face.model).delete();
    }
}
