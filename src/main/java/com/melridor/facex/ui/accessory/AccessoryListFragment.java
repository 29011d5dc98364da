/*
 * Shows accessories in a horizontal RecyclerView and passes row clicks to the host. onAttach
 * requires the host to implement OnAccessoryInteractionListener and stores it. onCreateView then
 * gives that listener to a new adapter with an empty list, and setAccessories fills the list
 * later. setAccessories uses the adapter and RecyclerView, so it can only be called after
 * onCreateView.
 */
package com.melridor.facex.ui.accessory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melridor.facex.R;
import com.melridor.facex.ui.data.Accessories;
import com.melridor.facex.ui.data.Accessory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class AccessoryListFragment extends Fragment {

    private AccessoryAdapter adapter;
    private RecyclerView recyclerView;
    private OnAccessoryInteractionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accessory_list, container, false);
        recyclerView = view.findViewById(R.id.list);
        // Set layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
        // Set adapter
        adapter = new AccessoryAdapter(new ArrayList<Accessory>(), listener);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnAccessoryInteractionListener) {
            listener = (OnAccessoryInteractionListener) context;
        } else {
            // Failing at attach time makes a host without the interface break at once, before the
            // adapter casts the listener to Context.
            throw new RuntimeException(context.toString() + " must implement OnAccessoryInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This clears only the fragment's reference. The adapter keeps the listener it was given
        // in onCreateView.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * This interface must be implemented by activities that contain this fragment to allow an
     * interaction in this fragment to be communicated to the activity and potentially other
     * fragments contained in that activity.
     */
    public interface OnAccessoryInteractionListener {

        void onAccessoryClick(Accessory accessory);
    }

    /**
     * Builds one Accessory per string, with index strings "0", "1", "2" in source order and the
     * group's type, label and premium flag. The list is then reversed, so for a, b, c the adapter
     * gets c("2"), b("1"), a("0").
     */
    public void setAccessories(Accessories accessories) {
        List<Accessory> list = new ArrayList<>();
        int index = -1;
        for (String content : accessories.list) {
            list.add(new Accessory(String.valueOf(++index), content, accessories.type, accessories.label, accessories.premium));
        }
        // Reversing after numbering keeps each index tied to the entry's position in the source.
        Collections.reverse(list);
        adapter.setItems(list);
        if (!list.isEmpty()) {
            // The view jumps back to the start, where the last source entry now sits. This is
            // skipped for an empty list, which has no position 0.
            recyclerView.scrollToPosition(0);
        }
    }
}
