package com.melridor.facex.activity;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Sticker events: only d() and e() act. d() refreshes the accessory controls and e() resets them;
 * the rest are ignored.
 */
class AccessoryStickerListener implements StickerView.a_2 {

    final AccessoryActivity activity;

    AccessoryStickerListener(AccessoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.xiaopo.flying.sticker.h_2 sticker) {
    }

    @Override
    public void b(com.xiaopo.flying.sticker.h_2 sticker) {
    }

    @Override
    public void c(com.xiaopo.flying.sticker.h_2 sticker) {
    }

    @Override
    public void d(com.xiaopo.flying.sticker.h_2 sticker) {
        activity.refreshMenu();
    }

    @Override
    public void e(com.xiaopo.flying.sticker.h_2 sticker) {
        activity.resetControls();
    }

    @Override
    public void f(com.xiaopo.flying.sticker.h_2 sticker) {
    }

    @Override
    public void g(com.xiaopo.flying.sticker.h_2 sticker) {
    }

    @Override
    public void h(com.xiaopo.flying.sticker.h_2 sticker) {
    }
}
