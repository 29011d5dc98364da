/*
 * Spinner selection handler that puts a SamplesFragment built from the selected position into
 * R.id.container; a cleared selection keeps the current fragment.
 */
package com.melridor.facex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melridor.facex.R;
import com.melridor.facex.ui.samples.SamplesFragment;

class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final GalleryActivity activity;

    GalleryItemSelectedListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already added to the container, so repeated selections do
        // not stack fragments.
        transaction.replace(R.id.container, SamplesFragment.newInstance(position));
        transaction.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
