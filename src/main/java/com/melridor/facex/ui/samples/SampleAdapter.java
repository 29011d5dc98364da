/*
 * Shows sample image URLs as item_sample cells using Glide. Each bind first loads a thumbnail URL
 * derived from the sample and falls back to the full URL on error. A click goes through
 * SampleItemClickListener, which asks isRapidClick before passing the bound URL on. As a result,
 * every row shares the single lastClickTime.
 */
package com.melridor.facex.ui.samples;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melridor.facex.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * A simple RecyclerView adapter.
 */
public class SampleAdapter extends RecyclerView.Adapter<SampleAdapter.SampleViewHolder> {

    private final List<String> samples;

    final SamplesFragment.SamplesListener listener;
    private final RequestManager glide;
    private final RequestOptions requestOptions;
    private long lastClickTime;

    public SampleAdapter(List<String> samples, SamplesFragment.SamplesListener listener) {
        this.samples = samples;
        this.listener = listener;
        // The listener is cast to Context for Glide, so its implementer must be a Context.
        this.glide = Glide.with((Context) listener);
        this.requestOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder);
    }

    /**
     * Derive thumbnail url from the original
     */
    private String thumbnailUrl(String url) {
        int lastSlash = url.lastIndexOf("/");
        if (lastSlash > 0) {
            return url.replace(url.substring(lastSlash), "/thumb" + url.substring(lastSlash));
        }
        return url;
    }

    @Override
    public int getItemCount() {
        return samples.size();
    }

    @Override
    public void onBindViewHolder(SampleViewHolder holder, int position) {
        // Stored for the click listener, which reads it when the cell is clicked.
        holder.sample = samples.get(position);
        String sample = samples.get(position);
        // The thumbnail is requested first, with the full-size image as the fallback request given
        // to error.
        glide.load(thumbnailUrl(sample))
                .apply(requestOptions)
                .error(glide.load(sample))
                .into(holder.image);

        holder.root.setOnClickListener(new SampleItemClickListener(this, holder));
    }

    @Override
    public SampleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sample, parent, false);
        return new SampleViewHolder(view);
    }

    /**
     * Returns true if less than 1000 ms have passed since the previous call. The finally block
     * stores the time after the comparison, so every call restarts the window, rapid or not. For
     * clicks at 0, 600 and 1300 ms, the second click is rapid (600) and so is the third (700). The
     * first call compares against 0, so it is never rapid.
     */
    final boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        try {
            return currentTime - lastClickTime < 1000;
        } finally {
            lastClickTime = currentTime;
        }
    }

    public class SampleViewHolder extends RecyclerView.ViewHolder {

        public final View root;
        public final ImageView image;
        public String sample;

        public SampleViewHolder(View v) {
            super(v);
            root = v;
            image = v.findViewById(R.id.image);
        }
    }
}
