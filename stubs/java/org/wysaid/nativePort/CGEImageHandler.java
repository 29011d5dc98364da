/* Stand-in for CGE's image handler (its natives are not served): links the view's image to a deform filter. */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

import org.wysaid.view.ImageGLSurfaceView;

public class CGEImageHandler {

    private final ImageGLSurfaceView view;
    private CGEDeformFilterWrapper filter;

    public CGEImageHandler(ImageGLSurfaceView view) {
        this.view = view;
    }

    /** Sets the filter with this address; it works on the view's current image. */
    public void setFilterWithAddres(long filterHandle) {
        filter = CGEDeformFilterWrapper.resolve(filterHandle);
        filter.setImage(view.getImage());
    }

    /** The view got a new image: a live filter works on it from now on, with a fresh history. */
    public void imageChanged() {
        if (filter != null && filter.getBitmap() != null) filter.replaceImage(view.getImage());
    }

    /** Shows the result. */
    public void processFilters() {
        view.requestRender();
    }

    /** The filter's current image, or null without a live filter. */
    public Bitmap getResult() {
        return filter == null ? null : filter.getBitmap();
    }
}
