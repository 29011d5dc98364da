/*
 * Gson type token for ArrayList<PointF>; the subclass keeps the generic type at runtime so Gson
 * can build a typed list.
 */
package com.melridor.facex.activity;

import android.graphics.PointF;

import java.util.ArrayList;

class PointListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<PointF>> {

    final FacePickerActivity.LandmarkTask listener;

    PointListTypeToken(FacePickerActivity.LandmarkTask listener) {
        this.listener = listener;
    }
}
