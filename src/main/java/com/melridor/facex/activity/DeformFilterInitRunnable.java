/*
 * Runs on the GL thread after the image loads. It builds the deform filter sized to the image,
 * capped at 1280 pixels per side, and attaches the filter to the view's image handler.
 */
package com.melridor.facex.activity;

import org.wysaid.nativePort.CGEDeformFilterWrapper;
import org.wysaid.nativePort.CGEImageHandler;

class DeformFilterInitRunnable implements Runnable {
    final WarpTargetListener holder;

    DeformFilterInitRunnable(WarpTargetListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Limit the filter size to at most 1280 pixels per side
        int w = holder.activity.image.getWidth();
        int h = holder.activity.image.getHeight();
        // For example, 2560x1440 gives min(0.5, 0.89) = 0.5 and becomes 1280x720, while images
        // within 1280 on both sides keep their size.
        float ratio = Math.min(1280f / w, 1280f / h);
        if (ratio < 1) {
            // Compound multiplication truncates the result back to int.
            w *= ratio;
            h *= ratio;
        }

        holder.activity.warpFilter = CGEDeformFilterWrapper.create(w, h, 10.0f);

        if (holder.activity.warpFilter != null) {
            holder.activity.warpFilter.setUndoSteps(200);
            CGEImageHandler handler = holder.activity.imageView.getImageHandler();
            handler.setFilterWithAddres(holder.activity.warpFilter.getNativeAddress());
            handler.processFilters();
        }
    }
}
