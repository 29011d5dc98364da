/*
 * Relays the rewarded-ad callbacks to AccessoryActivity through two shared flags.
 * AccessoryProcessDialogListener sets showAdWhenLoaded when J() is false. t() then consumes that
 * flag and calls f(), and a(int) clears it so that a later t() does nothing. A reward sets
 * rewardEarned before applyReward() runs, and r() reports an interruption only when no reward was
 * recorded.
 */
package com.melridor.facex.activity;

import android.widget.Toast;

class AccessoryAdListener implements com.google.android.gms.ads.e.d_2 {

    final AccessoryActivity activity;

    AccessoryAdListener(AccessoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void s() {

    }

    @Override
    public void m() {

    }

    @Override
    public void a(com.google.android.gms.ads.e.b_2 rewardItem) {
        activity.rewardEarned = true;
        activity.applyReward();
    }

    @Override
    public void n() {
    }

    @Override
    public void o() {
    }

    @Override
    public void t() {
        if (activity.showAdWhenLoaded) {
            // The flag is cleared before f() is called, so a repeated t() cannot call f() a second
            // time.
            activity.showAdWhenLoaded = false;
            activity.rewardedAd.f();
        }
    }

    @Override
    public void r() {
        if(!activity.rewardEarned) {
            Toast.makeText(activity, "Interrupted. Please try again", Toast.LENGTH_LONG).show();
            activity.onAdInterrupted();
        }
    }

    @Override
    public void a(int errorCode) {
        activity.showAdWhenLoaded = false;
        Toast.makeText(activity, "Try again later", Toast.LENGTH_SHORT).show();
    }
}
