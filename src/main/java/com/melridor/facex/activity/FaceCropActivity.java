package com.melridor.facex.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melridor.facex.R;

/**
 * Freehand crop of the image named by the "path" extra: the user draws a lasso over it, and the
 * crop comes back under "outputUrl" with RESULT_OK (FaceCropSaveTask).
 */
public class FaceCropActivity extends AppCompatActivity {

    /**
     * Shown while the image is decoded and while the crop is saved.
     */
    View progressView;
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_crop);

        String path = getIntent().getStringExtra("path");
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(getApplicationContext(), "Image not found!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        progressView = findViewById(R.id.progress);
        container = findViewById(R.id.container);
        new FaceCropLoadTask(this).execute(path);
    }

    /**
     * A null bitmap, from a path that could not be decoded, ends the screen with an error.
     */
    final void showBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(getApplicationContext(), R.string.err_unknown, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        container.addView(new i.a.a.c_2(this, bitmap, new FaceCropListener(this)));
    }
}
