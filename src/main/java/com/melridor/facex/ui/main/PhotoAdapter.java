/*
 * Shows photos in a RecyclerView with an "add" cell at position 0, so position p shows
 * photos[p-1]. Each cell keeps its Photo, or null for the add cell, as a view tag, and the shared
 * click handlers read it to report the choice to the listener. A long press selects the photo and
 * opens a confirm dialog whose OK handler, PhotoDeleteListener, removes it from the same list held
 * here. The selected photo gets a border drawable, and each image is loaded through Glide,
 * center-cropped with rounded corners.
 */
package com.melridor.facex.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melridor.facex.R;
import com.melridor.facex.core.model.Photo;
import com.melridor.facex.util.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Photo}.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    final List<Photo> photos;
    final OnListFragmentInteractionListener listener;
    private final RequestManager glide;
    /**
     * Built once and reused for every load, so all cells share the same crop and corner radius.
     */
    private final RequestOptions options;

    public PhotoAdapter(List<Photo> items, OnListFragmentInteractionListener listener) {
        this.photos = items;
        this.listener = listener;
        Context context = (Context) listener;
        glide = Glide.with(context);
        options = new RequestOptions();
        // Crop first, then round, so the corners are cut on the already-cropped image; the radius
        // is 7 dp converted to pixels for the screen density.
        options.transforms(new Transformation[] {
                new CenterCrop(),
                new RoundedCorners(DensityUtils.dpToPx(context, 7.0F)) // dp
        });
    }

    @Override
    public int getItemCount() {
        // One extra cell for the add item; an empty list still shows 1 cell.
        return photos.size() + 1;
    }

    @Override
    public void onViewRecycled(PhotoViewHolder holder) {
        super.onViewRecycled(holder);
        // Stops a pending load for a recycled cell, so a late image is not drawn into the reused
        // view.
        glide.clear(holder.image);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        holder.root.setOnClickListener(this);
        holder.root.setOnLongClickListener(this);
        if (position == 0) {
            holder.root.setTag(R.id.TAG_ITEM, null);
            // The add cell's background is cleared because a recycled view may still carry the
            // selection border.
            holder.image.setBackground(null);
            holder.image.setImageResource(R.drawable.add);
        } else {
            holder.photo = photos.get(position-1);
            holder.root.setTag(R.id.TAG_ITEM, holder.photo);
            // With no selection the comparison is against 0; a match gets the border drawable, and
            // any other photo has its background cleared for the same recycling reason.
            if (holder.photo._id == (listener.getSelectedPhoto() != null ? listener.getSelectedPhoto()._id : 0))
                holder.image.setBackgroundResource(R.drawable.border);
            else
                holder.image.setBackground(null);
            // Loads the marked image, not the image path that toString prints.
            glide.load(holder.photo.marked).apply(options).into(holder.image);
        }
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        // Get the clicked data item from the tag set on the view
        Photo item = (Photo) v.getTag(R.id.TAG_ITEM);
        if (listener != null) {
            // Notify the active callbacks interface (the activity, if the
            // fragment is attached to one) that an item has been selected.
            listener.selectPhoto(item);
        }
        // Update UI
        if (item != null)
            notifyDataSetChanged();
    }

    @Override
    public boolean onLongClick(View v) {
        // Get the data item from the view's tag
        Photo item = (Photo) v.getTag(R.id.TAG_ITEM);
        if (item == null)
            return true;

        if (listener != null) {
            // Notify the active callbacks interface (the activity, if the
            // fragment is attached to one) that an item has been selected.
            listener.selectPhoto(item);
        }
        // Update UI
        notifyDataSetChanged();

        // Show delete item dialog
        Context ctx = v.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage("Remove this item?");
        builder.setPositiveButton(android.R.string.ok, new PhotoDeleteListener(this, item));
        builder.setNegativeButton(android.R.string.cancel, new PhotoCancelListener(this));
        builder.create().show();

        return true;
    }


    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final ImageView image;
        public Photo photo;

        public PhotoViewHolder(View view) {
            super(view);
            root = view;
            image = (ImageView) view.findViewById(R.id.image);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + photo.image + "'";
        }
    }
}
