/* Stand-in for StickerView's BitmapStickerIcon (not served by the registry): a handle drawn at one corner of the current sticker. */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {

    // Touch radius and half the drawn size, in view pixels.
    static final float RADIUS = 30f;

    final Drawable drawable;
    // Corner: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom.
    final int gravity;
    StickerIconEvent event;
    float x, y;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent event) {
        this.event = event;
    }

    void draw(Canvas canvas) {
        drawable.setBounds(Math.round(x - RADIUS), Math.round(y - RADIUS),
                Math.round(x + RADIUS), Math.round(y + RADIUS));
        drawable.draw(canvas);
    }

    boolean contains(float px, float py) {
        float dx = px - x, dy = py - y;
        return dx * dx + dy * dy <= RADIUS * RADIUS;
    }
}
