/* Stand-in for a bitmap scaling helper (not served by the registry): shrinks bitmaps for face detection. */
package d.a.a;

import android.graphics.Bitmap;

public class a_2 {

    /**
     * An ARGB_8888 copy.
     */
    public static Bitmap a(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Scaled so that the longest side is at most 1024 and the width is even
     * (android.media.FaceDetector needs that). An immutable bitmap that already fits comes back
     * as it is; a(...) then makes the copy.
     */
    public static Bitmap b(Bitmap bitmap) {
        float scale = Math.min(1f, 1024f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        width -= width % 2;
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
