/*
 * Gson type token that carries the generic type ArrayList<PointF>, which Converters needs to
 * decode landmark JSON.
 */
package com.melridor.facex.core;

import android.graphics.PointF;

import java.util.ArrayList;

class PointListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<PointF>> {
    final Converters converters;

    PointListTypeToken(Converters converters) {
        this.converters = converters;
    }

}
