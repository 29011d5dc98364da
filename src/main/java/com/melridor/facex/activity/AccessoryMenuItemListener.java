/*
 * Popup-menu handler that loads the accessory set named by the item's title. When the current
 * image is editable, it saves the image first, and AccessoryPendingSaveCallback loads the set
 * after the save finishes.
 */
package com.melridor.facex.activity;

import android.view.MenuItem;
import android.widget.Toast;

class AccessoryMenuItemListener implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener {

    final AccessoryActivity activity;

    AccessoryMenuItemListener(AccessoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String title = item.getTitle().toString();
        if(activity.isEditable()) {
            Toast.makeText(activity, "Saving changes...", Toast.LENGTH_SHORT).show();
            activity.saveImage(new AccessoryPendingSaveCallback(this, title));
        } else {
            activity.loadAccessories(title);
        }
        // Returns true so that every item click counts as handled.
        return true;
    }
}
