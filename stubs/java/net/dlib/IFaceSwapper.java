/*
 * Stand-in for the native dlib face swapper (not served): in the frame Mat, in place, it scales
 * the region of rect 0 (the face, on the right) into the region of rect 1 (the photo crop, on
 * the left). The points are not needed for that.
 */
package net.dlib;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Rect;

public class IFaceSwapper {

    public static void swapFaces(long frame, long rects, long points) {
        Mat mat = Mat.resolve(frame);
        Rect from = ((MatOfRect) Mat.resolve(rects)).rects[0];
        Rect to = ((MatOfRect) Mat.resolve(rects)).rects[1];
        int cols = mat.cols();
        for (int y = 0; y < to.height; y++) {
            int sy = from.y + y * from.height / to.height;
            for (int x = 0; x < to.width; x++) {
                int sx = from.x + x * from.width / to.width;
                mat.pixels[(to.y + y) * cols + to.x + x] = mat.pixels[sy * cols + sx];
            }
        }
    }
}
