/* Stand-in for StickerView's StickerIconEvent (not served by the registry): what an icon does when touched. */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Shared by the delete (c_2), zoom (l_2) and flip (e_2) icon events.
 */
public interface StickerIconEvent {

    void onActionMove(StickerView view, MotionEvent event);

    void onActionUp(StickerView view, MotionEvent event);
}
