/*
 * Handles OK in the result delete dialog. It deletes the database row, removes the list entry at
 * the stored position, redraws, and tells the host through the adapter's context.
 */
package com.melridor.facex.ui.main;

import android.content.DialogInterface;

import com.melridor.facex.core.DatabaseWriter;
import com.melridor.facex.core.model.Result;

class ResultDeleteListener implements DialogInterface.OnClickListener {
    final ResultsAdapter adapter;
    final Result result;
    final int position;

    ResultDeleteListener(ResultsAdapter adapter, Result result, int position) {
        this.adapter = adapter;
        this.result = result;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DatabaseWriter.deleteResult(result);
        // Removal is by index, so the position must still match the result when OK is pressed.
        adapter.results.remove(position);
        // remove from UI
        adapter.notifyDataSetChanged();
        // notify
        ((OnListFragmentInteractionListener) adapter.context).notifyResultsChanged();
    }
}
