/*
 * Subclassing TypeToken captures List<List<String>>, so getType gives Gson the nested list type
 * for the samples JSON.
 */
package com.melridor.facex.ui.samples;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * @see SamplesFragment.SamplesLoadTask doInBackground
 */
class SamplesTypeToken extends TypeToken<List<List<String>>> {

    final SamplesFragment.SamplesLoadTask loadTask;

    SamplesTypeToken(SamplesFragment.SamplesLoadTask task) {
        loadTask = task;
    }
}
