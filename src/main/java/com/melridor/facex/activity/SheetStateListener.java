/*
 * Keeps MainActivity's bottom sheet header in step with the sheet. Expanding sets the unfold_less
 * text, shows clearView only when there are results, clears the new-results flag and removes the
 * label's drawables; collapsing sets unfold_more and hides clearView.
 */
package com.melridor.facex.activity;

import android.view.View;

import com.melridor.facex.R;
import com.melridor.facex.storage2.ModelDownloadManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

class SheetStateListener extends BottomSheetBehavior.BottomSheetCallback {

    final MainActivity activity;

    SheetStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override public void onStateChanged(View bottomSheet, int newState) {
        // Read on every state change, though only the expanded and collapsed states use it; any
        // other state leaves the views unchanged.
        int resultCount = activity.resultsFragment.getResultCount();
        switch (newState) {
            case BottomSheetBehavior.STATE_EXPANDED:
                activity.twistyView.setText(R.string.mi_ic_unfold_less);
                activity.clearView.setVisibility(resultCount != 0 ? View.VISIBLE : View.INVISIBLE);
                ModelDownloadManager.getAppPrefs().setHasNewResults(false);
                activity.labelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case BottomSheetBehavior.STATE_COLLAPSED:
                activity.twistyView.setText(R.string.mi_ic_unfold_more);
                activity.clearView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override public void onSlide(View bottomSheet, float slideOffset) {}
}
