/* Stand-in for Zomato's PhotoFilters SaturationSubFilter (not served by the registry): moves channels away from or towards the pixel's luma. */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubFilter extends SubFilter {

    private final float saturation;

    /**
     * @param saturation factor; 0 gives grey, 1 leaves the pixels unchanged
     */
    public SaturationSubFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected int[] apply(int r, int g, int b) {
        float luma = 0.299f * r + 0.587f * g + 0.114f * b;
        return new int[] {
                Math.round(luma + (r - luma) * saturation),
                Math.round(luma + (g - luma) * saturation),
                Math.round(luma + (b - luma) * saturation)};
    }
}
