package com.melridor.facex.tasks;

import android.net.Uri;

import java.io.File;

/**
 * onUriReady and onFileReady run on the main thread, but SaveUriTask calls getOutputFile from a
 * background thread.
 */
public interface FaceTaskListener {
    void onUriReady(Uri uri);
    void onFileReady(File file);
    File getOutputFile();
}
