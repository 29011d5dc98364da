/*
 * Gson type token for RectF, used by Converters.stringToRectF to decode rectangle JSON.
 */
package com.melridor.facex.core;

import android.graphics.RectF;

class RectFTypeToken extends com.google.gson.reflect.TypeToken<RectF> {
    final Converters converters;

    RectFTypeToken(Converters converters) {
        this.converters = converters;
    }

}
