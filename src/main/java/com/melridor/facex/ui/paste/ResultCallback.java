/*
 * Opens ResultActivity with the saved file's path in the "path" extra. Nothing happens when the
 * data is null or the fragment has no activity; non-null data is cast to File, as PasteTask
 * supplies.
 */
package com.melridor.facex.ui.paste;

import android.app.Activity;
import android.content.Intent;

import com.melridor.facex.activity.ResultActivity;
import com.melridor.facex.storage2.FileResultCallback;

import java.io.File;

class ResultCallback
        implements FileResultCallback {

    final LayerFragment layer;

    ResultCallback(LayerFragment layer) {
        this.layer = layer;
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            Activity activity = layer.getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, ResultActivity.class);
                intent.putExtra("path", ((File) data).getPath());
                activity.startActivity(intent);
            }
        }
    }
}
