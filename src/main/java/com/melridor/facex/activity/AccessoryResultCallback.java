/*
 * Receives an exported file and opens ResultActivity with the file's path in the "path" extra; a
 * null result opens nothing.
 */
package com.melridor.facex.activity;

import android.content.Intent;

import com.melridor.facex.storage2.FileResultCallback;

import java.io.File;

class AccessoryResultCallback implements FileResultCallback {

    final AccessoryActivity activity;

    AccessoryResultCallback(AccessoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if(result != null) {
            Intent intent = new Intent(activity.getApplicationContext(), ResultActivity.class);
            intent.putExtra("path", ((File) result).getPath());
            activity.startActivity(intent);
        }
    }
}
