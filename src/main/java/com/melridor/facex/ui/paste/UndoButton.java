/*
 * A button whose setEnabled also refreshes the cut-out fragment's toolbar, so the undo item
 * follows whatever DrawView sets on it.
 */
package com.melridor.facex.ui.paste;

import android.content.Context;

import androidx.appcompat.widget.AppCompatButton;

class UndoButton extends AppCompatButton {
    final CutOutFragment fragment;

    UndoButton(CutOutFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled); // Keeps the toolbar's undo/redo items in sync
        fragment.refreshMenu();
    }
}
