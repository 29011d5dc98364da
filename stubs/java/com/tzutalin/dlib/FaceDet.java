/*
 * Stand-in for dlib's face detector (the native detector is not served): it reports one face per
 * bitmap, in a centred box 0.5 W wide and 0.6 H high, with 68 landmarks from a template placed
 * inside the box; a bitmap of one flat colour holds none. The template is read from the model
 * file when that holds a JSON array of 68 {"x", "y"} fractions of the box; otherwise the built-in
 * one below is used. Like the native detector, the points come in the string order of their ids
 * ("0", "1", "10", ... "2", "20", ...).
 */
package com.tzutalin.dlib;

import android.graphics.Bitmap;
import android.graphics.Point;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceDet {

    /** x, y fractions of the face box: jaw 0-16, brows 17-26, nose 27-35, eyes 36-47, mouth 48-67. */
    private static final float[] TEMPLATE = {
            0.05f, 0.25f, 0.06f, 0.37f, 0.08f, 0.49f, 0.11f, 0.61f, 0.16f, 0.72f, 0.23f, 0.81f,
            0.31f, 0.88f, 0.40f, 0.93f, 0.50f, 0.95f, 0.60f, 0.93f, 0.69f, 0.88f, 0.77f, 0.81f,
            0.84f, 0.72f, 0.89f, 0.61f, 0.92f, 0.49f, 0.94f, 0.37f, 0.95f, 0.25f,
            0.17f, 0.18f, 0.24f, 0.13f, 0.32f, 0.12f, 0.40f, 0.13f, 0.46f, 0.16f,
            0.54f, 0.16f, 0.60f, 0.13f, 0.68f, 0.12f, 0.76f, 0.13f, 0.83f, 0.18f,
            0.50f, 0.25f, 0.50f, 0.33f, 0.50f, 0.41f, 0.50f, 0.49f,
            0.41f, 0.55f, 0.45f, 0.57f, 0.50f, 0.58f, 0.55f, 0.57f, 0.59f, 0.55f,
            0.22f, 0.27f, 0.27f, 0.24f, 0.33f, 0.24f, 0.38f, 0.28f, 0.33f, 0.30f, 0.27f, 0.30f,
            0.62f, 0.28f, 0.67f, 0.24f, 0.73f, 0.24f, 0.78f, 0.27f, 0.73f, 0.30f, 0.67f, 0.30f,
            0.33f, 0.70f, 0.39f, 0.66f, 0.45f, 0.64f, 0.50f, 0.65f, 0.55f, 0.64f, 0.61f, 0.66f,
            0.67f, 0.70f, 0.61f, 0.76f, 0.55f, 0.78f, 0.50f, 0.79f, 0.45f, 0.78f, 0.39f, 0.76f,
            0.36f, 0.70f, 0.45f, 0.68f, 0.50f, 0.68f, 0.55f, 0.68f, 0.64f, 0.70f,
            0.55f, 0.73f, 0.50f, 0.74f, 0.45f, 0.73f
    };

    private final float[] template;

    public FaceDet(String modelPath) {
        template = readTemplate(modelPath);
    }

    private static float[] readTemplate(String path) {
        try {
            JSONArray array = new JSONArray(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            if (array.length() != 68) return TEMPLATE;
            float[] points = new float[136];
            for (int i = 0; i < 68; i++) {
                JSONObject point = array.getJSONObject(i);
                points[2 * i] = (float) point.getDouble("x");
                points[2 * i + 1] = (float) point.getDouble("y");
            }
            return points;
        } catch (Exception e) {
            return TEMPLATE;
        }
    }

    public List<VisionDetRet> detect(Bitmap bitmap) {
        List<VisionDetRet> faces = new ArrayList<>();
        if (bitmap == null) return faces;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        if (java.util.Arrays.stream(pixels).allMatch(p -> p == pixels[0])) return faces;
        int left = w / 4;
        int top = h / 5;
        int boxW = w / 2;
        int boxH = h * 3 / 5;

        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 68; i++) ids.add(String.valueOf(i));
        Collections.sort(ids);
        ArrayList<Point> landmarks = new ArrayList<>(68);
        for (String id : ids) {
            int i = Integer.parseInt(id);
            landmarks.add(new Point(left + Math.round(template[2 * i] * boxW), top + Math.round(template[2 * i + 1] * boxH)));
        }
        faces.add(new VisionDetRet("face", left, top, left + boxW, top + boxH, landmarks));
        return faces;
    }
}
