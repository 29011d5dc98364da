package com.melridor.facex.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** For use with SVG */
public class SvgDrawableTranscoder implements RequestListener<PictureDrawable> {

    /**
     * The target must be a ViewTarget whose getView() is an ImageView; otherwise a
     * ClassCastException is thrown.
     */
    @Override
    public boolean onResourceReady(PictureDrawable resource,
                     Object model,
                     Target<PictureDrawable> target,
                     DataSource dataSource,
                     boolean isFirstResource) {
        // Draw the picture on a software layer
        ((ImageView) ((com.bumptech.glide.request.target.ViewTarget) target).getView()).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Returning false lets Glide go on and set the drawable on the target itself.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model,
                        Target<PictureDrawable> target,
                        boolean isFirstResource) {
        ((ImageView) ((com.bumptech.glide.request.target.ViewTarget) target).getView()).setLayerType(View.LAYER_TYPE_NONE, null);
        // Returning false lets Glide apply its own failure handling.
        return false;
    }
}
