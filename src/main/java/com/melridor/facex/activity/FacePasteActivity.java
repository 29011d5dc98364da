/*
 * Pastes a face into a photo in three pager steps: cut-out, layer and tone. onCreate loads the
 * face's cropped image; PasteBitmapTarget keeps it in the shared ToneViewModel and calls
 * setupPager, which shows the pages and hides the spinner. LayerFragment opens ResultActivity with
 * the pasted file, so this screen returns no result of its own.
 */
package com.melridor.facex.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melridor.facex.R;
import com.melridor.facex.core.model.Face;
import com.melridor.facex.core.model.Photo;
import com.melridor.facex.ui.paste.OnStepsInteractionListener;
import com.melridor.facex.ui.paste.TonePagerAdapter;
import com.melridor.facex.ui.paste.ToneViewModel;

/**
 * Host of the paste steps; the face and photo come as the "face" and "photo" extras.
 */
public class FacePasteActivity extends AppCompatActivity implements OnStepsInteractionListener {

    ToneViewModel viewModel;
    ProgressBar progressBar;
    ViewPager viewPager;
    private BottomNavigationView navigation;
    private Photo photo;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_paste);

        viewModel = ViewModelProviders.of(this).get(ToneViewModel.class);
        progressBar = findViewById(R.id.progress);
        viewPager = findViewById(R.id.viewPager);
        navigation = findViewById(R.id.navigation);

        final Face face = getIntent().getParcelableExtra("face");
        photo = getIntent().getParcelableExtra("photo");

        // The pager is set up only once the face bitmap has arrived, because every page reads it.
        Glide.with(this).asBitmap().load(face.cropped).into(new PasteBitmapTarget(this));
    }

    final void setupPager() {
        viewPager.setAdapter(new TonePagerAdapter(getSupportFragmentManager()));
        // All three pages stay alive, so strokes, tone and placement reach the Result.
        viewPager.setOffscreenPageLimit(TonePagerAdapter.pageCount - 1);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        navigation.setOnNavigationItemSelectedListener(new NavItemListener(this));
        progressBar.post(new HideViewRunnable(this));
    }

    @Override
    public Photo getPhoto() {
        return photo;
    }

    /**
     * A new mutable copy on every call: the tone filters work in place and ToneFragment recycles
     * the bitmaps it is given, so the loaded original must stay untouched.
     */
    @Override
    public Bitmap getBitmap() {
        return viewModel.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
