package com.melridor.facex.activity;

import android.graphics.PointF;

import java.util.ArrayList;

class PointListTypeToken extends e.e.d.c.a_2<ArrayList<PointF>> {

    final FacePickerActivity.LandmarkTask listener;

    PointListTypeToken(FacePickerActivity.LandmarkTask listener) {
        this.listener = listener;
    }
}
