/*
 * Receives the saved pose file and moves to the next step. On null it shows an error. Otherwise it
 * records the path in inputUrl and opens FaceCropActivity in manual mode, or FacePickerActivity
 * otherwise, passing the path.
 */
package com.melridor.facex.activity;

import android.content.Intent;

import com.melridor.facex.storage2.FileResultCallback;

import java.io.File;

class FacePoseFileResultListener implements FileResultCallback {
    final FacePoseActivity activity;

    FacePoseFileResultListener(FacePoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (result == null) {
            activity.showError();
        } else {
            // A non-null result must be a File, because it is cast here.
            activity.inputUrl = ((File) result).getPath();
            Intent intent = new Intent(activity.getApplicationContext(),
                    FacePoseActivity.manualMode ? FaceCropActivity.class : FacePickerActivity.class);
            intent.putExtra("path", activity.inputUrl);
            // Request code 102 is the code FacePoseActivity matches when this step returns.
            activity.startActivityForResult(intent, 102);
        }
    }
}
