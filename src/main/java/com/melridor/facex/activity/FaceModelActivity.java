/*
 * Base activity that makes the native OpenCV library and the face model files available before a
 * subclass's onModelReady() runs. ensureFaceModel() uses the first source that applies: a model
 * file already on disk, an archive bundled in assets, or a download through DownloadManager whose
 * id is kept in ModelDownloadManager. DownloadCompleteReceiver tracks the download;
 * registerDownloadReceiver() adds it, and onDestroy removes it while downloadInProgress is set.
 * Both archive sources go through ModelExtractTask, which unzips into the external Downloads
 * directory and clears the stored id.
 */
package com.melridor.facex.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.melridor.facex.App;
import com.melridor.facex.R;
import com.melridor.facex.storage2.ModelDownloadManager;
import com.melridor.facex.util.DownloadUtils;
import com.melridor.facex.util.FileUtil;
import com.melridor.facex.util.NetworkUtils;
import com.melridor.facex.util.PointUtils;

import java.io.File;
import java.io.InputStream;

import c.a.a.a.a_2;

public abstract class FaceModelActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Non-null only while registered; both register and unregister check it, so repeated calls
     * register or unregister the receiver at most once.
     */
    private BroadcastReceiver downloadReceiver;
    /**
     * Created with this activity as both owner and context; onCreate calls it directly with status
     * 0 when OpenCV is already available.
     */
    private org.opencv.android.BaseLoaderCallback openCvCallback = new OpenCvLoaderCallback(this, this);
    /**
     * Set by the download prompt's confirm button and cleared if enqueueing fails; onDestroy reads
     * it to decide whether to unregister the receiver.
     */
    boolean downloadInProgress;

    final void registerDownloadReceiver()
    {
        if(downloadReceiver == null) {
            downloadReceiver = new DownloadCompleteReceiver(this);
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    private void showDownloadPrompt() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Download Face model");
        builder.setMessage("Face model is required for face detection in pictures. It's a one-time download and enables automatic face swap.");
        builder.setPositiveButton(R.string.text_download_now, new DownloadModelConfirmListener(this));
        builder.setNegativeButton(R.string.text_later, new DownloadModelDismissListener(this));
        builder.create().show();
    }

    final void unregisterDownloadReceiver(){
        if(downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    /**
     * Resolves the finished download to a URI. A null URI means the file cannot be used, so the
     * stored id is cleared and the screen closes instead of keeping a stale id.
     */
    void extractDownloadedModel(long downloadId) {
        Uri uri = DownloadUtils.getDownloadedUri(downloadId);
        trackEvent("onDownloadComplete", uri != null);
        if(uri == null) {
            Toast.makeText(this, "Please reopen the app", Toast.LENGTH_LONG).show();
            ModelDownloadManager.getInstance().clearDownloadId();
            finish();
        } else {
            new ModelExtractTask().execute(uri);
        }
    }
    /**
     * Called once model files are present, either directly from ensureFaceModel() or after
     * ModelExtractTask succeeds.
     */
    protected abstract void onModelReady();


    /**
     * Only the "startReviewFlow" event is sent, and only with a network connection; every other
     * name, including the download and extraction events, stops here.
     */
    protected void trackEvent(String what, boolean succeeded) {
        if ("startReviewFlow".equals(what) && NetworkUtils.isConnected(getApplicationContext())) {
            new a_2(what, succeeded).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    static {
        // Runs once when the class loads. openCvLoaded is declared after this block without an
        // initializer, so the true set here is kept through class initialization; a failed load
        // leaves it false and onCreate falls back to OpenCVLoader.
        try {
            System.loadLibrary("opencv_java3");
            openCvLoaded = true;
            Log.e("InitActivity", "OpenCVLoaded");

        } catch (UnsatisfiedLinkError ulle) {
            Log.e("InitActivity", "UnsatisfiedLinkError");

        }
    }

    private static boolean openCvLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // When the static load failed, initDebug tries the bundled library. If that also fails,
        // initAsync asks OpenCV Manager and the callback runs later, so onCreate returns without
        // making the direct call below.
        if (!openCvLoaded) {
            if (!org.opencv.android.OpenCVLoader.initDebug()) {
                trackEvent("OpenCVLoader.initDebug", false);
                Log.d("OpenCVFaceDetect", "Internal OpenCV library not found. Using OpenCV Manager for initialization");
                org.opencv.android.OpenCVLoader.initAsync("3.0.0", this, openCvCallback);
                return;
            } else {
                Log.d("OpenCVFaceDetect", "OpenCV library found inside package. Using it!");
            }
        }
        // Status 0 takes the branch in OpenCvLoaderCallback that logs success; any other value
        // would go to BaseLoaderCallback.
        openCvCallback.onManagerConnected(0);
    }

    @Override
    public void onDestroy() {
        // The receiver is registered only after the user confirms a download, so it is
        // unregistered only in that case.
        if(downloadInProgress) {
            unregisterDownloadReceiver();
        }
        super.onDestroy();
    }

    /**
     * Checks sources in a fixed order: model file, bundled asset archive, connectivity, then the
     * stored download id. For example, with no model, no asset, a connection and a stored id of
     * -1, the prompt is shown. A stored id whose download is still active only produces a toast,
     * and one whose download is no longer active goes to extraction.
     */
    protected void ensureFaceModel() {
        if(PointUtils.hasModelFile()) {
            onModelReady();
        } else if(FileUtil.assetExists("facex_model.zip")) {
            new ModelExtractTask().execute(Uri.parse("file:///android_asset/facex_model.zip"));
        } else if(!NetworkUtils.isConnected(getApplicationContext())) {
            // Offline without a bundled archive, nothing is scheduled, so onModelReady() is not
            // reached until ensureFaceModel() runs again with a connection.
            Toast.makeText(this, "No connectivity", Toast.LENGTH_SHORT).show();
        } else {
            long downloadId = ModelDownloadManager.getInstance().getDownloadId();
            if(downloadId == -1) {
                showDownloadPrompt();
            } else if(DownloadUtils.isDownloadActive(downloadId)) {
                Toast.makeText(this, "Face model download in progress...", Toast.LENGTH_SHORT).show();
            } else {
                extractDownloadedModel(downloadId);
            }
        }
    }

    /**
     * An inner class so that it can use getAssets(), getContentResolver(), trackEvent and
     * onModelReady of the enclosing activity.
     */
    class ModelExtractTask extends AsyncTask<Uri, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Uri... params) {
            Uri uri = params[0];
            //noinspection TryFinallyCanBeTryWithResources
            try {
                InputStream in;
                if("file".equals(uri.getScheme()) && uri.getPath().startsWith("/android_asset/")) {
                    in = getAssets().open(uri.getPath().substring(15));
                } else {
                    in = getContentResolver().openInputStream(uri);
                }
                // The inner finally closes the stream whether or not unzip throws; the outer catch
                // then turns any failure into false.
                try {
                    DownloadUtils.unzip(in, App.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
                } finally {
                    in.close();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // After every attempt, successful or not, this deletes any file found at the URI's
                // path; for the asset URI no such file exists, so nothing is deleted.
                File file = new File(uri.getPath());
                if(file.exists()) file.delete();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean succeeded) {
            trackEvent("ExtractTask", succeeded);
            // The id is cleared after a failure too, so the next ensureFaceModel() does not reuse
            // this download id.
            ModelDownloadManager.getInstance().clearDownloadId();
            if(succeeded) onModelReady();
        }
    }
}
