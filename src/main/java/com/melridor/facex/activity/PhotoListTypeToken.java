/*
 * Gson type token for ArrayList<Photo>; the subclass keeps the generic type at runtime so Gson can
 * build a typed list.
 */
package com.melridor.facex.activity;

import com.melridor.facex.core.model.Photo;

import java.util.ArrayList;

class PhotoListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Photo>> {

    final MainActivity.SyncDataTask listener;

    PhotoListTypeToken(MainActivity.SyncDataTask listener) {
        this.listener = listener;
    }
}
