/*
 * Invalidates the FacePasteActivity options menu so it is rebuilt after every ViewPager page
 * change.
 */
package com.melridor.facex.activity;

class PageChangeListener extends androidx.viewpager.widget.ViewPager.SimpleOnPageChangeListener {

    final FacePasteActivity activity;

    PageChangeListener(FacePasteActivity activity) {
        this.activity = activity;
    }
    @Override public void onPageSelected(int position) {
        activity.invalidateOptionsMenu();
    }
}
