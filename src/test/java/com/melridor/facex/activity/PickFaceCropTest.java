/*
 * A Robolectric test that writes a solid blue 100x100 PNG, opens FaceCropActivity on it and waits
 * for the lasso view in the container to be laid out. It then draws a closed rectangle by touch
 * and expects an OK result whose "outputUrl" image is that rectangle of the bitmap.
 */
package com.melridor.facex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melridor.facex.AppHost;
import com.melridor.facex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** FaceCropActivity as MainActivity starts it in freehand mode: extra "path", request 203. */
@RunWith(RobolectricTestRunner.class)
public class PickFaceCropTest {

    @Test
    public void closedLassoReturnsItsBoundsAsTheCrop() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lasso.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaceCropActivity.class);
        intent.putExtra("path", file.getPath());
        FaceCropActivity crop = Robolectric.buildActivity(FaceCropActivity.class, intent).setup().get();
        ViewGroup container = crop.findViewById(R.id.container);
        // The lasso view is added after the image loads, so the test waits for one laid-out child
        // before it touches.
        assertTrue(AppHost.waitFor(() -> container.getChildCount() == 1 && container.getChildAt(0).getWidth() > 0));
        assertEquals(View.GONE, crop.findViewById(R.id.progress).getVisibility());

        // a lasso round the bitmap's pixels 20..60 x 30..80, in view pixels of the fit-centred bitmap
        View lasso = container.getChildAt(0);
        // Fit-centre mapping: for a 400x300 view, scale = 300/100 = 3, dx = (400 - 300)/2 = 50 and
        // dy = 0, so bitmap pixel (20, 30) lands at view point (110, 90).
        float scale = Math.min(lasso.getWidth(), lasso.getHeight()) / 100f;
        float dx = (lasso.getWidth() - 100 * scale) / 2, dy = (lasso.getHeight() - 100 * scale) / 2;
        float[][] points = {{20, 30}, {60, 30}, {60, 80}, {20, 80}};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= points.length; i++) {
            float[] p = points[i % points.length];
            // With i from 0 to 4, i = 0 is DOWN at (20,30), i = 1..3 are MOVEs, and i = 4 is UP
            // back at points[0], which closes the loop.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            lasso.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, dx + p[0] * scale, dy + p[1] * scale, 0));
        }

        assertTrue(AppHost.waitFor(crop::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap out = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("outputUrl"));
        // The bounds are 60 - 20 = 40 wide and 80 - 30 = 50 tall, with a tolerance of one pixel
        // for rounding.
        assertEquals(40, out.getWidth(), 1);
        assertEquals(50, out.getHeight(), 1);
        assertEquals(Color.BLUE, out.getPixel(out.getWidth() / 2, out.getHeight() / 2));
    }
}
