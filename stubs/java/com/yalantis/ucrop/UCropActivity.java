/*
 * Stand-in for Yalantis uCrop's crop screen (not served by the registry): shows the source with a
 * movable rectangle, starting as the whole image, and writes the chosen part to the output uri.
 */
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Done (the action bar's OK item) crops, writes a PNG to the output uri and returns RESULT_OK
 * with it. Back returns RESULT_CANCELED; a failure returns UCrop.RESULT_ERROR with the error.
 */
public class UCropActivity extends AppCompatActivity {

    private static final int MENU_DONE = 1;

    private Bitmap bitmap;
    private CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra(UCrop.EXTRA_TOOLBAR_TITLE);
        if (title != null) setTitle(title);
        if (intent.hasExtra(UCrop.EXTRA_STATUS_BAR_COLOR))
            getWindow().setStatusBarColor(intent.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, Color.BLACK));

        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        try (InputStream in = getContentResolver().openInputStream(input)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            fail(e);
            return;
        }
        if (bitmap == null) {
            fail(new IOException("Cannot decode " + input));
            return;
        }
        cropView = new CropView(this, bitmap, intent.getBooleanExtra(UCrop.EXTRA_FREE_STYLE_CROP, false));
        setContentView(cropView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_DONE, Menu.NONE, android.R.string.ok)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DONE) {
            crop();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void crop() {
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        Rect rect = cropView.getCropRect();
        Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
        // The output is a file uri (a content resolver's file stream does not run under Robolectric).
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            // This stub always writes a lossless PNG at quality 100, whereas uCrop saves JPEG at
            // quality 90 by default unless its options set another format.
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            fail(e);
            return;
        }
        // Here the result carries only the output uri; uCrop also puts the crop's width, height,
        // offsets and aspect ratio in the result intent.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        finish();
    }

    private void fail(Throwable error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }

    /**
     * The bitmap fit-centre with the crop rectangle over it; outside the rectangle is dimmed.
     * Dragging inside moves the rectangle; in free style a corner drags that corner.
     */
    static class CropView extends View {

        private static final int MOVE = 4;
        private static final float TOUCH_RADIUS = 48f;

        final Bitmap bitmap;
        final boolean freeStyle;
        // In bitmap pixels.
        final RectF crop;
        final Matrix matrix = new Matrix();
        final Matrix inverse = new Matrix();
        final Paint dimPaint = new Paint();
        final Paint borderPaint = new Paint();
        int handle = -1;
        float lastX, lastY;

        CropView(Context context, Bitmap bitmap, boolean freeStyle) {
            super(context);
            this.bitmap = bitmap;
            this.freeStyle = freeStyle;
            crop = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            dimPaint.setColor(0x88000000);
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(3);
        }

        Rect getCropRect() {
            Rect rect = new Rect();
            crop.round(rect);
            return rect;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            matrix.invert(inverse);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(bitmap, matrix, null);
            RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
            RectF r = new RectF(crop);
            matrix.mapRect(r);
            canvas.drawRect(image.left, image.top, image.right, r.top, dimPaint);
            canvas.drawRect(image.left, r.bottom, image.right, image.bottom, dimPaint);
            canvas.drawRect(image.left, r.top, r.left, r.bottom, dimPaint);
            canvas.drawRect(r.right, r.top, image.right, r.bottom, dimPaint);
            canvas.drawRect(r, borderPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] p = {event.getX(), event.getY()};
            inverse.mapPoints(p);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    handle = findHandle(event.getX(), event.getY());
                    if (handle < 0 && crop.contains(p[0], p[1])) handle = MOVE;
                    if (handle < 0) return false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (handle == MOVE) {
                        float dx = clamp(p[0] - lastX, -crop.left, bitmap.getWidth() - crop.right);
                        float dy = clamp(p[1] - lastY, -crop.top, bitmap.getHeight() - crop.bottom);
                        crop.offset(dx, dy);
                    } else if (handle >= 0) {
                        // Corners: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom.
                        if (handle == 0 || handle == 2) crop.left = clamp(p[0], 0, crop.right - 1);
                        else crop.right = clamp(p[0], crop.left + 1, bitmap.getWidth());
                        if (handle == 0 || handle == 1) crop.top = clamp(p[1], 0, crop.bottom - 1);
                        else crop.bottom = clamp(p[1], crop.top + 1, bitmap.getHeight());
                    }
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handle = -1;
                    break;
            }
            lastX = p[0];
            lastY = p[1];
            return true;
        }

        // The corner within reach of the touch, in view pixels, or -1.
        private int findHandle(float x, float y) {
            if (!freeStyle) return -1;
            float[] corners = {crop.left, crop.top, crop.right, crop.top, crop.left, crop.bottom, crop.right, crop.bottom};
            matrix.mapPoints(corners);
            for (int i = 0; i < 4; i++) {
                if (Math.hypot(corners[i * 2] - x, corners[i * 2 + 1] - y) <= TOUCH_RADIUS) return i;
            }
            return -1;
        }

        private static float clamp(float v, float min, float max) {
            return Math.max(min, Math.min(max, v));
        }
    }
}
