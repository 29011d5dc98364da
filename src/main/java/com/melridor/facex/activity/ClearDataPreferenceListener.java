/*
 * Preference click handler that asks for confirmation before clearing data: Yes runs
 * ClearDataConfirmListener and No runs ClearDataCancelListener. Both receive this listener so they
 * can reach the settings fragment.
 */
package com.melridor.facex.activity;

import android.preference.Preference;

import androidx.appcompat.app.AlertDialog;

class ClearDataPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity.SettingsFragment fragment;

    ClearDataPreferenceListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(fragment.getActivity())
                .setTitle("Clear Data")
                .setMessage("Do you want to proceed?")
                .setPositiveButton(android.R.string.yes, new ClearDataConfirmListener(this))
                .setNegativeButton(android.R.string.no, new ClearDataCancelListener(this));
        dialog.create().show();
        // Returning true marks the click as handled; the actual deletion waits for the dialog
        // answer.
        return true;
    }
}
