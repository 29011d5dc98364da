package com.melridor.facex.ui.main;

import com.melridor.facex.core.model.Face;
import com.melridor.facex.core.model.Photo;

/**
 * This interface must be implemented by activities that contain this
 * fragment to allow an interaction in this fragment to be communicated
 * to the activity and potentially other fragments contained in that
 * activity.
 */
public interface OnListFragmentInteractionListener {

    void selectFace(Face item);
    void selectPhoto(Photo item);
    void notifyPhotosChanged();
    /**
     * Decides which queries the face and photo lists use.
     */
    boolean isManualMode();
    Face getSelectedFace();
    Photo getSelectedPhoto();
    void notifyResultsChanged();
    void notifyFacesChanged();
}
