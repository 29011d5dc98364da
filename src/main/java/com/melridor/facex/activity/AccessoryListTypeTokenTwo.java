package com.melridor.facex.activity;

import com.melridor.facex.ui.data.Accessories;

import java.util.List;

/**
 * A second Gson type token for the same List<Accessories> type; Gson reads the captured generic
 * type from this subclass.
 */
class AccessoryListTypeTokenTwo extends com.google.gson.reflect.TypeToken<List<Accessories>> {

    final AccessoryActivity activity;

    AccessoryListTypeTokenTwo(AccessoryActivity activity) {
        this.activity = activity;
    }
}
