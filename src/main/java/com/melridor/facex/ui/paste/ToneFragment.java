/*
 * Shows the cut-out image with brightness, contrast and saturation applied, and lets the user tune
 * each value with a popup slider. Each toolbar action opens a SeekBar popup, and its
 * ToneSeekListener writes the slider value into the activity-scoped ToneViewModel. When the user
 * lets go of the slider, runFilterTask builds a new FilterTask, which renders the source image and
 * applies applyTone off the main thread before swapping the preview. The model is fetched in
 * onActivityCreated, before onResume starts the first filter run.
 */
package com.melridor.facex.ui.paste;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.melridor.facex.R;
import com.melridor.facex.svg.SvgDrawable;
import com.melridor.facex.svg.SvgLoader;
import com.github.chrisbanes.photoview.PhotoView;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubFilter;

public class ToneFragment extends Fragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Host callback, set in onAttach and cleared in onDetach; loadSourceBitmap reads the source
     * image from it, so filtering works only while the fragment is attached.
     */
    private OnStepsInteractionListener listener;
    private SvgDrawable svgLoader;
    ToneViewModel viewModel;

    /**
     * Bitmap currently shown in photoView; this fragment owns it and recycles it when a newer
     * filter result replaces it.
     */
    private Bitmap previewBitmap;

    private Toolbar toolbar;
    private PhotoView photoView;
    private ProgressBar progressBar;
    private View anchorView;


    public static ToneFragment newInstance() {
        return new ToneFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tone, container, false);
        toolbar = view.findViewById(R.id.toolbar);
        anchorView = view.findViewById(R.id.anchor);
        photoView = view.findViewById(R.id.img);
        progressBar = view.findViewById(R.id.progress);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time when the host activity cannot supply the source bitmap callback.
        if (context instanceof OnStepsInteractionListener) {
            listener = (OnStepsInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnStepsInteractionListener");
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
        // A view made again, or a fragment restored after recreation, keeps the model's tone.
        boolean firstView = viewModel == null && savedInstanceState == null;
        // Scoped to the activity, so the tone values outlive this fragment's view and are shared
        // with any fragment of that activity that asks for ToneViewModel.
        viewModel = ViewModelProviders.of(getActivity()).get(ToneViewModel.class);
        svgLoader = SvgLoader.with(this);
        // Resets to neutral values (0, 1, 1) only for the fragment's first view.
        if (firstView) resetToneValues();

        toolbar.inflateMenu(R.menu.tools_tone);
        toolbar.setOnMenuItemClickListener(this);
        // Needs the menu inflated just above, since it looks up the three items by id to set their
        // icons and enable them.
        updateMenuIcons();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-renders the preview from the current model, so values set while the page
        // was not resumed still show.
        runFilterTask();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        View anchor;
        int label;
        switch (item.getItemId()) {
            case R.id.action_brightness:
                // All three sliders drop down under the same anchor view, not under the tapped
                // menu item.
                anchor = anchorView;
                label = R.string.label_brightness;
                break;
            case R.id.action_contrast:
                anchor = anchorView;
                label = R.string.label_contrast;
                break;
            case R.id.action_saturation:
                anchor = anchorView;
                label = R.string.label_saturation;
                break;
            // Unknown items return false so the toolbar can treat them as unhandled.
            default: return false;
        }
        showSliderPopup(anchor, label, item.getItemId());
        return true;
    }


    /**
     * Renders the source on the calling thread and then hands it to a new task; it is
     * package-private so ToneSeekListener can re-render when a drag ends.
     */
    final void runFilterTask() {
        new FilterTask(loadSourceBitmap()).execute();
    }

    private Bitmap loadSourceBitmap() {
        return CutOutFragment.renderCutout(viewModel, listener.getBitmap(), null);
    }

    private void resetToneValues() {
        viewModel.brightness = 0;
        viewModel.contrast = 1;
        viewModel.saturation = 1;
    }

    private void updateMenuIcons() {
        Menu menu = toolbar.getMenu();
        menu.findItem(R.id.action_brightness).setIcon(R.drawable.ic_brightness_low_24)
                .setEnabled(true);
        menu.findItem(R.id.action_contrast).setIcon(R.drawable.ic_invert_colors_24)
                .setEnabled(true);
        menu.findItem(R.id.action_saturation).setIcon(R.drawable.ic_blur_on_24)
                .setEnabled(true);
    }

    private void showSliderPopup(View anchor, int label, int actionId) {
        View contentView = getLayoutInflater().inflate(R.layout.layout_seekbar, null);
        TextView labelView = contentView.findViewById(R.id.label);
        labelView.setText(label);
        SeekBar seekBar = contentView.findViewById(R.id.seekBar);
        switch (actionId) {
            case R.id.action_brightness:
                // Brightness from -100 to 100 is shifted onto 0 to 200; for example, brightness 25
                // shows as progress 125.
                seekBar.setMax(200);
                seekBar.setProgress(viewModel.brightness + 100);
                break;
            case R.id.action_contrast:
                seekBar.setMax(30);
                // Contrast and saturation are scaled by ten onto 0 to 30, meaning 0.0 to 3.0; the
                // cast truncates, so 1.25 shows as 12 and later reads back as 1.2.
                seekBar.setProgress((int) (viewModel.contrast*10));
                break;
            case R.id.action_saturation:
                seekBar.setMax(30);
                seekBar.setProgress((int) (viewModel.saturation*10));
                break;
        }
        // The listener is attached after the initial setProgress, so opening the popup does not
        // write a value back into the model.
        seekBar.setOnSeekBarChangeListener(new ToneSeekListener(this, actionId));
        PopupWindow popupWindow = new PopupWindow(getActivity());
        popupWindow.setContentView(contentView);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // Being focusable and touchable outside, the popup is dismissed by a tap elsewhere.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Builds brightness, then contrast, then saturation sub-filters from the model's current
     * values and runs them over sourceBitmap; being static, it needs only a model and a bitmap.
     */
    public static Bitmap applyTone(ToneViewModel viewModel, Bitmap sourceBitmap) {
        Filter filter = new Filter();
        filter.addSubFilter(new BrightnessSubFilter(viewModel.brightness));
        filter.addSubFilter(new ContrastSubFilter(viewModel.contrast));
        filter.addSubFilter(new SaturationSubFilter(viewModel.saturation));
        return filter.processFilter(sourceBitmap);
    }

    
    // Uses sourceBitmap but writes into previewBitmap
    private class FilterTask extends AsyncTask<Void, Void, Bitmap> {

        private Bitmap source;

        public FilterTask(Bitmap source) {
            this.source = source;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // Runs on a worker thread and reads the model fields at the moment it runs.
            return applyTone(viewModel, source);
        }

        @Override
        protected void onPostExecute(final Bitmap result) {
            // Runs on the main thread and hides the progress bar that onPreExecute showed.
            progressBar.setVisibility(View.GONE);
            // The view drops the old preview before it is recycled, so it never draws a recycled
            // bitmap; the new result then becomes the owned preview.
            photoView.setImageBitmap(null);
            if (previewBitmap != null) previewBitmap.recycle();
            previewBitmap = result;
            photoView.setImageBitmap(previewBitmap);
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}
