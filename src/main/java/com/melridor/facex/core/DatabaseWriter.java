/*
 * Starts one AsyncTask per call, so each write runs on a background thread and the call returns at
 * once; deletePhoto and deleteResult start SavePhotoTask and SaveResultTask, whose background
 * steps delete the row.
 */
package com.melridor.facex.core;

import com.melridor.facex.core.model.Face;
import com.melridor.facex.core.model.Photo;
import com.melridor.facex.core.model.Result;

// Runs the database writes off the main thread.
public class DatabaseWriter {

    public static void saveFace(Face face) {
        new SaveFaceTask(face).execute();
    }

    public static void deletePhoto(Photo photo) {
        new SavePhotoTask(photo).execute();
    }

    public static void deleteResult(Result result) {
        new SaveResultTask(result).execute();
    }

    public static void deleteFace(Face face) {
        new DeleteFaceTask(face).execute();
    }
}
