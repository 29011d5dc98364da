/*
 * Background task that deletes its Result row through the result DAO; DatabaseWriter.deleteResult
 * starts it on each call.
 */
package com.melridor.facex.core;

import android.os.AsyncTask;

import com.melridor.facex.App;
import com.melridor.facex.core.model.Result;

final class SaveResultTask extends AsyncTask<Void, Void, Void> {
    final Result result;

    SaveResultTask(Result result) {
        this.result = result;
    }

    @Override
    protected Void doInBackground(Void... v) {
        App.getDatabase().resultDao().delete(result);
        return null;
    }
}
