package com.melridor.facex.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.melridor.facex.R;
import com.melridor.facex.util.BitmapUtils;
import com.melridor.facex.util.FileUtil;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

/**
 * A plain editor for the image given as data: rotate by 90 degrees, flip horizontally, and Result,
 * which saves "<ms>_edit.png" in the external cache and returns it as data.
 */
public class EditorActivity extends AppCompatActivity {

    private PhotoView photoView;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        photoView = findViewById(R.id.img);
        bitmap = BitmapUtils.decodeMutableFile(getIntent().getData().getPath());
        photoView.setImageBitmap(bitmap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Matrix matrix = new Matrix();
        switch (item.getItemId()) {
            case R.id.action_rotate:
                matrix.postRotate(90);
                break;
            case R.id.action_flip:
                matrix.postScale(-1, 1);
                break;
            case R.id.action_result:
                File file = FileUtil.saveBitmap(getExternalCacheDir(), bitmap, "edit");
                setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        photoView.setImageBitmap(bitmap);
        return true;
    }
}
