/*
 * Shows faces in a RecyclerView with a fixed "add" cell at position 0, so adapter position p shows
 * faces[p-1]. Each bound cell stores its Face, or null for the add cell, as a view tag, and the
 * shared click handlers read that tag back to tell the listener which face was picked. A long
 * press selects the face and opens a confirm dialog whose OK button hands off to
 * FaceDeleteListener, which changes the same list held here. Images load through one Glide request
 * manager tied to the listener, which must therefore also be a Context.
 */
package com.melridor.facex.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melridor.facex.R;
import com.melridor.facex.core.model.Face;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Face}.
 */
public class FaceAdapter extends RecyclerView.Adapter<FaceAdapter.FaceViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Held by reference, so the owning fragment and FaceDeleteListener change this list in place
     * and then notify the adapter.
     */
    final List<Face> faces;
    final OnListFragmentInteractionListener listener;
    private final RequestManager glide;

    public FaceAdapter(List<Face> items, OnListFragmentInteractionListener listener) {
        this.faces = items;
        this.listener = listener;
        // The listener must also be a Context for this cast to succeed, such as the hosting
        // activity.
        glide = Glide.with((Context) listener);
    }

    @Override
    public int getItemCount() {
        // With three faces this returns 4: the add cell plus faces 0 to 2; an empty list still
        // yields one cell.
        return faces.size() + 1; // add 1 for add item
    }

    @Override
    public void onViewRecycled(FaceViewHolder holder) {
        super.onViewRecycled(holder);
        // Cancels any pending load into a recycled cell, so a late image does not land in the
        // reused view.
        glide.clear(holder.image);
    }

    @Override
    public void onBindViewHolder(final FaceViewHolder holder, int position) {
        holder.root.setOnClickListener(this);
        holder.root.setOnLongClickListener(this);
        if (position == 0) {
            // The null tag marks the add cell: onClick then passes null to selectFace, and
            // onLongClick ignores the press.
            holder.root.setTag(R.id.TAG_ITEM, null);
            holder.image.setImageResource(R.drawable.add);
            holder.image.setBorderColor(Color.TRANSPARENT);
        } else {
            Context context = holder.image.getContext();
            holder.face = faces.get(position-1);
            holder.root.setTag(R.id.TAG_ITEM, holder.face);
            glide.load(holder.face.cropped).into(holder.image);
            // 0 stands for no selection; a face whose _id equals the selected one gets the accent
            // border, and every other face gets white.
            long selectedFaceId = listener.getSelectedFace() != null ? listener.getSelectedFace()._id : 0;
            holder.image.setBorderColor(holder.face._id == selectedFaceId
                    ? ContextCompat.getColor(context, R.color.colorAccent)
                    : Color.WHITE);
        }
    }

    @Override
    public FaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_face, parent, false);
        return new FaceViewHolder(view);
    }

    @Override
    public void onClick(View v) {
        // Get the clicked data item from the tag set on the view
        Face item = (Face) v.getTag(R.id.TAG_ITEM);
        if (listener != null) {
            // Notify the active callbacks interface (the activity, if the
            // fragment is attached to one) that an item has been selected.
            listener.selectFace(item);
        }
        // Update UI
        if (item != null)
            notifyDataSetChanged();
    }

    @Override
    public boolean onLongClick(View v) {
        // Get the data item from the view's tag
        Face item = (Face) v.getTag(R.id.TAG_ITEM);
        if (item == null)
            return true;

        if (listener != null) {
            // Notify the active callbacks interface (the activity, if the
            // fragment is attached to one) that an item has been selected.
            listener.selectFace(item);
        }
        // Update UI
        notifyDataSetChanged();

        // Show delete item dialog
        Context ctx = v.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage("Remove this item?");
        builder.setPositiveButton(android.R.string.ok, new FaceDeleteListener(this, item));
        builder.setNegativeButton(android.R.string.cancel, new FaceCancelListener(this));
        builder.create().show();

        return true;
    }

    public class FaceViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final CircleImageView image;
        public Face face;

        public FaceViewHolder(View view) {
            super(view);
            root = view;
            image = (CircleImageView) view.findViewById(R.id.image);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + face.cropped + "'";
        }
    }
}
