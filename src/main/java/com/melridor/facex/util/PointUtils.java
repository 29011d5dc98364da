/*
 * Puts landmark points back into numeric id order and checks whether the face model file exists.
 */
package com.melridor.facex.util;

import android.graphics.Point;

import com.melridor.facex.storage.StorageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PointUtils {
    /**
     * Reorder FacePoints by landmarkId
     * eg. 0, 1, 10, 12, 2, 21 -> 0, 1, 2, 10, 12, 21
     */
    public static List<Point> reorderPoints(ArrayList<Point> results) {
        int size = results.size();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            ids.add(String.valueOf(i));
        }

        Collections.sort(ids);

        Point[] points = new Point[size];
        for (int i = 0; i < size; i++) {
            // Points are assumed to arrive in string order of their ids. For 12 points the sorted
            // ids are 0,1,10,11,2,..., so points[2] = results.get(4). The returned list is
            // fixed-size.
            int index = ids.indexOf(String.valueOf(i));
            points[i] = results.get(index);
        }
        return Arrays.asList(points);
    }

    public static boolean hasModelFile() {
        return StorageUtils.getModelFile().exists();
    }
}
