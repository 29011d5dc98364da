package com.melridor.facex.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import e.c.a.j_2;

import java.io.InputStream;

public class SvgModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // SvgDecoder turns an InputStream into j_2 and this transcoder turns j_2 into a
        // PictureDrawable. PictureDrawable loads need both.
        registry.register(j_2.class, PictureDrawable.class, new SvgDrawableTranscoder2());
        registry.a(InputStream.class, j_2.class, new SvgDecoder());
    }

    @Override
    public boolean a() {
        return false;
    }
}
