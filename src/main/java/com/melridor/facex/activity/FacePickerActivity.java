/*
 * Lets the user pick one face in the image named by the "path" extra and returns the face crop, an
 * annotated thumbnail, the face rectangle as fractions of the image and 0-1 landmark points as the
 * activity result. onCreate starts loading the image, and startDetection runs FaceDetectTask,
 * which fills the shared faces list in the background and shows translucent boxes. A tap is mapped
 * into image pixels and handed to FaceTapTask, which crops the face that contains it and
 * normalizes its landmarks. If no face is found or the user interrupts detection, manual mode
 * shows an overlay, and processSelection crops under it and has LandmarkTask attach default
 * landmark points. Both paths end in saveResults followed by finish.
 */
package com.melridor.facex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.melridor.facex.R;
import com.melridor.facex.storage.StorageUtils;
import com.melridor.facex.svg.SvgDrawable;
import com.melridor.facex.svg.SvgLoader;
import com.melridor.facex.util.BitmapUtils;
import com.melridor.facex.util.FileUtil;
import com.melridor.facex.util.PointUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.chrisbanes.photoview.PhotoView;
import com.tzutalin.dlib.FaceDet;
import com.tzutalin.dlib.VisionDetRet;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Touch handling is attached to the PhotoView only after detection succeeds, so onTouch starts
 * face taps only in automatic mode.
 */
public class FacePickerActivity extends AppCompatActivity implements View.OnTouchListener {

    private String imagePath;
    private PhotoView photoView;
    private ImageView overlay;
    private View anchorView;
    private ShimmerFrameLayout shimmerView;
    /**
     * Stays null until detection has run, and onCreateOptionsMenu relies on that null to show the
     * interrupt item; it is written on the background thread and later read by FaceTapTask.
     */
    private List<VisionDetRet> faces;   // List of faces detected in the image
    private FaceDetectTask detectTask;
    private FaceTapTask tapTask;
    private LandmarkTask landmarkTask;
    /**
     * Set by switchToManualMode and never cleared here; it decides which menu items are visible.
     */
    private boolean manualMode;

    /**
     * Runs detection off the main thread and returns an annotated copy of the image, or null when
     * dlib found no face.
     */
    class FaceDetectTask extends AsyncTask<String, Void, Bitmap> {
        final FacePickerActivity activity = FacePickerActivity.this;
        private Context context;
        String path;
        private boolean fallbackFaceFound;

        public FaceDetectTask(Context c) { context = c; }
        
        @Override
        protected void onPreExecute() {
            setTitle("Detecting faces...");
            shimmerView.startShimmer();
        }

        @Override
        protected Bitmap doInBackground(String... paths) {
            path = paths[0];
            Bitmap bm = BitmapFactory.decodeFile(path);
            // The detector is built from the stored model on every run.
            FaceDet faceDet = new FaceDet(StorageUtils.getModelPath());
            faces = faceDet.detect(bm);
            int faceCount = faces.size();
            // With no dlib face, the platform FaceDetector is run on a reduced copy only to decide
            // whether to offer the upload button; the task still returns null.
            if (faceCount == 0) {
                Bitmap smallBmp = d.a.a.a_2.a(d.a.a.a_2.b(bm));
                // android.media.FaceDetector needs an RGB_565 bitmap; copy can return the same
                // object, so the source is recycled only when a new bitmap came back.
                Bitmap b = smallBmp.copy(Bitmap.Config.RGB_565, true);
                if (smallBmp != b) smallBmp.recycle();
                // A maximum of one face is enough because only whether any face exists matters.
                FaceDetector fd = new FaceDetector(b.getWidth(), b.getHeight(), 1);
                FaceDetector.Face[] f = new FaceDetector.Face[1];
                // if face found in fallback scheme then let the user know they can upload the photo for training
                fallbackFaceFound = fd.findFaces(b, f) > 0;

                return null;
            } else {
                // Decoded bitmaps may be immutable and a Canvas needs a mutable one, so the boxes
                // are drawn on a copy and the decoded original is recycled.
                Bitmap copy = bm.copy(Bitmap.Config.ARGB_8888, true);
                bm.recycle();
                Canvas canvas = new Canvas(copy);
                Paint p = new Paint();
                p.setColor(Color.GREEN);
                // An alpha of 80 out of 255 gives a translucent fill, so the face stays visible
                // under its box.
                p.setAlpha(80);
                for (int i = 0; i < faceCount; ++i) {
                    VisionDetRet face = faces.get(i);
                    canvas.drawRect(face.getLeft(), face.getTop(),
                            face.getRight(), face.getBottom(), p);
                }
                return copy;
            }
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            shimmerView.stopShimmer();
            // A null image means automatic detection failed, so the user is moved to the overlay
            // workflow.
            if (image == null) {
                switchToManualMode();
                String msg = getString(R.string.msg_manual_mode);
                if (fallbackFaceFound) msg += "\n\nOptionally, you can upload the image to help us train our face model.";

                AlertDialog.Builder builder = new AlertDialog.Builder(FacePickerActivity.this);
                // Not cancelable, so the dialog closes only through one of its buttons, each
                // handled by a listener that receives this task.
                builder.setCancelable(false);
                builder.setTitle("Facial landmarks undetected");
                builder.setMessage(msg);
                builder.setPositiveButton(android.R.string.ok, new DismissClickListener2(this));
                builder.setNegativeButton(android.R.string.cancel, new FinishClickListener(this));
                if (fallbackFaceFound)
                    builder.setNeutralButton(R.string.text_upload, new UploadClickListener(this));
                builder.create().show();
            } else {
                photoView.setImageBitmap(image);
                // The touch listener is attached only now, so taps made before detection finishes
                // do not start a FaceTapTask.
                photoView.setOnTouchListener(FacePickerActivity.this);
                Toast.makeText(FacePickerActivity.this, "Tap on a face", Toast.LENGTH_SHORT).show();
                setTitle(getString(R.string.title_activity_picker));
                // Since faces is now non-null, the rebuilt menu hides the interrupt item.
                invalidateOptionsMenu();    // to show menu items
            }
        }
    }

    /**
     * Shows the already loaded bitmap without zoom while detection decodes the file at imagePath
     * again on its own.
     */
    final void startDetection() {
        photoView.setImageBitmap(bitmap);
        photoView.setZoomable(false);

        // start asynchronous face detection
        detectTask = new FaceDetectTask(this);
        detectTask.execute(imagePath);
    }

    /**
     * Given a tap already mapped into image pixels, finds the detected face that contains it,
     * crops it and saves the result.
     */
    private class FaceTapTask extends AsyncTask<String, Void, Bitmap> {
        private Context context;
        private ProgressDialog progressDialog;
        private float touchX, touchY;

        public FaceTapTask(Context c, float x, float y) {
            context = c;
            // The dialog cannot be dismissed by the user; onPostExecute or onDestroy closes it.
            progressDialog = new ProgressDialog(c);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            touchX = x;
            touchY = y;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Processing...");
            progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... paths) {
            // Re-decodes the full image, so the tap coordinates and face rectangles share one
            // pixel space with the bitmap that gets cropped.
            Bitmap bm = BitmapFactory.decodeFile(paths[0]);
            final int bmW = bm.getWidth(), bmH = bm.getHeight();
            Bitmap croppedBmp = null;
            RectF dimensions = null;
            ArrayList<PointF> resizedPoints = null;
            for (VisionDetRet face : faces) {
                final int pad = 0;
                // The face rectangle is clamped to the bitmap, since createBitmap fails on
                // out-of-range bounds; a face left edge of -5 becomes 0, and pad 0 leaves in-range
                // edges unchanged.
                int x1 = Math.max(face.getLeft() - pad, 0);
                int y1 = Math.max(face.getTop() - pad, 0);
                int x2 = Math.min(face.getRight() + pad, bmW);
                int y2 = Math.min(face.getBottom() + pad, bmH);
                int faceWidth = x2 - x1;
                int faceHeight = y2 - y1;
                // find out if the touch point lies in one of the faces
                if (touchX >= x1 && touchX <= x2 && touchY >= y1 && touchY <= y2) {
                    // create the cropped bitmap
                    croppedBmp = Bitmap.createBitmap(bm, x1, y1, faceWidth, faceHeight);
                    // Fractions of the image size; a 1000x800 image with face (200,100)-(600,500)
                    // gives (0.2, 0.125, 0.6, 0.625).
                    dimensions = new RectF((float) x1 / bmW, (float) y1 / bmH, (float) x2 / bmW, (float) y2 / bmH);

                    // convert face pts into 0-1 scale relative to the face rect, independent of bitmap dimensions
                    resizedPoints = new ArrayList<>(68);
                    List<Point> faceLandmarks = PointUtils.reorderPoints(face.getFaceLandmarks());
                    for (int p = 0; p < faceLandmarks.size(); ++p) {
                        Point pt = faceLandmarks.get(p);
                        // With that face, which is 400x400, landmark (400,300) becomes
                        // ((400-200)/400, (300-100)/400) = (0.5, 0.5); points outside the clamped
                        // rectangle fall outside 0-1.
                        resizedPoints.add(new PointF((float) (pt.x - x1) / faceWidth, (float) (pt.y - y1) / faceHeight));
                    }

                    break;
                }
            }
            // saveResults reads the full image, so it must run before bm is recycled.
            if (croppedBmp != null) saveResults(bm, croppedBmp, dimensions, resizedPoints);
            bm.recycle();

            return croppedBmp;  // null if the tap missed every face
        }

        @Override
        protected void onPostExecute(Bitmap croppedBmp) {
            // Cleared even on a missed tap so that the next ACTION_DOWN can start a new task.
            tapPending = false;

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (croppedBmp != null) {
                // finished successfully
                finish();
            } else {
                Toast.makeText(context, "Tap on the face", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Manual-mode finish: the constructor takes the crop and its fractional region, and execute
     * takes the full image used for the annotated copy.
     */
    class LandmarkTask extends AsyncTask<Bitmap, Void, Void> {
        private ProgressDialog progressDialog;
        private Bitmap bitmap;
        private RectF region;

        public LandmarkTask(Context c, Bitmap b, RectF r) {
            progressDialog = new ProgressDialog(c);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            bitmap = b;
            region = r;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Processing...");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Bitmap... bitmaps) {
            Bitmap bm = bitmaps[0];
            ArrayList<PointF> resizedPoints = null;
            try {
                AssetManager am = getAssets();
                // Any failure while opening or parsing the asset is swallowed, so resizedPoints
                // stays null and the result is still saved, just without landmarks.
                InputStream is = am.open("landmarks_215x215.json");
                // load the default landmark points bundled as a json asset
                BufferedReader reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(is)));
                try {
                    // Gson reads the JSON array using the generic list Type from the token, so it
                    // can build PointF elements despite type erasure.
                    resizedPoints = new com.google.gson.Gson().fromJson(reader, new PointListTypeToken(this).getType());
                } finally {
                    reader.close();
                }
            } catch (Exception ignored) {}

            saveResults(bm, bitmap, region, resizedPoints);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Finishes even when saving failed; setResult then was never called and the caller
            // gets the default canceled result.
            finish();
        }
    }

    /**
     * Writes the annotated image and the crop to the cache under one timestamp prefix and sets
     * RESULT_OK once the crop is written. dimensions must hold fractions of image's size. Each file
     * is written in its own try, so a failed annotated image does not stop the crop.
     */
    private void saveResults(Bitmap image, Bitmap croppedBmp, RectF dimensions, ArrayList<PointF> resizedPoints) {
        final int bmW = image.getWidth(), bmH = image.getHeight();
        // first save the original image annotated with the face rect (scaled to 200 px)
        String annotatedBmpName = null;
        // One timestamp feeds both file names, so the marked and cropped files share a prefix.
        long time = System.currentTimeMillis();
        try {
            Bitmap annotatedOriginal = image.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(annotatedOriginal);
            Paint p = new Paint();
            p.setColor(Color.GREEN);
            p.setAlpha(80);
            // Fractions are scaled back to pixels, for example 0.2 * 1000 = 200 for the left edge.
            canvas.drawRect(dimensions.left * bmW, dimensions.top * bmH,
                    dimensions.right * bmW, dimensions.bottom * bmH, p);

            Bitmap b = BitmapUtils.scaleToMaxSize(annotatedOriginal, 200, false);

            annotatedBmpName = String.format("%d_marked.png", time);
            FileOutputStream out = FileUtil.openCacheOutput(annotatedBmpName);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            b.recycle();
        } catch (Exception e) {
            // If the failure happens before the name is built, annotatedBmpName stays null.
            e.printStackTrace();
        }

        // save cropped bitmap
        String croppedBmpName = null;
        try {
            croppedBmpName = String.format("%d_cropped.png", time);
            FileOutputStream out = FileUtil.openCacheOutput(croppedBmpName);
            croppedBmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Without the crop there is no result: RESULT_OK is not set.
            return;
        }

        // prepare result intent
        Intent intent = new Intent();
        intent.putExtra("outputUrl", FileUtil.getCachePath(croppedBmpName));
        intent.putExtra("annotatedUrl", FileUtil.getCachePath(annotatedBmpName));
        // RectF is Parcelable, so the fractional rectangle goes into the intent as it is.
        intent.putExtra("dimensions", dimensions);
        intent.putParcelableArrayListExtra("landmarks", resizedPoints);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_picker);

        // A missing or empty path finishes the activity at once, before any view is looked up.
        imagePath = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(imagePath)) {
            Toast.makeText(getApplicationContext(), "Image not found!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        anchorView = findViewById(R.id.anchor);
        shimmerView = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        photoView = (PhotoView) findViewById(R.id.img);
        overlay = (ImageView) findViewById(R.id.overlay);
        svgLoader = SvgLoader.with(this);
        // Loading is asynchronous; the target is kept in a field while the request is running.
        svgLoader.asBitmap().load(imagePath).into(bitmapTarget = new PickerBitmapTarget(this));
    }

    /**
     * Horizontal factor shared by the overlay's X scale and the crop width in processSelection, so
     * both stay in step.
     */
    float aspectRatio = 1.0f;
    final void updateOverlayScale() {
        // Only X is scaled, which matches the horizontal-only narrowing of the crop.
        overlay.setScaleX(aspectRatio); 
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picker, menu);
        // The interrupt item is offered only while detection is still running and manual mode is
        // off.
        menu.findItem(R.id.action_interrupt).setVisible(faces == null && !manualMode);

        MenuItem aspectItem = menu.findItem(R.id.action_aspect).setIcon(R.drawable.ic_aspect_ratio_24);
        aspectItem.setVisible(manualMode);
        menu.findItem(R.id.action_process).setVisible(manualMode);

        return true;
    }

    @Override
    public void onDestroy () {
        // Cancelled tasks skip onPostExecute, so their callbacks do not touch the destroyed
        // activity; their dialogs are dismissed first so their windows are not leaked.
        if (detectTask != null) {
            detectTask.cancel(true);
            detectTask = null;
        }
        if (tapTask != null) {
            tapTask.progressDialog.dismiss();
            tapTask.cancel(true);
            tapTask = null;
        }
        if (landmarkTask != null) {
            landmarkTask.progressDialog.dismiss();
            landmarkTask.cancel(true);
            landmarkTask = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_interrupt) {
            // stop face detection and switch to manual cropping with the overlay
            shimmerView.stopShimmer();
            // Cancelling keeps the detection callback from running later and undoing manual mode.
            if (detectTask != null) {
                detectTask.cancel(true);
                detectTask = null;
            }
            // Replaces the annotated image or blank view with the plain loaded bitmap before the
            // overlay appears.
            photoView.setImageBitmap(bitmap);
            switchToManualMode();

            Toast.makeText(this, R.string.msg_manual_mode, Toast.LENGTH_LONG).show();

            return true;
        } else if (itemId == R.id.action_process) {
            processSelection();

            return true;
        } else if (itemId == R.id.action_aspect) {
            showSeekBar(anchorView, R.string.action_aspect, R.id.action_aspect);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    Bitmap bitmap;
    private SvgDrawable svgLoader;
    private com.bumptech.glide.request.target.Target<Bitmap> bitmapTarget;

    /**
     * The user now pans and zooms the image under the fixed overlay, starting at 1.5x.
     */
    private void switchToManualMode() {
        manualMode = true;
        setTitle("Detect face");
        invalidateOptionsMenu();    // update menu
        photoView.setZoomable(true);
        photoView.setScale(1.5f);   // initial scale
        overlay.setVisibility(View.VISIBLE);
    }

    private void processSelection() {
        // The bitmap is filled in asynchronously after onCreate, so it may still be null here.
        if (bitmap == null) {   // in case the app is still starting up
            Toast.makeText(getApplicationContext(), getString(R.string.err_try_later), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        final float scale = photoView.getScale();
        RectF displayRect = photoView.getDisplayRect();

        RectF overlayRect = new RectF();
        // Subtracting the container offset and the display rect origin gives the overlay position
        // relative to the image's displayed top-left corner.
        overlayRect.left = overlay.getX() - shimmerView.getX() - displayRect.left;
        overlayRect.top = overlay.getY() - shimmerView.getY() - displayRect.top;
        overlayRect.right = overlayRect.left + overlay.getWidth();
        overlayRect.bottom = overlayRect.top + overlay.getHeight();

        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        float size; // bitmap pixels per displayed pixel
        // The image is fitted along whichever dimension is the tighter fit; for a 2000x1000 bitmap
        // in a 1000x1000 view at scale 1.5, 2 > 1, so size = 2000/1000/1.5 ≈ 1.33.
        if (((float)width / height) > ((float)photoView.getWidth() / photoView.getHeight())) {
            size = (float)width / photoView.getWidth() / scale;
        } else {
            size = (float)height / photoView.getHeight() / scale;
        }
        final float dScale = 1 / size;

        RectF dimensions = new RectF();

        // Dividing by dScale multiplies by size, so an overlay left edge at 300 display pixels
        // maps to about 400 bitmap pixels.
        dimensions.left = overlayRect.left / dScale;
        dimensions.top = overlayRect.top / dScale;
        dimensions.right = overlayRect.right / dScale;
        dimensions.bottom = overlayRect.bottom / dScale;

        // narrow the crop horizontally by the chosen aspect ratio
        float deltaX = (dimensions.right - dimensions.left) * (1 - aspectRatio);    // total crop
        dimensions.left += deltaX/2;
        dimensions.right -= deltaX/2;

        // An overlay that extends past the image is rejected here, because createBitmap would
        // throw on bounds outside the bitmap.
        if (dimensions.left < 0 || dimensions.top < 0 || dimensions.right > width || dimensions.bottom > height) {
            Toast.makeText(this, "Overlay must fit inside the photo", Toast.LENGTH_LONG).show();
            return;
        }

        Bitmap croppedBmp = Bitmap.createBitmap(bitmap, Math.round(dimensions.left), Math.round(dimensions.top),
                Math.round(dimensions.right - dimensions.left), Math.round(dimensions.bottom - dimensions.top));

        // now get the landmarks and save the results
        RectF newDims = new RectF(dimensions.left/width, dimensions.top/height, dimensions.right/width, dimensions.bottom/height);
        landmarkTask = new LandmarkTask(this, croppedBmp, newDims);
        // The crop is taken on the main thread; only loading the landmarks and saving run in the
        // background.
        landmarkTask.execute(bitmap);
    }

    /**
     * Shows the seek bar to control size of aspect ratio.
     **/
    private void showSeekBar(View anchor, int labelRes, int actionId) {
        View contentView = getLayoutInflater().inflate(R.layout.layout_seekbar, null);
        ((TextView) contentView.findViewById(R.id.label)).setText(labelRes);
        SeekBar sb = (SeekBar) contentView.findViewById(R.id.seekBar);

        // With max 50 the progress is (aspect - 0.75) * 100, so an aspect of 1.0 sits at 25.
        if (actionId == R.id.action_aspect) {
            sb.setMax(50);
            sb.setProgress(Math.round((aspectRatio - 0.75f) * 100));
        }
        sb.setOnSeekBarChangeListener(new AspectSeekListener(this, actionId));
        final PopupWindow popupWindow = new PopupWindow(this);
        popupWindow.setContentView(contentView);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Maps a touch from view coordinates into drawable pixels through the inverse image matrix;
     * with a matrix that scales by 0.5 and translates by (10,20), and no scroll, a touch at
     * (110,220) maps to (200,400).
     */
    private float[] mapTouchPoint(ImageView view, MotionEvent event) {
        int pointerIndex = event.getActionIndex();
        float[] point = new float[] {
                event.getX(pointerIndex), event.getY(pointerIndex)
        };

        // Map touch point to ImageView content
        Matrix inverse = new Matrix();
        view.getImageMatrix().invert(inverse);

        inverse.postTranslate(view.getScrollX(), view.getScrollY());
        inverse.mapPoints(point);
        return point;
    }

    /**
     * Allows only one FaceTapTask to run at a time; it is set on ACTION_DOWN and cleared in
     * onPostExecute.
     */
    private boolean tapPending; // if there's a FaceTapTask pending

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // find the tapped face
        if (!tapPending && event.getAction() == MotionEvent.ACTION_DOWN) {
            tapPending = true;
            float[] point = mapTouchPoint((ImageView) v, event);
            float x = point[0], y = point[1];

            tapTask = new FaceTapTask(this, x, y);
            tapTask.execute(imagePath);
            return false;
        }
        return super.onTouchEvent(event);
    }
}
