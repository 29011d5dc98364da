/*
 * Glide decoder that parses an InputStream into an AndroidSVG SVG and applies any requested target
 * size as the document size. SvgModule appends it so that the SVG-to-PictureDrawable transcoder
 * has input.
 */
package com.melridor.facex.svg;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.request.target.Target;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
    @Override
    public boolean handles(InputStream source, Options options) {
        // Claims every stream without reading it, so a non-SVG stream reaches decode and fails
        // there with an IOException.
        return true;
    }

    @Override
    public Resource<SVG> decode(InputStream source, int width, int height, Options options) throws IOException {
        try {
            final SVG svg = SVG.getFromInputStream(source);
            // Apply the requested size when one is given
            if (width != Target.SIZE_ORIGINAL) {
                svg.setDocumentWidth(width);
            }
            if (height != Target.SIZE_ORIGINAL) {
                svg.setDocumentHeight(height);
            }
            return new SimpleResource<>(svg);
        } catch (SVGParseException parseException) {
            // Wrapping the parse error lets decode throw only the IOException its signature
            // declares, with the cause kept.
            throw new IOException("Cannot load SVG from stream", parseException);
        }
    }
}
