/*
 * Robolectric tests of AccessoryActivity, opened on a generated 40×40 face image, with the content
 * server supplying the accessory catalog and SVG icons. The open helper writes the image, starts
 * the activity with a Face extra and waits until the base bitmap and the first list items exist.
 * addSticker, popup and choose drive the screen as taps would and run the main looper until the
 * effect shows. The tests cover the first download, a cached catalog with a silent refresh,
 * sticker replace, lock, undo, redo and reset, the premium gate, and the merged result file.
 * Effects are read from undoStack, the sticker view's private stickers list and the toolbar menu.
 */
package com.melridor.facex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.melridor.facex.App;
import com.melridor.facex.AppHost;
import com.melridor.facex.R;
import com.melridor.facex.core.model.Face;
import com.melridor.facex.util.FileUtil;
import com.xiaopo.flying.sticker.StickerView;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import contentserver.ContentServer;

/** The accessory editor, opened on a face as MainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class AccessoryScreenTest {

    @AfterClass
    public static void stopServer() {
        // open calls ContentServer.start for every test, so the server is stopped once, after the
        // whole class.
        ContentServer.stop();
    }

    @Test
    public void opensFaceAndDownloadsFirstGroupWithSvgIcons() throws Exception {
        // No catalog is cached yet, so the activity downloads it: first a loading toast, then the
        // first group's two items, and the catalog is saved to the accessories file.
        AccessoryActivity activity = open();
        assertEquals("Loading...", ShadowToast.getTextOfLatestToast());
        RecyclerView list = activity.findViewById(R.id.accessory);
        // Icons load asynchronously, so the wait also requires that both drawables are
        // PictureDrawable, the type the SVG path produces.
        assertTrue(AppHost.waitFor(() -> list.getChildCount() == 2
                && icon(list, 0) instanceof PictureDrawable && icon(list, 1) instanceof PictureDrawable));
        assertEquals("glasses", ((TextView) activity.findViewById(R.id.popup_tv)).getText().toString());
        assertEquals("square", ((TextView) list.getChildAt(0).findViewById(R.id.label)).getText().toString());
        assertTrue(FileUtil.readFile(FileUtil.getAccessoriesFile()).contains("crown.svg"));
        // The main image shows the face written by open, so its width matches that 40-pixel image.
        assertEquals(40, ((ImageView) activity.findViewById(R.id.img)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void popupFromCacheListsGroupsAndSavesStickersBeforeSwitching() throws Exception {
        // A cached file shows at once; the silent refresh brings the server's two groups for the popup.
        FileUtil.writeFile(FileUtil.getAccessoriesFile(),
                "[{\"type\":\"glasses\",\"label\":true,\"premium\":false,\"list\":[\"round.svg\"]}]");
        AccessoryActivity activity = open();
        // A null latest toast shows that reading the cache raised no loading toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Before the refresh lands, the list holds the one cached item, round.svg.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.accessory)).getAdapter().getItemCount());
        // The refresh counts as done once the file holds the server's hats group.
        assertTrue(AppHost.waitFor(() -> FileUtil.readFile(FileUtil.getAccessoriesFile()).contains("hats")));

        ListView groups = popup(activity);
        assertEquals(2, groups.getCount());
        MenuItemImpl glasses = (MenuItemImpl) groups.getItemAtPosition(0);
        MenuItemImpl hats = (MenuItemImpl) groups.getItemAtPosition(1);
        assertEquals("glasses", glasses.getTitle().toString());
        // The group already shown is disabled and gets the empty icon, while the other group is
        // enabled and carries the diamond icon.
        assertFalse(glasses.isEnabled());
        assertEquals(R.drawable.empty_14, shadowOf(glasses.getIcon()).getCreatedFromResId());
        assertTrue(hats.isEnabled());
        assertEquals(R.drawable.ic_diamond_14, shadowOf(hats.getIcon()).getCreatedFromResId());

        addSticker(activity, 0);
        choose(activity, "hats");
        // With a sticker pending, switching groups saves first, which shows as the saving toast.
        assertEquals("Saving changes...", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.waitFor(() -> "hats".contentEquals(((TextView) activity.findViewById(R.id.popup_tv)).getText())
                && ((RecyclerView) activity.findViewById(R.id.accessory)).getChildCount() == 1));
        // The save pushed a second file onto undoStack, with the _accessory.png suffix and written
        // to disk.
        assertEquals(2, activity.undoStack.size());
        assertTrue(activity.undoStack.peek().getName().endsWith("_accessory.png"));
        assertTrue(activity.undoStack.peek().exists());
        // Once saved, the sticker view is emptied for the new group.
        assertTrue(AppHost.waitFor(() -> stickers(activity).isNoneSticker()));
    }

    @Test
    public void addReplaceLockUndoRedoAndReset() throws Exception {
        AccessoryActivity activity = open();
        Menu tools = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        addSticker(activity, 0);
        addSticker(activity, 1);
        // Tapping a second item replaces the first sticker instead of adding one, so the private
        // list still holds one entry.
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(stickers(activity), "stickers")).size());
        assertTrue(tools.findItem(R.id.action_lock).isVisible());
        assertFalse(tools.findItem(R.id.action_unlock).isVisible());
        // Undo stays disabled while undoStack holds only the opened image.
        assertFalse(tools.findItem(R.id.action_undo).isEnabled());

        // Lock and unlock show one at a time, and each action flips the sticker view's locked
        // state.
        tools.performIdentifierAction(R.id.action_lock, 0);
        assertTrue(stickers(activity).isLocked());
        assertTrue(tools.findItem(R.id.action_unlock).isVisible());
        tools.performIdentifierAction(R.id.action_unlock, 0);
        assertFalse(stickers(activity).isLocked());
        assertTrue(tools.findItem(R.id.action_lock).isVisible());

        // original is the file the stack starts with, and step is the one pushed when switching
        // groups.
        File original = activity.undoStack.peek();
        choose(activity, "hats");
        assertTrue(AppHost.waitFor(() -> activity.undoStack.size() == 2 && stickers(activity).isNoneSticker()));
        File step = activity.undoStack.peek();
        assertTrue(tools.findItem(R.id.action_undo).isEnabled());
        tools.performIdentifierAction(R.id.action_undo, 0);
        assertEquals(original, activity.undoStack.peek());
        // Undo returns to original and enables redo; the wait covers the menu's refresh.
        assertTrue(AppHost.waitFor(() -> tools.findItem(R.id.action_redo).isEnabled()));
        assertFalse(tools.findItem(R.id.action_undo).isEnabled());
        tools.performIdentifierAction(R.id.action_redo, 0);
        assertEquals(step, activity.undoStack.peek());

        // Reset leaves one entry, original, deletes the step file and disables both undo and redo.
        shadowOf(activity).clickMenuItem(R.id.action_reset);
        assertEquals(original, activity.undoStack.peek());
        assertEquals(1, activity.undoStack.size());
        assertFalse(step.exists());
        assertTrue(AppHost.waitFor(() -> !tools.findItem(R.id.action_undo).isEnabled()
                && !tools.findItem(R.id.action_redo).isEnabled()));
    }

    @Test
    public void premiumItemOpenOnFirstDayThenAsksUnlockAndStaysLocked() throws Exception {
        AccessoryActivity firstDay = open();
        choose(firstDay, "hats");
        // On the first day the hats item goes straight onto the sticker view; if a gate blocked
        // it, addSticker's wait would fail.
        addSticker(firstDay, 0);

        // First use three days ago: behind the gate, before the automatic unlock on day 7.
        App.getPreferences().edit().putLong("firstTime", System.currentTimeMillis() - 3 * 86400000L).commit();
        // A new activity reads the backdated firstTime.
        AccessoryActivity activity = open();
        choose(activity, "hats");
        assertTrue(AppHost.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.accessory)).getChildCount() == 1));
        ((RecyclerView) activity.findViewById(R.id.accessory)).getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The four days are the unlock day 7 minus the 3 days that have passed.
        assertEquals("This item will automatically get unlocked in 4 days.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Unlock now", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the button click before the toast is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please wait...", ShadowToast.getTextOfLatestToast());
        // Unlock now only shows a wait toast here: premiumUnlocked stays false and no sticker is
        // added.
        assertFalse(activity.premiumUnlocked);
        assertTrue(stickers(activity).isNoneSticker());
    }

    @Test
    public void resultMergesStickersAndOpensResultWithFile() throws Exception {
        AccessoryActivity activity = open();
        addSticker(activity, 0);
        // Result merges the sticker into a file, then starts ResultActivity with that file's path
        // as an extra.
        shadowOf(activity).clickMenuItem(R.id.action_result);
        // peek leaves the intent queued, so getNextStartedActivity can still take it.
        assertTrue(AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        File file = new File(result.getStringExtra("path"));
        // The name is digits followed by _accessory.png, and the file sits in the external cache
        // directory.
        assertTrue(file.getName().matches("\\d+_accessory\\.png"));
        assertEquals(activity.getExternalCacheDir(), file.getParentFile());
        // Merged onto the image's visible region: the face image's size, not the view's.
        BufferedImage merged = ImageIO.read(file);
        assertEquals(40, merged.getWidth());
        // The square glasses' blue is drawn over the black face.
        int[] pixels = merged.getRGB(0, 0, 40, 40, null, 0, 40);
        assertTrue(java.util.Arrays.stream(pixels).anyMatch(p -> p == 0xFF1565C0));
    }

    private static AccessoryActivity open() throws Exception {
        ContentServer.start();
        // As on a device, the bitmap decoders refuse the SVG text, so Glide turns to SvgModule's.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Context app = RuntimeEnvironment.getApplication();
        // nanoTime gives each open a fresh file name, so a test that opens twice does not reuse
        // one file.
        File image = new File(app.getFilesDir(), System.nanoTime() + "_face.png");
        // A new TYPE_INT_RGB image has all-zero pixels, the black face the merge test draws on.
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", image);
        Face face = new Face();
        face.image = image.getPath();
        Intent intent = new Intent(app, AccessoryActivity.class).putExtra("face", face);
        AccessoryActivity activity = Robolectric.buildActivity(AccessoryActivity.class, intent).setup().get();
        // setup returns before loading ends, and the tests need both the base bitmap and at least
        // one list item.
        assertTrue(AppHost.waitFor(() -> activity.baseBitmap != null
                && ((RecyclerView) activity.findViewById(R.id.accessory)).getChildCount() > 0));
        return activity;
    }

    private static StickerView stickers(AccessoryActivity activity) {
        return activity.findViewById(R.id.sticker_view);
    }

    private static Object icon(RecyclerView list, int position) {
        return ((ImageView) list.getChildAt(position).findViewById(R.id.icon)).getDrawable();
    }

    // Taps a list item and waits until the sticker view holds the loaded accessory.
    private static void addSticker(AccessoryActivity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.accessory);
        // The private list is read by reflection, and the wait below polls that same live list.
        List<?> stickers = ReflectionHelpers.getField(stickers(activity), "stickers");
        // before keeps the current first sticker, so a replacement counts as a change even when
        // the size stays one.
        Object before = stickers.isEmpty() ? null : stickers.get(0);
        list.getChildAt(position).performClick();
        assertTrue(AppHost.waitFor(() -> !stickers.isEmpty() && stickers.get(0) != before));
    }

    // Opens the category popup and returns the list it shows.
    private static ListView popup(AccessoryActivity activity) {
        activity.findViewById(R.id.popup_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup opens in its own window; the last view the window manager holds is taken as
        // that popup.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews();
        return find(windows.get(windows.size() - 1));
    }

    private static void choose(AccessoryActivity activity, String type) {
        ListView list = popup(activity);
        // Clicks each item whose title matches, then idles the looper so the click's posted work
        // runs.
        for (int i = 0; i < list.getCount(); i++) {
            if (type.contentEquals(((MenuItemImpl) list.getItemAtPosition(i)).getTitle())) {
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first and returns the first ListView found, or null when the tree has none.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = find(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
