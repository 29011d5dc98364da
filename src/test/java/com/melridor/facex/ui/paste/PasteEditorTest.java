/*
 * Robolectric tests drive the face-paste editor through its cut-out, tone and layer pages, opened
 * on a generated face and photo. opened() writes three PNGs to the cache folder, starts
 * FacePasteActivity with Face and Photo extras, and ready() waits until the pager has its adapter
 * and the progress view is gone. show() picks a page through the bottom navigation and hands back
 * its resumed fragment, while stroke(), slide() and preview() stand in for a finger on the canvas,
 * a popup seek bar and the wait for an asynchronous filter. Each test opens its own activity, so
 * no state carries over between tests.
 */
package com.melridor.facex.ui.paste;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melridor.facex.AppHost;
import com.melridor.facex.R;
import com.melridor.facex.activity.FacePasteActivity;
import com.melridor.facex.activity.ResultActivity;
import com.melridor.facex.core.model.Face;
import com.melridor.facex.core.model.Photo;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** The paste editor, opened on a selected face and photo as MainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class PasteEditorTest {

    @Test
    public void cutOutRecordsStrokesWithEraserAndHardnessUndoRedoAndZoom() throws Exception {
        FacePasteActivity activity = open();
        // The cut-out page is pager item 0; show fails if another item ends up current.
        CutOutFragment cut = show(activity, R.id.nav_cutout, 0, CutOutFragment.class);
        Menu tools = ((Toolbar) cut.getView().findViewById(R.id.toolbar)).getMenu();
        // The face shows untouched: the tone defaults leave it as loaded.
        assertTrue(Arrays.equals(pixels(face()), pixels(cut.drawView.getCurrentBitmap())));
        assertFalse(tools.findItem(R.id.action_undo).isEnabled());

        // Draws one horizontal stroke at y = 150 view pixels, from x 100 to 200.
        stroke(cut.drawView, 150);
        // The view's stroke stack is the very object held as the fragment state's undo stack, so
        // the strokes live in that state.
        assertSame(cut.drawView.cuts, cut.state.undoStack);
        assertEquals(1, cut.drawView.cuts.size());
        assertTrue(tools.findItem(R.id.action_undo).isEnabled());

        tools.performIdentifierAction(R.id.action_eraser, 0);
        slide(80);
        tools.performIdentifierAction(R.id.action_hardness, 0);
        slide(105);
        stroke(cut.drawView, 250);
        // Each stroke keeps the paint it was drawn with, because DrawView swaps in a copy of the
        // paint before changing its width.
        Paint first = cut.drawView.cuts.get(0).first.second, second = cut.drawView.cuts.get(1).first.second;
        // The first stroke, drawn before either slider moved, has width 50 and alpha 0.
        assertEquals(50f, first.getStrokeWidth(), 0f);
        assertEquals(0, first.getAlpha());
        // The eraser slider at 80 gives width 80, and the hardness slider at 105 gives alpha 150.
        assertEquals(80f, second.getStrokeWidth(), 0f);
        assertEquals(150, second.getAlpha());

        // Two undos pop both strokes onto the redo stack and leave undo disabled.
        tools.performIdentifierAction(R.id.action_undo, 0);
        tools.performIdentifierAction(R.id.action_undo, 0);
        assertTrue(cut.drawView.cuts.isEmpty());
        assertFalse(tools.findItem(R.id.action_undo).isEnabled());
        // A redo brings one stroke back, so both undo and redo are enabled.
        tools.performIdentifierAction(R.id.action_redo, 0);
        assertEquals(1, cut.drawView.cuts.size());
        assertTrue(tools.findItem(R.id.action_undo).isEnabled() && tools.findItem(R.id.action_redo).isEnabled());

        // View mode turns on panning in the gesture layout and hides the eraser tool.
        tools.performIdentifierAction(R.id.action_view_mode, 0);
        GestureFrameLayout gestures = cut.getView().findViewById(R.id.gestureView);
        assertTrue(gestures.getController().getSettings().isPanEnabled() && tools.findItem(R.id.action_view_mode).isChecked());
        assertFalse(tools.findItem(R.id.action_eraser).isVisible());
        // A stroke made while panning is on records nothing.
        stroke(cut.drawView, 350);
        assertEquals(1, cut.drawView.cuts.size());
        tools.performIdentifierAction(R.id.action_view_mode, 0);
        assertFalse(gestures.getController().getSettings().isPanEnabled());
        // With view mode off again, the same stroke is recorded.
        stroke(cut.drawView, 350);
        assertEquals(2, cut.drawView.cuts.size());
    }

    @Test
    public void layerShowsCutFaceOverPhotoAndLockKeepsZoom() throws Exception {
        FacePasteActivity activity = open();
        // The layer page is pager item 1; its sticker view already holds a sticker before the
        // photo preview arrives.
        LayerFragment layer = show(activity, R.id.nav_layer, 1, LayerFragment.class);
        StickerView stickers = layer.getView().findViewById(R.id.sticker_view);
        assertFalse(stickers.isNoneSticker());
        assertTrue(AppHost.waitFor(() -> layer.state.previewBitmap != null));
        // A width of 30 matches the 30 x 40 crop image, not the 90 x 120 photo.
        assertEquals(30, layer.state.previewBitmap.getWidth());
        assertSame(layer.state.previewBitmap, ((BitmapDrawable) layer.photoView.getDrawable()).getBitmap());

        Menu tools = ((Toolbar) layer.getView().findViewById(R.id.toolbar)).getMenu();
        // Sets a zoom of 2 so the test can check that neither lock nor unlock resets it.
        layer.photoView.setScale(2f);
        tools.performIdentifierAction(R.id.action_lock, 0);
        assertTrue(stickers.isLocked() && tools.findItem(R.id.action_unlock).isVisible());
        assertFalse(tools.findItem(R.id.action_lock).isVisible());
        assertEquals(2f, layer.photoView.getScale(), 0.001f);
        tools.performIdentifierAction(R.id.action_unlock, 0);
        assertFalse(stickers.isLocked() || tools.findItem(R.id.action_unlock).isVisible());
        assertEquals(2f, layer.photoView.getScale(), 0.001f);

        // A paste before the photo has arrived fails and leaves the canvas unlocked for another try.
        layer.state.previewBitmap = null;
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_result));
        // Waits until the progress bar hides before checking the error toast and the lock state.
        assertTrue(AppHost.waitFor(() -> layer.progressBar.getVisibility() == View.GONE));
        assertEquals(activity.getString(R.string.err_unknown), ShadowToast.getTextOfLatestToast());
        assertFalse(stickers.isLocked());
    }

    @Test
    public void toneSlidersChangeFaceAndOtherPagesShowIt() throws Exception {
        ActivityController<FacePasteActivity> controller = opened();
        FacePasteActivity activity = controller.get();
        ToneFragment tone = show(activity, R.id.nav_tone, 2, ToneFragment.class);
        Menu tools = ((Toolbar) tone.getView().findViewById(R.id.toolbar)).getMenu();
        // With no change given, preview only waits for the page's current filtered bitmap.
        int[] neutral = preview(tone, null);
        assertTrue(Arrays.equals(pixels(face()), neutral));

        tools.performIdentifierAction(R.id.action_brightness, 0);
        int[] bright = preview(tone, () -> slide(110));
        // Pixel 5 of the face is rgb(20, 0, 140), far from the limits, so brightness 110 shows as
        // exactly 10 more red (30).
        assertEquals(Color.red(neutral[5]) + 10, Color.red(bright[5]));
        tools.performIdentifierAction(R.id.action_contrast, 0);
        int[] contrast = preview(tone, () -> slide(12));
        assertFalse(Arrays.equals(bright, contrast));
        tools.performIdentifierAction(R.id.action_saturation, 0);
        // Saturation 0 makes the pixel grey, so its red and blue channels match.
        int[] grey = preview(tone, () -> slide(0));
        assertEquals(Color.red(grey[5]), Color.blue(grey[5]));
        assertFalse(Arrays.equals(contrast, grey));

        // The cut-out page tones a fresh copy of the face the same way.
        CutOutFragment cut = show(activity, R.id.nav_cutout, 0, CutOutFragment.class);
        // The cut-out page gets a fresh copy of the face with all three tone settings applied.
        assertTrue(Arrays.equals(grey, pixels(cut.drawView.getCurrentBitmap())));
        // The tone page keeps its tone on return, and when the screen is made again.
        assertTrue(Arrays.equals(grey, preview(show(activity, R.id.nav_tone, 2, ToneFragment.class), null)));
        // recreate() builds a new activity instance, and ready() waits for its face to load again.
        FacePasteActivity recreated = ready(controller.recreate()).get();
        assertTrue(Arrays.equals(grey, preview(show(recreated, R.id.nav_tone, 2, ToneFragment.class), null)));
    }

    @Test
    public void resultSavesLayeredPasteAndOpensResult() throws Exception {
        FacePasteActivity activity = open();
        CutOutFragment cut = show(activity, R.id.nav_cutout, 0, CutOutFragment.class);
        // A stroke across the view's vertical middle erases a band through the face.
        stroke(cut.drawView, cut.drawView.getHeight() / 2f);
        ToneFragment tone = show(activity, R.id.nav_tone, 2, ToneFragment.class);
        ((Toolbar) tone.getView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_brightness, 0);
        // The brightness change is applied before the layer page composes the paste.
        preview(tone, () -> slide(110));
        LayerFragment layer = show(activity, R.id.nav_layer, 1, LayerFragment.class);
        assertTrue(AppHost.waitFor(() -> layer.state.previewBitmap != null));
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_result));
        // The result is saved in the background, so the test waits for the ResultActivity intent.
        assertTrue(AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        File saved = new File(result.getStringExtra("path"));
        // The saved name is digits followed by _paste.png.
        assertTrue(saved.getName(), saved.getName().matches("\\d+_paste\\.png"));
        Bitmap out = BitmapFactory.decodeFile(saved.getPath());
        // The output takes the 30 x 40 size of the crop.
        assertEquals(30, out.getWidth());
        assertEquals(40, out.getHeight());
        // The stroke made before the other pages were shown erased the face's middle: the photo shows there.
        assertEquals(Color.GREEN, out.getPixel(15, 20));
        // Row 11 lies above the band, where the face still covers the photo.
        assertTrue(out.getPixel(15, 11) != Color.GREEN);
        assertEquals(View.GONE, layer.progressBar.getVisibility());
    }

    private static FacePasteActivity open() throws Exception {
        return opened().get();
    }

    private static ActivityController<FacePasteActivity> opened() throws Exception {
        // Sizes set the expected outputs: a 60 x 80 face, a transparent 90 x 120 photo and a 30 x
        // 40 all-green crop.
        String face = png("face.png", face());
        String photo = png("photo.png", Bitmap.createBitmap(90, 120, Bitmap.Config.ARGB_8888));
        Bitmap green = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        String crop = png("crop.png", green);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacePasteActivity.class)
                .putExtra("face", new Face(face, face, face, null, null))
                .putExtra("photo", new Photo(photo, crop, photo, null, null));
        // setup() carries the activity through create, start and resume before ready() waits for
        // loading.
        return ready(Robolectric.buildActivity(FacePasteActivity.class, intent).setup());
    }

    /** Waits for the face to load and the pages to show. */
    private static ActivityController<FacePasteActivity> ready(ActivityController<FacePasteActivity> controller) throws Exception {
        ViewPager pager = controller.get().findViewById(R.id.viewPager);
        // waitFor reports whether the condition came true, so a face that never loads fails here.
        assertTrue(AppHost.waitFor(() -> pager.getAdapter() != null));
        assertEquals(View.GONE, controller.get().findViewById(R.id.progress).getVisibility());
        return controller;
    }

    /** A 60 x 80 face whose pixels all differ. */
    private static Bitmap face() {
        int[] colors = new int[60 * 80];
        for (int i = 0; i < colors.length; i++) {
            // Red is four times the column and green three times the row, so no two pixels match;
            // blue cycles through seven values from 40 to 160.
            colors[i] = Color.rgb(i % 60 * 4, i / 60 * 3, 40 + i % 7 * 20);
        }
        return Bitmap.createBitmap(colors, 60, 80, Bitmap.Config.ARGB_8888);
    }

    private static String png(String name, Bitmap bitmap) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so pixels read back from these files match the bitmaps exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] out = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(out, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return out;
    }

    /** Selects the page in the bottom navigation and returns its resumed fragment. */
    private static <T extends Fragment> T show(FacePasteActivity activity, int item, int index, Class<T> type) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(item);
        // Idling the main looper lets the pager switch pages and pending fragment transactions
        // finish.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(index, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        // The pager may keep neighbouring pages alive, so only the resumed instance of the type
        // counts.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page) && page.isResumed()) return type.cast(page);
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** Runs the change, then waits for the tone page's filter to show a new preview. */
    private static int[] preview(ToneFragment tone, Runnable change) throws Exception {
        ImageView image = tone.getView().findViewById(R.id.img);
        if (change != null) change.run();
        // Both a drawable and a hidden progress view are needed; otherwise an earlier preview
        // could be read while the new filter is still running.
        assertTrue(AppHost.waitFor(() -> image.getDrawable() != null
                && tone.getView().findViewById(R.id.progress).getVisibility() == View.GONE));
        return pixels(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    /** Moves the latest popup's seek bar and lifts the finger. */
    private static void slide(int progress) {
        SeekBar bar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.seekBar);
        bar.setProgress(progress);
        // setProgress does not report a finger lift, so the stop callback is invoked by hand.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static void stroke(View view, float y) {
        // Event times 0, 10 and 20 ms give a down, one move and an up along a fixed y.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, y, 0));
    }
}
