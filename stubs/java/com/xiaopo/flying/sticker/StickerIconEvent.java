/* Stand-in for StickerView's StickerIconEvent (not served by the registry): what an icon does when touched. */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Shared by DeleteIconEvent, ZoomIconEvent and FlipHorizontallyEvent.
 */
public interface StickerIconEvent {

    void onActionMove(StickerView view, MotionEvent event);

    void onActionUp(StickerView view, MotionEvent event);
}
