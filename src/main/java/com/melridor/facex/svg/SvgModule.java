package com.melridor.facex.svg;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

import com.caverock.androidsvg.SVG;

import java.io.InputStream;

public class SvgModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // SvgDecoder turns an InputStream into SVG and this transcoder turns SVG into a
        // PictureDrawable. PictureDrawable loads need both.
        registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder2());
        registry.append(InputStream.class, SVG.class, new SvgDecoder());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
