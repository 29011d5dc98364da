/*
 * Drives FaceWarpActivity under Robolectric through its real views. Each test opens the activity
 * on a generated PNG wrapped in a Face extra and waits for the warp filter. It then presses layout
 * buttons or toolbar items, or dispatches touch strokes, and compares the displayed bitmap pixel
 * by pixel. The helpers share one geometry: stroke maps image x on a 200 px wide image to view
 * coordinates through the render viewport, and the brush check uses the same viewport to turn the
 * view radius into image pixels. Because png makes neighbouring pixels differ, any displacement
 * shows up as a changed pixel.
 */
package com.melridor.facex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.melridor.facex.AppHost;
import com.melridor.facex.R;
import com.melridor.facex.core.model.Face;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import cge.lib.view.Viewport;

/** The warp editor, opened on a selected face as MainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class WarpEditorTest {

    @Test
    public void opensFaceWhenSurfaceIsReadyWithFilterAtMost1280() throws Exception {
        // A 2000 x 100 image is wider than 1280, so the displayed result must be scaled down while
        // the source bitmap keeps its full 2000 px width.
        FaceWarpActivity activity = open(png("wide.png", 2000, 100));
        assertEquals(2000, activity.image.getWidth());
        assertSame(activity.imageView.getImageHandler().getResult(), shown(activity));
        // Scaled by 1280 / 2000 = 0.64, the 100 px height becomes 64, so the aspect ratio is kept.
        assertEquals(1280, shown(activity).getWidth());
        assertEquals(64, shown(activity).getHeight());
        // The progress bar must already be hidden by the time open returns.
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void everyModeWarpsWithinBrushAndButtonsClampRadiusAndIntensity() throws Exception {
        FaceWarpActivity activity = open(png("face.png", 200, 200));
        // 21 presses go past the top; the toast reports the clamped maximum of 400.0.
        click(activity, R.string.edit_radius_inc, 21);
        assertEquals("Radius increased to 400.0", ShadowToast.getTextOfLatestToast());
        // 40 presses go far below the bottom, which clamps at 10.
        click(activity, R.string.edit_radius_dec, 40);
        assertEquals(10f, activity.radius, 0f);
        click(activity, R.string.edit_radius_inc, 2);
        // Twenty presses pin intensity at its ceiling of 0.9; the twenty down presses that follow
        // pin it at 0.02, as the last toast shows.
        click(activity, R.string.edit_intensity_inc, 20);
        assertEquals(0.9f, activity.intensity, 0f);
        click(activity, R.string.edit_intensity_dec, 20);
        assertEquals("intensity decreased to 0.02", ShadowToast.getTextOfLatestToast());
        // The radius and intensity left here are the brush that the four modes below use.
        click(activity, R.string.edit_intensity_inc, 10);

        // Forward, bloat, wrinkle and restore, clicked in this order so that restore comes after
        // the forward stroke.
        int[] modes = {R.string.edit_forward, R.string.edit_bloat, R.string.edit_wrinkle, R.string.edit_restore_mode};
        // Snapshot taken before any stroke; the pixels that restore changes are compared against
        // it.
        int[] original = pixels(shown(activity));
        // Radius 30 in view pixels, in image pixels.
        float r = 30f * 200 / activity.imageView.getRenderViewport().width;
        for (int m = 0; m < 4; m++) {
            click(activity, modes[m], 1);
            // Taken after the mode button is pressed, so only this stroke's pixels count as
            // changed.
            int[] before = pixels(shown(activity));
            // Restore goes back over the forward stroke; the others warp spots of their own.
            int x = m == 3 ? 40 : 40 + m * 60;
            // x is 40, 100 and 160 for modes 0 to 2, and 40 again for restore.
            stroke(activity, x);
            int[] after = pixels(shown(activity));
            int changed = 0;
            for (int i = 0; i < after.length; i++) {
                if (after[i] == before[i]) continue;
                changed++;
                // i % 200 is the column and i / 200 the row; the stroke ends on row 100, the
                // middle of the 200 px image, so distance is measured from (x, 100).
                float dx = i % 200 - x, dy = i / 200 - 100;
                // The + 1 leaves a one-unit margin on the squared radius.
                assertTrue("mode " + m + " beyond the brush", dx * dx + dy * dy <= r * r + 1);
                // Restore must return each pixel it touches to its value from before the forward
                // stroke, not merely change it.
                if (m == 3) assertEquals(original[i], after[i]);
            }
            // A mode that left the image untouched would pass the range check trivially, so at
            // least one pixel must change.
            assertTrue("mode " + m + " changed nothing", changed > 0);
        }
    }

    @Test
    public void undoRedoMeshAndResetFollowTheFilterAndNoFaceCancels() throws Exception {
        FaceWarpActivity activity = open(png("face.png", 200, 200));
        Menu tools = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // There is nothing to undo on a freshly opened image.
        assertFalse(tools.findItem(R.id.action_undo).isEnabled());
        int[] original = pixels(shown(activity));
        stroke(activity, 40);
        int[] warped = pixels(shown(activity));
        assertFalse(Arrays.equals(original, warped));
        assertTrue(tools.findItem(R.id.action_undo).isEnabled());
        assertFalse(tools.findItem(R.id.action_redo).isEnabled());

        // performIdentifierAction runs the item's handler as a toolbar tap would. Undo must
        // restore the exact original pixels and flip which of undo and redo is enabled.
        tools.performIdentifierAction(R.id.action_undo, 0);
        assertTrue(Arrays.equals(original, pixels(shown(activity))));
        assertFalse(tools.findItem(R.id.action_undo).isEnabled());
        assertTrue(tools.findItem(R.id.action_redo).isEnabled());
        tools.performIdentifierAction(R.id.action_redo, 0);
        assertTrue(Arrays.equals(warped, pixels(shown(activity))));
        assertTrue(tools.findItem(R.id.action_undo).isEnabled());
        assertFalse(tools.findItem(R.id.action_redo).isEnabled());

        // Two toggles of show mesh must keep activity.showMesh and the item's checked state in
        // step.
        tools.performIdentifierAction(R.id.action_show_mesh, 0);
        assertTrue(activity.showMesh && tools.findItem(R.id.action_show_mesh).isChecked());
        tools.performIdentifierAction(R.id.action_show_mesh, 0);
        assertFalse(activity.showMesh || tools.findItem(R.id.action_show_mesh).isChecked());
        // Reset, after undo and redo, also returns the image to the original pixels.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_reset));
        assertTrue(Arrays.equals(original, pixels(shown(activity))));

        // The intent has no face extra, so the activity must finish itself during create,
        // cancelled, with the unknown-error toast.
        Intent noFace = new Intent(RuntimeEnvironment.getApplication(), FaceWarpActivity.class);
        FaceWarpActivity closed = Robolectric.buildActivity(FaceWarpActivity.class, noFace).create().get();
        assertTrue(closed.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
        assertEquals(closed.getString(R.string.err_unknown), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultSavesWarpForResultScreenSaveScansAndGalleryShowsPick() throws Exception {
        FaceWarpActivity activity = open(png("face.png", 200, 200));
        stroke(activity, 40);
        int[] warped = pixels(shown(activity));
        // Result saves asynchronously, so the test waits until ResultActivity has been started.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_result));
        assertTrue(AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        File saved = new File(result.getStringExtra("path"));
        // The saved file name must be digits followed by _warp.png.
        assertTrue(saved.getName(), saved.getName().matches("\\d+_warp\\.png"));
        // PNG is lossless, so the decoded file must match the displayed warp exactly.
        assertTrue(Arrays.equals(warped, pixels(BitmapFactory.decodeFile(saved.getPath()))));
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // Save broadcasts a media scan for the file it wrote; only the first broadcast is checked,
        // so nothing earlier in the test may broadcast.
        click(activity, R.string.edit_save, 1);
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(new File(scan.getData().getPath()).length() > 0);

        click(activity, R.string.edit_gallery, 1);
        // Gallery starts a pick for result. Answering it with other.png (50 x 70) makes the
        // activity load that image as its source.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri other = Uri.fromFile(new File(png("other.png", 50, 70)));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(other));
        assertEquals(50, activity.image.getWidth());
        // Right after the pick, the view shows the source bitmap itself rather than a filter
        // result.
        assertSame(activity.image, shown(activity));
        // The next stroke warps the picked image, and Result saves it.
        int[] picked = pixels(activity.image);
        // stroke assumes a 200 px image, so x 40 lands at a fifth of the viewport width, which is
        // image x 10 on this 50 px image.
        stroke(activity, 40);
        int[] warpedPick = pixels(shown(activity));
        // The warp keeps the picked image's width rather than the earlier 200 px.
        assertEquals(50, shown(activity).getWidth());
        assertFalse(Arrays.equals(picked, warpedPick));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_result));
        // The pick screen stays on the started list until the Result screen comes after it.
        assertTrue(AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity().hasExtra("path")));
        String path = shadowOf(activity).getNextStartedActivity().getStringExtra("path");
        assertTrue(Arrays.equals(warpedPick, pixels(BitmapFactory.decodeFile(path))));
    }

    /**
     * All three path arguments of the Face point at the same file, with no rect or landmarks.
     */
    private static FaceWarpActivity open(String path) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceWarpActivity.class)
                .putExtra("face", new Face(path, path, path, null, null));
        // setup() takes the activity through create, start, resume and visible.
        FaceWarpActivity activity = Robolectric.buildActivity(FaceWarpActivity.class, intent).setup().get();
        // The filter is not ready when setup returns, so each test waits for warpFilter before
        // touching the image.
        assertTrue(AppHost.waitFor(() -> activity.warpFilter != null));
        return activity;
    }

    /** A w x h image whose pixels all differ from their neighbours. */
    private static String png(String name, int w, int h) throws Exception {
        int[] colors = new int[w * h];
        for (int i = 0; i < colors.length; i++) {
            // Red encodes the column, green the row and blue (col * 7 + row * 13) % 256. For w = h
            // = 200 and i = 201 (col 1, row 1), that gives red 1, green 1 and blue 20, while the
            // right neighbour has blue 27.
            colors[i] = 0xFF000000 | (i % w * 255 / w) << 16 | (i / w * 255 / h) << 8 | (i % w * 7 + i / w * 13) % 256;
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is ignored for PNG, which is lossless, so the decoded pixels equal
            // colors.
            Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static Bitmap shown(FaceWarpActivity activity) {
        // Throws ClassCastException if the view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) activity.imageView.getDrawable()).getBitmap();
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] out = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so out is row-major: pixel (col, row) sits at row * width +
        // col.
        bitmap.getPixels(out, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return out;
    }

    /** Drags across the middle row of the 200 px image, ending at image x. */
    private static void stroke(FaceWarpActivity activity, int x) {
        Viewport vp = activity.imageView.getRenderViewport();
        // Maps image x to view x by the viewport's scale; for a viewport at x 0 that is 400 wide,
        // image x 40 becomes view x 80. vy is the vertical middle, image row 100 of a 200 px
        // image.
        float vx = vp.x + x * vp.width / 200f, vy = vp.y + vp.height / 2f;
        View view = activity.imageView;
        // The pointer goes down 10 view px to the left, moves to the end point 10 ms later and
        // comes up there, making a short horizontal drag that ends at vx.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, vx - 10, vy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, vx, vy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, vx, vy, 0));
    }

    /** Clicks the layout's button with this text, times times. */
    private static void click(Activity activity, int text, int times) {
        // Each press searches again from the decor view. It fails if no button has the text or if
        // its click runs no listener.
        for (int i = 0; i < times; i++) assertTrue(click(activity.getWindow().getDecorView(), activity.getString(text)));
    }

    private static boolean click(View view, String text) {
        // The search is depth-first and the first matching Button wins; performClick returns true
        // only when an OnClickListener ran.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return view.performClick();
        // The instanceof check in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
