/*
 * Lists the saved photos in a horizontal row and shows a message when there are none. onCreateView
 * builds the adapter over the fragment's own list and then calls onReady, which refills that same
 * list from the app database and refreshes the adapter. The host activity must implement
 * PhotoSelectionListener; onAttach stores it before onCreateView hands it to the adapter.
 */
package com.melridor.facex.ui.swap;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melridor.facex.App;
import com.melridor.facex.R;
import com.melridor.facex.core.model.Photo;
import com.melridor.facex.ui.base.BaseFragment;
import com.melridor.facex.util.TypefaceCache;

import java.util.ArrayList;
import java.util.List;

public class FaceSwapListFragment extends BaseFragment {

    private PhotoSelectionListener listener;

    private List<Photo> photos = new ArrayList<>();
    private TextView emptyView;
    private PhotoAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_list, container, false);
        Context context = view.getContext();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        emptyView = view.findViewById(R.id.empty);
        emptyView.setTypeface(TypefaceCache.loadTypeface("fonts/Sarina-Regular.ttf", context.getApplicationContext()));

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter keeps this same list object, which is why onReady refills it in place
        // instead of replacing it.
        adapter = new PhotoAdapter(photos, listener);
        recyclerView.setAdapter(adapter);
        onReady();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PhotoSelectionListener) {
            listener = (PhotoSelectionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement PhotoSelectionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReady() {
        super.onReady();
        // The database query runs on whichever thread calls onReady, which is the main thread when
        // called from onCreateView.
        List<Photo> list = App.getDatabase().photoDao().getPhotos();
        // A null result keeps the previous contents, while an empty result clears the list.
        if (list != null) {
            photos.clear();
            photos.addAll(list);
        }
        // The empty message shows exactly when the list has no photos after the refill.
        emptyView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
