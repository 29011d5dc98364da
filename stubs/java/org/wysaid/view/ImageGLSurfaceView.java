/*
 * Stand-in for CGE's ImageGLSurfaceView (its GL renderer and natives are not served): an
 * ImageView that shows the image fit-centre, or the attached deform filter's result once one is
 * set. "GL thread" work runs on the UI thread at once and is followed by a redraw.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.wysaid.nativePort.CGEImageHandler;

import cge.lib.view.Viewport;

public class ImageGLSurfaceView extends ImageView {

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }

    public enum DisplayMode {DISPLAY_ASPECT_FIT}

    private final CGEImageHandler imageHandler = new CGEImageHandler(this);
    private Bitmap image;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;

    public ImageGLSurfaceView(Context context) {
        this(context, null);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
    }

    /** The "surface" is ready once the view is attached. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (surfaceCreatedCallback != null) post(() -> surfaceCreatedCallback.surfaceCreated());
    }

    /** Always fit-centre. */
    public void setDisplayMode(DisplayMode mode) {
    }

    /** A new image replaces the one an attached filter works on, as CGE's handler holds the view's image. */
    @Override
    public void setImageBitmap(Bitmap bm) {
        image = bm;
        imageHandler.imageChanged();
        super.setImageBitmap(bm);
    }

    /** The image last given to setImageBitmap. */
    public Bitmap getImage() {
        return image;
    }

    public CGEImageHandler getImageHandler() {
        return imageHandler;
    }

    /** The fitted image's rect in view pixels. */
    public Viewport getRenderViewport() {
        Drawable drawable = getDrawable();
        if (drawable == null) return new Viewport(0, 0, getWidth(), getHeight());
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
        int w = Math.round(drawable.getIntrinsicWidth() * scale);
        int h = Math.round(drawable.getIntrinsicHeight() * scale);
        return new Viewport((getWidth() - w) / 2, (getHeight() - h) / 2, w, h);
    }

    /** Shows the filter's result, or the image when no filter is attached. */
    public void requestRender() {
        Bitmap result = imageHandler.getResult();
        super.setImageBitmap(result != null ? result : image);
    }

    public void queueEvent(Runnable r) {
        r.run();
        requestRender();
    }

    public void flush(boolean runFilter, Runnable r) {
        queueEvent(r);
    }

    public void lazyFlush(boolean runFilter, Runnable r) {
        queueEvent(r);
    }

    /** Calls back with a copy of the shown image. */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        Bitmap result = imageHandler.getResult();
        callback.get((result != null ? result : image).copy(Bitmap.Config.ARGB_8888, true));
    }

    /** Nothing is held outside the Java heap. */
    public void release() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
