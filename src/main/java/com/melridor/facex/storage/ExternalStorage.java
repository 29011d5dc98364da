/*
 * Wraps Android's Environment for external storage: the downloads folder comes from the
 * downloads_dir preference, pictures use the fixed public folder, and storage counts as available
 * only when mounted.
 */
package com.melridor.facex.storage;

import android.os.Environment;

import com.melridor.facex.App;

public final class ExternalStorage {

    /**
     * The folder chosen in the downloads_dir preference, Downloads by default.
     */
    public static String getDirectoryType() {
        return App.getPreferences().getString("downloads_dir", Environment.DIRECTORY_DOWNLOADS);
    }

    public static String getPicturesDirectory() {
        return Environment.DIRECTORY_PICTURES;
    }

    public static boolean isAvailable() {
        // Other states, such as a read-only mount, do not equal MEDIA_MOUNTED and so count as
        // unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
