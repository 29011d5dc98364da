/* Stand-in for Zomato's PhotoFilters BrightnessSubFilter (not served by the registry): adds a value to each channel. */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubFilter extends SubFilter {

    private final int brightness;

    /**
     * @param brightness -100..100, added to each channel; 0 leaves the pixels unchanged
     */
    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    protected int[] apply(int r, int g, int b) {
        return new int[] {r + brightness, g + brightness, b + brightness};
    }
}
