/*
 * Turns SeekBar movement into the FacePickerActivity aspect ratio, but only for the aspect action,
 * and rescales the picker overlay once the drag ends.
 */
package com.melridor.facex.activity;

import android.widget.SeekBar;

import com.melridor.facex.R;

class AspectSeekListener implements SeekBar.OnSeekBarChangeListener {

    final FacePickerActivity picker;
    final int actionId;

    AspectSeekListener(FacePickerActivity picker, int actionId) {
        this.picker = picker;
        this.actionId = actionId;
    }

    @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (actionId == R.id.action_aspect) {
            // The ratio is 0.75 plus progress over 100, so progress 0 gives 0.75 and progress 50
            // gives 1.25.
            picker.aspectRatio = .75f + (progress / 100f);
        }
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override public void onStopTrackingTouch(SeekBar seekBar) {
        picker.updateOverlayScale();
    }
}
