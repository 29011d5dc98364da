/*
 * Shows results in a horizontal list, filled from the database or, when needsFetch is set, from a
 * downloaded JSON list of strings. In the download path each string is saved as a Result row and
 * the saved rows are shown. loadResults runs after the activity is created, and the download runs
 * on a background AsyncTask whose pre and post steps toggle the progress bar on the main thread.
 * After either path the host is told the results changed, and onDestroy cancels the task if it is
 * still running.
 */
package com.melridor.facex.ui.main;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melridor.facex.App;
import com.melridor.facex.R;
import com.melridor.facex.core.dao.ResultDao;
import com.melridor.facex.core.model.Result;
import com.melridor.facex.storage2.ModelDownloadManager;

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
 * Fragment to show results in a list.
 */
public class ResultsFragment extends Fragment {

    /**
     * One list instance given to the adapter; loadResults and the task fill it in place.
     */
    private List<Result> results = new ArrayList<>();
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LoadResultsTask loadTask;
    private OnListFragmentInteractionListener listener;
    /**
     * Computed once per fragment instance from ModelDownloadManager.isReady(); when that is false,
     * the first load downloads.
     */
    private boolean needsFetch = !ModelDownloadManager.isReady();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_results, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new ResultsAdapter(getActivity(), results));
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView, so recyclerView and progressBar exist and the
        // listener is attached.
        loadResults();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancelling with interruption stops a download in progress, and onCancelled then runs in
        // place of onPostExecute to hide the progress bar.
        if (loadTask != null && !loadTask.isCancelled())
            loadTask.cancel(true);

        super.onDestroy();
    }

    /**
     * Counts the rows currently listed, which is zero while a download is still running.
     */
    public int getResultCount() {
        return results.size();
    }

    /**
     * Shows the stored results, or downloads the result list once when needed.
     */
    public void loadResults() {
        // Cleared first on both paths, so a download shows only the downloaded rows, not earlier
        // ones.
        results.clear();
        if (needsFetch) {
            // The flag is reset before starting, so a later call reads the database instead of
            // downloading again; a failed download sets it back.
            needsFetch = false;
            loadTask = new LoadResultsTask();
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            List<Result> list = App.getDatabase().resultDao().getAll();
            results.addAll(list);
            recyclerView.getAdapter().notifyDataSetChanged();
            // notify
            if (listener != null)
                listener.notifyResultsChanged();
        }
    }

    class LoadResultsTask extends AsyncTask<String, Void, List<Result>> {
        @Override
        protected List<Result> doInBackground(String... params) {
            HttpURLConnection urlConnection = null;
            StringBuilder builder = new StringBuilder();
            List<Result> list = new ArrayList<>();
            try {
                URL url = new URL("https://www.app-host.example/shared/facex/results.json");
                urlConnection = (HttpURLConnection) url.openConnection();
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                // Read from stream.
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                String line;
                // Line breaks are dropped while joining, and JSON parsing does not need them.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }

                // Parse the result list.
                List<String> urls = new Gson().fromJson(builder.toString(), new ResultsTypeToken(this).getType());

                // Each string from the JSON array becomes one Result, and the id returned by the
                // insert is written back onto it before it is listed.
                ResultDao resultDao = App.getDatabase().resultDao();
                for (String item : urls) {
                    Result result = new Result(item);
                    result._id = resultDao.insert(result); // save
                    list.add(result);
                }

            } catch (Exception e) {
                e.printStackTrace();
                needsFetch = true;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<Result> list) {
            // Runs on the main thread after any finished download, even a failed one, and appends
            // the returned rows.
            progressBar.setVisibility(View.GONE);
            results.addAll(list);
            recyclerView.getAdapter().notifyDataSetChanged();
            // notify
            if (listener != null)
                listener.notifyResultsChanged();
        }

        @Override
        protected void onCancelled() {
            // Only hides the progress bar; partial results of a cancelled task are not shown.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

}
