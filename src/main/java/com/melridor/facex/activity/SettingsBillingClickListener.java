package com.melridor.facex.activity;

import android.preference.Preference;

class SettingsBillingClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity.SettingsFragment fragment;

    SettingsBillingClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsActivity.SettingsFragment.sendFeedbackEmail(fragment.getActivity());
        return true;
    }
}
