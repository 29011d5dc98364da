/*
 * Bitmap helpers for downscaling, overlaying a zoomed PhotoView region onto a source, decoding
 * image data URLs, loading through Glide synchronously, comparing image sizes without decoding
 * pixels, and decoding mutable bitmaps. Some of these recycle a bitmap passed in, so the caller
 * must not use it afterwards.
 */
package com.melridor.facex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;

import com.melridor.facex.App;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.concurrent.Future;

public class BitmapUtils {

    /**
     * Scales source to exactly width x height. The source is recycled when recycle is true.
     */
    private static Bitmap resize(Bitmap source, int width, int height, boolean recycle) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        // Each axis is scaled on its own, so the aspect ratio is kept only if the targets keep it;
        // 4000x3000 to 1024x768 gives 0.256 on both axes.
        float widthScale = (float) width / sourceWidth;
        float heightScale = (float) height / sourceHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(widthScale, heightScale);
        Bitmap resized = Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, false);
        if (recycle) source.recycle();
        return resized;
    }

    /**
     * Reduce size by scaling so that largest side is less than or equal to given size
     */
    public static Bitmap scaleToMaxSize(Bitmap bitmap, int maxSize, boolean recycle) {
        int targetWidth = bitmap.getWidth();
        int targetHeight = bitmap.getHeight();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Targets are set only in the branch that matches the shape and exceeds maxSize, and the
        // negated checks skip resizing when the longest side already fits. So 4000x3000 with
        // maxSize 1024 becomes 1024x768, while 800x600 comes back unchanged.
        if (width > height && width > maxSize) {
            // landscape
            targetWidth = maxSize;
            // The cast truncates, so 3000x1000 with maxSize 1024 gives 1024x341, since 341.33
            // rounds down.
            targetHeight = (int) ((float) height * maxSize / width);
        }
        if (!(width > height && width <= maxSize)) {
            if (width < height && height > maxSize) {
                // portrait
                targetHeight = maxSize;
                targetWidth = (int) ((float) width * maxSize / height);
            }
            if (!(width < height && height <= maxSize)) {
                if (width == height && width > maxSize) {
                    // square
                    targetWidth = maxSize;
                    targetHeight = maxSize;
                }
                if (!(width == height && width <= maxSize)) {
                    // here if width > maxSize || height > maxSize
                    bitmap = resize(bitmap, targetWidth, targetHeight, recycle);
                }
            }
        }
        return bitmap;
    }

    /**
     * Crops the visible region of bitmap b and overlays it over source to produce the final bitmap.
     * Recycles b. Returns the final bitmap, or null if the view has no display rect.
     */
    public static Bitmap cropVisibleRegion(Bitmap b, Bitmap source, PhotoView view) {

        float scale = view.getScale();
        RectF displayRect = view.getDisplayRect();

        // This return happens before b.recycle(), so on this path the caller still owns b.
        if (displayRect == null) return null;

        // Get the visible region from bitmap b
        Rect src_rect = new Rect();
        // A positive left or top means the drawn image starts inside the view, so b is read from
        // that offset and the same margin is trimmed from the opposite side.
        src_rect.left = displayRect.left > 0 ? Math.round(displayRect.left) : 0;
        src_rect.top = displayRect.top > 0 ? Math.round(displayRect.top) : 0;
        // adjust for width/height
        src_rect.right = displayRect.left > 0 ? b.getWidth() - Math.round(displayRect.left) : b.getWidth();
        src_rect.bottom = displayRect.top > 0 ? b.getHeight() - Math.round(displayRect.top) : b.getHeight();

        float ratioWidth;
        // ratioWidth is the number of source pixels per view pixel at fit size, taken along the
        // axis that limits the fit: widths if the source is wider in aspect than the view, heights
        // otherwise.
        if ((float) source.getWidth() / source.getHeight() > (float) view.getWidth() / view.getHeight()) {
            ratioWidth = (float) source.getWidth() / view.getWidth();
        } else {
            ratioWidth = (float) source.getHeight() / view.getHeight();
        }
        // ratioB works out to scale / ratioWidth, the number of view pixels per source pixel at
        // the current zoom. A 2000x1000 source in a 1000x1000 view gives ratioWidth 2, so at scale
        // 2 ratioB is 1.
        float ratioB = 1 / (ratioWidth / scale);

        // Map the drawn area from the source bitmap to dest
        Rect dest_rect = new Rect();
        // A negative left or top means the image is scrolled past that edge, so the visible part
        // starts that many view pixels, divided by ratioB, into the source. With left -500 and
        // ratioB 1 it starts at 500, and a 1000-wide b ends at 1500.
        dest_rect.left = displayRect.left < 0 ? -Math.round(displayRect.left / ratioB) : 0;
        dest_rect.top = displayRect.top < 0 ? -Math.round(displayRect.top / ratioB) : 0;
        dest_rect.right = displayRect.left > 0 ? source.getWidth() : dest_rect.left + Math.round(b.getWidth() / ratioB);
        dest_rect.bottom = displayRect.top > 0 ? source.getHeight() : dest_rect.top + Math.round(b.getHeight() / ratioB);

        // The output has the source's size in ARGB_8888; the source is drawn whole, then b's
        // region is stretched over dest_rect.
        Bitmap finalBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawBitmap(source, 0, 0, null); // draw the main image
        canvas.drawBitmap(b, src_rect, dest_rect, null); // Overlay the cropped image

        b.recycle();

        return finalBitmap;
    }

    /**
     * @param dataUrl "data:<mediatype>[;base64]," + data
     */
    public static Bitmap decodeDataUrl(String dataUrl) {
        if (TextUtils.isEmpty(dataUrl) || !dataUrl.startsWith("data:image/")) {
            return null;
        }

        // Everything after the first comma is Base64-decoded, whether or not the header says
        // ;base64. Malformed Base64 makes Base64.decode throw IllegalArgumentException, and bytes
        // that don't decode as an image give null.
        int index = dataUrl.indexOf(",");
        String file64 = dataUrl.substring(index + 1);

        byte[] imageAsBytes = Base64.decode(file64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

    public static Bitmap loadBitmapSync(String url, int w, int h) {
        Future<Bitmap> futureTarget = Glide.with(App.getContext())
                .asBitmap()
                .load(url)
                .fitCenter()
                .submit(w, h);

        Bitmap bitmap;
        try {
            // This blocks until Glide finishes, so it must run off the main thread. fitCenter fits
            // the image within w x h and keeps its aspect ratio, and any failure or interruption
            // yields null.
            bitmap = futureTarget.get();
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * @return float[] of width, height factors
     */
    public static float[] getScaleFactors(String imagePath1, String imagePath2) {
        // Decode input bitmap image metadata
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read, not the pixels. The options object is reused for the second
        // file, and a failed decode sets outWidth/outHeight to -1, which leads to null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath1, options);
        float imageW1 = options.outWidth;
        float imageH1 = options.outHeight;

        if (imageW1 <= 0 || imageH1 <= 0) {
            return null;
        }

        // Decode output bitmap image metadata
        BitmapFactory.decodeFile(imagePath2, options);
        float imageW2 = options.outWidth;
        float imageH2 = options.outHeight;

        if (imageW2 <= 0 || imageH2 <= 0) {
            return null;
        }

        // For example, 2000x1000 against 500x250 gives {4, 4}.
        float ratioW = imageW1 / imageW2;
        float ratioH = imageH1 / imageH2;

        return new float[]{ratioW, ratioH};
    }

    public static Bitmap decodeMutableFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The result is mutable so a Canvas can draw on it; it is null if the file can't be
        // decoded.
        options.inMutable = true;
        return BitmapFactory.decodeFile(path, options);
    }
}
