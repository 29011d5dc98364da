/*
 * Gson type token for ArrayList<Face>; the subclass keeps the generic type at runtime so Gson can
 * build a typed list.
 */
package com.melridor.facex.activity;

import com.melridor.facex.core.model.Face;

import java.util.ArrayList;

class FaceListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Face>> {

    final MainActivity.SyncDataTask listener;

    FaceListTypeToken(MainActivity.SyncDataTask listener) {
        this.listener = listener;
    }
}
