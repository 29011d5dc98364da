/*
 * Opens FacePoseActivity on a face stored in the app database, setting its static currentFace and
 * manualMode first as the pose menu does. The page is driven through the WebAppInterface the
 * WebView exposes as "Android". Tests check the loaded page and model JSON, and that onReady
 * enables Capture. They check the capture dialog for a purchased face, a cancelled unpaid one, and
 * an unpaid one sent to billing in SettingsActivity. They also check what onScreenshot does with
 * decodable and undecodable PNG data URLs, in automatic and manual mode.
 */
package com.melridor.facex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.melridor.facex.App;
import com.melridor.facex.AppHost;
import com.melridor.facex.R;
import com.melridor.facex.core.model.Face;
import com.melridor.facex.ext.WebAppInterface;
import com.melridor.facex.storage2.ModelDownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Base64;

import javax.imageio.ImageIO;

/** The pose screen, opened on a stored face as MainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class PoseScreenTest {

    @Test
    public void pageLoadsWithFaceModelAndReadyEnablesCapture() throws Exception {
        FacePoseActivity activity = open(storedFace(0), false);
        WebView web = activity.findViewById(R.id.webview);
        // Robolectric's WebView records the URL without running the page, so the asset is opened
        // to prove it is packaged.
        assertEquals("file:///android_asset/facepose/index.html", shadowOf(web).getLastLoadedUrl());
        activity.getAssets().open("facepose/index.html").close();

        WebAppInterface page = (WebAppInterface) shadowOf(web).getJavascriptInterface("Android");
        // model() returns the current face as JSON that Gson reads back into a Face; its cropped
        // path must match the face the activity was opened on.
        assertEquals(FacePoseActivity.currentFace.cropped, new Gson().fromJson(page.model(), Face.class).cropped);
        View capture = activity.findViewById(R.id.capture);
        // Capture stays disabled until the page calls onReady, which also hides the progress view.
        assertFalse(capture.isEnabled());
        page.onReady();
        assertTrue(capture.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void purchasedFaceCapturesFreeOtherwiseCancelOrBillingWhichStaysUnpaid() throws Exception {
        FacePoseActivity owned = open(storedFace(1), false);
        // For a purchased face, OK in the capture dialog runs the page's capture() script.
        dialogButton(owned, DialogInterface.BUTTON_POSITIVE);
        assertEquals("capture()", js(owned));
        // No credit is taken for a purchased face; the count stays at zero.
        assertEquals(0, ModelDownloadManager.getInstance().getCredits());

        FacePoseActivity activity = open(storedFace(0), false);
        ShadowActivity shadow = shadowOf(activity);
        dialogButton(activity, DialogInterface.BUTTON_NEGATIVE);
        // The negative button closes the dialog without starting any screen.
        assertNull(shadow.getNextStartedActivity());

        // A new user has no credits, so OK leads to billing.
        dialogButton(activity, DialogInterface.BUTTON_POSITIVE);
        Intent billing = shadow.getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), billing.getComponent().getClassName());
        assertTrue(billing.getBooleanExtra("show_billing", false));
        // Leaving for billing sets no OK result, and no script has been run on the page.
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertNull(js(activity));

        // show_billing asks the billing stand-in for products at once; it offers none.
        Robolectric.buildActivity(SettingsActivity.class, billing).setup();
        // The query ends when its progress dialog is dismissed; only then are credits and the
        // prime flag read.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(0, ModelDownloadManager.getInstance().getCredits());
        assertFalse(ModelDownloadManager.isPrime());
        // Read back newest first, the face that went to billing is still unpurchased.
        assertEquals(0, App.getDatabase().faceDao().getFacesWithLandmarks().get(0).purchased);
    }

    @Test
    public void screenshotGoesThroughPickerAndIsStoredAsNewFace() throws Exception {
        FacePoseActivity activity = open(storedFace(1), false);
        ShadowActivity shadow = shadowOf(activity);
        // The screenshot arrives as a PNG data URL; the activity writes it to a file and starts
        // FacePickerActivity with request code 102 and that file's path.
        page(activity).onScreenshot("data:image/png;base64," + png());
        assertTrue(AppHost.waitFor(() -> shadow.peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(FacePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(102, picker.requestCode);
        String path = picker.intent.getStringExtra("path");
        assertTrue(new File(path).length() > 0);

        // Plays the picker's reply, with the extras the activity reads to build the new face.
        Intent result = new Intent().putExtra("outputUrl", "/cache/pose_c.png").putExtra("annotatedUrl", "/cache/pose_m.png")
                .putExtra("dimensions", new RectF(0.1f, 0.1f, 0.9f, 0.9f)).putParcelableArrayListExtra("landmarks", points());
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, result);
        // Storing is asynchronous, so the test waits for a second face; get(0) must be the new
        // one, as the list puts newest first.
        assertTrue(AppHost.waitFor(() -> App.getDatabase().faceDao().getFacesWithLandmarks().size() == 2));
        Face face = App.getDatabase().faceDao().getFacesWithLandmarks().get(0);
        assertEquals(path, face.image);
        assertEquals("/cache/pose_c.png", face.cropped);
        assertEquals("/cache/pose_m.png", face.marked);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void manualModeCropsAndUndecodableScreenshotShowsError() throws Exception {
        FacePoseActivity activity = open(storedFace(1), true);
        ShadowActivity shadow = shadowOf(activity);
        // Invalid image data is refused, so the short payload below decodes to no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        page(activity).onScreenshot("data:image/png;base64,AAAA");
        assertTrue(AppHost.waitFor(() -> activity.getString(R.string.err_unknown).equals(ShadowToast.getTextOfLatestToast())));
        // A failed decode shows err_unknown and starts no screen.
        assertNull(shadow.getNextStartedActivityForResult());

        page(activity).onScreenshot("data:image/png;base64," + png());
        assertTrue(AppHost.waitFor(() -> shadow.peekNextStartedActivityForResult() != null));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(FaceCropActivity.class.getName(), crop.getComponent().getClassName());
        // In manual mode a decoded screenshot goes to FaceCropActivity with the activity's
        // inputUrl, instead of to the picker.
        assertEquals(activity.inputUrl, crop.getStringExtra("path"));
    }

    /** A face stored as the picker stores one, read back as the face list shows it. */
    private static Face storedFace(int purchased) {
        // Arguments are the image, cropped and marked paths, the dimensions box and the landmarks,
        // the same order the picker test checks. The face is read back so the test uses the stored
        // copy.
        Face face = new Face("/img/face.png", "/img/face_c.png", "/img/face_m.png", new RectF(0, 0, 1, 1), points());
        face.purchased = purchased;
        App.getDatabase().faceDao().insert(face);
        return App.getDatabase().faceDao().getFacesWithLandmarks().get(0);
    }

    private static ArrayList<PointF> points() {
        ArrayList<PointF> landmarks = new ArrayList<>();
        // A single landmark at the centre of the 0..1 box used for dimensions.
        landmarks.add(new PointF(0.5f, 0.5f));
        return landmarks;
    }

    /** As MainActivity's Pose menu item does. */
    private static FacePoseActivity open(Face face, boolean manualMode) {
        FacePoseActivity.currentFace = face;
        FacePoseActivity.manualMode = manualMode;
        return Robolectric.buildActivity(FacePoseActivity.class).setup().get();
    }

    private static WebAppInterface page(FacePoseActivity activity) {
        // "Android" is the name under which the activity registers its JavaScript interface.
        return (WebAppInterface) shadowOf((WebView) activity.findViewById(R.id.webview)).getJavascriptInterface("Android");
    }

    private static String js(FacePoseActivity activity) {
        // The last script passed to the WebView, or null when none has been evaluated.
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastEvaluatedJavascript();
    }

    /** The page has loaded; taps Capture, then the given button of the dialog it shows. */
    private static void dialogButton(FacePoseActivity activity, int which) {
        // onReady comes first because Capture stays disabled until the page reports ready.
        page(activity).onReady();
        activity.findViewById(R.id.capture).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Runs the work that the button's handler posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String png() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // A 4×4 black RGB image encoded with ImageIO, since the test runs on the JVM; the basic
        // Base64 encoder adds no line breaks, which suits a data URL.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", bytes);
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }
}
