/*
 * Switch handler that sets the static MainActivity.manualMode and shows a mode toast while the
 * activity's toast count lasts. It then refreshes the face and photo lists and runs updateSteps()
 * 200 ms later through MainRefreshTask.
 */
package com.melridor.facex.activity;

import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.melridor.facex.util.Popups;

class MainCropModeListener implements CompoundButton.OnCheckedChangeListener {

    final MainActivity activity;

    MainCropModeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MainActivity.manualMode = isChecked;
        // getAndDecrement returns the old count, so a count of 3 shows toasts on the first three
        // changes; after that, the counter keeps falling below zero and no toast appears.
        if(activity.modeToastsLeft.getAndDecrement() > 0) {
            Popups.showToast(activity, MainActivity.manualMode ?
                    "Freehand face crop" : "Automatic face crop", Toast.LENGTH_SHORT, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 200);
        }
        activity.notifyFacesChanged();
        activity.notifyPhotosChanged();
        activity.handler.postDelayed(new MainRefreshTask(this), 200);
    }
}
