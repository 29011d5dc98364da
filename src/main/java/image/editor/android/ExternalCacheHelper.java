package image.editor.android;

import android.content.Context;

import java.io.File;

/**
 * Helper for accessing external cache storage
 */
public class ExternalCacheHelper {

    /**
     * Get the application's external cache dir
     *
     * @param context Context
     * @return the application-specific cache directory on the primary external or shared storage device.
     */
    public static File getExternalCacheDir(Context context) {
        // Returns null when shared storage is not currently available, so callers must check the
        // result before creating files.
        return context.getExternalCacheDir();
    }
}
