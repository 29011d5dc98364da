/*
 * Shows search results as a grid of thumbnails in a RecyclerView, each loaded through Glide with a
 * placeholder and a fixed size. The adapter itself listens for clicks and long clicks on every
 * thumbnail, finding the item from the position stored in the view's tag at bind time. A click
 * opens AlbumActivity with every result URL and the tapped index, unless it follows the previous
 * click within a second. A long click asks whether to remove the item and hands the confirm and
 * cancel choices to separate listener objects.
 */
package com.melridor.facex.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melridor.facex.R;
import com.melridor.facex.activity.AlbumActivity;
import com.melridor.facex.core.model.Result;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.ResultViewHolder>
        implements View.OnClickListener, View.OnLongClickListener {

    Context context;
    List<Result> results;
    private final RequestManager glide;
    private final RequestOptions requestOptions;

    /**
     * Starts at 0, so the first click is always far more than a second after it and goes through.
     */
    private long lastClickTime;

    // True when the previous click came less than a second ago
    private boolean isRapidClick() {
        long currentClickTime = System.currentTimeMillis();
        // The time is stored in finally even when the click is rejected, so each click is compared
        // with the previous click, not with the last accepted one: clicks at 0, 600 and 1200 ms
        // pass only the first.
        try {
            return (currentClickTime - lastClickTime) < 1000;
        }
        finally {
            lastClickTime = currentClickTime;
        }
    }

    public ResultsAdapter(Context context, List<Result> items) {
        this.context = context;
        this.results = items;
        glide = Glide.with(context);
        // The thumb_size dimension is the override size, so Glide decodes each thumbnail at that
        // size instead of full resolution.
        int size = context.getResources().getDimensionPixelSize(R.dimen.thumb_size);
        requestOptions = new RequestOptions().placeholder(R.drawable.placeholder).override(size);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        String url = results.get(position).url;
        glide.load(url).apply(requestOptions).into(holder.thumbnail);
        // The adapter is the single listener for all thumbnails, so this tag is how onClick and
        // onLongClick learn which result was touched.
        holder.thumbnail.setTag(R.id.TAG_INDEX, position);
        holder.thumbnail.setOnClickListener(this);
        holder.thumbnail.setOnLongClickListener(this);
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_result, parent, false);
        return new ResultViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        if (isRapidClick())
            return;

        int index = (int) v.getTag(R.id.TAG_INDEX);
        // URLs are copied in list order, so the "index" extra points at the same entry in the
        // "items" array.
        String[] items = new String[results.size()];
        for (int i = 0; i < results.size(); i++) {
            items[i] = results.get(i).url;
        }
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("items", items);
        context.startActivity(intent);
    }

    @Override
    public boolean onLongClick(View v) {
        int index = (int) v.getTag(R.id.TAG_INDEX);
        Result item = results.get(index);
        // A null entry still consumes the long press, with no dialog.
        if (item == null)
            return true;

        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
        builder.setMessage("Remove this item?");
        // The delete listener gets the adapter, the item and its position from the tag.
        builder.setPositiveButton(android.R.string.ok, new ResultDeleteListener(this, item, index));
        builder.setNegativeButton(android.R.string.cancel, new ResultCancelListener(this));
        builder.create().show();

        // Returning true consumes the long press, so onClick does not also fire for it.
        return true;
    }

    public class ResultViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        public ResultViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.siv);
        }
    }
}
