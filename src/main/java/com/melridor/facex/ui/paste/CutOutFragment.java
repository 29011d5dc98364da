/*
 * Runs the erase step: a DrawView shows the photo bitmap, toned unless in blender mode, and
 * records erase strokes, while a gesture view can take over touches for zoom and pan. Brush size
 * and alpha, the mode flags, the drawn image size and the stroke list are kept in the
 * activity-scoped ToneViewModel, so other steps read the same values. The static renderCutout
 * replays those strokes onto another bitmap, which LayerFragment uses to build its sticker.
 * Toolbar items open seek-bar popups or drive undo, redo and the zoom toggle, and the undo and
 * redo buttons refresh the menu each time their enabled flag is set.
 */
package com.melridor.facex.ui.paste;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.melridor.facex.R;
import com.melridor.facex.core.model.Photo;
import com.melridor.facex.svg.SvgDrawable;
import com.melridor.facex.svg.SvgLoader;
import com.melridor.facex.util.BitmapUtils;
import com.melridor.facex.util.Popups;
import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.interfaces.GestureView;
import com.github.gabrielbb.cutout.BitmapUtility;
import com.github.gabrielbb.cutout.DrawView;

public class CutOutFragment extends Fragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Taken from the activity in onActivityCreated, so LayerFragment works on the same instance.
     */
    ToneViewModel state;
    private OnStepsInteractionListener listener;

    private GestureView gestureView;

    private SvgDrawable svgLoader;
    private FrameLayout loadingModal;

    private Toolbar toolbar;
    private View anchorView;
    private ImageView backgroundView;

    private Button undoButton;
    private Button redoButton;

    /**
     * Package-private so ToolSeekBarListener can apply brush changes to it directly.
     */
    DrawView drawView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cutout, container, false);

        toolbar = view.findViewById(R.id.toolbar);

        anchorView = view.findViewById(R.id.anchor);
        loadingModal = view.findViewById(R.id.loadingModal);
        gestureView = view.findViewById(R.id.gestureView);

        drawView = view.findViewById(R.id.drawView);
        backgroundView = view.findViewById(R.id.backgroundView);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement OnStepsInteractionListener fails here, at attach.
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

        // Scoped to the activity rather than this fragment, so values survive switching between
        // steps.
        state = ViewModelProviders.of(getActivity()).get(ToneViewModel.class);
        svgLoader = SvgLoader.with(this);
        // Brush defaults are reset each time this runs; blender mode raises the alpha to 150
        // further down.
        state.brushSize = 50;
        state.brushAlpha = 0;
        // A reference to the list DrawView records strokes into, not a copy, so renderCutout sees
        // every stroke and every undo.
        state.undoStack = drawView.cuts;
        Photo photo = listener.getPhoto();

        toolbar.inflateMenu(R.menu.tools_cutout);
        toolbar.setOnMenuItemClickListener(this);

        drawView.setDrawingCacheEnabled(true);
        // The later setLayerType call to software replaces this one, so the hardware layer does
        // not stay.
        drawView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        drawView.setStrokeWidth(state.brushSize);

        // Missing arguments count as blender mode; this method only ever sets the flag to true.
        if (getArguments() == null || getArguments().getBoolean("blender")) {
            state.blenderMode = true;
            state.brushAlpha = 150;
        }

        drawView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        drawView.getPathPaint().setColor(Color.WHITE);
        // The stroke alpha, from 0 to 255.
        drawView.getPathPaint().setAlpha(state.brushAlpha);
        // With MULTIPLY a white stroke of alpha a scales each covered pixel's alpha and colour by
        // a/255: alpha 0 clears the pixel, while 150 keeps about 59% of it.
        drawView.getPathPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

        // Only in blender mode is the full photo decoded as a mutable bitmap and shown in
        // backgroundView; a null photo skips this.
        if (photo != null) {
            if (state.blenderMode) {
                state.previewBitmap = BitmapUtils.decodeMutableFile(photo.image);
                backgroundView.setImageBitmap(state.previewBitmap);
            }
        }

        loadingModal.setVisibility(View.INVISIBLE);
        drawView.setLoadingModal(loadingModal);

        // Runs before setupUndoRedo, because the buttons' setEnabled calls refreshMenu, which
        // reads the zoom flag and the inflated menu.
        applyActionMode();
        setupUndoRedo();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilt on each resume so tone changes made in another step appear; updateImageSize then
        // records the size renderCutout needs.
        drawView.setBitmap(getCutoutBitmap());
        updateImageSize();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final int action = item.getItemId();
        switch (action) {
            case R.id.action_eraser:
                showSeekBarPopup(anchorView, R.string.label_eraser, action);
                return true;
            case R.id.action_hardness:
                showSeekBarPopup(anchorView, R.string.label_hardness, action);
                return true;
            case R.id.action_undo:
                undo();
                refreshMenu();
                return true;
            case R.id.action_redo:
                redo();
                refreshMenu();
                return true;
            case R.id.action_view_mode:
                state.zoomMode = !isZoomMode();
                applyActionMode();
                refreshMenu();
                // The toast appears only when zoom mode is switched on, not off.
                if (isZoomMode())
                    Popups.showToast(getActivity(), "Zoom & pan enabled. Uncheck for eraser.", Toast.LENGTH_LONG, Gravity.CENTER, 0, 0);
                return true;
        }

        return false;
    }

    /**
     * Keeps the width and height of the drawn bitmap, which renderCutout scales from.
     */
    public void updateImageSize() {
        // With no bitmap the previous size is kept; while either size is 0, renderCutout returns
        // its source unchanged.
        if (drawView.getCurrentBitmap() == null)
            return;

        state.imageWidth = drawView.getCurrentBitmap().getWidth();
        state.imageHeight = drawView.getCurrentBitmap().getHeight();
    }

    /**
     * The two modes exclude each other: ZOOM turns gestures on, MANUAL_CLEAR erases and turns
     * gestures off.
     */
    private void applyActionMode() {
        if (state.zoomMode) {
            drawView.setAction(DrawView.DrawViewAction.ZOOM);
            enableZoomMode();
        } else {
            drawView.setAction(DrawView.DrawViewAction.MANUAL_CLEAR);
            disableZoomMode();
        }
    }

    private void enableZoomMode() {
        Settings settings = gestureView.getController().getSettings();
        // Allows up to 4x zoom with an overzoom factor of 2 and no overscroll distance.
        settings.setMaxZoom(4f);
        settings.setDoubleTapZoom(-1f);
        settings.setPanEnabled(true);
        settings.setZoomEnabled(true);
        settings.setDoubleTapEnabled(true);
        settings.setFlingEnabled(true);
        settings.setOverscrollDistance(0f, 0f);
        settings.setOverzoomFactor(2f);
    }

    private void disableZoomMode() {
        Settings settings = gestureView.getController().getSettings();
        // Leaves the zoom limits from enableZoomMode in place and only switches the gestures off.
        settings.setPanEnabled(false);
        settings.setZoomEnabled(false);
        settings.setDoubleTapEnabled(false);
        settings.setFlingEnabled(false);
    }

    private boolean isZoomMode() {
        return state.zoomMode;
    }

    final void refreshMenu() {
        Menu menu = toolbar.getMenu();
        // Brush tools are hidden in zoom mode; undo and redo mirror the buttons' enabled flags and
        // stay disabled while a button is still null.
        menu.findItem(R.id.action_eraser).setIcon(R.drawable.ic_lens_24)
                .setVisible(!isZoomMode());
        menu.findItem(R.id.action_hardness).setIcon(R.drawable.ic_grain_24)
                .setVisible(!isZoomMode());
        menu.findItem(R.id.action_undo).setIcon(R.drawable.ic_undo_24)
                .setEnabled(undoButton != null && undoButton.isEnabled());
        menu.findItem(R.id.action_redo).setIcon(R.drawable.ic_redo_24)
                .setEnabled(redoButton != null && redoButton.isEnabled());

        menu.findItem(R.id.action_view_mode).setChecked(isZoomMode());
    }

    /**
     * In blender mode the untoned bitmap is used; otherwise the current tone is applied first.
     */
    private Bitmap getCutoutBitmap() {
        return state.blenderMode ? listener.getBitmap()
                : ToneFragment.applyTone(state, listener.getBitmap());
    }

    public static Bitmap renderCutout(ToneViewModel state, Bitmap srcBitmap,
                                      Bitmap destBitmap) {
        // Returns the same bitmap object, not a copy, when no size has been recorded yet.
        if (state.imageWidth == 0 || state.imageHeight == 0)
            return srcBitmap;
        Bitmap src = BitmapUtility.getResizedBitmap(srcBitmap, state.imageWidth, state.imageHeight);
        // Map the recorded erase paths onto the resized bitmap, centred
        float widthScale = (float) src.getWidth() / (float) state.imageWidth;
        float heightScale = (float) src.getHeight() / (float) state.imageHeight;
        // Taking the larger scale makes the stroke area cover src; in the example scale is 2, dx
        // is (1000 - 1000) / 2 = 0 and dy is (800 - 1000) / 2 = -100.
        float scale = Math.max(widthScale, heightScale);
        float dx = (src.getWidth() - state.imageWidth * scale) / 2.0f;
        float dy = (src.getHeight() - state.imageHeight * scale) / 2.0f;
        // Marked as having alpha so the partial transparency left by the MULTIPLY strokes is kept.
        src.setHasAlpha(true);
        Canvas srcCanvas = new Canvas(src);
        srcCanvas.save();
        srcCanvas.translate(dx, dy);
        srcCanvas.scale(scale, scale);
        // Each entry's first element is itself a Pair of Path and Paint; entries whose first is
        // null are skipped, and list order is drawing order.
        for (Pair pair : state.undoStack) {
            if (pair.first != null)
                srcCanvas.drawPath((Path) ((Pair) pair.first).first, (Paint) ((Pair) pair.first).second);
        }
        srcCanvas.restore();
        // With a destination, src is drawn onto a resized copy of it at the origin and then
        // recycled, so callers get dest; LayerFragment passes null.
        if (destBitmap != null) {
            Bitmap dest = BitmapUtility.getResizedBitmap(destBitmap, state.imageWidth, state.imageHeight);
            dest.setHasAlpha(true);
            new Canvas(dest).drawBitmap(src, 0, 0, null);
            src.recycle();
            return dest;
        }
        return src;
    }

    private void undo() {
        drawView.undo();
    }

    private void redo() {
        drawView.redo();
    }

    private void showSeekBarPopup(View anchor, int titleId, final int action) {
        final View popupView = getLayoutInflater().inflate(R.layout.layout_seekbar, null);
        TextView label = popupView.findViewById(R.id.label);
        label.setText(titleId);

        SeekBar seekBar = popupView.findViewById(R.id.seekBar);
        switch (action) {
            case R.id.action_eraser:
                // Eraser size runs from 0 to 100 and starts at the current brush size.
                seekBar.setMax(100);
                seekBar.setProgress(state.brushSize);
                break;
            case R.id.action_hardness:
                // Hardness is shown inverted: progress is 255 minus the alpha, so the blender
                // default of 150 shows as 105.
                seekBar.setMax(255);
                seekBar.setProgress(255 - state.brushAlpha);
                break;
        }
        // The listener updates the state while dragging and applies the value to the DrawView only
        // on release.
        seekBar.setOnSeekBarChangeListener(new ToolSeekBarListener(this, action));

        PopupWindow popup = new PopupWindow(getActivity());
        popup.setContentView(popupView);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable and focusable, so the popup takes key input and can be closed by
        // touching outside it.
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        popup.showAsDropDown(anchor);
    }

    /**
     * The flag is stored as "blender", which selects blender mode in onActivityCreated().
     */
    public static CutOutFragment newInstance(boolean blender) {
        CutOutFragment fragment = new CutOutFragment();
        Bundle args = new Bundle();
        args.putBoolean("blender", blender);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupUndoRedo() {
        // The buttons are created in code, not in the layout, and handed to DrawView; their
        // setEnabled overrides call refreshMenu, which tolerates redoButton still being null when
        // the undo button is disabled.
        undoButton = new UndoButton(this, getActivity());
        undoButton.setEnabled(false);
        redoButton = new RedoButton(this, getActivity());
        redoButton.setEnabled(false);
        drawView.setButtons(undoButton, redoButton);
    }
}
