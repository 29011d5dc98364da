/*
 * Background task that swaps a Face's cropped face into a Photo. It places the photo crop and the
 * face crop side by side on one bitmap and smooths the skin. It then maps 68 normalised landmarks
 * from each onto that bitmap, lets the native swapper blend them, and smooths again. The swapped
 * left half is drawn back onto the full image at photo.rectF.
 */
package com.melridor.facex.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.amnix.skinsmoothness.AmniXSkinSmooth;
import com.melridor.facex.App;
import com.melridor.facex.core.model.Face;
import com.melridor.facex.core.model.Photo;
import com.melridor.facex.util.BitmapUtils;
import com.melridor.facex.util.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;

import net.dlib.IFaceSwapper;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.MatOfRect;
import org.opencv.core.Point;
import org.opencv.core.Rect;

/**
 * Puts the face into the photo and saves the whole frame to the external cache. Any exception
 * delivers null to onFileProcessed.
 */
public class FaceSwapTask extends AsyncTask<Void, Void, File> {

    /**
     * Weak, so the running task does not keep the listener reachable; onPostExecute skips delivery
     * once the listener has been collected.
     */
    private WeakReference<FaceTaskListener> listener;

    private Face face;
    private Photo photo;

    public FaceSwapTask(Context ctx, Face face, Photo photo, FaceTaskListener listener) {
        this.listener = new WeakReference<>(listener);
        this.face = face;
        this.photo = photo;
    }

    /**
     * On success the input is recycled and the SDK's new bitmap is returned. On any exception the
     * input comes back unrecycled, so the caller gets a bitmap either way.
     */
    private Bitmap applySkinSmoothing(Bitmap bitmap) {
        try {
            AmniXSkinSmooth skinSmooth = AmniXSkinSmooth.getInstance();
            skinSmooth.storeBitmap(bitmap, false);
            skinSmooth.initSdk();
            skinSmooth.startSkinSmoothness(100.0F);
            Bitmap smoothedBitmap = skinSmooth.getBitmapAndFree();
            skinSmooth.unInitSdk();
            bitmap.recycle();
            return smoothedBitmap;
        } catch (Exception e) {
            return bitmap;
        }
    }

    @Override
    protected File doInBackground(Void... v) {
        try {
            final String facePath = face.cropped;
            final String photoPath = photo.cropped;
            // Both crops, rectF and the full image are all needed later; if any is missing, the
            // task returns null before decoding anything.
            if (TextUtils.isEmpty(facePath) || TextUtils.isEmpty(photoPath)) {
                return null;
            }
            final RectF rectF = photo.rectF;
            final String image = photo.image;
            if (rectF == null || TextUtils.isEmpty(image)) {
                return null;
            }
            // Load photo as Bitmap
            final Bitmap bitmap1 = BitmapFactory.decodeFile(photoPath);
            final int w1 = bitmap1.getWidth();
            final int h1 = bitmap1.getHeight();
            // Load face as Bitmap
            final Bitmap bitmap2 = BitmapUtils.loadBitmapSync(facePath, w1, h1);
            final int w2 = bitmap2.getWidth();
            final int h2 = bitmap2.getHeight();
            // Create combined bitmap
            final Bitmap combinedBitmap = Bitmap.createBitmap(w1 + w2, h1, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(combinedBitmap);
            canvas.drawBitmap(bitmap1, 0, 0, null);
            canvas.drawBitmap(bitmap2, w1, 0, null);
            bitmap1.recycle();
            bitmap2.recycle();
            // Smooth skin
            final Bitmap skinSmoothed = applySkinSmoothing(combinedBitmap);
            // Compute Points
            Rect[] faceRects = new Rect[2];
            Point[] focalPoints = new Point[136];
            // Rect takes x, y, width and height: index 0 is the face on the right, index 1 the
            // photo on the left, matching the point order of face points first.
            faceRects[0] = new Rect(w1, 0, w2, h2);
            faceRects[1] = new Rect(0, 0, w1, h1);
            // Landmarks are fractions of the crop size, so x 0.5 on a 280-wide face gives 140,
            // then 440 after the 300 offset.
            for (int i = 0; i < 68; ++i) {
                focalPoints[i] = new Point(
                        (int) (face.landmarks.get(i).x * w2) + w1,
                        (int) (face.landmarks.get(i).y * h2));
            }
            // Both landmark lists need at least 68 entries, otherwise get throws and the task
            // yields null.
            for (int i = 0; i < 68; ++i) {
                focalPoints[i + 68] = new Point(
                        (int) (photo.landmarks.get(i).x * w1),
                        (int) (photo.landmarks.get(i).y * h1));
            }
            // Swap Faces
            final Mat mat = new Mat();
            Utils.bitmapToMat(skinSmoothed, mat);
            skinSmoothed.recycle();
            final Mat faceBox = new MatOfRect(faceRects);
            Log.e("OpenCVFaceDetect", "FaceCount:" + faceRects.length);
            if (faceRects.length == 2) { // two faces
                final Mat focalPointsMat = new MatOfPoint2f(focalPoints);
                // The native call takes raw Mat addresses; the result is read back from mat below.
                IFaceSwapper.swapFaces(mat.getNativeObjAddr(), faceBox.getNativeObjAddr(), focalPointsMat.getNativeObjAddr());
                focalPointsMat.release();
            }
            // Crop left side
            final Bitmap raw = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(mat, raw);
            final Bitmap swapped = applySkinSmoothing(raw);
            mat.release();
            faceBox.release();
            // Keeping x from 0 to w1 keeps the photo half, which now holds the swapped face.
            final Bitmap activeFaceBM = Bitmap.createBitmap(swapped, 0, 0, w1, swapped.getHeight());
            swapped.recycle();
            // Recreate Frame
            final Bitmap baseBM = BitmapFactory.decodeFile(image);
            final Bitmap finalBM = Bitmap.createBitmap(baseBM.getWidth(), baseBM.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas finalCanvas = new Canvas(finalBM);
            finalCanvas.drawBitmap(baseBM, 0, 0, null);
            // rectF holds fractions of the full image, so left 0.25 on a 1200-wide image places
            // the crop at x 300.
            finalCanvas.drawBitmap(activeFaceBM, rectF.left * baseBM.getWidth(), rectF.top * baseBM.getHeight(), null);
            baseBM.recycle();
            activeFaceBM.recycle();
            // Save
            final File file = FileUtil.saveBitmap(App.getContext().getExternalCacheDir(), finalBM, "result");
            finalBM.recycle();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(File file) {
        // The early returns and any failure deliver null here too, so onFileProcessed must accept
        // null.
        if (listener.get() != null)
            listener.get().onFileProcessed(file);
    }
}
