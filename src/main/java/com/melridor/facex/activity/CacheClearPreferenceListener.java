/*
 * Preference click handler that empties the app's internal and external cache folders and confirms
 * with a toast.
 */
package com.melridor.facex.activity;

import android.preference.Preference;
import android.widget.Toast;

import com.melridor.facex.App;
import com.melridor.facex.util.FileUtil;

class CacheClearPreferenceListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity.SettingsFragment fragment;

    CacheClearPreferenceListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Only cache folders are cleared here; database rows stay, unlike with the clear-data
        // action.
        FileUtil.clearDirectory(App.getContext().getCacheDir());
        FileUtil.clearDirectory(App.getContext().getExternalCacheDir());
        Toast.makeText(fragment.getActivity(), "Done", Toast.LENGTH_SHORT).show();
        // true marks the click as handled.
        return true;
    }
}
