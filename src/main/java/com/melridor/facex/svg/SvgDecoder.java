package com.melridor.facex.svg;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import e.c.a.j_2;
import e.c.a.n;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements ResourceDecoder<InputStream, j_2> {
    @Override
    public boolean handles(InputStream source, Options options) {
        // Accepts every stream. Input that is not SVG fails later in decode with an IOException.
        return true;
    }

    @Override
    public Resource<j_2> decode(InputStream source, int width, int height, Options options) throws IOException {
        try {
            final j_2 svg = j_2.a(source);
            // Apply the requested size when one is given
            if (width != Integer.MIN_VALUE) {
                svg.b(width);
            }
            if (height != Integer.MIN_VALUE) {
                svg.a(height);
            }
            return new SimpleResource<>(svg);
        } catch (n parseException) {
            // Rethrown as IOException, the only checked type decode declares, so Glide reports a
            // failed load.
            throw new IOException("Cannot load SVG from stream", parseException);
        }
    }
}
