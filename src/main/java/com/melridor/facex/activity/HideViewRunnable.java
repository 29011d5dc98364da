/*
 * Runnable that hides the FacePasteActivity progress bar with GONE, so it also stops taking layout
 * space.
 */
package com.melridor.facex.activity;

import android.view.View;

class HideViewRunnable implements Runnable {

    final FacePasteActivity activity;

    HideViewRunnable(FacePasteActivity activity) {
        this.activity = activity;
    }
    @Override public void run() {
        activity.progressBar.setVisibility(View.GONE);
    }
}
