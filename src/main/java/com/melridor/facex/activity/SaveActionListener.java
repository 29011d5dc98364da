package com.melridor.facex.activity;

import android.view.View;

import com.melridor.facex.storage.StorageUtils;
import com.melridor.facex.util.FileShare;
import com.melridor.facex.util.FileUtil;

import java.io.File;

/**
 * Snackbar action after a download: "Open" views the saved file when it went to the downloads
 * folder, "Select" asks for a destination document (request 101) otherwise.
 */
class SaveActionListener implements View.OnClickListener {

    final ResultActivity activity;

    SaveActionListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File file = activity.undoStack.peek();
        if (StorageUtils.useDownloadsDir()) {
            FileShare.openFile(file, activity);
        } else {
            activity.startCreateDocument(file.getName(), FileUtil.getMimeType(file));
        }
    }
}
