/*
 * Lets the user pick a sample image from a category list and returns the local file path of that
 * image to the caller. A sample click first asks for confirmation. downloadSample then either
 * returns a cached copy at once or fetches the image with Glide into a GalleryThumbnailTarget
 * bound to the cache file. SaveBitmapTask writes a bitmap to that file in the background and
 * finishes with its path. progressBar also acts as a busy flag: while it is visible, new sample
 * clicks are ignored, and onStop hides it and cancels pending work.
 */
package com.melridor.facex.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melridor.facex.App;
import com.melridor.facex.R;
import com.melridor.facex.storage.ExternalStorage;
import com.melridor.facex.ui.samples.SamplesFragment;
import com.melridor.facex.ui.samples.ThemedArrayAdapter;
import com.melridor.facex.util.DownloadUtils;
import com.melridor.facex.util.NetworkUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A simple browser like activity that lets users download and choose sample jpg images from.
 */
public class GalleryActivity extends AppCompatActivity implements SamplesFragment.SamplesListener {

    ProgressBar progressBar;
    /**
     * Cancelled in onStop if it is set and still running.
     */
    SaveBitmapTask saveTask;
    private Spinner categorySpinner;
    /**
     * Kept so onStop can hand the pending download target back to Glide.
     */
    private com.bumptech.glide.request.target.SimpleTarget<Bitmap> downloadTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        progressBar = findViewById(R.id.progress);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        categorySpinner = findViewById(R.id.spinner);
        categorySpinner.setAdapter(new ThemedArrayAdapter(toolbar.getContext(), new String[] {"Portraits", "Posters"}));
        categorySpinner.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
        // Opens on the category given by the "category" extra, with 0 (Portraits) as the default.
        categorySpinner.setSelection(getIntent().getIntExtra("category", 0));
    }

    /**
     * Downloads the selected image if not yet downloaded and returns the file path as the result
     * @param url Url of the selected image
     */
    final void downloadSample(final String url) {
        // The cases are checked in order: no writable folder, already cached, offline, then
        // download. Only the download case shows progress.
        File file = getCacheFile(url);
        if (file == null) {
            Toast.makeText(this, "No disk write access", Toast.LENGTH_SHORT).show();
        } else if (file.exists()) {
            returnResult(file.getAbsolutePath());
        } else if (!NetworkUtils.isOnline(getApplicationContext())) {
            Toast.makeText(this, "No connectivity", Toast.LENGTH_SHORT).show();
        } else {
            progressBar.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Downloading...", Toast.LENGTH_SHORT).show();
            downloadTarget = new GalleryThumbnailTarget(this, file);
            Glide.with(this).asBitmap().load(url).into(downloadTarget);
        }
    }

    private File getCacheFile(String url) {
        // The name is the md5 of the URL, so the same URL always maps to the same file, and later
        // picks of that URL reuse it.
        String name = DownloadUtils.md5(url) + ".jpg";
        File dir = App.getContext().getExternalFilesDir(ExternalStorage.getPicturesDirectory());
        // Returns null when there is no external files folder or it cannot be created.
        return (dir != null && (dir.exists() || dir.mkdirs())) ? new File(dir, name) : null;
    }

    private void returnResult(String result) {
        // A null or empty path finishes without setting a result, so the caller gets the
        // activity's default result.
        if (!TextUtils.isEmpty(result)) {
            Intent intent = new Intent();
            // The data Uri carries the plain absolute path, with no scheme.
            intent.setData(Uri.parse(result));
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onSampleClick(final String url) {
        // A visible progress bar means a download or save is running, so further clicks are
        // dropped.
        if (progressBar.getVisibility() == View.VISIBLE) return;

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Do you want to download this sample?");
        dialog.setPositiveButton(android.R.string.yes, new GalleryDownloadClickListener(this, url));
        dialog.setNegativeButton(android.R.string.no, new GalleryDismissListener(this));
        dialog.create().show();
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    class SaveBitmapTask extends AsyncTask<Bitmap, Void, String> {

        private Context context;
        private File file;

        public SaveBitmapTask(Context context, File file) {
            this.context = context;
            this.file = file;
        }

        // writes the bitmap to the file as JPEG and returns its path, or null on failure
        private String saveBitmap(Bitmap bitmap) {
            String path = file.getAbsolutePath();
            try {
                FileOutputStream stream = new FileOutputStream(file);
                // JPEG quality 100; on a failed encode or any exception the partial file is deleted
                // and the method returns null, and onPostExecute then finishes without a result.
                boolean saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                stream.close();
                if (!saved) throw new IOException("Can not encode " + path);
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
                return null;
            }
            return path;
        }

        @Override
        protected String doInBackground(Bitmap... bitmap) {
            return saveBitmap(bitmap[0]);
        }

        @Override
        protected void onPostExecute(String path) {
            // No result is delivered once the activity is finishing.
            if (!GalleryActivity.this.isFinishing()) {
                progressBar.setVisibility(View.GONE);
                returnResult(path);
            }
        }
    }

    @Override
    protected void onStop() {
        // Hiding progress clears the busy flag checked by onSampleClick; the download target and
        // any running save are then handed back or cancelled.
        progressBar.setVisibility(View.GONE);
        if (downloadTarget != null)
            Glide.with(this).clear(downloadTarget);
        if (saveTask != null && !saveTask.isCancelled())
            saveTask.cancel(true);
        super.onStop();
    }

    public void showCategories(View view) {
        categorySpinner.performClick();
    }
}
