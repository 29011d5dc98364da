package com.melridor.facex.activity;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's Done key does what the toolbar's text item does: with some text and an image, it
 * opens the text overlay screen on the current image.
 */
class MemeEditorActionListener implements TextView.OnEditorActionListener {

    final ResultActivity activity;

    MemeEditorActionListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String text = v.getText().toString();
        if (actionId == EditorInfo.IME_ACTION_DONE && text.length() > 0 && !activity.undoStack.empty()) {
            activity.startTextOnImage(text, Uri.fromFile(activity.undoStack.peek()));
            return true;
        }
        return false;
    }
}
