/*
 * Dialog button handler that calls f() on the rewarded ad when J() returns true. Otherwise it sets
 * showAdWhenLoaded so that AccessoryAdListener.t() makes that call later, and asks the user to
 * wait.
 */
package com.melridor.facex.activity;

import android.content.DialogInterface;
import android.widget.Toast;

class AccessoryProcessDialogListener implements DialogInterface.OnClickListener {

    final AccessoryActivity activity;

    AccessoryProcessDialogListener(AccessoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.rewardedAd.J()) {
            activity.rewardedAd.f();
        } else {
            activity.showAdWhenLoaded = true;
            Toast.makeText(activity, "Please wait...", Toast.LENGTH_SHORT).show();
        }
    }
}
