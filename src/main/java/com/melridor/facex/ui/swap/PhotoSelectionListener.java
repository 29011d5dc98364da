/*
 * Contract with the host: the photo adapter reads the current selection to mark it and reports
 * taps on a photo.
 */
package com.melridor.facex.ui.swap;

import com.melridor.facex.core.model.Photo;

public interface PhotoSelectionListener {
    Photo getSelectedPhoto();
    void onPhotoSelected(Photo selected);
}
