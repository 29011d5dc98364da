/*
 * Binds Photo items into image tiles loaded with Glide, center-cropped with rounded corners, and
 * draws a border on the photo the listener reports as selected. Each tile's root view carries its
 * Photo as a tag, so one shared click handler can tell the listener which photo was tapped. After
 * a click, it rebinds every row so the border moves to the new selection.
 */
package com.melridor.facex.ui.swap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> implements View.OnClickListener {

    private final List<Photo> photos;
    private final PhotoSelectionListener listener;
    private final RequestManager glide;
    private final RequestOptions requestOptions;

    public PhotoAdapter(List<Photo> photos, PhotoSelectionListener listener) {
        this.photos = photos;
        this.listener = listener;
        // The listener must also be a Context, otherwise this cast throws; FaceSwapListFragment
        // passes its host activity.
        Context context = (Context) listener;
        glide = Glide.with(context);
        requestOptions = new RequestOptions();
        // Crops first and then rounds the corners with a 7 dp radius converted to pixels.
        requestOptions.transforms(new Transformation[]{new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(context, 7.0F))});
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public void onViewRecycled(PhotoViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels the holder's pending load so a reused view does not receive a stale image.
        glide.clear(holder.imageView);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        // Every row shares this adapter as its click handler; the tag set below identifies the
        // photo.
        holder.rootView.setOnClickListener(this);
        holder.photo = photos.get(position);
        holder.rootView.setTag(R.id.TAG_ITEM, holder.photo);

        // Mark selection
        long id = listener.getSelectedPhoto() != null ? listener.getSelectedPhoto()._id : 0;
        // Holders are reused, so the background is set or cleared on every bind.
        if (holder.photo._id == id) {
            holder.imageView.setBackgroundResource(R.drawable.border);
        } else {
            holder.imageView.setBackground(null);
        }
        // Shows the photo's marked image, while toString reports its image field.
        glide.load(holder.photo.marked)
                .apply(requestOptions)
                .into(holder.imageView);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public final View rootView;
        public final ImageView imageView;
        public Photo photo;

        public PhotoViewHolder(View view) {
            super(view);
            rootView = view;
            imageView = view.findViewById(R.id.image);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + photo.image + "'";
        }
    }

    @Override
    public void onClick(View v) {
        Photo photo = (Photo) v.getTag(R.id.TAG_ITEM);
        if (listener != null) {
            listener.onPhotoSelected(photo);
        }
        // Rebinds all rows so the old border is cleared and the new one drawn; a view without a
        // tag passes null and causes no refresh.
        if (photo != null) {
            notifyDataSetChanged();
        }
    }
}
