/*
 * Gson type token for List<Accessories>; subclassing TypeToken keeps the generic element type
 * available at runtime for deserialization.
 */
package com.melridor.facex.activity;

import com.melridor.facex.ui.data.Accessories;

import java.util.List;

class AccessoryListTypeTokenOne extends com.google.gson.reflect.TypeToken<List<Accessories>> {

    final AccessoryActivity activity;

    AccessoryListTypeTokenOne(AccessoryActivity activity) {
        this.activity = activity;
    }
}
