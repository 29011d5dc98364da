/* Stand-in for Zomato's PhotoFilters SubFilter (not served by the registry): one step over ARGB pixels. */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Color;

public abstract class SubFilter {

    /**
     * Changes the colour channels of each ARGB pixel; alpha is kept.
     */
    public void process(int[] pixels) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int[] rgb = apply(Color.red(p), Color.green(p), Color.blue(p));
            pixels[i] = Color.argb(Color.alpha(p), clamp(rgb[0]), clamp(rgb[1]), clamp(rgb[2]));
        }
    }

    /**
     * Returns the new red, green and blue; they are clamped to 0..255 afterwards.
     */
    protected abstract int[] apply(int r, int g, int b);

    private static int clamp(int c) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }
}
