package com.melridor.facex.activity;

import com.melridor.facex.core.model.Face;

import java.util.ArrayList;

class FaceListTypeToken extends e.e.d.c.a_2<ArrayList<Face>> {

    final MainActivity.SyncDataTask listener;

    FaceListTypeToken(MainActivity.SyncDataTask listener) {
        this.listener = listener;
    }
}
