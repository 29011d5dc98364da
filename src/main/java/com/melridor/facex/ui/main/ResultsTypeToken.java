/*
 * A Gson type token for a list of strings that also keeps a ResultsFragment.LoadResultsTask.
 */
package com.melridor.facex.ui.main;

import java.util.List;

class ResultsTypeToken extends com.google.gson.reflect.TypeToken<List<String>> {
    final ResultsFragment.LoadResultsTask task;

    ResultsTypeToken(ResultsFragment.LoadResultsTask task) {
        this.task = task;
    }
}
