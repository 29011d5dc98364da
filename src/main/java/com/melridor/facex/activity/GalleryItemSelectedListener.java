package com.melridor.facex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.melridor.facex.R;
import com.melridor.facex.ui.samples.SamplesFragment;

/**
 * Each selection replaces the container with a SamplesFragment for that position.
 */
class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final GalleryActivity activity;

    GalleryItemSelectedListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        androidx.fragment.app.P transaction = activity.s().b();
        transaction.b(R.id.container, SamplesFragment.newInstance(position));
        transaction.a();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
