/*
 * Stand-in for the StickerView library (not served by the registry): a FrameLayout that draws
 * movable stickers over its children, with corner icons on the current one.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One finger drags the current sticker, two fingers scale and rotate it, and the icons act on it.
 * While locked, touches go to the children.
 */
public class StickerView extends FrameLayout {

    /**
     * Sticker events. Only onStickerAdded (added or replaced) and onStickerDeleted are sent here;
     * the others are kept for the listener's shape.
     */
    public interface OnStickerOperationListener {
        void onStickerClicked(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerAdded(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    private static final int MODE_NONE = 0, MODE_DRAG = 1, MODE_ZOOM = 2, MODE_ICON = 3;

    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Sticker current;
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener listener;
    private boolean locked;
    private boolean constrained;

    private int mode = MODE_NONE;
    private final Matrix downMatrix = new Matrix();
    private float downX, downY, midX, midY, oldDistance, oldRotation;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setAlpha(128);
        borderPaint.setStrokeWidth(2);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the sticker centred at half the view's size and makes it current.
     */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        current = sticker;
        place(sticker);
        invalidate();
        if (listener != null) listener.onStickerAdded(sticker);
    }

    /**
     * Replaces the current sticker, or the topmost when none is current, keeping its matrix.
     * False only when there is no sticker.
     */
    public boolean replace(Sticker sticker) {
        Sticker old = current != null ? current : (stickers.isEmpty() ? null : stickers.get(stickers.size() - 1));
        if (old == null) return false;
        sticker.matrix.set(old.matrix);
        sticker.placed = old.placed;
        stickers.set(stickers.indexOf(old), sticker);
        current = sticker;
        invalidate();
        if (listener != null) listener.onStickerAdded(sticker);
        return true;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * When constrained, a dragged sticker's centre stays inside the view.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /**
     * The view as a bitmap: background, children and stickers, without the current sticker's
     * handles.
     */
    public Bitmap createBitmap() {
        current = null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public void removeAllStickers() {
        stickers.clear();
        current = null;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stickers added before the first layout are placed now.
        for (Sticker sticker : stickers) {
            if (!sticker.placed) place(sticker);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (current != null && !locked) {
            float[] c = current.getMappedCorners();
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
            placeIcons();
            for (BitmapStickerIcon icon : icons) {
                icon.draw(canvas);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return iconAt(ev.getX(), ev.getY()) != null || stickerAt(ev.getX(), ev.getY()) != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                currentIcon = iconAt(x, y);
                if (currentIcon != null) {
                    // The zoom icon scales and turns about the sticker's centre.
                    mode = MODE_ICON;
                    float[] center = current.getMappedCenter();
                    midX = center[0];
                    midY = center[1];
                    oldDistance = distance(midX, midY, x, y);
                    oldRotation = rotation(midX, midY, x, y);
                } else {
                    current = stickerAt(x, y);
                    if (current == null) {
                        mode = MODE_NONE;
                        invalidate();
                        return false;
                    }
                    mode = MODE_DRAG;
                    // The touched sticker comes to the front.
                    stickers.remove(current);
                    stickers.add(current);
                }
                downMatrix.set(current.matrix);
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (current != null && event.getPointerCount() >= 2) {
                    mode = MODE_ZOOM;
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    downMatrix.set(current.matrix);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG && current != null) {
                    current.matrix.set(downMatrix);
                    current.matrix.postTranslate(x - downX, y - downY);
                    if (constrained) constrain(current);
                } else if (mode == MODE_ZOOM && current != null && event.getPointerCount() >= 2) {
                    float scale = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / oldDistance;
                    current.matrix.set(downMatrix);
                    current.matrix.postScale(scale, scale, midX, midY);
                    current.matrix.postRotate(rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) - oldRotation, midX, midY);
                } else if (mode == MODE_ICON && currentIcon.event != null) {
                    currentIcon.event.onActionMove(this, event);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger starts a fresh drag from where it is.
                if (current != null) {
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    mode = MODE_DRAG;
                    downX = event.getX(remaining);
                    downY = event.getY(remaining);
                    downMatrix.set(current.matrix);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == MODE_ICON && currentIcon.event != null) {
                    currentIcon.event.onActionUp(this, event);
                }
                mode = MODE_NONE;
                currentIcon = null;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    // Used by the zoom icon: the corner follows the finger, scaling and turning about the centre.
    void zoomAndRotateCurrentSticker(MotionEvent event) {
        if (current == null) return;
        float scale = distance(midX, midY, event.getX(), event.getY()) / oldDistance;
        current.matrix.set(downMatrix);
        current.matrix.postScale(scale, scale, midX, midY);
        current.matrix.postRotate(rotation(midX, midY, event.getX(), event.getY()) - oldRotation, midX, midY);
    }

    // Used by the delete icon.
    void removeCurrentSticker() {
        if (current == null) return;
        Sticker removed = current;
        stickers.remove(removed);
        current = null;
        invalidate();
        if (listener != null) listener.onStickerDeleted(removed);
    }

    // Used by the flip icon: mirrors the sticker about its own vertical centre line.
    void flipCurrentSticker() {
        if (current == null) return;
        current.matrix.preScale(-1, 1, current.getWidth() / 2f, current.getHeight() / 2f);
        invalidate();
    }

    // Centres the sticker and scales it to fit half the view.
    private void place(Sticker sticker) {
        if (getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / 2f;
        sticker.matrix.reset();
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        sticker.matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        sticker.placed = true;
    }

    private void constrain(Sticker sticker) {
        float[] center = sticker.getMappedCenter();
        float dx = 0, dy = 0;
        if (center[0] < 0) dx = -center[0];
        if (center[0] > getWidth()) dx = getWidth() - center[0];
        if (center[1] < 0) dy = -center[1];
        if (center[1] > getHeight()) dy = getHeight() - center[1];
        sticker.matrix.postTranslate(dx, dy);
    }

    // Puts each icon on its corner of the current sticker.
    private void placeIcons() {
        float[] c = current.getMappedCorners();
        for (BitmapStickerIcon icon : icons) {
            int corner = icon.gravity;
            icon.x = c[corner * 2];
            icon.y = c[corner * 2 + 1];
        }
    }

    private BitmapStickerIcon iconAt(float x, float y) {
        if (current == null) return null;
        placeIcons();
        for (BitmapStickerIcon icon : icons) {
            if (icon.contains(x, y)) return icon;
        }
        return null;
    }

    // The topmost sticker under the point.
    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
