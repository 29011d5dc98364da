/*
 * Robolectric tests that seed the database or files, launch MainActivity through AppHost, and
 * drive it as a user would, through its strips, mode switch, menu, start button, results sheet and
 * model download. Each test then checks the started intents, toasts and stored rows. Rows are
 * seeded before AppHost.launch so the lists read them when the activity starts. The helpers add
 * and started walk the add-tile source dialog to the screen started for a result, and tile and
 * holder lay out a list so its view holders exist. Every face or photo row points at a real 8x8
 * PNG written by image.
 */
package com.melridor.facex.activity;

import static com.melridor.facex.App.getDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.melridor.facex.App;
import com.melridor.facex.AppHost;
import com.melridor.facex.R;
import com.melridor.facex.core.model.Face;
import com.melridor.facex.core.model.Photo;
import com.melridor.facex.storage2.ModelDownloadManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import contentserver.ContentServer;
import de.hdodenhof.circleimageview.CircleImageView;

/** The launcher's jobs, each run from MainActivity as the app starts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    @After
    public void newProcess() throws Exception {
        // Statics outlive a test in Robolectric; a new process starts with none of them.
        MainActivity.manualMode = false;
        AppHost.newProcess();
    }

    @AfterClass
    public static void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void launchListsStoredRowsOfTheCropMode() throws Exception {
        // Seeds two faces, one with landmarks and one without, and one photo with landmarks.
        long auto = addFace("a", true);
        addFace("b", false);
        addPhoto("c", true);
        MainActivity activity = (MainActivity) AppHost.launch();
        // The wait covers readiness that is set after launch returns rather than during it.
        assertTrue(AppHost.waitFor(() -> ModelDownloadManager.isReady()));
        // Automatic mode lists only rows with landmarks, after the add tile at position 0: faces
        // are the add tile plus "a" (2), and photos are the add tile plus "c" (2).
        assertEquals(2, count(activity, R.id.faces));
        // Position 1 is the first stored row, so it must be the face with landmarks.
        assertEquals(auto, ((Face) tile(activity, R.id.faces, 1).getTag(R.id.TAG_ITEM))._id);
        assertEquals(2, count(activity, R.id.photos));
    }

    @Test
    public void modeSwitchSwapsBothListsAndToasts() throws Exception {
        addFace("a", true);
        addPhoto("b", false);
        addPhoto("c", false);
        MainActivity activity = (MainActivity) AppHost.launch();
        // Freehand shows rows without landmarks. Faces become the add tile only (1), and photos
        // become the add tile plus "b" and "c" (3). Switching back gives 2 faces and 1 photo tile.
        activity.findViewById(R.id.modeSwitch).performClick();
        assertEquals("Freehand face crop", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.waitFor(() -> count(activity, R.id.faces) == 1 && count(activity, R.id.photos) == 3));
        activity.findViewById(R.id.modeSwitch).performClick();
        assertEquals("Automatic face crop", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.waitFor(() -> count(activity, R.id.faces) == 2 && count(activity, R.id.photos) == 1));
    }

    @Test
    public void addFaceFromSamplesAndPhotoFromDeviceInAutomaticMode() throws Exception {
        // With no model file, the automatic add would prompt for a download instead of starting
        // the picker.
        storedModel();
        MainActivity activity = (MainActivity) AppHost.launch();
        // Face: Samples (faces); with the model stored the picker starts at once.
        Intent gallery = add(activity, R.id.faces, 1);
        assertScreen(GalleryActivity.class, gallery);
        // Category 0 is the face samples; the photo samples use category 1.
        assertEquals(0, gallery.getIntExtra("category", -1));
        String sample = image("sample");
        // The gallery returns a plain file path as the uri data, and the picker receives that same
        // string as "path".
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse(sample)));
        Intent picker = started(activity);
        assertScreen(FacePickerActivity.class, picker);
        assertEquals(sample, picker.getStringExtra("path"));
        // pickerResult carries 68 landmarks, and the one stored face keeps all of them.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, pickerResult());
        assertTrue(AppHost.waitFor(() -> count(activity, R.id.faces) == 2));
        assertEquals(68, getDatabase().faceDao().getFacesWithLandmarks().get(0).landmarks.size());

        // Photo: Device; a cancelled pick changes nothing, a content uri is copied to the cache.
        Intent device = add(activity, R.id.photos, 0);
        assertEquals(Intent.ACTION_GET_CONTENT, device.getAction());
        // A cancelled pick returns null data. Idling the main looper runs any posted work before
        // the test checks that nothing was started.
        shadowOf(activity).receiveResult(device, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        Uri uri = Uri.parse("content://media/external/images/1");
        // The content uri serves three bytes, so the file handed to the picker must be a
        // three-byte copy.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(activity).receiveResult(device, Activity.RESULT_OK, new Intent().setData(uri));
        picker = started(activity);
        assertEquals(3, new File(picker.getStringExtra("path")).length());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, pickerResult());
        assertTrue(AppHost.waitFor(() -> count(activity, R.id.photos) == 2));
        // The stored photo's image is that copied cache path, not the content uri.
        assertEquals(picker.getStringExtra("path"), getDatabase().photoDao().getPhotos().get(0).image);
    }

    @Test
    public void modelIsDownloadedOnFirstAutomaticAdd() throws Exception {
        // No storedModel here, so the first automatic add needs the download.
        MainActivity activity = (MainActivity) AppHost.launch();
        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline attempt.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the add report no connectivity.
        shadowOf(cm).setActiveNetworkInfo(null);
        Uri sample = Uri.parse(image("sample"));
        shadowOf(activity).receiveResult(add(activity, R.id.faces, 1), Activity.RESULT_OK, new Intent().setData(sample));
        assertEquals("No connectivity", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Online: the prompt's OK enqueues the model zip; the test plays the system's download.
        // A download cut short does not extract, so the picker does not start.
        shadowOf(cm).setActiveNetworkInfo(online);
        // The bytes are read from the stub server's tree, relative to the module directory.
        byte[] served = Files.readAllBytes(Paths.get("stubs/server/www/files.example/shared/facex/facex_model.zip"));
        // Half of the served zip is a truncated archive, which the download must reject.
        download(activity, sample, java.util.Arrays.copyOf(served, served.length / 2));
        // After the failed completion the manager's download id is back to -1.
        assertTrue(AppHost.waitFor(() -> ModelDownloadManager.getInstance().getDownloadId() == -1));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // The served zip behind a nested file that has no folder entry: all of it is extracted.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Builds a new zip whose first entry is "notes/readme.txt", holding one byte, with no
        // "notes/" folder entry before it; the served entries follow.
        try (ZipOutputStream out = new ZipOutputStream(zip); ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(served))) {
            out.putNextEntry(new ZipEntry("notes/readme.txt"));
            out.write(1);
            // getNextEntry leaves the stream at the start of the entry's data, so the update
            // clause, in.transferTo, copies that entry's body into the entry just opened in out.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; in.transferTo(out)) out.putNextEntry(new ZipEntry(entry.getName()));
        }
        download(activity, sample, zip.toByteArray());
        Intent picker = started(activity);
        assertScreen(FacePickerActivity.class, picker);
        assertEquals(sample.getPath(), picker.getStringExtra("path"));
        // Both the model file and the nested readme land under the app's external Downloads dir,
        // so extraction had to create the "notes" folder itself.
        assertTrue(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "facex_model.dat").exists());
        assertTrue(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "notes/readme.txt").exists());
    }

    /** Adds a sample face, accepts the model download and plays the system's part with the given zip. */
    private static void download(Activity activity, Uri sample, byte[] zip) throws Exception {
        // Each call starts a fresh add, because the previous attempt has already finished or
        // failed.
        shadowOf(activity).receiveResult(add(activity, R.id.faces, 1), Activity.RESULT_OK, new Intent().setData(sample));
        // Accepts the download prompt that the add opens.
        confirm();
        long id = ModelDownloadManager.getInstance().getDownloadId();
        // The shadow DownloadManager keeps the enqueued request, which gives the test its URL and
        // destination.
        DownloadManager.Request request = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
        assertEquals("https://files.example/shared/facex/facex_model.zip", shadowOf(request).getUri().toString());
        // The zip is written to the request's destination before the completion broadcast, so the
        // bytes are in place when completion is handled.
        Files.write(Paths.get(shadowOf(request).getDestination().getPath()), zip);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    }

    @Test
    public void addFaceAndPhotoInFreehandMode() throws Exception {
        // Set before launch so the activity starts in freehand mode; newProcess resets it
        // afterwards.
        MainActivity.manualMode = true;
        MainActivity activity = (MainActivity) AppHost.launch();
        String sample = image("sample");
        shadowOf(activity).receiveResult(add(activity, R.id.faces, 1), Activity.RESULT_OK, new Intent().setData(Uri.parse(sample)));
        // Freehand mode crops by hand in FaceCropActivity, and no model prompt appears even
        // without a stored model.
        Intent crop = started(activity);
        assertScreen(FaceCropActivity.class, crop);
        assertEquals(sample, crop.getStringExtra("path"));
        String cut = image("cut");
        // The crop returns only "outputUrl", and the resulting face is stored without landmarks,
        // with that path as marked.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("outputUrl", cut));
        assertTrue(AppHost.waitFor(() -> count(activity, R.id.faces) == 2));
        assertEquals(cut, getDatabase().faceDao().getFacesWithoutLandmarks().get(0).marked);

        // A freehand photo (Samples, photos) needs no crop: it is stored whole.
        Intent gallery = add(activity, R.id.photos, 1);
        // Category 1 is the photo samples.
        assertEquals(1, gallery.getIntExtra("category", -1));
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse(sample)));
        assertTrue(AppHost.waitFor(() -> count(activity, R.id.photos) == 2));
        assertEquals(sample, getDatabase().photoDao().getPendingPhotos().get(0).marked);
    }

    @Test
    public void selectedFaceAndPhotoStartTheEditorAndMenuScreens() throws Exception {
        // Two automatic rows ("a", "b") and two freehand rows ("c", "d"), so each mode has one
        // face and one photo to select.
        long faceId = addFace("a", true);
        long photoId = addPhoto("b", true);
        addFace("c", false);
        addPhoto("d", false);
        MainActivity activity = (MainActivity) AppHost.launch();
        // With no face selected, the warp item only toasts and starts nothing.
        shadowOf(activity).clickMenuItem(R.id.action_warp);
        assertEquals(activity.getString(R.string.main_select_face), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tile(activity, R.id.faces, 1).performClick();
        // A selected face tile gets the accent colour as its border.
        assertEquals(ContextCompat.getColor(activity, R.color.colorAccent),
                ((CircleImageView) tile(activity, R.id.faces, 1).findViewById(R.id.image)).getBorderColor());
        tile(activity, R.id.photos, 1).performClick();
        // With both a face and a photo selected, the steps text shows the start step.
        assertEquals(activity.getString(R.string.main_step_start), ((TextView) activity.findViewById(R.id.stepsView)).getText());
        Intent swap = start(activity);
        assertScreen(ResultActivity.class, swap);
        assertEquals(faceId, ((Face) swap.getParcelableExtra("face"))._id);
        assertEquals(photoId, ((Photo) swap.getParcelableExtra("photo"))._id);

        // Screens pair with menu items by index. Only warp and accessories (i < 2) get the face as
        // an extra, while the pose screen reads it from the static currentFace.
        Class<?>[] screens = {FaceWarpActivity.class, AccessoryActivity.class, FacePoseActivity.class,
                SettingsActivity.class, AboutActivity.class};
        int[] items = {R.id.action_warp, R.id.action_accessories, R.id.action_pose, R.id.action_settings, R.id.action_about};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertScreen(screens[i], intent);
            if (i < 2) assertEquals(faceId, ((Face) intent.getParcelableExtra("face"))._id);
        }
        assertEquals(faceId, FacePoseActivity.currentFace._id);

        // Freehand mode pastes; the switch drops the selections its lists no longer show.
        activity.findViewById(R.id.modeSwitch).performClick();
        // After the switch the start button is disabled and tile 1 holds face "c", whose landmarks
        // are null.
        assertTrue(AppHost.waitFor(() -> !activity.findViewById(R.id.startButton).isEnabled()
                && ((Face) tile(activity, R.id.faces, 1).getTag(R.id.TAG_ITEM)).landmarks == null));
        tile(activity, R.id.faces, 1).performClick();
        tile(activity, R.id.photos, 1).performClick();
        // In freehand mode the start button leads to FacePasteActivity instead of ResultActivity.
        Intent paste = start(activity);
        assertScreen(FacePasteActivity.class, paste);
        assertNull(((Face) paste.getParcelableExtra("face")).landmarks);
    }

    @Test
    public void longPressDeletesFacePhotoAndResultForGood() throws Exception {
        Face face = face("a", true);
        // The returned ids are stored back so the rows can be deleted by id, and their file paths
        // stay known for the checks below.
        face._id = getDatabase().faceDao().insert(face);
        Photo photo = photo("b", true);
        photo._id = getDatabase().photoDao().insert(photo);
        MainActivity activity = (MainActivity) AppHost.launch();
        RecyclerView results = activity.findViewById(R.id.recycler_view);
        // The results list shows two items at launch. Deleting one leaves one row in the results
        // table.
        assertTrue(AppHost.waitFor(() -> results.getAdapter().getItemCount() == 2));

        // Each long press opens a confirmation whose positive button performs the delete.
        confirmLongPress(tile(activity, R.id.faces, 1));
        confirmLongPress(tile(activity, R.id.photos, 1));
        confirmLongPress(holder(results, 0).findViewById(R.id.siv));
        assertTrue(AppHost.waitFor(() -> getDatabase().faceDao().getFacesWithLandmarks().isEmpty()
                && getDatabase().photoDao().getPhotos().isEmpty()
                && getDatabase().resultDao().getAll().size() == 1));
        // Deleting a row also deletes its image file from disk.
        assertFalse(new File(face.cropped).exists());
        assertFalse(new File(photo.marked).exists());
        // Each strip is back to just its add tile.
        assertEquals(1, count(activity, R.id.faces));
        assertEquals(1, count(activity, R.id.photos));
        assertEquals(1, results.getAdapter().getItemCount());

        // The next launch reads the database: the deleted fetched result stays gone.
        RecyclerView again = AppHost.launch().findViewById(R.id.recycler_view);
        assertTrue(AppHost.waitFor(() -> again.getAdapter().getItemCount() == 1));
    }

    @Test
    public void resultsSheetExpandsClearsBadgeAndOpensAlbum() throws Exception {
        // A pending flag set before launch makes the sheet's label show a badge drawable at the
        // end position (index 2).
        ModelDownloadManager.getInstance().setPending(true);
        MainActivity activity = (MainActivity) AppHost.launch();
        RecyclerView results = activity.findViewById(R.id.recycler_view);
        assertTrue(AppHost.waitFor(() -> results.getAdapter().getItemCount() == 2));
        assertTrue(activity.labelView.getCompoundDrawables()[2] != null);
        BottomSheetBehavior.from(activity.findViewById(R.id.bottomSheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
        // Two seconds of main-looper time let the sheet's state change and its posted work run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.mi_ic_unfold_less), activity.twistyView.getText());
        assertEquals(View.VISIBLE, activity.clearView.getVisibility());
        assertNull(activity.labelView.getCompoundDrawables()[2]);
        // Expanding the sheet clears both the label's badge and the stored show-badge preference.
        assertFalse(ModelDownloadManager.getAppPrefs().isShowBadge());
        // Tapping the second result opens the album at index 1 with both items.
        holder(results, 1).findViewById(R.id.siv).performClick();
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertScreen(AlbumActivity.class, album);
        assertEquals(1, album.getIntExtra("index", -1));
        assertEquals(2, album.getStringArrayExtra("items").length);
    }

    @Test
    public void firstRunImportsLegacyListsAndDueReviewRuns() throws Exception {
        // A first use 8 days ago makes the review due.
        App.getPreferences().edit().putLong("firstTime", System.currentTimeMillis() - 8 * 86400000L).commit();
        // A legacy faces.json holding one face with landmarks; importing it gives the add tile
        // plus that face.
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "faces.json"))) {
            out.write(new Gson().toJson(Collections.singletonList(face("legacy", true))).getBytes());
        }
        MainActivity activity = (MainActivity) AppHost.launch();
        assertTrue(AppHost.waitFor(() -> count(activity, R.id.faces) == 2));
        assertTrue(ModelDownloadManager.isReady());
        // The due review ends with the thank-you toast and stores a last-review time.
        assertEquals(activity.getString(R.string.thank_you), ShadowToast.getTextOfLatestToast());
        assertTrue(ModelDownloadManager.getAppPrefs().getLastReview() > 0);
    }

    /** The add tile of a strip, then a source (0 device, 1 samples): the picking screen started. */
    private static Intent add(Activity activity, int strip, int source) throws Exception {
        // Tile 0 of every strip is its add tile, and its dialog lists the sources.
        tile(activity, strip, 0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, source, source);
        return started(activity);
    }

    private static Intent started(Activity activity) throws Exception {
        // The start may come from posted or background work, so the test waits with peek, which
        // leaves the intent in place, before it takes the intent with get.
        assertTrue(AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    private static Intent start(Activity activity) {
        activity.findViewById(R.id.startButton).performClick();
        // The start button opens a confirmation, and the screen starts only after its positive
        // button.
        confirm();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void confirmLongPress(View view) {
        view.performLongClick();
        confirm();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What FacePickerActivity returns for a tapped face. */
    private static Intent pickerResult() throws Exception {
        ArrayList<PointF> points = new ArrayList<>();
        // 68 points with x = i/68 and y = 0.5, the count a stored face with landmarks is checked
        // against.
        for (int i = 0; i < 68; i++) points.add(new PointF(i / 68f, 0.5f));
        return new Intent().putExtra("outputUrl", image("out")).putExtra("annotatedUrl", image("marked"))
                .putExtra("dimensions", new RectF(0.25f, 0.2f, 0.75f, 0.8f)).putParcelableArrayListExtra("landmarks", points);
    }

    private static int count(Activity activity, int strip) {
        // Each strip view wraps a RecyclerView with the id "list"; its count includes the add
        // tile.
        return ((RecyclerView) activity.findViewById(strip).findViewById(R.id.list)).getAdapter().getItemCount();
    }

    private static View tile(Activity activity, int strip, int position) {
        return holder(activity.findViewById(strip).findViewById(R.id.list), position);
    }

    private static View holder(RecyclerView list, int position) {
        // An exact 1080x400 measure and layout makes the RecyclerView bind its holders. Without
        // them, findViewHolderForAdapterPosition finds nothing and the caller fails on null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Face face(String name, boolean landmarks) throws Exception {
        String path = image(name);
        // The same PNG path serves as image, cropped and marked, with a full-unit rect. The
        // landmarks flag alone decides which mode lists the row: one point, or null.
        return new Face(path, path, path, new RectF(0, 0, 1, 1),
                landmarks ? new ArrayList<>(Collections.singletonList(new PointF(0.5f, 0.5f))) : null);
    }

    private static long addFace(String name, boolean landmarks) throws Exception {
        return getDatabase().faceDao().insert(face(name, landmarks));
    }

    private static Photo photo(String name, boolean landmarks) throws Exception {
        Face face = face(name, landmarks);
        // A photo copies the face's fields, so photos follow the same landmarks rule.
        return new Photo(face.image, face.cropped, face.marked, face.rectF, face.landmarks);
    }

    private static long addPhoto(String name, boolean landmarks) throws Exception {
        return getDatabase().photoDao().insert(photo(name, landmarks));
    }

    /** The model file as an earlier run leaves it (FaceModelActivity's "stored model" branch). */
    private static void storedModel() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // An empty file; the tests only need it to exist.
        new FileOutputStream(new File(dir, "facex_model.dat")).close();
    }

    private static String image(String name) throws Exception {
        // The nanoTime suffix keeps names unique when a test writes several images with the same
        // name.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 8x8 PNG, so anything that decodes the path gets a valid image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
