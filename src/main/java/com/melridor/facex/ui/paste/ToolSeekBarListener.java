/*
 * Feeds a tool popup's seek bar back to CutOutFragment: while dragging it only updates the shared
 * state, and on release it applies the value to the DrawView as the eraser's stroke width or as
 * the alpha of a new path paint.
 */
package com.melridor.facex.ui.paste;

import android.widget.SeekBar;

import com.melridor.facex.R;

class ToolSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final CutOutFragment fragment;
    final int action;

    ToolSeekBarListener(CutOutFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (action) {
            case R.id.action_eraser:
                fragment.state.brushSize = progress;
                break;
            case R.id.action_hardness:
                // Inverted to match the popup's start value: progress 200 stores alpha 55.
                fragment.state.brushAlpha = 255 - progress;
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (action) {
            case R.id.action_eraser:
                fragment.drawView.setStrokeWidth(seekBar.getProgress());
                break;
            case R.id.action_hardness:
                fragment.drawView.renewPathPaint();
                // The new paint gets the same inverted alpha that was stored during dragging.
                fragment.drawView.getPathPaint().setAlpha(255 - seekBar.getProgress());
                break;
        }
    }
}
