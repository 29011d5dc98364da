/*
 * Stand-in for the freehand crop view (not served by the registry): the user draws a lasso over
 * the fit-centred bitmap, and the part inside it is cut out.
 */
package i.a.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

/**
 * On release the crop is the lasso's bounds in bitmap pixels, with the pixels outside the lasso
 * transparent. It is kept in a static cache and a() is called. A lasso that encloses nothing is
 * dropped and b() is called.
 */
public class c_2 extends View {

    public interface a_2 {
        void a();

        void b();
    }

    private static Bitmap cachedCrop;

    private final Bitmap bitmap;
    private final a_2 listener;
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The lasso in view pixels, to draw it, and in bitmap pixels, to cut with it.
    private Path viewPath, bitmapPath;
    private int pointCount;

    public c_2(Context context, Bitmap bitmap, a_2 listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setColor(Color.RED);
        pathPaint.setStrokeWidth(4);
    }

    /**
     * The last crop made.
     */
    public static Bitmap getBitmapFromMemCache() {
        return cachedCrop;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        matrix.invert(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (viewPath != null) canvas.drawPath(viewPath, pathPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                viewPath = new Path();
                viewPath.moveTo(event.getX(), event.getY());
                bitmapPath = new Path();
                bitmapPath.moveTo(p[0], p[1]);
                pointCount = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (viewPath == null) break;
                viewPath.lineTo(event.getX(), event.getY());
                bitmapPath.lineTo(p[0], p[1]);
                pointCount++;
                break;
            case MotionEvent.ACTION_UP:
                if (viewPath == null) break;
                viewPath.close();
                bitmapPath.close();
                crop();
                break;
        }
        invalidate();
        return true;
    }

    private void crop() {
        RectF bounds = new RectF();
        bitmapPath.computeBounds(bounds, true);
        Rect rect = new Rect();
        bounds.roundOut(rect);
        if (pointCount < 3 || !rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || rect.isEmpty()) {
            reset();
            return;
        }
        // Pixels are tested against the lasso as a region, which works the same with any canvas.
        Region region = new Region();
        region.setPath(bitmapPath, new Region(rect));
        int w = rect.width(), h = rect.height();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, rect.left, rect.top, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (!region.contains(rect.left + x, rect.top + y)) pixels[y * w + x] = Color.TRANSPARENT;
            }
        }
        Bitmap crop = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        crop.setPixels(pixels, 0, w, 0, 0, w, h);
        cachedCrop = crop;
        listener.a();
    }

    private void reset() {
        viewPath = null;
        bitmapPath = null;
        listener.b();
    }
}
