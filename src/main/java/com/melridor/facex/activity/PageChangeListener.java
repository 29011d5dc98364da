package com.melridor.facex.activity;

class PageChangeListener extends b.u.a.f_2.j_2 {

    final FacePasteActivity activity;

    PageChangeListener(FacePasteActivity activity) {
        this.activity = activity;
    }
    @Override public void b(int position) {
        activity.invalidateOptionsMenu();
    }
}
