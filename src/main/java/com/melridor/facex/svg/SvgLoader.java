package com.melridor.facex.svg;

import android.content.Context;

import androidx.fragment.app.k_2;
import androidx.fragment.app.l_2;

import com.bumptech.glide.Glide;

/** Entry points returning the app's request manager. */
public final class SvgLoader {

    public static SvgDrawable with(Context context) {
        // These casts hold only when Glide creates SvgDrawable request managers; otherwise each
        // with() throws ClassCastException.
        return (SvgDrawable) Glide.with(context);
    }

    public static SvgDrawable with(k_2 fragment) {
        return (SvgDrawable) Glide.with(fragment);
    }

    public static SvgDrawable with(l_2 activity) {
        return (SvgDrawable) Glide.with(activity);
    }
}
