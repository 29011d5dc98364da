package com.melridor.facex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.melridor.facex.R;
import com.melridor.facex.core.model.Photo;
import com.melridor.facex.ui.paste.CutOutFragment;
import com.melridor.facex.ui.paste.OnStepsInteractionListener;
import com.melridor.facex.ui.paste.ToneViewModel;
import com.melridor.facex.util.BitmapUtils;
import com.melridor.facex.util.FileUtil;

import java.io.File;

/**
 * Blends the current result ("foreground") into the original photo ("background"): the cut-out
 * step in blender mode paints half-transparent strokes on the result, and the Result item lays it
 * over the photo. The blend is rendered and saved on the main thread, then returned as data.
 */
public class BlenderActivity extends AppCompatActivity implements OnStepsInteractionListener {

    private String background;
    private String foreground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blender);

        background = getIntent().getStringExtra("background");
        foreground = getIntent().getStringExtra("foreground");

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, CutOutFragment.newInstance(true))
                .commit();
    }

    @Override
    public Photo getPhoto() {
        Photo photo = new Photo();
        photo.image = background;
        return photo;
    }

    /**
     * A fresh mutable copy on every call, since the cut-out step may draw on what it gets.
     */
    @Override
    public Bitmap getBitmap() {
        return BitmapUtils.decodeMutableFile(foreground);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_blender, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_result) {
            // The strokes live in the activity-scoped state the cut-out step shares.
            ToneViewModel state = ViewModelProviders.of(this).get(ToneViewModel.class);
            Bitmap blend = CutOutFragment.renderCutout(state, getBitmap(),
                    BitmapUtils.decodeMutableFile(background));
            File file = FileUtil.saveBitmap(getExternalCacheDir(), blend, "blend");

            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
