/*
 * Runs an interactive warp editor over a face image shown in a GL image view. onCreate checks the
 * Face extra and registers a surface callback. When the surface is ready, loadImage fetches the
 * image, WarpTargetListener shows it, and DeformFilterInitRunnable builds warpFilter on the GL
 * thread. Buttons either change the brush fields (mode, radius, intensity) or post small task
 * objects to imageView. The fields are package-visible so helper classes in this package can read
 * and write them. onPause releases the filter, so any code using warpFilter must expect null.
 */
package com.melridor.facex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melridor.facex.R;
import com.melridor.facex.storage2.FileResultCallback;
import com.melridor.facex.core.model.Face;
import com.melridor.facex.svg.SvgDrawable;
import com.melridor.facex.svg.SvgLoader;

import java.io.InputStream;

import lib.ui.toast.ToastHelper;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * An activity to  display face warp effect
 */
public class FaceWarpActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Starting brush radius; clampRadius keeps later values between 10 and 400.
     */
    private static final float DEFAULT_RADIUS = 200f;
    /**
     * Starting intensity; clampIntensity keeps later values between 0.02 and 0.9.
     */
    private static final float DEFAULT_INTENSITY = 0.1f;

    /**
     * Current brush behaviour, switched by the four mode buttons; Forward is the starting mode.
     */
    enum Mode {Restore, Forward, Bloat, Wrinkle}

    private Toolbar toolbar;
    ProgressBar progressBar;
    private SvgDrawable svgLoader;
    Bitmap image;
    ImageGLSurfaceView imageView;

    /**
     * Created on the GL thread by DeformFilterInitRunnable after the image loads, and set back to
     * null in onPause; while it is null, undo and redo stay disabled.
     */
    CGEDeformFilterWrapper warpFilter;

    float radius = DEFAULT_RADIUS;
    float intensity = DEFAULT_INTENSITY;
    boolean showMesh = false;
    Mode mode = Mode.Forward;

    /**
     * Holds the bitmap target passed to the request in loadImage.
     */
    private com.bumptech.glide.request.target.Target<Bitmap> imageTarget;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_warp);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final Face currentFace = getIntent().getParcelableExtra("face");
        // Without a face or an image path there is nothing to warp, so the activity reports
        // RESULT_CANCELED and closes before any view is looked up.
        if (currentFace == null || TextUtils.isEmpty(currentFace.image)) {
            Toast.makeText(getApplicationContext(), getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        svgLoader = SvgLoader.with(this);
        toolbar = findViewById(R.id.toolbar);
        imageView = findViewById(R.id.mainImageView);
        progressBar = findViewById(R.id.progress);

        toolbar.inflateMenu(R.menu.tools_warp);
        toolbar.setOnMenuItemClickListener(this);
        // Called once here so undo and redo start disabled, because warpFilter is still null at
        // this point.
        updateMenuState();

        // Loading waits for the GL surface: the callback leads to loadImage, which in turn leads
        // to the filter being built.
        imageView.setSurfaceCreatedCallback(new WarpSurfaceCallback(this, currentFace));
        imageView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_ASPECT_FIT);
        imageView.setOnTouchListener(touchListener);

        // From here the default result is RESULT_OK; only the missing-face path above reports
        // cancel.
        setResult(RESULT_OK);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_warp, menu);
        return true;
    }

    /**
     * Handles the toolbar's own menu (tools_warp); the options menu inflated in
     * onCreateOptionsMenu goes through onOptionsItemSelected instead.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_undo:
                undoBtnClicked(null);
                break;
            case R.id.action_redo:
                redoBtnClicked(null);
                break;
            case R.id.action_show_mesh:
                showMeshBtnClicked(null);
                break;
            default:
                return false;
        }
        // Refreshes enabled and checked states after each handled toolbar action; unhandled items
        // return false before reaching this.
        updateMenuState();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_result:
                // The spinner is shown before the view is asked for its result; WarpSaveTask hides
                // it again when saving ends.
                progressBar.setVisibility(View.VISIBLE);
                imageView.getResultBitmap(new FaceWarpBitmapListener(this));
                break;
            case R.id.action_reset:
                restoreBtnClicked(null);
                updateMenuState();
                break;
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Writes the bitmap off the UI thread; the callback receives the File only when saving
     * succeeds.
     */
    void saveResult(Bitmap result, final FileResultCallback callback) {
        new WarpSaveTask(this, callback).execute(result);
    }

    /**
     * Keep views in sync with current state
     */
    final void updateMenuState() {
        // Undo and redo are enabled only when a filter exists that can undo or redo. The mesh item
        // mirrors showMesh.
        final Menu menu = toolbar.getMenu();
        menu.findItem(R.id.action_undo)
                .setIcon(R.drawable.ic_undo_24)
                .setEnabled(warpFilter != null && warpFilter.canUndo());
        menu.findItem(R.id.action_redo)
                .setIcon(R.drawable.ic_redo_24)
                .setEnabled(warpFilter != null && warpFilter.canRedo());
        menu.findItem(R.id.action_show_mesh)
                .setChecked(showMesh);
    }

    /**
     * Requests the image as a Bitmap through svgLoader and delivers it to a WarpTargetListener,
     * which displays it and then sets up the filter.
     */
    final void loadImage(final String imageUrl) {
        final WarpTargetListener target = new WarpTargetListener(this);
        svgLoader.asBitmap().load(imageUrl).into(target);
        imageTarget = target;
    }

    /**
     * Keeps radius between 10 and 400. For example, 400 plus one step of 10 gives 410, which is
     * cut back to 400.
     */
    void clampRadius() {
        if (radius < 10.0f) {
            radius = 10.0f;
        } else if (radius > 400.0f) {
            radius = 400.0f;
        }
    }

    /**
     * Keeps intensity between 0.02 and 0.9. For example, 0.9 plus 0.05 gives 0.95, which is cut to
     * 0.9, and 0.05 minus 0.05 gives about 0, which is raised to 0.02.
     */
    void clampIntensity() {
        if (intensity < 0.02f) {
            intensity = 0.02f;
        } else if (intensity > 0.9f) {
            intensity = 0.9f;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView needs the activity's onResume and onPause forwarded to it.
        imageView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The filter is released and dropped before the view pauses; afterwards warpFilter is
        // null, which disables undo and redo in updateMenuState.
        if (warpFilter != null) {
            warpFilter.release(false);
            warpFilter = null;
        }
        imageView.release();
        imageView.onPause();
    }

    public void wrinkleModeBtnClicked(View view) {
        mode = Mode.Wrinkle;
        ToastHelper.show(this, "Wrinkle Mode! Please touch the image view");
    }

    public void restoreModeBtnClicked(View view) {
        mode = Mode.Restore;
        ToastHelper.show(this, "Restore Mode! Please touch the image view");
    }

    public void forwardModeBtnClicked(View view) {
        mode = Mode.Forward;
        ToastHelper.show(this, "Forward mode! Please touch the image view");
    }

    public void bloatModeBtnClicked(View view) {
        mode = Mode.Bloat;
        ToastHelper.show(this, "Bloat mode! Please touch the image view");
    }

    public void redoBtnClicked(View view) {
        // The action itself lives in FaceWarpFrameTask, which is handed to imageView.flush with true
        // as the first argument; undo, restore and mesh below follow the same pattern with their
        // own task classes.
        imageView.flush(true, new FaceWarpFrameTask(this));
    }

    public void undoBtnClicked(View view) {
        imageView.flush(true, new FaceWarpRenderTask(this));
    }

    public void restoreBtnClicked(View view) {
        imageView.flush(true, new RenderRunnable(this));
    }

    public void radiusIncClicked(View view) {
        // One step is 10 before clamping; for example, 200 becomes 210.
        radius += 10.0;
        clampRadius();
        ToastHelper.show(this, "Radius increased to " + radius);
    }

    public void radiusDecClicked(View view) {
        radius -= 10.0f;
        clampRadius();
        ToastHelper.show(this, "Radius decreased to " + radius);
    }

    public void intensityIncClicked(View view) {
        // Adds 0.05 as a double, then narrows the sum to float before clamping; for example, 0.1
        // becomes about 0.15.
        intensity = (float) (intensity + 0.05);
        clampIntensity();
        ToastHelper.show(this, "intensity increased to " + intensity);
    }

    public void intensityDecClicked(View view) {
        intensity = (float) (intensity - 0.05);
        clampIntensity();
        ToastHelper.show(this, "intensity decreased to " + intensity);
    }

    public void showMeshBtnClicked(View view) {
        imageView.flush(true, new FaceWarpToggleTask(this));
    }

    public void saveImageBtnClicked(View view) {
        imageView.getResultBitmap(new BitmapSavedListener(this));
    }

    public void galleryBtnClicked(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 1 is the one matched in onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Only a successful pick with request code 1 is handled; other results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                final InputStream imageStream = getContentResolver().openInputStream(imageReturnedIntent.getData());
                final Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                imageStream.close();

                int reqWidth = bitmap.getWidth();
                int reqHeight = bitmap.getHeight();

                // Scale down so that neither side exceeds 2048 pixels
                final float scale = Math.max(reqWidth / 2048.0f, reqHeight / 2048.0f);

                // scale is the larger side ratio. For example, 4096x3072 gives max(2.0, 1.5) = 2.0
                // and becomes 2048x1536, while images within 2048 on both sides are used as
                // decoded.
                if (scale > 1.0f) {
                    // Compound division by a float truncates back to int, so 3000x2000 with a
                    // scale of about 1.465 becomes 2048x1365.
                    reqWidth /= scale;
                    reqHeight /= scale;
                    image = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false);
                } else {
                    image = bitmap;
                }
                imageView.setImageBitmap(image);
            } catch (final Exception e) {
                e.printStackTrace();
                ToastHelper.show(this, "Error: Can not open image");
            }
        }
    }

    /* TOUCH LISTENER */

    View.OnTouchListener touchListener = new WarpTouchListener(this);

}
