package com.melridor.facex.activity;

import android.view.MenuItem;
import android.widget.Toast;

/**
 * Changing category first saves pending changes; the category opens from the save callback, not
 * right away.
 */
class AccessoryMenuItemListener implements androidx.appcompat.widget.ja_2.b_2 {

    final AccessoryActivity activity;

    AccessoryMenuItemListener(AccessoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String title = item.getTitle().toString();
        if(activity.hasUnsavedChanges()) {
            Toast.makeText(activity, "Saving changes...", Toast.LENGTH_SHORT).show();
            activity.saveChanges(new AccessoryPendingSaveCallback(this, title));
        } else {
            activity.openCategory(title);
        }
        // Returns true, so the click counts as handled whether it opened at once or is waiting for
        // the save.
        return true;
    }
}
