/*
 * Shows the result of a face swap, or of an image it is given, and keeps an edit history as a
 * stack of image files whose top is the current image. onCreate does one of three things: it
 * restores saved stacks, starts a FaceSwapTask, or takes a ready file. Each first image reaches
 * onFileProcessed, which pushes it and turns on the editing controls. Crop, editor, blend and text
 * actions start other activities, and onActivityResult pushes their output and clears redo. For
 * download and share, the top file first reaches the save directory, either through a SaveUriTask
 * or directly; then onFileSaved swaps it in and handleSelectedAction finishes the chosen action.
 */
package com.melridor.facex.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.melridor.facex.App;
import com.melridor.facex.R;
import com.melridor.facex.storage2.ModelDownloadManager;
import com.melridor.facex.core.model.Face;
import com.melridor.facex.core.model.Photo;
import com.melridor.facex.storage.StorageUtils;
import com.melridor.facex.tasks.FaceSwapTask;
import com.melridor.facex.tasks.SaveUriTask;
import com.melridor.facex.tasks.FaceTaskListener;
import com.melridor.facex.util.FileShare;
import com.melridor.facex.util.FileUtil;
import com.melridor.facex.util.NetworkUtils;
import com.melridor.facex.util.Popups;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;
import com.sarthakdoshi.textonimage.TextOnImage;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Stack;

import org.json.JSONObject;

import remote.config.RemoteConfig;

public class ResultActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener,
        SpeedDialView.OnActionSelectedListener, FaceTaskListener {

    static {
        // Loads the OpenCV native library once, when the class is initialized. A missing library
        // is only logged, so the activity still starts.
        try {
            System.loadLibrary("opencv_java3");
            Log.e("ResultActivity","OpenCVLoaded");
        } catch (UnsatisfiedLinkError e) {
            Log.e("ResultActivity","UnsatisfiedLinkError");
        }
    }

    /**
     * Edit history. The bottom entry is the first image shown, and the top is the one that share,
     * download, crop, edit, blend and text work on. Undo needs more than one entry here.
     */
    final Stack<File> undoStack = new Stack<>();
    /**
     * Holds images popped by undo. A new edit clears it, so redo never lands on top of that edit.
     */
    private final Stack<File> redoStack = new Stack<>();
    /**
     * Its text decides whether the text action is enabled, and it is cleared after a text result
     * arrives.
     */
    EditText memeEdit;
    Snackbar snackbar;
    private ProgressBar progressBar;
    private PhotoView photoView;
    private SpeedDialView speedDial;
    private Toolbar toolbar;
    private ShimmerFrameLayout shimmerView;
    /**
     * Source image path, passed to the blend screen as the background. It comes from the photo
     * when one is given, else from the path extra.
     */
    private String originalPath;
    /**
     * Menu id of the pending download or share. It is kept across the asynchronous save so
     * handleSelectedAction knows which one to finish.
     */
    private int selectedAction;

    private FaceSwapTask processTask;
    private SaveUriTask saveTask;

    private InterstitialAd interstitialAd;

    /**
     * Sets the toolbar items from the stacks. Text needs an image and non-empty meme text, undo
     * needs at least two entries so the bottom one stays, and redo needs a non-empty redoStack.
     * Example: after processing (size 1) and one crop (size 2), undo is on; after one undo, size 1
     * turns it off and redo on.
     */
    final void updateMenuItems() {
        Menu menu = toolbar.getMenu();
        boolean fileExists = !undoStack.empty();

        menu.findItem(R.id.action_text).setIcon(R.drawable.ic_text_fields_24).setEnabled(
                fileExists && memeEdit.getText().toString().length() > 0);
        menu.findItem(R.id.action_undo).setIcon(R.drawable.ic_undo_24).setEnabled(undoStack.size() > 1);
        menu.findItem(R.id.action_redo).setIcon(R.drawable.ic_redo_24).setEnabled(!redoStack.empty());
    }

    /**
     * Hands the current image and a fresh temp output Uri to TextOnImage, with white text at size
     * 36. The output comes back in onActivityResult under TEXT_ON_IMAGE_REQUEST_CODE and is pushed
     * onto the history.
     */
    void startTextOnImage(String text, Uri uri) {
        Intent textOnImageIntent = new Intent(ResultActivity.this, TextOnImage.class);

        Bundle bundle = new Bundle();
        bundle.putString(TextOnImage.IMAGE_IN_URI, uri.toString());
        bundle.putString(TextOnImage.IMAGE_OUT_URI, FileUtil.newTempImageUri("meme").toString());
        bundle.putString(TextOnImage.TEXT_COLOR, "#ffffff");
        bundle.putFloat(TextOnImage.TEXT_FONT_SIZE, 36);
        bundle.putString(TextOnImage.TEXT_TO_WRITE, text);
        textOnImageIntent.putExtras(bundle);

        startActivityForResult(textOnImageIntent, TextOnImage.TEXT_ON_IMAGE_REQUEST_CODE);

        Toast.makeText(getApplicationContext(), "Pinch to zoom or drag to position the text.", Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Asks the system document picker to create a file. The chosen Uri returns under request code
     * 101, where the top image is copied into it.
     */
    void startCreateDocument(String name, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_TITLE, name);

        try {
            startActivityForResult(intent, 101);
        } catch (ActivityNotFoundException e) {
            // The platform does not have a suitable app.
            Toast.makeText(getApplicationContext(), getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs after onFileSaved has put the saved file on top. Download shows an indefinite snackbar
     * whose text and action label depend on whether the downloads folder is used. Share passes the
     * top file to FileShare. Other ids do nothing.
     */
    private void handleSelectedAction() {
        switch (selectedAction) {
            case R.id.action_download:
                snackbar = Snackbar.make(shimmerView,
                        StorageUtils.useDownloadsDir() ? String.format("Saved in %s",getSaveDirectory().getPath())
                                : "Choose destination folder.", Snackbar.LENGTH_INDEFINITE);

                snackbar.setAction(StorageUtils.useDownloadsDir() ? "Open" : "Select",
                        new SaveActionListener(this));
                snackbar.show();

                break;

            case R.id.action_share:
                FileShare.shareFile(undoStack.peek(), this);
                break;
        }
    }

    /**
     * Receives the saved file's Uri, or null. On success the top entry is replaced rather than
     * added, so the history depth stays the same and later actions use the saved copy. A null Uri
     * only shows an error and leaves the stack as it was.
     */
    @Override
    public void onFileSaved(Uri uri) {
        progressBar.setVisibility(View.GONE);
        if (uri != null) {
            undoStack.pop();
            undoStack.push(new File(uri.getPath()));
            handleSelectedAction();
        } else {
            Toast.makeText(this, getString(R.string.err_try_later), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every first image arrives here: the swap result, a given path, or the restored top. An
     * existing file is pushed, RESULT_OK is set for the caller, and the menu, meme field and speed
     * dial become usable. A null or missing file ends the activity with an error toast.
     */
    @Override
    public void onFileProcessed(File file) {
        setTitle(getString(R.string.title_activity_result));

        if (file != null && file.exists()) {
            undoStack.push(file);
            setResult(RESULT_OK);
            shimmerView.stopShimmer();
            Glide.with(this).load(file).into(photoView);

            invalidateOptionsMenu();

            memeEdit.setEnabled(true);
            speedDial.setVisibility(View.VISIBLE);

        } else {
            Toast.makeText(this, getString(R.string.err_processing), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Works on the top image and returns false while the history is empty. Each action starts
     * another activity with its own request code (blend 103, edit 102, crop UCrop.REQUEST_CROP),
     * and onActivityResult matches on that code.
     */
    @Override
    public boolean onActionSelected(SpeedDialActionItem speedDialActionItem) {
        File file = undoStack.empty() ? null : undoStack.peek();
        if (file == null) return false;

        speedDial.close(false);

        switch (speedDialActionItem.getId()) {
            case R.id.action_blend:
                Intent blendIntent = new Intent(this, BlenderActivity.class);
                // The blend screen gets the source image as the background and the current edit as
                // the foreground.
                blendIntent.putExtra("background", originalPath);
                blendIntent.putExtra("foreground", file.getPath());

                startActivityForResult(blendIntent, 103);

                Toast.makeText(getApplicationContext(), "Touch and swipe on the face.", Toast.LENGTH_LONG)
                        .show();
                break;

            case R.id.action_crop:
                UCrop.Options options = new UCrop.Options();
                options.setToolbarTitle(getString(R.string.title_crop_photo));
                options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                options.setAllowedGestures(3,3,3);
                options.setFreeStyleCropEnabled(true);

                // Crop output goes to a new temp Uri, not to the file already in the history.
                UCrop cropper = UCrop.of(Uri.fromFile(file),
                        FileUtil.newTempImageUri("ucrop"));
                cropper.withOptions(options);
                cropper.start(this);
                break;

            case R.id.action_edit:
                Intent editIntent = new Intent(this, EditorActivity.class);
                editIntent.setDataAndType(Uri.fromFile(file), "image/*");
                startActivityForResult(editIntent, 102);
                break;

            default:
                return false;
        }

        return true;
    }

    /**
     * Each successful edit result is shown and pushed, then falls through to clear redoStack and
     * refresh the menu. Cancelled or failed results return early and leave both stacks untouched.
     * Request 101 is a save, not an edit, so it returns before redo is cleared.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                Uri uri = UCrop.getOutput(data);
                photoView.setImageURI(uri);
                undoStack.push(new File(uri.getPath()));
            } else {
                if (resultCode == UCrop.RESULT_ERROR) {
                    UCrop.getError(data);
                }
                return;
            }
        } else if (requestCode == TextOnImage.TEXT_ON_IMAGE_REQUEST_CODE) {
            if (resultCode == TextOnImage.TEXT_ON_IMAGE_RESULT_OK_CODE) {
                Uri outputUri = Uri.parse(data.getStringExtra(TextOnImage.IMAGE_OUT_URI));
                memeEdit.setText(null);
                photoView.setImageURI(outputUri);
                undoStack.push(new File(outputUri.getPath()));
            } else {
                if (resultCode == TextOnImage.TEXT_ON_IMAGE_RESULT_FAILED_CODE) {
                    data.getStringExtra(TextOnImage.IMAGE_OUT_ERROR);
                }
                return;
            }
        } else if (requestCode == 102 || requestCode == 103) {
            if (resultCode == RESULT_OK && data != null) {
                Uri outputUri = data.getData();
                photoView.setImageURI(outputUri);
                undoStack.push(new File(outputUri.getPath()));
            } else {
                return;
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                // Copies only when there is an image; the toast reports whether the copy
                // succeeded.
                boolean saved = !undoStack.empty() && FileUtil.copyToUri(data.getData(), undoStack.peek());

                Toast.makeText(getApplicationContext(),
                        saved ? R.string.msg_saved : R.string.err_unknown, Toast.LENGTH_SHORT).show();
            }
            return;
        } else {
            // Request codes not started here go to the superclass and change no history.
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        redoStack.clear();
        invalidateOptionsMenu();
    }

    /**
     * Back first closes a visible snackbar. Otherwise a loaded interstitial is shown instead of
     * leaving, and the activity closes only when no ad is loaded.
     */
    @Override
    public void onBackPressed() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
            snackbar = null;
        } else if (NetworkUtils.isConnected(getApplicationContext()) && canShowInterstitial()) {
        } else if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Finishes at once when the intent carries none of face, photo or path. Without a photo, the
     * blend action is removed and originalPath comes from path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        Face face = intent.getParcelableExtra("face");
        Photo photo = intent.getParcelableExtra("photo");
        String path = intent.getStringExtra("path");

        if (face == null && photo == null && path == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_result);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        progressBar = findViewById(R.id.progress);

        speedDial = findViewById(R.id.speedDial);

        toolbar = findViewById(R.id.toolbar);
        memeEdit = findViewById(R.id.memeEdit);

        speedDial.inflate(R.menu.menu_speed_dial);
        speedDial.setOnActionSelectedListener(this);

        if (photo == null) {
            originalPath = path;
            speedDial.removeActionItemById(R.id.action_blend);
        } else {
            originalPath = photo.image;
        }

        toolbar.inflateMenu(R.menu.menu_result);
        toolbar.setOnMenuItemClickListener(this);

        memeEdit.addTextChangedListener(new MemeTextWatcher(this));
        memeEdit.setOnEditorActionListener(new MemeEditorActionListener(this));

        shimmerView = findViewById(R.id.shimmer_view_container);
        photoView = findViewById(R.id.img);

        // Recreated after a result (e.g. rotation): the saved history comes back and its top is
        // shown, so nothing is processed again.
        @SuppressWarnings("unchecked")
        Stack<File> savedUndo = savedInstanceState == null ? null : (Stack<File>) savedInstanceState.getSerializable("undo");
        if (savedUndo != null && !savedUndo.empty()) {
            redoStack.addAll((Stack<File>) savedInstanceState.getSerializable("redo"));
            // Only the entries below the top are copied back; the top goes through
            // onFileProcessed, which pushes it. Example: saved [a, b, c] gives [a, b] here, then
            // [a, b, c] after the call, with c shown.
            undoStack.addAll(savedUndo.subList(0, savedUndo.size() - 1));
            onFileProcessed(savedUndo.peek());
        } else if (face != null && photo != null) {
            // A face and a photo start the swap in the background. The photo is shown under a
            // shimmer until onFileProcessed stops it.
            Glide.with(this).load(photo.image).into(photoView);

            shimmerView.startShimmer();

            processTask = new FaceSwapTask(this, face, photo, this);
            processTask.execute();
            setTitle("Processing...");

        } else if (path != null) {
            // A bare path is treated as a finished image, so it goes straight to onFileProcessed.
            Glide.with(this).load(path).into(photoView);
            onFileProcessed(new File(path));
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_result_id));
        interstitialAd.setAdListener(new InterstitialListener(this));

        // The ad object is created in every case so onBackPressed can query it, but an ad is
        // requested only when App.shouldShowAds() allows.
        if (App.shouldShowAds()) interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Runs again after each invalidateOptionsMenu. Download and share are visible only when an
     * image exists, and then the toolbar items are refreshed too.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_process, menu);

        final boolean fileExists = !undoStack.empty();
        menu.findItem(R.id.action_download).setVisible(fileExists);
        menu.findItem(R.id.action_share).setIcon(R.drawable.ic_share_24).setVisible(fileExists);

        updateMenuItems();

        return true;
    }

    /**
     * Cancels any processing or save task still held and clears the references before the activity
     * goes away.
     */
    @Override
    public void onDestroy() {
        if (processTask != null) {
            processTask.cancel(true);
            processTask = null;
        }
        if (saveTask != null) {
            saveTask.cancel(true);
            saveTask = null;
        }
        super.onDestroy();
    }

    /**
     * Toolbar clicks need an image. Undo and redo move the top between the stacks and show the new
     * top. They rely on updateMenuItems disabling undo at one entry and redo when redoStack is
     * empty, since pop or peek on an empty Stack throws EmptyStackException.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        File file = undoStack.empty() ? null : undoStack.peek();
        if (file == null) return false;

        switch (item.getItemId()) {
            case R.id.action_undo:
                redoStack.push(undoStack.pop());
                photoView.setImageURI(Uri.fromFile(undoStack.peek()));
                invalidateOptionsMenu();
                return true;

            case R.id.action_redo:
                undoStack.push(redoStack.pop());
                photoView.setImageURI(Uri.fromFile(undoStack.peek()));
                invalidateOptionsMenu();
                return true;

            case R.id.action_text:
                startTextOnImage(memeEdit.getText().toString(), Uri.fromFile(file));
                return true;
        }

        return false;
    }

    /**
     * Home acts like back. Download and share go ahead when the remote free_download flag is true
     * (its default when absent), the model is unlocked, or the user is premium. Otherwise an
     * online user sees the unlock dialog, which may use remote text, and an offline user sees a
     * toast.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        final JSONObject remoteConf = RemoteConfig.getInstance().getConfig();
        boolean freeDownload = remoteConf.optBoolean("free_download", true);
        File file = undoStack.empty() ? null : undoStack.peek();
        if (file == null) return super.onOptionsItemSelected(item);

        selectedAction = item.getItemId();
        if (selectedAction == R.id.action_download || selectedAction == R.id.action_share) {
            if (freeDownload || ModelDownloadManager.isUnlocked() || App.isPremium()) {
                // A file whose path does not start with the save directory path is first handled
                // by a SaveUriTask, which gets this activity as its listener, and a progress bar
                // is shown. A file already inside goes straight to onFileSaved.
                if (!file.getPath().startsWith(getSaveDirectory().getPath())) {
                    saveTask = new SaveUriTask(this);
                    saveTask.execute(Uri.fromFile(file));
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    onFileSaved(Uri.fromFile(file));
                }
            } else if (NetworkUtils.isConnected(getApplicationContext())) {
                String message = remoteConf.optString("free_download_dialog", getString(R.string.msg_pay_wall));
                Popups.showUnlockDialog(this, null, message, null);

            } else {
                Toast.makeText(getApplicationContext(), "No connectivity", Toast.LENGTH_SHORT).show();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * originalPath from the bundle replaces the value onCreate took from the intent.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The undo and redo stacks come back in onCreate, before this runs.
        originalPath = savedInstanceState.getString("original");
    }

    /**
     * Both stacks are stored as Serializable so onCreate can rebuild the history without running
     * the swap again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("original", originalPath);
        outState.putSerializable("undo", undoStack);
        outState.putSerializable("redo", redoStack);
    }

    /**
     * The downloads-dir setting picks the target. It also decides whether a file must be copied
     * before download or share, and what the download snackbar says.
     */
    @Override
    public File getSaveDirectory() {
        return StorageUtils.useDownloadsDir() ? StorageUtils.getDownloadsDir() : StorageUtils.getAppDir();
    }

    private boolean canShowInterstitial() {
        return false;
    }
}
