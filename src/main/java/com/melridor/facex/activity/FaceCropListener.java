/*
 * Callback for FaceCropActivity whose a() starts a FaceCropSaveTask on the bitmap from
 * getBitmapFromMemCache; b() does nothing.
 */
package com.melridor.facex.activity;

class FaceCropListener implements i.a.a.c_2.a_2 {

    final FaceCropActivity activity;

    FaceCropListener(FaceCropActivity activity) {
        this.activity = activity;
    }

    @Override public void b() {}

    @Override public void a() {
        new FaceCropSaveTask(this).execute(i.a.a.c_2.getBitmapFromMemCache());
    }
}
