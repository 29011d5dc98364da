/*
 * Shows the stored faces in a horizontal list, with an empty-state label when there are none. The
 * host activity must implement OnListFragmentInteractionListener. onAttach captures it,
 * onCreateView hands it to the adapter, and onReady uses its manual-mode flag to choose which
 * faces to query. onReady refills the one list instance the adapter holds, so the adapter sees new
 * data without being replaced.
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
import com.melridor.facex.core.dao.FaceDao;
import com.melridor.facex.core.model.Face;
import com.melridor.facex.ui.base.BaseFragment;
import com.melridor.facex.util.TypefaceCache;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of faces.
 */
public class FaceListFragment extends BaseFragment {


    private FaceAdapter adapter;
    /**
     * Single list shared with FaceAdapter; it is cleared and refilled in place, never reassigned,
     * so the adapter keeps seeing current data.
     */
    private List<Face> faces = new ArrayList<>();
    private OnListFragmentInteractionListener listener;
    private TextView emptyView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_list, container, false);

        // Set the adapter
        Context context = view.getContext();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        emptyView = (TextView) view.findViewById(R.id.empty);
        emptyView.setTypeface(TypefaceCache.loadTypeface("fonts/Sarina-Regular.ttf", context.getApplicationContext()));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new FaceAdapter(faces, listener);
        recyclerView.setAdapter(adapter);

        // Loads data right away; this needs emptyView and adapter set above and the listener
        // already attached.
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

        FaceDao faceDao = App.getDatabase().faceDao();
        // Manual mode lists faces without landmarks; otherwise faces with landmarks.
        List<Face> faceList = listener.isManualMode() ? faceDao.getFacesWithoutLandmarks() : faceDao.getFacesWithLandmarks();
        // A null query result keeps the previous contents instead of clearing them.
        if (faceList != null) {
            faces.clear();
            faces.addAll(faceList);
        }
        emptyView.setVisibility(faces.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }
}
