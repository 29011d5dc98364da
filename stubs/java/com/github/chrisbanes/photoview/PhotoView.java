/*
 * Stand-in for Chris Banes' PhotoView (not served by the registry): an ImageView that shows its
 * drawable fit-centre (the base matrix) and lets pinch and drag change a supplementary matrix.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

public class PhotoView extends ImageView {

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private boolean zoomable = true;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        // Gestures come through a touch listener, as in the library, so an outside listener set
        // with setOnTouchListener replaces them.
        setOnTouchListener(new GestureListener(this));
        update();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        update();
    }

    /**
     * Decodes the uri through the content resolver, as ImageView does (its ImageDecoder path has
     * no native decoder on the JVM); an unreadable uri shows nothing.
     */
    @Override
    public void setImageURI(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            setImageDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeStream(in)));
        } catch (Exception e) {
            setImageDrawable(null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        update();
    }

    /**
     * Turns pinch and drag on or off; the supplementary matrix is reset either way.
     */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        update();
    }

    /**
     * The supplementary scale, 1 when the image is just fitted.
     */
    public float getScale() {
        float[] v = new float[9];
        suppMatrix.getValues(v);
        return (float) Math.sqrt(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X] + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y]);
    }

    /**
     * Sets the supplementary scale about the view centre.
     */
    public void setScale(float scale) {
        suppMatrix.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        applyMatrix();
    }

    /**
     * The drawable's bounds as displayed, or null without a drawable.
     */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) return null;
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Copies the supplementary matrix into matrix.
     */
    public void getSuppMatrix(Matrix matrix) {
        matrix.set(suppMatrix);
    }

    /**
     * Sets the supplementary matrix.
     */
    public void setSuppMatrix(Matrix matrix) {
        suppMatrix.set(matrix);
        applyMatrix();
    }

    // Fits the drawable into the view and drops any zoom or pan.
    private void update() {
        // The ImageView constructor may set a drawable before the fields exist.
        if (baseMatrix == null) return;
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable d = getDrawable();
        if (d != null && getWidth() > 0 && getHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Pinch scales about the fingers' focus and one finger drags, while zoomable.
     */
    static class GestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
            implements View.OnTouchListener {

        final PhotoView view;
        final ScaleGestureDetector detector;
        float lastX, lastY;

        GestureListener(PhotoView view) {
            this.view = view;
            this.detector = new ScaleGestureDetector(view.getContext(), this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!view.zoomable || view.getDrawable() == null) return false;
            detector.onTouchEvent(event);
            // The drag follows the centroid of the fingers down, so pinching does not jump.
            float x = 0, y = 0;
            int count = 0;
            for (int i = 0; i < event.getPointerCount(); i++) {
                if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex())
                    continue;
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
            x /= count;
            y /= count;
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                view.suppMatrix.postTranslate(x - lastX, y - lastY);
                view.applyMatrix();
            }
            lastX = x;
            lastY = y;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            view.suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            view.applyMatrix();
            return true;
        }
    }
}
