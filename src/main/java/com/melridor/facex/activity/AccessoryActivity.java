/*
 * Lets the user dress a face image with accessory stickers. The face file from the intent is drawn
 * in a PhotoView, and chosen accessories are loaded as SVG drawables and placed on a StickerView
 * above it, while the toolbar locks stickers and undoes or redoes changes. Image states are files
 * on undoStack: the top entry is what loadCurrentFace shows and the bottom entry is the starting
 * face. The accessory catalogue is JSON cached in a file, refreshed by AccessoriesDownloadTask and
 * reread by loadAccessories and showPopup. A premium item opens without the unlock dialog for
 * prime users, during the first day, after a reward, or from the seventh day on.
 */
package com.melridor.facex.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.melridor.facex.App;
import com.melridor.facex.R;
import com.melridor.facex.core.model.Face;
import com.melridor.facex.storage2.FileResultCallback;
import com.melridor.facex.storage2.ModelDownloadManager;
import com.melridor.facex.svg.SvgDrawable;
import com.melridor.facex.svg.SvgLoader;
import com.melridor.facex.ui.accessory.AccessoryListFragment;
import com.melridor.facex.ui.data.Accessories;
import com.melridor.facex.ui.data.Accessory;
import com.melridor.facex.util.FileUtil;
import com.github.chrisbanes.photoview.PhotoView;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public class AccessoryActivity extends AppCompatActivity
        implements Toolbar.OnMenuItemClickListener, AccessoryListFragment.OnAccessoryInteractionListener {

    /**
     * True during the first day of use, for prime users, or once applyReward runs; when true,
     * premium items skip the unlock dialog.
     */
    boolean premiumUnlocked;
    boolean showAdWhenLoaded;
    boolean rewardEarned;
    com.google.android.gms.ads.e.c_2 rewardedAd;

    PhotoView photoView;
    ProgressBar progressBar;
    /**
     * The current face bitmap, which saveImage pairs with the sticker layer when exporting.
     */
    Bitmap baseBitmap;

    /**
     * The history of image states. Its bottom entry is the face from the intent, and neither undo
     * nor reset ever pops it, so the stack is non-empty after a successful onCreate.
     */
    final Stack<File> undoStack = new Stack<>();
    /**
     * Holds states that undo took off undoStack; reset clears it and deletes their files.
     */
    private final Stack<File> redoStack = new Stack<>();
    private com.bumptech.glide.request.target.Target<Drawable> previewTarget;

    private StickerView stickerView;
    private View anchorView;
    private LinearLayout accessoryLayout;
    private TextView popupText;
    private Toolbar toolbar;
    private String currentType;
    private AccessoryListFragment listFragment;
    private SvgDrawable svgLoader;

    @Override
    public void onAccessoryClick(Accessory accessory) {
        // Days left in the first week, never negative: with daysSinceFirstUse 2 this is 5, and
        // from day 7 on it is 0.
        int days = Math.max(0, 7 - App.daysSinceFirstUse());
        // The dialog appears only for a premium item that is still locked inside that week; after
        // the week the item loads like any other.
        if (accessory.isPremium && !premiumUnlocked && days > 0) {
            new AlertDialog.Builder(this)
                    .setTitle("Premium Content")
                    .setMessage(String.format("This item will automatically get unlocked in %d days.", days))
                    .setPositiveButton("Unlock now", new AccessoryProcessDialogListener(this))
                    .setNegativeButton("Cancel", new AccessoryDismissListener(this))
                    .create()
                    .show();
        } else {
            AccessoryDrawableTarget drawableTarget = new AccessoryDrawableTarget(this);
            // The accessory is loaded from its string form parsed as a URI and scaled to fit 200
            // by 200 before the target receives it.
            svgLoader.load(Uri.parse(accessory.toString())).override(200, 200).fitCenter().into(drawableTarget);
            previewTarget = drawableTarget;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessory);

        svgLoader = SvgLoader.with(this);
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        photoView = (PhotoView) findViewById(R.id.img);
        anchorView = findViewById(R.id.anchor);
        accessoryLayout = (LinearLayout) findViewById(R.id.accessory_ll);
        popupText = (TextView) findViewById(R.id.popup_tv);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        listFragment = (AccessoryListFragment) getSupportFragmentManager().findFragmentById(R.id.accessory);

        // Without a face that carries an image path, the screen shows an error and closes, and
        // none of the setup below runs.
        Face face = getIntent().getParcelableExtra("face");

        if (face != null && !TextUtils.isEmpty(face.image)) {
            // Seeds the history with the starting face so that undo always has a base state.
            undoStack.push(new File(face.image));
            toolbar.inflateMenu(R.menu.tools_accessory);
            toolbar.setOnMenuItemClickListener(this);
            setupStickers();
            stickerView.setOnStickerOperationListener(new AccessoryStickerListener(this));
            loadCurrentFace();

            // The first day of use or the prime flag unlocks premium content for this screen.
            premiumUnlocked = !App.isOlderThanOneDay() || ModelDownloadManager.isPrime();
            rewardedAd = com.google.android.gms.ads.l_2.a(this);
            rewardedAd.a(new AccessoryAdListener(this));

            // Show the cached list right away and refresh it in the background
            if (FileUtil.getAccessoriesFile().exists()) {
                loadAccessories();
                // A quiet refresh only rewrites the cache file; later reads of the file pick up
                // the new list.
                new AccessoriesDownloadTask(false).execute();
            } else {
                // No cache exists yet, so the task shows a toast and fills the list once the
                // download succeeds.
                new AccessoriesDownloadTask(true).execute();
            }
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_accessory, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // rewardedAd is only set on the successful path of onCreate, so it stays null when the
        // screen closed early.
        if (rewardedAd != null) {
            rewardedAd.b(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Receives PhotoView's current supplementary matrix, which is set back after setZoomable
        // so that the zoom toggle keeps the user's pan and zoom.
        Matrix savedMatrix = new Matrix();
        switch (item.getItemId()) {
            case R.id.action_lock:
                photoView.getSuppMatrix(savedMatrix);
                photoView.setZoomable(false);
                photoView.setSuppMatrix(savedMatrix);
                lockEditing();
                return true;
            case R.id.action_unlock:
                photoView.getSuppMatrix(savedMatrix);
                photoView.setZoomable(true);
                photoView.setSuppMatrix(savedMatrix);
                unlockEditing();
                return true;
            case R.id.action_undo:
                // Undo stops at the starting face: with one entry left, nothing happens.
                if (undoStack.size() > 1) {
                    redoStack.push(undoStack.pop());
                    loadCurrentFace();
                }
                return true;
            case R.id.action_redo:
                if (!redoStack.empty()) {
                    undoStack.push(redoStack.pop());
                    loadCurrentFace();
                }
                return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_result:
                saveImage(new AccessoryResultCallback(this));
                return true;
            case R.id.action_reset:
                // Reset deletes every edited state file from disk and keeps only the starting
                // face, which is not deleted. Example: undo [face, e1, e2] and redo [e3] deletes
                // e3, then e2, then e1.
                while (!redoStack.empty()) {
                    redoStack.pop().delete();
                }
                while (undoStack.size() > 1) {
                    undoStack.pop().delete();
                }
                loadCurrentFace();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (rewardedAd != null) {
            rewardedAd.c(this);
        }
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rewardedAd != null) {
            rewardedAd.a(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void showPopup(View view) {
        androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(this, anchorView);
        popup.inflate(R.menu.popup_accessory);

        // mutate gives this popup its own drawable state, separate from other uses of the same
        // resource.
        Drawable diamond = ContextCompat.getDrawable(this, R.drawable.ic_diamond_14).mutate();
        // The popup is rebuilt from the cached catalogue file each time it opens.
        String json = FileUtil.readFile(FileUtil.getAccessoriesFile(), "[]");
        List<Accessories> groups = new com.google.gson.Gson().fromJson(json, new AccessoryListTypeTokenTwo(this).getType());

        for (Accessories accessories : groups) {
            MenuItem menuItem = popup.getMenu().add(accessories.type);
            // The group currently shown is listed but disabled.
            if (TextUtils.equals(accessories.type, currentType)) {
                menuItem.setEnabled(false);
            }
            // The diamond marks premium groups only when the prime flag is false; this check does
            // not look at premiumUnlocked.
            if (accessories.premium && !ModelDownloadManager.isPrime()) {
                menuItem.setIcon(diamond);
            } else {
                menuItem.setIcon(R.drawable.empty_14);
            }
        }
        popup.setOnMenuItemClickListener(new AccessoryMenuItemListener(this));

        // PopupMenu by itself does not draw item icons; wrapping its menu in a MenuPopupHelper
        // with setForceShowIcon(true) shows them, anchored to the same view.
        androidx.appcompat.view.menu.MenuPopupHelper menuPopupHelper = new androidx.appcompat.view.menu.MenuPopupHelper(this,
                (androidx.appcompat.view.menu.MenuBuilder) popup.getMenu(), anchorView);
        menuPopupHelper.setForceShowIcon(true);
        menuPopupHelper.show();
    }

    // Replaces the current sticker while editing is active, otherwise adds a new one
    void addSticker(Sticker sticker) {
        if (isEditable()) {
            stickerView.replace(sticker);
        } else {
            stickerView.addSticker(sticker);
        }
    }

    private boolean isLocked() {
        return stickerView.isLocked();
    }

    final void unlockEditing() {
        stickerView.setLocked(false);
        refreshMenu();
    }

    final void resetControls() {
        // The current sticker was deleted: unlocks and refreshes the menu.
        unlockEditing();
    }

    /**
     * Editing counts as active whenever stickerView.isNoneSticker() is false.
     */
    final boolean isEditable() {
        return !stickerView.isNoneSticker();
    }

    final void loadCurrentFace() {
        // Nothing is shown when the history is empty; otherwise the top file is decoded as a
        // bitmap and handed to AccessoryBitmapTarget.
        if (undoStack.empty()) return;
        svgLoader.asBitmap()
                .load(undoStack.peek())
                .into(new AccessoryBitmapTarget(this));
    }

    final void lockEditing() {
        stickerView.setLocked(true);
        refreshMenu();
    }

    final void prepareForExport() {
        // Locks the stickers before the background crop reads photoView.
        lockEditing();
    }

    final void refreshMenu() {
        Menu menu = toolbar.getMenu();
        // Lock is shown only while the StickerView has a current sticker and is unlocked, and
        // unlock only while it has one and is locked. Undo needs more than the base state; redo
        // needs any entry.
        menu.findItem(R.id.action_lock)
                .setIcon(R.drawable.ic_lock_24)
                .setVisible(!isLocked() && isEditable());
        menu.findItem(R.id.action_unlock)
                .setIcon(R.drawable.ic_lock_open_24)
                .setVisible(isLocked() && isEditable());
        menu.findItem(R.id.action_undo)
                .setIcon(R.drawable.ic_undo_24)
                .setEnabled(undoStack.size() > 1);
        menu.findItem(R.id.action_redo)
                .setIcon(R.drawable.ic_redo_24)
                .setEnabled(!redoStack.empty());
    }

    final void requestRewardedAd() {
        // Used when a locked premium group is shown and again from onAdInterrupted.
        rewardedAd.a(getString(R.string.rewarded_download_id), new com.google.android.gms.ads.e_2.a_2().a());
    }

    final void onAdInterrupted() {
        // Loads another ad so "Unlock now" can try again.
        requestRewardedAd();
    }

    void saveImage(FileResultCallback listener) {
        // Passes the sticker layer bitmap first and baseBitmap second to AccessoryExportTask,
        // together with the listener.
        new AccessoryExportTask(this, listener).execute(stickerView.createBitmap(), baseBitmap);
    }

    final void showPremiumToast() {
        Toast.makeText(getApplicationContext(),
                "Congratulations! Enjoy premium content.", Toast.LENGTH_SHORT).show();
    }

    final void applyReward() {
        // Called only from the reward callback. Nothing is stored, so the unlock lasts until the
        // screen closes.
        premiumUnlocked = true;
        showPremiumToast();
    }

    final void onBitmapLoaded() {
        // Reads baseBitmap, which must be set before this runs. A new base image resets the
        // editor: zoom is turned on, stickers are cleared, and unlockEditing removes the lock and
        // refreshes the menu.
        photoView.setImageBitmap(baseBitmap);
        photoView.setZoomable(true);
        stickerView.removeAllStickers();
        unlockEditing();
    }

    void loadAccessories(String... selectedTypes) {
        String json = FileUtil.readFile(FileUtil.getAccessoriesFile(), "[]");

        List<Accessories> groups = new com.google.gson.Gson().fromJson(json, new AccessoryListTypeTokenOne(this).getType());
        // Gson returns null for empty JSON text; in that case the list currently shown is left
        // untouched.
        if (groups == null) return;

        // Takes the first group, or the one whose type was requested
        Accessories displayed = null;
        // The first group is kept unless a later group's type equals selectedTypes[0], and the
        // last such match wins. Example: with groups Hats and Glasses, the selection Glasses shows
        // Glasses, while no argument or no match shows Hats.
        for (Accessories accessories : groups) {
            if (displayed == null
                    || ((selectedTypes != null && selectedTypes.length > 0)
                    && TextUtils.equals(selectedTypes[0], accessories.type))) {
                displayed = accessories;
            }
        }
        if (displayed != null) {
            currentType = displayed.type;
            popupText.setText(currentType);
            listFragment.setAccessories(displayed);
            // A rewarded ad is requested as soon as a locked premium group comes up, before the
            // user asks to unlock anything.
            if (displayed.premium && !premiumUnlocked) {
                requestRewardedAd();
            }
        }
    }

    private void setupStickers() {
        // Sets three handles around the current sticker: delete, zoom and horizontal flip.
        BitmapStickerIcon close = new BitmapStickerIcon(
                ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 1);
        close.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon scale = new BitmapStickerIcon(
                ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        scale.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flip = new BitmapStickerIcon(
                ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 0);
        flip.setIconEvent(new FlipHorizontallyEvent());

        stickerView.setIcons(Arrays.asList(close, scale, flip));
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    private class AccessoriesDownloadTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * True for the first download, when no cache exists: a toast is shown first and the list
         * is loaded afterwards.
         */
        private boolean showProgress;

        public AccessoriesDownloadTask(boolean showProgress) {
            this.showProgress = showProgress;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = true;

            StringBuilder response = new StringBuilder();
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL("https://cdn.accessories.example/shared/facex/accessories.json");
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                // Lines are appended without separators, so the cached text is the response with
                // its line breaks removed.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                // Any exception while opening, reading or writing makes the task return false; a
                // failure before this line leaves the previous cache in place.
                FileUtil.writeFile(FileUtil.getAccessoriesFile(), response.toString());
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                if (urlConnection != null) {
                    // The connection is closed on both the success and the failure path.
                    urlConnection.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean successful) {
            // Skips touching the views of a finishing screen. A quiet refresh does not reload the
            // list currently shown.
            if (!isFinishing() && successful && showProgress) {
                loadAccessories();
            }
        }

        @Override
        protected void onPreExecute() {
            if (showProgress) {
                Toast.makeText(AccessoryActivity.this, "Loading...", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
