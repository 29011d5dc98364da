/*
 * Receives the file saved from the warped image and opens ResultActivity with its path in the
 * "path" extra, reaching the activity through FaceWarpBitmapTask and its FaceWarpBitmapListener; a
 * null result opens nothing.
 */
package com.melridor.facex.activity;

import android.content.Intent;

import com.melridor.facex.storage2.FileResultCallback;

import java.io.File;

class ResultPathCallback implements FileResultCallback {

    final FaceWarpBitmapTask owner;

    ResultPathCallback(FaceWarpBitmapTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        if(result != null) {
            Intent intent = new Intent(owner.owner.activity.getApplicationContext(), ResultActivity.class);
            intent.putExtra("path", ((File) result).getPath());
            owner.owner.activity.startActivity(intent);
        }
    }
}
