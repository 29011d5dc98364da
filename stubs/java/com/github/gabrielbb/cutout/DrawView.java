/*
 * Stand-in for the Cutout library's DrawView (not served by the registry): shows a bitmap
 * fit-centre and records erase strokes on it, in bitmap pixels, with undo and redo.
 */
package com.github.gabrielbb.cutout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.Stack;

/**
 * The strokes are drawn over the bitmap on a layer of their own, so the path paint's transfer
 * mode (white MULTIPLY in the app) works on the bitmap's pixels only.
 */
public class DrawView extends View {

    public enum DrawViewAction {AUTO_CLEAR, MANUAL_CLEAR, ZOOM}

    // The strokes, oldest first. Each entry is ((path, paint), null).
    public Stack<Pair<Pair<Path, Paint>, Bitmap>> cuts = new Stack<>();
    private final Stack<Pair<Pair<Path, Paint>, Bitmap>> redoStack = new Stack<>();

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path livePath;
    private DrawViewAction action = DrawViewAction.MANUAL_CLEAR;
    private View loadingModal;
    private Button undoButton, redoButton;

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Keeps the bitmap at its own size; strokes already made stay.
     */
    public void setBitmap(Bitmap bitmap) {
        if (loadingModal != null) loadingModal.setVisibility(View.VISIBLE);
        this.bitmap = bitmap;
        updateMatrix();
        invalidate();
        if (loadingModal != null) loadingModal.setVisibility(View.INVISIBLE);
    }

    public Bitmap getCurrentBitmap() {
        return bitmap;
    }

    public Paint getPathPaint() {
        return pathPaint;
    }

    /**
     * The width is in bitmap pixels. A copy of the paint takes it, so earlier strokes keep theirs.
     */
    public void setStrokeWidth(int width) {
        pathPaint = new Paint(pathPaint);
        pathPaint.setStrokeWidth(width);
    }

    /**
     * Swaps in a copy of the paint, so changes to it leave earlier strokes as they were.
     */
    public void renewPathPaint() {
        pathPaint = new Paint(pathPaint);
    }

    public void setAction(DrawViewAction action) {
        this.action = action;
    }

    public void undo() {
        if (cuts.empty()) return;
        redoStack.push(cuts.pop());
        updateButtons();
        invalidate();
    }

    public void redo() {
        if (redoStack.empty()) return;
        cuts.push(redoStack.pop());
        updateButtons();
        invalidate();
    }

    /**
     * Undo is enabled while there are strokes and redo while there are undone ones.
     */
    public void setButtons(Button undoButton, Button redoButton) {
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        updateButtons();
    }

    public void setLoadingModal(View loadingModal) {
        this.loadingModal = loadingModal;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        canvas.save();
        canvas.concat(matrix);
        int layer = canvas.saveLayer(0, 0, bitmap.getWidth(), bitmap.getHeight(), null);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (Pair<Pair<Path, Paint>, Bitmap> stroke : cuts) {
            if (stroke.first != null) canvas.drawPath(stroke.first.first, stroke.first.second);
        }
        if (livePath != null) canvas.drawPath(livePath, pathPaint);
        canvas.restoreToCount(layer);
        canvas.restore();
    }

    /**
     * Only MANUAL_CLEAR draws. In ZOOM mode touches are left to the parent, which pans.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (action != DrawViewAction.MANUAL_CLEAR || bitmap == null) return false;
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                livePath = new Path();
                livePath.moveTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (livePath != null) livePath.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
                if (livePath != null) {
                    livePath.lineTo(point[0], point[1]);
                    cuts.push(new Pair<>(new Pair<>(livePath, pathPaint), (Bitmap) null));
                    redoStack.clear();
                    livePath = null;
                    updateButtons();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                livePath = null;
                break;
        }
        invalidate();
        return true;
    }

    // Fit-centre, as the strokes are recorded through the inverse.
    private void updateMatrix() {
        matrix.reset();
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        matrix.invert(inverse);
    }

    private void updateButtons() {
        if (undoButton != null) undoButton.setEnabled(!cuts.empty());
        if (redoButton != null) redoButton.setEnabled(!redoStack.empty());
    }
}
