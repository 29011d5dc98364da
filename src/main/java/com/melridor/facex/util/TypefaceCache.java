package com.melridor.facex.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Typeface will be cached so that if the same font is requested twice,
 * the cached copy will be returned without any disk access.
 */
public class TypefaceCache {
    /**
     * Hashtable is synchronized, but two threads missing at once may both load the font; the last
     * put wins.
     */
    private static Hashtable<String, Typeface> typefaces = new Hashtable<>();

    /**
     * Loads the typeface from assets.
     */
    public static Typeface loadTypeface(String file, Context context) {
        Typeface cachedTypeface = typefaces.get(file);
        if (cachedTypeface == null) {
            try {
                // A failed load returns null and is not cached, so the next call tries again.
                cachedTypeface = Typeface.createFromAsset(context.getAssets(), file);
            }
            catch (Exception e) {
                return null;
            }
            typefaces.put(file, cachedTypeface);
        }
        return cachedTypeface;
    }
}
