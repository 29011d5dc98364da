/*
 * Runs the layering step: the cropped photo loads into a zoomable PhotoView as the background, and
 * the toned, erased cut-out built from the shared ToneViewModel sits above it as a sticker with
 * scale and flip handles. Each resume rebuilds that sticker, so changes made in the tone and
 * cut-out steps appear. Locking freezes the sticker view and the background zoom together. The
 * result action passes the sticker view's bitmap and the background to PasteTask, which saves the
 * crop and hands the file to ResultCallback to open ResultActivity.
 */
package com.melridor.facex.ui.paste;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.melridor.facex.R;
import com.melridor.facex.storage2.FileResultCallback;
import com.melridor.facex.core.model.Photo;
import com.melridor.facex.svg.SvgDrawable;
import com.melridor.facex.svg.SvgLoader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.util.Arrays;

public class LayerFragment extends Fragment implements Toolbar.OnMenuItemClickListener {

    ToneViewModel state;
    private OnStepsInteractionListener listener;
    private Toolbar toolbar;
    /**
     * Package-private so PasteTask can show and hide it; photoView is likewise reached by
     * PasteTask and LayerBitmapTarget.
     */
    ProgressBar progressBar;
    private SvgDrawable svgLoader;
    private Target<Bitmap> target;
    PhotoView photoView;
    private StickerView stickerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnStepsInteractionListener, or attach throws.
        if (context instanceof OnStepsInteractionListener) {
            listener = (OnStepsInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnStepsInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same activity-scoped instance CutOutFragment uses, holding its strokes and recorded
        // size.
        state = ViewModelProviders.of(getActivity()).get(ToneViewModel.class);
        svgLoader = SvgLoader.with(this);
        Photo photo = listener.getPhoto();

        // Loads asynchronously; until it arrives previewBitmap is null (LayerBitmapTarget drops a
        // cleared load) or this photo from the fragment's earlier view, so pasting reports an error
        // rather than using another background.
        RequestBuilder<Bitmap> showBackground = svgLoader.asBitmap().load(photo.cropped);
        LayerBitmapTarget bitmapTarget = new LayerBitmapTarget(this);
        showBackground.into(bitmapTarget);
        target = bitmapTarget;

        toolbar.inflateMenu(R.menu.tools_layer);
        toolbar.setOnMenuItemClickListener(this);

        setupStickers();
        // The original bitmap is added first; onResume() swaps in the toned cut-out each time the
        // view resumes.
        stickerView.addSticker(new DrawableSticker(new BitmapDrawable(getResources(), state.originalBitmap)));
        // setupStickers leaves the view unlocked, so the lock item starts visible and the unlock
        // item hidden.
        updateMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_layer, container, false);

        stickerView = view.findViewById(R.id.sticker_view);
        toolbar = view.findViewById(R.id.toolbar);
        photoView = view.findViewById(R.id.img);
        progressBar = view.findViewById(R.id.progress);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This options menu holds the result action; the toolbar has its own lock and unlock menu.
        inflater.inflate(R.menu.menu_layer, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_result) {
            // Paste results go to ResultCallback, which opens ResultActivity.
            paste(new ResultCallback(this));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu and onOptionsItemSelected would not be called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // onActivityCreated has already added a sticker by now, so there is one to replace.
        Bitmap bitmap = createResultBitmap();
        DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(getResources(), bitmap));
        stickerView.replace(sticker);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final int action = item.getItemId();
        switch (action) {
            case R.id.action_lock:
                lockCanvas();
                return true;
            case R.id.action_unlock:
                unlockCanvas();
                return true;
        }

        return false;
    }

    private Bitmap createResultBitmap() {
        // Tone is always applied here, even in blender mode, then erase strokes are replayed.
        Bitmap tonedBitmap = ToneFragment.applyTone(state, listener.getBitmap());
        // With no destination, renderCutout returns its resized source; if CutOutFragment never
        // recorded a size, the toned bitmap comes back unchanged.
        return CutOutFragment.renderCutout(state, tonedBitmap, null);
    }

    private void updateMenu() {
        Menu menu = toolbar.getMenu();
        // Exactly one of lock and unlock is visible, matching the sticker view's locked state.
        menu.findItem(R.id.action_lock).setIcon(R.drawable.ic_lock_24)
                .setVisible(!isLocked());
        menu.findItem(R.id.action_unlock).setIcon(R.drawable.ic_lock_open_24)
                .setVisible(isLocked());
    }

    private boolean isLocked() {
        return stickerView.isLocked();
    }

    final void lockCanvas() {
        stickerView.setLocked(true);
        updateMenu();

        Matrix savedMatrix = new Matrix();
        // The supp matrix is read before setZoomable and written back after it, so the current
        // zoom and pan survive the switch; unlockCanvas does the same.
        photoView.getSuppMatrix(savedMatrix);
        photoView.setZoomable(false);
        photoView.setSuppMatrix(savedMatrix);
    }

    final void unlockCanvas() {
        stickerView.setLocked(false);
        updateMenu();

        Matrix savedMatrix = new Matrix();
        photoView.getSuppMatrix(savedMatrix);
        photoView.setZoomable(true);
        photoView.setSuppMatrix(savedMatrix);
    }

    private void setupStickers() {
        Drawable vectorScale = ContextCompat.getDrawable(getActivity(), R.drawable.sticker_ic_scale_white_18dp);
        BitmapStickerIcon scaleIcon = new BitmapStickerIcon(vectorScale, 3);
        scaleIcon.setIconEvent(new ZoomIconEvent());

        Drawable vectorFlip = ContextCompat.getDrawable(getActivity(), R.drawable.sticker_ic_flip_white_18dp);
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(vectorFlip, 0);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        // Two handles: one scales the sticker, the other flips it horizontally.
        stickerView.setIcons(Arrays.asList(scaleIcon, flipIcon));
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    private void paste(FileResultCallback callback) {
        // Argument order matters: PasteTask reads the sticker render first and the background
        // second; a null previewBitmap ends in the error toast.
        new PasteTask(this, callback).execute(stickerView.createBitmap(), state.previewBitmap);
    }


    public static LayerFragment newInstance() {
        return new LayerFragment();
    }
}
