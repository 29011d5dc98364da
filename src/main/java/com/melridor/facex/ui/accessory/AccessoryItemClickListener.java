/*
 * Sends a click on an accessory row to the adapter's listener with the accessory bound at click
 * time. It does nothing when the listener is null.
 */
package com.melridor.facex.ui.accessory;

import android.view.View;

/**
 * OnClickListener for list items.
 */
class AccessoryItemClickListener implements View.OnClickListener {
    final AccessoryAdapter adapter;
    final AccessoryAdapter.AccessoryViewHolder holder;

    AccessoryItemClickListener(AccessoryAdapter adapter, AccessoryAdapter.AccessoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAccessoryClick(holder.accessory);
        }
    }
}
