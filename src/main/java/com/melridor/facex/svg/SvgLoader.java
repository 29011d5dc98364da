/*
 * Static entry points that cast Glide's request manager for a Context, Fragment or
 * FragmentActivity to SvgDrawable. The cast succeeds only if Glide creates SvgDrawable managers;
 * otherwise it throws ClassCastException.
 */
package com.melridor.facex.svg;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/** Entry points returning the app's request manager. */
public final class SvgLoader {

    public static SvgDrawable with(Context context) {
        return (SvgDrawable) Glide.with(context);
    }

    public static SvgDrawable with(Fragment fragment) {
        return (SvgDrawable) Glide.with(fragment);
    }

    public static SvgDrawable with(FragmentActivity activity) {
        return (SvgDrawable) Glide.with(activity);
    }
}
