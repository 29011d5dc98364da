/*
 * Glide target the gallery uses to save a downloaded bitmap to a given file. On success it starts
 * a GalleryActivity.SaveBitmapTask for that file; on failure it hides the progress bar and shows a
 * network error. Both paths do nothing once the activity is finishing.
 */
package com.melridor.facex.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.melridor.facex.R;

import java.io.File;

class GalleryThumbnailTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {

    final GalleryActivity activity;
    final File file;

    GalleryThumbnailTarget(GalleryActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        if(activity != null && !activity.isFinishing()) {
            // The new task is kept in activity.saveTask, replacing any earlier reference, and is
            // built with the application context.
            activity.saveTask = activity.new SaveBitmapTask(activity.getApplicationContext(), file);
            activity.saveTask.execute(bitmap);
        }
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
        if(activity != null && !activity.isFinishing()) {
            activity.progressBar.setVisibility(View.GONE);
            Toast.makeText(activity, R.string.err_network, Toast.LENGTH_LONG).show();
        }
    }
}
