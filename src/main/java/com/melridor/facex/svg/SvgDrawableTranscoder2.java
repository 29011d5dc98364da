package com.melridor.facex.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import e.c.a.j_2;

/**
 * Each call wraps the Picture from the parsed j_2 in a new PictureDrawable.
 * SvgDrawableTranscoder's listener handles the layer type for the view.
 */
public class SvgDrawableTranscoder2 implements ResourceTranscoder<j_2, PictureDrawable> {

    @Override
    public Resource<PictureDrawable> transcode(Resource<j_2> toTranscode, Options options) {
        final j_2 svg = toTranscode.get();
        final Picture picture = svg.f();
        final PictureDrawable drawable = new PictureDrawable(picture);
        return new SimpleResource<>(drawable);
    }
}
