/* Stand-in for Zomato's PhotoFilters ContrastSubFilter (not served by the registry): stretches channels about mid-grey. */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubFilter extends SubFilter {

    private final float contrast;

    /**
     * @param contrast factor about 128; 1 leaves the pixels unchanged
     */
    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected int[] apply(int r, int g, int b) {
        return new int[] {stretch(r), stretch(g), stretch(b)};
    }

    private int stretch(int c) {
        return Math.round((c - 128) * contrast + 128);
    }
}
