/*
 * Robolectric tests of FacePickerActivity started with a "path" extra on a 120x160 PNG that
 * picture writes. The non-flat picture, with one black centre pixel, is the one where a tap is
 * expected to hit a detected face. The flat picture is expected to lead to a landmarks dialog,
 * where the tests choose a manual overlay or, with ShadowFaceFound, the upload. tap maps bitmap
 * pixels to view points through the PhotoView's image matrix, and drag moves the photo sideways.
 * Results are checked through the shadow's result code and intent.
 */
package com.melridor.facex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.github.chrisbanes.photoview.PhotoView;
import com.melridor.facex.AppHost;
import com.melridor.facex.R;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import contentserver.ContentServer;

/** FacePickerActivity as MainActivity starts it in automatic mode: extra "path", request 203. */
@RunWith(RobolectricTestRunner.class)
public class PickFacePickerTest {

    @AfterClass
    public static void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void tapOnDetectedFaceReturnsCropAndLandmarks() throws Exception {
        FacePickerActivity picker = start(picture(120, 160, false));
        PhotoView photo = picker.findViewById(R.id.img);
        // This toast appears once detection has finished and the photo accepts taps.
        assertTrue(AppHost.waitFor(() -> "Tap on a face".equals(ShadowToast.getTextOfLatestToast())));

        // dlib's box is x 30..90, y 32..128: a tap on a corner of the photo misses it
        tap(photo, 5, 5);
        assertTrue(AppHost.waitFor(() -> "Tap on the face".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(picker.isFinishing());

        // (60, 80) is the centre of the box: x 30..90, y 32..128.
        tap(photo, 60, 80);
        assertTrue(AppHost.waitFor(picker::isFinishing));
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(new File(data.getStringExtra("outputUrl")).isFile());
        assertTrue(new File(data.getStringExtra("annotatedUrl")).isFile());
        // Dimensions are fractions of the picture: 30/120 = 0.25, 90/120 = 0.75, 32/160 = 0.2,
        // 128/160 = 0.8.
        assertEquals(new RectF(0.25f, 0.2f, 0.75f, 0.8f), data.getParcelableExtra("dimensions"));
        ArrayList<PointF> landmarks = data.getParcelableArrayListExtra("landmarks");
        assertEquals(68, landmarks.size());
        // reordered to ids 0..67: point 8 is the chin, at the bottom middle of the box
        assertEquals(0.5f, landmarks.get(8).x, 0.02f);
        assertEquals(0.95f, landmarks.get(8).y, 0.02f);
    }

    @Test
    public void leavingWhileATapIsProcessedClosesItsDialog() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacePickerActivity.class)
                .putExtra("path", picture(120, 160, false).getPath());
        // The controller is kept so the test can drive pause, stop and destroy while the tap is
        // still being processed.
        ActivityController<FacePickerActivity> controller = Robolectric.buildActivity(FacePickerActivity.class, intent).setup();
        assertTrue(AppHost.waitFor(() -> "Tap on a face".equals(ShadowToast.getTextOfLatestToast())));
        tap(controller.get().findViewById(R.id.img), 60, 80);
        // The tap shows a progress dialog while it is processed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Tearing down the activity before processing ends must dismiss that dialog.
        controller.pause().stop().destroy();
        assertFalse(progress.isShowing());
    }

    @Test
    public void manualOverlayIsRefusedOutsideThePhotoAndProcessedWithDefaultLandmarks() throws Exception {
        FacePickerActivity picker = start(picture(120, 160, true));
        AlertDialog dialog = landmarksDialog();
        // Without ShadowFaceFound the upload button of the landmarks dialog stays hidden.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling applies the choice, so the overlay is shown and the menu offers process instead
        // of interrupt.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.overlay).getVisibility());
        Menu menu = ((Toolbar) picker.findViewById(R.id.action_bar)).getMenu();
        assertTrue(menu.findItem(R.id.action_process).isVisible());
        assertFalse(menu.findItem(R.id.action_interrupt).isVisible());

        // drag the photo away from the overlay
        PhotoView photo = picker.findViewById(R.id.img);
        // A 400-pixel drag to the right moves the photo out from under the overlay.
        drag(photo, 400);
        shadowOf(picker).clickMenuItem(R.id.action_process);
        assertEquals("Overlay must fit inside the photo", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // back under the overlay, narrowed to the least aspect (0.75)
        drag(photo, -400);
        shadowOf(picker).clickMenuItem(R.id.action_aspect);
        // The aspect item opens a popup window whose content holds the seek bar.
        SeekBar seekBar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.seekBar);
        seekBar.setProgress(0);
        // setProgress alone does not call onStopTrackingTouch, so the listener is invoked
        // directly, as a released drag would do.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Progress 0 is the narrowest aspect, 0.75, applied as the overlay's horizontal scale.
        assertEquals(0.75f, picker.findViewById(R.id.overlay).getScaleX(), 0.001f);
        shadowOf(picker).clickMenuItem(R.id.action_process);
        assertTrue(AppHost.waitFor(picker::isFinishing));

        Intent data = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(new File(data.getStringExtra("outputUrl")).isFile());
        RectF dims = data.getParcelableExtra("dimensions");
        View overlay = picker.findViewById(R.id.overlay);
        // the crop keeps the overlay's proportions, narrowed by the aspect
        assertEquals(0.75f * overlay.getWidth() / overlay.getHeight(), dims.width() * 120 / (dims.height() * 160), 0.02f);
        ArrayList<PointF> landmarks = data.getParcelableArrayListExtra("landmarks");
        // The asset is read from the source tree, relative to the module directory.
        JSONArray asset = new JSONArray(new String(Files.readAllBytes(new File("src/main/assets/landmarks_215x215.json").toPath()), StandardCharsets.UTF_8));
        assertEquals(68, landmarks.size());
        for (int i = 0; i < 68; i++) {
            // Each manual landmark equals the asset's coordinate within 1e-6, so the defaults are
            // returned unchanged.
            assertEquals(asset.getJSONObject(i).getDouble("x"), landmarks.get(i).x, 1e-6);
            assertEquals(asset.getJSONObject(i).getDouble("y"), landmarks.get(i).y, 1e-6);
        }
    }

    /** The platform's detector, which has no native library under Robolectric, finding one face. */
    @Implements(FaceDetector.class)
    public static class ShadowFaceFound {
        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            // Reports one face without filling any FaceDetector.Face entry.
            return 1;
        }
    }

    @Test
    @Config(shadows = ShadowFaceFound.class)
    public void fallbackFaceOffersUploadToTheServer() throws Exception {
        ContentServer.start();
        File uploads = ContentServer.UPLOADS;
        // Counted before the upload so only this test's upload is measured.
        int before = uploads.exists() ? uploads.list().length : 0;
        start(picture(120, 160, true));
        Button upload = landmarksDialog().getButton(AlertDialog.BUTTON_NEUTRAL);
        // With the shadow detector, the same flat picture's dialog shows the upload button.
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.performClick();
        assertTrue(AppHost.waitFor(() -> "Image uploaded. Thank you!".equals(ShadowToast.getTextOfLatestToast())));
        // the server keeps the upload in target/uploads when this run serves it (runs share one)
        if (ReflectionHelpers.getStaticField(ContentServer.class, "server") != null) {
            // One more file than before means the server stored this upload.
            assertEquals(before + 1, uploads.list().length);
        }
    }

    private static File picture(int w, int h, boolean flat) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 160, 130));
        // Only the non-flat picture gets the one black pixel at its centre.
        if (!flat) bitmap.setPixel(w / 2, h / 2, Color.BLACK);
        // The name depends only on flat, so each call overwrites the earlier picture of that kind.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + flat + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static FacePickerActivity start(File picture) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacePickerActivity.class);
        intent.putExtra("path", picture.getPath());
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(FacePickerActivity.class, intent).setup().get();
    }

    private static AlertDialog landmarksDialog() throws Exception {
        // The dialog appears after detection finishes, not during setup.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Taps the photo where the bitmap pixel (x, y) is shown. */
    private static void tap(PhotoView photo, float x, float y) {
        float[] p = {x, y};
        // mapPoints turns bitmap coordinates into view coordinates in place, using the image
        // matrix of the photo as it is currently displayed.
        photo.getImageMatrix().mapPoints(p);
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same time and place make a tap with no movement.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p[0], p[1], 0));
    }

    private static void drag(PhotoView photo, float dx) {
        long t = SystemClock.uptimeMillis();
        // Starts at view point (100, 100) and moves only horizontally by dx before lifting.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100 + dx, 100, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100 + dx, 100, 0));
    }
}
