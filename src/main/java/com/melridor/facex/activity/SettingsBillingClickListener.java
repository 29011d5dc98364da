package com.melridor.facex.activity;

import android.preference.Preference;

class SettingsBillingClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity.SettingsFragment settingsActivity;

    SettingsBillingClickListener(SettingsActivity.SettingsFragment settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.SettingsFragment.sendFeedbackEmail(settingsActivity.getActivity());
        return true;
    }
}
