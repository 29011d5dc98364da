/*
 * Resolves storage locations and Android version checks. The app-specific and public folders both
 * use the directory type from ExternalStorage, the model file sits in the app's own Downloads
 * folder, and useDownloadsDir switches between the two result folders at Android Q.
 */
package com.melridor.facex.storage;

import android.os.Build;
import android.os.Environment;

import com.melridor.facex.App;

import java.io.File;

public final class StorageUtils {

    public static boolean isPreKitKat() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public static boolean isPreQ() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static File getExternalAppDir() {
        return App.getContext().getExternalFilesDir(ExternalStorage.getDirectoryType());
    }

    public static File getPublicDir() {
        return Environment.getExternalStoragePublicDirectory(ExternalStorage.getDirectoryType());
    }

    public static File getModelFile() {
        // This is the app-specific Downloads folder that DownloadUtils.enqueueDownload saves into;
        // getExternalFilesDir may return null when external storage is unavailable.
        return new File(App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "facex_model.dat");
    }

    public static String getModelPath() {
        return getModelFile().getAbsolutePath();
    }

    /**
     * Before Android Q results go to the public directory; from Q on to the app's own one.
     */
    public static boolean useDownloadsDir() {
        return isPreQ();
    }

    public static File getDownloadsDir() {
        return getPublicDir();
    }

    public static File getAppDir() {
        return getExternalAppDir();
    }

}
