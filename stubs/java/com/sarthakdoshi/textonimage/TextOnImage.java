/*
 * Stand-in for the TextOnImage library's screen (not served by the registry): shows the image with
 * the text over it, which the user drags or pinches, and writes the image with the text as a PNG.
 */
package com.sarthakdoshi.textonimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * In: extras IMAGE_IN_URI, TEXT_TO_WRITE, TEXT_FONT_SIZE (in image pixels), TEXT_COLOR
 * ("#rrggbb") and IMAGE_OUT_URI. Done (the action bar's OK item) returns
 * TEXT_ON_IMAGE_RESULT_OK_CODE with IMAGE_OUT_URI; a failure returns
 * TEXT_ON_IMAGE_RESULT_FAILED_CODE with the message in IMAGE_OUT_ERROR.
 */
public class TextOnImage extends AppCompatActivity {

    public static final String IMAGE_IN_URI = "IMAGE_IN_URI";
    public static final String TEXT_TO_WRITE = "TEXT_TO_WRITE";
    public static final String TEXT_FONT_SIZE = "TEXT_FONT_SIZE";
    public static final String TEXT_COLOR = "TEXT_COLOR";
    public static final String IMAGE_OUT_URI = "IMAGE_OUT_URI";
    public static final String IMAGE_OUT_ERROR = "IMAGE_OUT_ERROR";

    public static final int TEXT_ON_IMAGE_RESULT_OK_CODE = Activity.RESULT_OK;
    public static final int TEXT_ON_IMAGE_RESULT_FAILED_CODE = Activity.RESULT_FIRST_USER;
    public static final int TEXT_ON_IMAGE_REQUEST_CODE = 104;

    private static final int MENU_DONE = 1;

    private TextOverlayView overlayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(Uri.parse(extras.getString(IMAGE_IN_URI)))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            fail(e.toString());
            return;
        }
        if (bitmap == null) {
            fail("Cannot decode " + extras.getString(IMAGE_IN_URI));
            return;
        }
        overlayView = new TextOverlayView(this, bitmap, extras.getString(TEXT_TO_WRITE),
                extras.getFloat(TEXT_FONT_SIZE), Color.parseColor(extras.getString(TEXT_COLOR)));
        setContentView(overlayView);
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
            save();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        String output = getIntent().getExtras().getString(IMAGE_OUT_URI);
        Bitmap result = overlayView.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        overlayView.drawText(new Canvas(result));
        // The output is a file uri (a content resolver's file stream does not run under Robolectric).
        try (OutputStream out = new FileOutputStream(Uri.parse(output).getPath())) {
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            fail(e.toString());
            return;
        }
        setResult(TEXT_ON_IMAGE_RESULT_OK_CODE, new Intent().putExtra(IMAGE_OUT_URI, output));
        finish();
    }

    private void fail(String message) {
        setResult(TEXT_ON_IMAGE_RESULT_FAILED_CODE, new Intent().putExtra(IMAGE_OUT_ERROR, message));
        finish();
    }

    /**
     * The image fit-centre with the text over it. The text's centre and size are kept in image
     * pixels; it starts centred.
     */
    static class TextOverlayView extends View {

        final Bitmap bitmap;
        final String text;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Matrix matrix = new Matrix();
        final Matrix inverse = new Matrix();
        final ScaleGestureDetector detector;
        float centerX, centerY;
        float lastX, lastY;

        TextOverlayView(Context context, Bitmap bitmap, String text, float size, int color) {
            super(context);
            this.bitmap = bitmap;
            this.text = text;
            paint.setColor(color);
            paint.setTextSize(size);
            paint.setTextAlign(Paint.Align.CENTER);
            centerX = bitmap.getWidth() / 2f;
            centerY = bitmap.getHeight() / 2f;
            detector = new ScaleGestureDetector(context, new ScaleListener(this));
        }

        // Draws the text in image pixels, centred on its point.
        void drawText(Canvas canvas) {
            canvas.drawText(text, centerX, centerY - (paint.ascent() + paint.descent()) / 2, paint);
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
            canvas.save();
            canvas.concat(matrix);
            canvas.drawBitmap(bitmap, 0, 0, null);
            drawText(canvas);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            detector.onTouchEvent(event);
            // When the first of two fingers lifts, the other one goes on dragging.
            int i = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
            float[] p = {event.getX(i), event.getY(i)};
            inverse.mapPoints(p);
            // One finger drags; a second finger pinches, and the drag starts afresh after it.
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                    && event.getPointerCount() == 1 && !detector.isInProgress()) {
                centerX += p[0] - lastX;
                centerY += p[1] - lastY;
                invalidate();
            }
            lastX = p[0];
            lastY = p[1];
            return true;
        }
    }

    static class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        final TextOverlayView view;

        ScaleListener(TextOverlayView view) {
            this.view = view;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            view.paint.setTextSize(view.paint.getTextSize() * detector.getScaleFactor());
            view.invalidate();
            return true;
        }
    }
}
