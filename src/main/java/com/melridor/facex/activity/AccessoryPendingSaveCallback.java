/*
 * Runs after a save started from the accessory menu: it pushes the saved file onto the undo stack,
 * reloads the current face, then loads the accessory set whose title was chosen.
 */
package com.melridor.facex.activity;

import com.melridor.facex.storage2.FileResultCallback;

import java.io.File;

class AccessoryPendingSaveCallback implements FileResultCallback {

    final AccessoryMenuItemListener owner;
    final String title;

    AccessoryPendingSaveCallback(AccessoryMenuItemListener owner, String title) {
        this.owner = owner;
        this.title = title;
    }

    @Override
    public void onResult(Object result) {
        owner.activity.undoStack.push((File) result);
        owner.activity.loadCurrentFace();
        owner.activity.loadAccessories(title);
    }
}
