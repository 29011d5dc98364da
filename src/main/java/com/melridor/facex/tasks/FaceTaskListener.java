package com.melridor.facex.tasks;

import android.net.Uri;

import java.io.File;

/**
 * onFileSaved and onFileProcessed run on the main thread, but SaveUriTask calls getSaveDirectory from a
 * background thread.
 */
public interface FaceTaskListener {
    void onFileSaved(Uri uri);
    void onFileProcessed(File file);
    File getSaveDirectory();
}
