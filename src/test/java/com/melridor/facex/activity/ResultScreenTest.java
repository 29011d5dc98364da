/*
 * Drives ResultActivity as the editor opens it from a face and a photo, along with the editor
 * screens it hands off to and the album. swap() writes solid-colour PNGs to the cache dir, then
 * waits until the swapped result is pushed onto undoStack and shown. Tests check the result's
 * pixels, and that each edit pushes a file with undo and redo walking undoStack and the menu
 * following it. They check that the history survives recreation and what BlenderActivity and
 * EditorActivity write. They also check downloading, save-as and sharing, the album's download,
 * and back with a snackbar open. Editor screens are played by handing receiveResult files the test
 * writes.
 */
package com.melridor.facex.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;
import com.melridor.facex.App;
import com.melridor.facex.AppHost;
import com.melridor.facex.R;
import com.melridor.facex.core.model.Face;
import com.melridor.facex.core.model.Photo;
import com.melridor.facex.core.model.Result;
import com.melridor.facex.storage.StorageUtils;
import com.melridor.facex.storage2.ModelDownloadManager;
import com.sarthakdoshi.textonimage.TextOnImage;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import contentserver.ContentServer;

/** The result screen as MainActivity.startEditor opens it, its editors, and the album. */
@RunWith(RobolectricTestRunner.class)
public class ResultScreenTest {

    /**
     * Opaque red, green and blue in ARGB, so any pixel shows its source: the face, the photo's
     * cropped file, or the full photo.
     */
    private static final int FACE = 0xFFFF0000, CROP = 0xFF00FF00, BASE = 0xFF0000FF;

    @AfterClass
    public static void stopServer() {
        ContentServer.stop();
    }

    @Test
    public void swapWritesResultWithFaceInPhoto() throws Exception {
        ResultActivity activity = swap();
        File result = activity.undoStack.peek();
        // The result is named with digits followed by "_result.png".
        assertTrue(result.getName(), result.getName().matches("\\d+_result\\.png"));
        Bitmap saved = BitmapFactory.decodeFile(result.getPath());
        // The result takes the photo's size (40 px), not the face's.
        assertEquals(40, saved.getWidth());
        // The crop region (rectF 0.25..0.75 of the 40 px photo) now holds the face, the rest the photo.
        assertEquals(FACE, saved.getPixel(20, 20));
        // The region spans 10..30 px, so (10,10) is its corner; (5,20) lies left of it and keeps
        // BASE. No pixel is expected to be CROP.
        assertEquals(FACE, saved.getPixel(10, 10));
        assertEquals(BASE, saved.getPixel(5, 20));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The meme text field is enabled once a result exists.
        assertTrue(activity.memeEdit.isEnabled());
    }

    @Test
    public void editsPushAndUndoRedoWalkTheHistory() throws Exception {
        ResultActivity activity = swap();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // Arguments are text, undo and redo: text is off while the meme field is empty, and undo
        // is off with only the swap result on the stack.
        assertEnabled(menu, false, false, false);

        activity.memeEdit.setText("Hi");
        // Typing meme text enables the text action.
        assertEnabled(menu, true, false, false);
        menu.performIdentifierAction(R.id.action_text, 0);
        Intent text = shadowOf(activity).getNextStartedActivityForResult().intent;
        TextOnImage textScreen = Robolectric.buildActivity(TextOnImage.class, text).setup().get();
        // The TextOnImage screen is run for real; clicking its menu item with id 1 sets the result
        // passed back to the activity.
        assertTrue(shadowOf(textScreen).clickMenuItem(1));
        shadowOf(activity).receiveResult(text, shadowOf(textScreen).getResultCode(), shadowOf(textScreen).getResultIntent());
        // An always-true condition, used after results so the activity's follow-up work runs
        // before the checks.
        AppHost.waitFor(() -> true);
        // Once used, the meme text is cleared, which disables the text action again.
        assertEquals("", activity.memeEdit.getText().toString());
        // The white text is drawn into the pushed image.
        Bitmap texted = BitmapFactory.decodeFile(activity.undoStack.peek().getPath());
        int[] textPixels = new int[40 * 40];
        texted.getPixels(textPixels, 0, 40, 0, 0, 40, 40);
        assertTrue(java.util.Arrays.stream(textPixels).anyMatch(p -> p == Color.WHITE));
        assertEnabled(menu, false, true, false);

        select(activity, R.id.action_crop);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop output path comes from the crop intent; a 30×30 file is written there in place
        // of UCropActivity's output.
        png(new File(UCrop.getOutput(crop).getPath()), 30, 30, 0xFF222222);
        // Echoing the request extras back lets UCrop.getOutput find the same output URI in the
        // result.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtras(crop));

        select(activity, R.id.action_blend);
        Intent blend = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Blending takes the current top of the history as its foreground.
        assertEquals(activity.undoStack.peek().getPath(), blend.getStringExtra("foreground"));
        returnFile(activity, blend, 0xFF333333);

        select(activity, R.id.action_edit);
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(activity.undoStack.peek()), edit.getData());
        File edited = returnFile(activity, edit, 0xFF444444);
        // Five entries: swap, text, crop, blend and edit.
        assertEquals(5, activity.undoStack.size());

        menu.performIdentifierAction(R.id.action_undo, 0);
        AppHost.waitFor(() -> true);
        // One undo shows the blended image again, and enables redo.
        assertEquals(0xFF333333, shown(activity).getPixel(1, 1));
        assertEnabled(menu, false, true, true);
        menu.performIdentifierAction(R.id.action_redo, 0);
        AppHost.waitFor(() -> true);
        assertEquals(edited, activity.undoStack.peek());
        assertEnabled(menu, false, true, false);
        // Four more undos bring the five entries down to one; the swap result stays, so undo ends
        // disabled.
        for (int i = 0; i < 4; i++) menu.performIdentifierAction(R.id.action_undo, 0);
        AppHost.waitFor(() -> true);
        assertEquals(1, activity.undoStack.size());
        assertEnabled(menu, false, false, true);

        // A new edit after undo leaves nothing to redo.
        select(activity, R.id.action_edit);
        returnFile(activity, shadowOf(activity).getNextStartedActivityForResult().intent, 0xFF555555);
        // A new edit after undo clears the redo history.
        assertEnabled(menu, false, true, false);
    }

    @Test
    public void historySurvivesRecreation() throws Exception {
        // Opened with a "path" extra instead of a face and photo; that file starts the history, so
        // the screen needs no swap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("path", png(file("saved.png"), 40, 40, BASE).getPath());
        ActivityController<ResultActivity> controller = Robolectric.buildActivity(ResultActivity.class, intent).setup();
        ResultActivity activity = controller.get();
        select(activity, R.id.action_edit);
        File first = returnFile(activity, shadowOf(activity).getNextStartedActivityForResult().intent, 0xFF333333);
        select(activity, R.id.action_edit);
        returnFile(activity, shadowOf(activity).getNextStartedActivityForResult().intent, 0xFF444444);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_undo, 0);

        // recreate() saves state, destroys and rebuilds; after one undo of three entries, two
        // remain and redo is still available.
        ResultActivity recreated = controller.recreate().get();
        assertEquals(2, recreated.undoStack.size());
        assertEquals(first, recreated.undoStack.peek());
        assertEnabled(((Toolbar) recreated.findViewById(R.id.toolbar)).getMenu(), false, true, true);
        // The image view is filled again asynchronously, so the test polls for the first edit's
        // colour.
        assertTrue(AppHost.waitFor(() -> shown(recreated) != null && shown(recreated).getPixel(1, 1) == 0xFF333333));
    }

    @Test
    public void blenderAndEditorReturnWrittenFiles() throws Exception {
        File fg = png(file("fg.png"), 20, 10, FACE);
        File bg = png(file("bg.png"), 20, 10, BASE);
        Intent in = new Intent().putExtra("background", bg.getPath()).putExtra("foreground", fg.getPath());
        // The blender takes background and foreground file paths as string extras.
        BlenderActivity blender = Robolectric.buildActivity(BlenderActivity.class, in).setup().get();
        // A stroke across the result lets the photo through: the blend mixes both colours.
        View draw = blender.findViewById(R.id.drawView);
        // A horizontal stroke at half height, from x 0 to the full width, over 20 ms.
        draw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, draw.getHeight() / 2f, 0));
        draw.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, draw.getWidth(), draw.getHeight() / 2f, 0));
        assertTrue(shadowOf(blender).clickMenuItem(R.id.action_result));
        // The output keeps the inputs' 20×10 size; (10,5) lies on the stroke, where red from the
        // face and blue from the photo must both show.
        int mixed = assertWritten(blender, "blend", 20, 10).getPixel(10, 5);
        assertTrue(Integer.toHexString(mixed), Color.red(mixed) > 0 && Color.blue(mixed) > 0);

        // The editor takes its image as the intent's data URI.
        Intent data = new Intent().setDataAndType(Uri.fromFile(fg), "image/*");
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, data).setup().get();
        shadowOf(editor).clickMenuItem(R.id.action_rotate);
        shadowOf(editor).clickMenuItem(R.id.action_result);
        // Rotated by 90 degrees: the sides swap.
        assertWritten(editor, "edit", 10, 20);
    }

    @Test
    public void downloadSavesAndSelectWritesChosenDocument() throws Exception {
        ResultActivity activity = swap();
        // The bytes are read before download so the copies can be compared to them.
        byte[] bytes = Files.readAllBytes(activity.undoStack.peek().toPath());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_download));
        // The snackbar appears only after the save finishes.
        assertTrue(AppHost.waitFor(() -> activity.snackbar != null));

        File saved = activity.undoStack.peek();
        // Download pushes a copy in getSaveDirectory as the new top, byte for byte the same.
        assertEquals(activity.getSaveDirectory(), saved.getParentFile());
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
        ArrayList<String> urls = new ArrayList<>();
        for (Result r : App.getDatabase().resultDao().getAll()) urls.add(r.url);
        // A Result row must hold the copy's absolute path.
        assertTrue(urls.toString(), urls.contains(saved.getAbsolutePath()));
        // Saving sets the badge flag in the app preferences.
        assertTrue(ModelDownloadManager.getAppPrefs().isShowBadge());
        TextView snackText = activity.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Choose destination folder.", snackText.getText().toString());

        // The snackbar action asks for a destination with ACTION_CREATE_DOCUMENT; the stream
        // registered for the chosen URI receives the same bytes.
        activity.snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        Intent create = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.getAction());
        // Any content URI works here, as long as a stream is registered for it.
        Uri doc = Uri.parse("content://documents.example/doc/1");
        ByteArrayOutputStream chosen = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(doc, chosen);
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, new Intent().setData(doc));
        assertArrayEquals(bytes, chosen.toByteArray());
        assertEquals(activity.getString(R.string.msg_saved), ShadowToast.getTextOfLatestToast());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing sends a content URI under the app's provider authority, not a file URI.
        assertEquals("content://com.melridor.facex.provider", stream.getScheme() + "://" + stream.getAuthority());
    }

    @Test
    public void resultTapOpensAlbumWhichDownloadsTheShownItem() throws Exception {
        // The main list must show at least two results; tapping the second result's image opens
        // the album at that position.
        Activity main = AppHost.launch();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        assertTrue(AppHost.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.siv).performClick();
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1, album.getIntExtra("index", -1));
        String[] items = album.getStringArrayExtra("items");
        assertEquals(2, items.length);

        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class, album).setup().get();
        // The title is the one-based position over the count.
        assertEquals("2/2", activity.getTitle().toString());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_download));
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Keeps the id of the last row the query returns, the request the menu action just
        // enqueued.
        long id = 0;
        for (android.database.Cursor c = dm.query(new DownloadManager.Query()); c.moveToNext(); ) {
            id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        }
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        assertEquals(Uri.parse(items[1]), shadowOf(request).getUri());
        File dest = new File(shadowOf(request).getDestination().getPath());
        // The second item is saved as result2.png in the downloads directory.
        assertEquals(new File(StorageUtils.getDownloadsDir(), "result2.png"), dest);
        // The system's part: the file lands where the request points, then the completion broadcast.
        png(dest, 4, 4, FACE);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        // The album stays open after the completion broadcast.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backDismissesSnackbarThenLeaves() throws Exception {
        ResultActivity activity = swap();
        shadowOf(activity).clickMenuItem(R.id.action_download);
        assertTrue(AppHost.waitFor(() -> activity.snackbar != null && activity.snackbar.isShown()));
        // The first back dismisses the snackbar and clears the field, leaving the activity open;
        // the second finishes it.
        activity.onBackPressed();
        assertTrue(activity.snackbar == null);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** ResultActivity as MainActivity.startEditor opens it, with a face and photo as the picker stores them. */
    private static ResultActivity swap() throws Exception {
        ArrayList<PointF> points = new ArrayList<>();
        // 68 points evenly spaced on a circle of radius 0.4 around (0.5,0.5); a step of π/34
        // closes the turn. For example, i=0 gives (0.9,0.5) and i=17 gives (0.5,0.9).
        for (int i = 0; i < 68; i++) {
            points.add(new PointF(0.5f + 0.4f * (float) Math.cos(i * Math.PI / 34), 0.5f + 0.4f * (float) Math.sin(i * Math.PI / 34)));
        }
        // The face has a 30×30 image and a 20×20 cropped file, no marked file, and a 0.2..0.8
        // dimensions box.
        Face face = new Face(png(file("face.png"), 30, 30, FACE).getPath(), png(file("face_cropped.png"), 20, 20, FACE).getPath(),
                null, new RectF(0.2f, 0.2f, 0.8f, 0.8f), points);
        // The photo's 0.25..0.75 box covers pixels 10..30 of its 40 px side.
        Photo photo = new Photo(png(file("photo.png"), 40, 40, BASE).getPath(), png(file("photo_cropped.png"), 20, 20, CROP).getPath(),
                null, new RectF(0.25f, 0.25f, 0.75f, 0.75f), points);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra("face", face).putExtra("photo", photo);
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        // Waiting for either outcome means a failed swap ends the poll at once; the next line then
        // fails it.
        assertTrue(AppHost.waitFor(() -> !activity.undoStack.empty() || activity.isFinishing()));
        assertFalse(activity.isFinishing());
        // The result is shown (scaled to the view), replacing the photo's pending preview load in the view.
        assertTrue(AppHost.waitFor(() -> shown(activity) != null
                && shown(activity).getPixel(shown(activity).getWidth() / 2, shown(activity).getHeight() / 2) == FACE));
        return activity;
    }

    private static void select(ResultActivity activity, int id) {
        SpeedDialView dial = activity.findViewById(R.id.speedDial);
        for (SpeedDialActionItem item : dial.getActionItems()) {
            // onActionSelected is called directly with the matching speed-dial item and must
            // report it handled.
            if (item.getId() == id) assertTrue(activity.onActionSelected(item));
        }
    }

    /** Plays an editor screen: writes its output and returns it as data. */
    private static File returnFile(ResultActivity activity, Intent started, int color) throws Exception {
        // The name comes from the colour's int value; 0xFF333333 gives "-13421773.png", so each
        // colour gets its own file.
        File out = png(file(color + ".png"), 40, 40, color);
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(out)));
        AppHost.waitFor(() -> true);
        // The returned file itself becomes the top of the history, with no copy made.
        assertEquals(out, activity.undoStack.peek());
        return out;
    }

    private static void assertEnabled(Menu menu, boolean text, boolean undo, boolean redo) throws Exception {
        // Lets pending work settle before the item states are read.
        AppHost.waitFor(() -> true);
        assertEquals(text, menu.findItem(R.id.action_text).isEnabled());
        assertEquals(undo, menu.findItem(R.id.action_undo).isEnabled());
        assertEquals(redo, menu.findItem(R.id.action_redo).isEnabled());
    }

    private static Bitmap assertWritten(Activity activity, String name, int w, int h) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File out = new File(shadowOf(activity).getResultIntent().getData().getPath());
        // Output names end in "_" plus the screen's name, for example "_blend.png".
        assertTrue(out.getName(), out.exists() && out.getName().endsWith("_" + name + ".png"));
        Bitmap bitmap = BitmapFactory.decodeFile(out.getPath());
        assertEquals(w, bitmap.getWidth());
        assertEquals(h, bitmap.getHeight());
        return bitmap;
    }

    private static Bitmap shown(ResultActivity activity) {
        ImageView view = activity.findViewById(R.id.img);
        // Null until a bitmap drawable is shown, so the polls above can wait on it.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    private static File file(String name) {
        // Every test file lives in the app's cache dir.
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    private static File png(File file, int w, int h, int color) throws Exception {
        int[] pixels = new int[w * h];
        // PNG is lossless, so pixel reads return this exact colour.
        java.util.Arrays.fill(pixels, color);
        // Creates missing parent dirs, for targets such as the downloads dir.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
