/*
 * Supplies the three editing pages, in the order cut-out, layer and tone, to a pager. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page reaches onResume, so ToneFragment
 * re-renders its preview when its page is shown.
 */
package com.melridor.facex.ui.paste;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TonePagerAdapter extends FragmentPagerAdapter {

    /**
     * getItem handles only positions 0 to 2, so a count above 3 makes it return null for the extra
     * pages.
     */
    public static int pageCount = 3;

    public TonePagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return CutOutFragment.newInstance(false);
            case 1:
                return LayerFragment.newInstance();
            case 2:
                return ToneFragment.newInstance();
            default:
                return null;
        }
    }
}
