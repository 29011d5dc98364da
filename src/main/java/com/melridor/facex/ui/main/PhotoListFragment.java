/*
 * Shows stored photos in a horizontal list, with an empty-state label when there are none. The
 * host activity must implement OnListFragmentInteractionListener. onAttach captures it,
 * onCreateView hands it to the adapter, and onReady uses its manual-mode flag to choose the query.
 * onReady refills the single list the adapter holds rather than replacing it, so the adapter needs
 * only a change notification.
 */
package com.melridor.facex.ui.main;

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
import com.melridor.facex.core.dao.PhotoDao;
import com.melridor.facex.core.model.Photo;
import com.melridor.facex.ui.base.BaseFragment;
import com.melridor.facex.util.TypefaceCache;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of photos.
 */
public class PhotoListFragment extends BaseFragment {


    private PhotoAdapter adapter;
    /**
     * Shared with PhotoAdapter and PhotoDeleteListener, and changed only in place.
     */
    private List<Photo> photos = new ArrayList<>();
    private OnListFragmentInteractionListener listener;
    private TextView emptyView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_list, container, false);

        // Set the adapter
        Context context = view.getContext();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        emptyView = (TextView) view.findViewById(R.id.empty);
        emptyView.setTypeface(TypefaceCache.loadTypeface("fonts/Sarina-Regular.ttf", context.getApplicationContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new PhotoAdapter(photos, listener);
        recyclerView.setAdapter(adapter);

        // The first load runs here because it needs emptyView and adapter, both set just above.
        onReady();

        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            listener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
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

        PhotoDao photoDao = App.getDatabase().photoDao();
        // Manual mode shows only pending photos; otherwise the getPhotos query is used.
        List<Photo> photoList = listener.isManualMode() ? photoDao.getPendingPhotos() : photoDao.getPhotos();
        // A null result leaves the old contents in place.
        if (photoList != null) {
            photos.clear();
            photos.addAll(photoList);
        }
        // Visibility follows the list after loading, so a null result with old items still present
        // keeps the label hidden.
        emptyView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
