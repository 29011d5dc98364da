package com.melridor.facex.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the toolbar after each change, so the text item follows the meme text.
 */
class MemeTextWatcher implements TextWatcher {

    final ResultActivity activity;

    MemeTextWatcher(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateMenuItems();
    }
}
