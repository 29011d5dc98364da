/* Stand-in for Zomato's PhotoFilters Filter (not served by the registry): runs sub-filters over a bitmap's pixels. */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {

    private final List<SubFilter> subFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /**
     * Applies the sub-filters in the order added, in place; the bitmap must be mutable. Returns
     * the same bitmap.
     */
    public Bitmap processFilter(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (SubFilter subFilter : subFilters) {
            subFilter.process(pixels);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
