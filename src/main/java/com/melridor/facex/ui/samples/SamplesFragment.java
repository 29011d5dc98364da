/*
 * Downloads a JSON list of sample groups and shows the group for this fragment's category in a
 * two-column grid. newInstance stores the category. onCreate reads it into a SamplesLoadTask, and
 * onCreateView builds the grid. onActivityCreated starts the task the first time; on later calls
 * it sets an adapter over the samples field. The task shows and hides the host's progress through
 * SamplesListener, which onAttach requires, and onDestroy cancels the task. The samples list
 * belongs to the fragment, not the view, so a rebuilt view gets what was already loaded.
 */
package com.melridor.facex.ui.samples;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melridor.facex.R;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 * Activities containing this fragment should implement {@link SamplesListener}
 * interface.
 */
public class SamplesFragment extends Fragment {

    private SamplesListener listener;
    private TextView emptyView;
    private RecyclerView recyclerView;
    /**
     * Span count of the GridLayoutManager.
     */
    private int columns = 2;

    private SamplesLoadTask loadTask;
    /**
     * Filled once by onPostExecute. onActivityCreated reuses it when the view is made again.
     */
    private List<String> samples = new ArrayList<>();

    /**
     * Returns a new instance of this fragment for the given category.
     */
    public static SamplesFragment newInstance(int category) {
        SamplesFragment fragment = new SamplesFragment();
        Bundle args = new Bundle();
        // Any int is accepted here. After loading, a value past the last group falls back to group
        // 0.
        args.putInt("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_samples, container, false);

        emptyView = view.findViewById(R.id.empty);
        recyclerView = view.findViewById(R.id.grid);
        recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), columns));

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SamplesListener) {
            listener = (SamplesListener) context;
        } else {
            // Fails at attach time, because the load task and SampleAdapter both depend on this
            // listener.
            throw new RuntimeException(context.toString()
                    + " must implement SamplesListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The task is built in onCreate and started here, so a category argument must exist before this
        // runs. A view made again for the same fragment gets the loaded samples instead.
        if (loadTask.getStatus() == AsyncTask.Status.PENDING) {
            // An AsyncTask can execute only once, and its status is PENDING only before that.
            // THREAD_POOL_EXECUTOR lets it run alongside other tasks instead of queuing on the
            // serial default.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // A rebuilt view has no adapter, so one is made over the samples already held. If the
            // task is still running, this list is empty and onPostExecute sets a new adapter when
            // it finishes.
            recyclerView.setAdapter(new SampleAdapter(samples, listener));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //noinspection ConstantConditions
        int category = getArguments().getInt("category");
        // getArguments() must not be null, so the fragment must be created through newInstance. A
        // missing key reads as 0.
        loadTask = new SamplesLoadTask(category);
    }

    @Override
    public void onDestroy() {
        if (loadTask != null && !loadTask.isCancelled()) {
            // cancel(true) may interrupt the download thread. After that, onCancelled runs in
            // place of onPostExecute.
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Asynchronously load samples from the server.
     */
    class SamplesLoadTask extends AsyncTask<String, Void, List<List<String>>> {

        private int category;

        public SamplesLoadTask(int category) {
            this.category = category;
        }

        @Override
        protected List<List<String>> doInBackground(String... param) {

            // Lines are joined without their line breaks. JSON ignores whitespace between tokens,
            // so this does not change parsing.
            StringBuilder json = new StringBuilder();
            HttpURLConnection urlConnection = null;
            try {
                // Download data
                URL url = new URL("https://www.app-vendor.example/shared/facex/samples.json");
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                // Process data
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                while ((line = reader.readLine()) != null) {
                    json.append(line);
                }

                // Parse JSON
                return new Gson().fromJson(json.toString(), new SamplesTypeToken(this).getType());
            } catch (Exception e) {
                // Any failure, whether network or parsing, becomes an empty list. onPostExecute
                // shows that as the network error.
                e.printStackTrace();
                return new ArrayList<>();
            } finally {
                if (urlConnection != null) {
                    // Runs on success and failure alike, and is skipped if openConnection never
                    // returned.
                    urlConnection.disconnect();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // Called on the UI thread before doInBackground starts.
            listener.showProgress();
        }

        @Override
        protected void onPostExecute(List<List<String>> result) {
            listener.hideProgress();
            // A null or empty result shows a toast and the empty view. This happens only while an
            // activity is attached and not finishing.
            if (result == null || result.isEmpty()) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    Toast.makeText(getActivity(), R.string.err_network, Toast.LENGTH_LONG).show();
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                // Falls back to the first group when the category is past the end, so category 5
                // with 3 groups shows group 0.
                if (category >= result.size()) {
                    category = 0; // invalid category
                }
                // This appends. The task runs once per fragment, so the list is filled only once.
                samples.addAll(result.get(category));

                recyclerView.setAdapter(new SampleAdapter(samples, listener));
            }
        }

        @Override
        protected void onCancelled() {
            // Cancellation can come from onDestroy after onDetach has cleared the listener, so it
            // is checked here.
            if (listener != null) {
                listener.hideProgress();
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface SamplesListener {

        /**
         * Receives the full image URL of the clicked cell.
         */
        void onSampleClick(String sample);

        void showProgress();

        void hideProgress();
    }
}
