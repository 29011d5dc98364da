/*
 * Binds a list of Accessory items into item_accessory rows. Each row shows an icon loaded from the
 * accessory's string form, with a placeholder, and a label when showLabel is set. Clicks go
 * through an AccessoryItemClickListener that holds this adapter and the row's holder, and it
 * passes the bound accessory to the listener field. setItems clears and refills the list it was
 * given, so that list must be mutable. When a row is recycled, its pending icon load is cleared.
 */
package com.melridor.facex.ui.accessory;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melridor.facex.R;
import com.melridor.facex.svg.SvgDrawable;
import com.melridor.facex.svg.SvgDrawableTranscoder;
import com.melridor.facex.svg.SvgLoader;
import com.melridor.facex.ui.data.Accessory;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class AccessoryAdapter extends RecyclerView.Adapter<AccessoryAdapter.AccessoryViewHolder> {

    private final List<Accessory> items;

    final AccessoryListFragment.OnAccessoryInteractionListener listener;
    private SvgDrawable svgManager;
    private RequestBuilder<PictureDrawable> svgRequest;

    public AccessoryAdapter(List<Accessory> items, AccessoryListFragment.OnAccessoryInteractionListener listener) {
        this.items = items;
        this.listener = listener;
        // The listener is also used as the loader's Context, so whatever implements it must be a
        // Context or this cast throws ClassCastException.
        this.svgManager = SvgLoader.with((Context) listener);
        this.svgRequest = svgManager.as(PictureDrawable.class)
                .listener(new SvgDrawableTranscoder());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(AccessoryViewHolder holder) {
        super.onViewRecycled(holder);
        // Clearing the icon stops an unfinished load for the old position from landing in a row
        // that is rebound to another accessory.
        svgManager.clear(holder.icon);
    }

    @Override
    public void onBindViewHolder(final AccessoryViewHolder holder, int position) {
        holder.accessory = items.get(position);
        // The regex removes everything from the first dot onward, so "hat.v2.svg" shows as "hat".
        // When showLabel is false, null text leaves the label empty.
        holder.label.setText(holder.accessory.showLabel ? items.get(position).fileName.replaceFirst("[.].*", "") : null);
        // Accessory.toString decides what the loader fetches.
        String src = holder.accessory.toString();
        svgManager.load(src)
                .placeholder(R.drawable.placeholder)
                .into(holder.icon);

        // The listener reads holder.accessory only when the row is clicked, so it always reports
        // the accessory from the latest bind.
        holder.root.setOnClickListener(new AccessoryItemClickListener(this, holder));
    }

    /**
     * The list is changed in place because items is final. If list is the same object as items,
     * clear empties both and nothing is added back.
     */
    public void setItems(List<Accessory> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public AccessoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_accessory, parent, false);
        return new AccessoryViewHolder(view);
    }


    public class AccessoryViewHolder extends RecyclerView.ViewHolder {

        public final View root;
        public final ImageView icon;
        /**
         * Set on every bind and read by the click listener.
         */
        public Accessory accessory;
        public final TextView label;

        public AccessoryViewHolder(View v) {
            super(v);
            root = v;
            icon = v.findViewById(R.id.icon);
            label = v.findViewById(R.id.label);
        }
    }
}
