/*
 * Dialog button handler that either spends credits on the current face or sends the user to buy
 * more. When purchased is true, it marks FacePoseActivity.currentFace as purchased, saves it, sets
 * RESULT_OK, subtracts credits, confirms with a toast and starts capture. Otherwise it opens
 * SettingsActivity with show_billing set.
 */
package com.melridor.facex.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.melridor.facex.storage2.UserPrefs;
import com.melridor.facex.core.DatabaseWriter;

class FacePoseCreditsDialogListener implements DialogInterface.OnClickListener {
    final FacePoseActivity activity;
    final boolean purchased;
    final int credits;

    FacePoseCreditsDialogListener(FacePoseActivity activity, boolean purchased, int credits) {
        this.activity = activity;
        this.purchased = purchased;
        this.credits = credits;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (purchased) {
            FacePoseActivity.currentFace.purchased = 1;
            DatabaseWriter.saveFace(FacePoseActivity.currentFace);
            activity.setResult(Activity.RESULT_OK);
            // A negative amount subtracts. For example, credits of 5 lower the balance by 5, and
            // this happens after the face is already saved.
            UserPrefs.getUserPrefs().addCredits(-credits);
            Toast.makeText(activity.getApplicationContext(),
                    String.format("Deducted %d credits successfully.", credits),
                    Toast.LENGTH_SHORT).show();
            activity.beginCapture();
        } else {
            Intent intent = new Intent(activity, SettingsActivity.class);
            intent.putExtra("show_billing", true);
            activity.startActivity(intent);
        }
    }
}
