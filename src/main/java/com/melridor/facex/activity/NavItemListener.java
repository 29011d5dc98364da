/*
 * Maps bottom navigation selections in FacePasteActivity to ViewPager pages: cutout to page 0,
 * layer to 1, tone to 2.
 */
package com.melridor.facex.activity;

import android.view.MenuItem;

import com.melridor.facex.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Navigation listener.
 */
class NavItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    final FacePasteActivity activity;

    NavItemListener(FacePasteActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.nav_cutout:
                // Passing false turns off the scroll animation, so the pager jumps straight to the
                // page.
                activity.viewPager.setCurrentItem(0, false);
                return true;
            case R.id.nav_layer:
                activity.viewPager.setCurrentItem(1, false);
                return true;
            case R.id.nav_tone:
                activity.viewPager.setCurrentItem(2, false);
                return true;
        }
        // Returning false for any other item tells BottomNavigationView not to show it as
        // selected.
        return false;
    }
}
