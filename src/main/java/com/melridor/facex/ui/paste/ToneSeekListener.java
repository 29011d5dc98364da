/*
 * Turns slider progress back into tone values in the shared model while the user drags, and asks
 * the fragment to re-render only when the touch ends, so each drag starts one filter task rather
 * than one per step.
 */
package com.melridor.facex.ui.paste;

import android.widget.SeekBar;

import com.melridor.facex.R;

class ToneSeekListener implements SeekBar.OnSeekBarChangeListener {

    final ToneFragment fragment;
    final int actionId;

    ToneSeekListener(ToneFragment fragment, int actionId) {
        this.fragment = fragment;
        this.actionId = actionId;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (actionId) {
            case R.id.action_brightness:
                // Inverse of the popup's shift: progress 125 gives brightness 25, and the range 0
                // to 200 becomes -100 to 100.
                fragment.viewModel.brightness = progress - 100;
                break;
            case R.id.action_contrast:
                // Progress 12 becomes 1.2f, matching the tenfold scale used when the popup was
                // opened.
                fragment.viewModel.contrast = progress*0.1f;
                break;
            case R.id.action_saturation:
                fragment.viewModel.saturation = progress*0.1f;
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        fragment.runFilterTask();
    }
}
