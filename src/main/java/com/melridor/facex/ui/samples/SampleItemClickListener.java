/*
 * Sends a sample cell click to the adapter's listener with the bound URL.
 */
package com.melridor.facex.ui.samples;

import android.view.View;

/**
 * OnClickListener for list items.
 */
class SampleItemClickListener implements View.OnClickListener {
    final SampleAdapter adapter;
    final SampleAdapter.SampleViewHolder holder;

    SampleItemClickListener(SampleAdapter adapter, SampleAdapter.SampleViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Because of && short-circuiting, isRapidClick runs only when a listener exists. Only
        // those clicks update the shared timer.
        if (adapter.listener != null && !adapter.isRapidClick()) {
            adapter.listener.onSampleClick(holder.sample);
        }
    }
}
