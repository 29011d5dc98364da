package com.melridor.facex.svg;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.caverock.androidsvg.SVG;

/**
 * Each call wraps the Picture from the parsed SVG in a new PictureDrawable.
 * SvgDrawableTranscoder's listener handles the layer type for the view.
 */
public class SvgDrawableTranscoder2 implements ResourceTranscoder<SVG, PictureDrawable> {

    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
        final SVG svg = toTranscode.get();
        final Picture picture = svg.renderToPicture();
        final PictureDrawable drawable = new PictureDrawable(picture);
        return new SimpleResource<>(drawable);
    }
}
