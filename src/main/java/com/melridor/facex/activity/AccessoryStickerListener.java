/*
 * Passes StickerView events on to AccessoryActivity. It holds no state besides the activity
 * reference, so each event acts only through refreshMenu() or resetControls().
 */
package com.melridor.facex.activity;

import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Sticker events: only an added sticker refreshes the accessory controls and a deleted one resets
 * them; the rest are ignored.
 */
class AccessoryStickerListener implements StickerView.OnStickerOperationListener {

    final AccessoryActivity activity;

    AccessoryStickerListener(AccessoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {
    }

    @Override
    public void onStickerTouchedDown(Sticker sticker) {
    }

    @Override
    public void onStickerAdded(Sticker sticker) {
        // AccessoryExportTask calls the same refreshMenu() after a successful export, so adding a
        // sticker and exporting both go through one menu update.
        activity.refreshMenu();
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        // resetControls() runs on every deletion, including the last remaining sticker.
        activity.resetControls();
    }

    @Override
    public void onStickerZoomFinished(Sticker sticker) {
    }

    @Override
    public void onStickerFlipped(Sticker sticker) {
    }

    @Override
    public void onStickerDoubleTapped(Sticker sticker) {
    }
}
