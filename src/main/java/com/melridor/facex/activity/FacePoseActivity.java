package com.melridor.facex.activity;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.melridor.facex.R;
import com.melridor.facex.core.DatabaseWriter;
import com.melridor.facex.core.model.Face;
import com.melridor.facex.ext.WebAppInterface;
import com.melridor.facex.storage2.ModelDownloadManager;
import com.melridor.facex.util.FileUtil;
import com.google.gson.Gson;

import java.io.File;

/**
 * Shows currentFace on the pose page (assets/facepose/index.html, which talks to the app through
 * WebAppInterface as "Android"). Capture costs COST credits unless the face is already purchased;
 * the page's screenshot then goes through the picker, or the freehand crop in manual mode, and
 * comes back as a new Face.
 */
public class FacePoseActivity extends AppCompatActivity {

    /**
     * Credits one capture costs.
     */
    static final int COST = 10;

    /**
     * Set by the caller before the screen starts.
     */
    public static Face currentFace;
    public static boolean manualMode;

    /**
     * The saved screenshot, which becomes the new face's image.
     */
    String inputUrl;

    private WebView webView;
    private View progressView;
    private View captureButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_pose);

        progressView = findViewById(R.id.progress);
        captureButton = findViewById(R.id.capture);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page draws the face file on a canvas and reads it back, which needs file access.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.addJavascriptInterface(new WebAppInterface(this), "Android");
        webView.loadUrl("file:///android_asset/facepose/index.html");
    }

    /**
     * Called by the page once it has loaded.
     */
    public void onPageReady() {
        progressView.setVisibility(View.GONE);
        captureButton.setEnabled(true);
    }

    /**
     * Called by the page, on its own thread. Returns the face's model file when it has one, else
     * the face as JSON, which holds the cropped image path and the landmarks.
     */
    public String getModel() {
        String json = new Gson().toJson(currentFace);
        if (TextUtils.isEmpty(currentFace.model)) return json;
        return FileUtil.readFile(new File(currentFace.model), json);
    }

    /**
     * Capture button: free for a purchased face, otherwise asks to spend credits.
     */
    public void captureBtnClicked(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (currentFace.purchased == 1) {
            builder.setMessage(R.string.msg_pose_owned);
            builder.setPositiveButton(android.R.string.ok, new FacePoseDismissListener(this));
        } else {
            int balance = ModelDownloadManager.getUserPrefs().getCredits();
            builder.setMessage(getString(R.string.msg_pose_cost, COST, balance));
            builder.setPositiveButton(android.R.string.ok, new FacePoseCreditsDialogListener(this, balance >= COST, COST));
            builder.setNegativeButton(android.R.string.cancel, new FacePoseCancelListener(this));
        }
        builder.create().show();
    }

    /**
     * Asks the page for a screenshot; it answers through WebAppInterface.onScreenshot.
     */
    final void beginCapture() {
        webView.evaluateJavascript("capture()", null);
    }

    public void handleScreenshot(String dataUrl) {
        new FacePoseLoadTask(this, new FacePoseFileResultListener(this)).execute(dataUrl);
    }

    final void showError() {
        Toast.makeText(getApplicationContext(), R.string.err_unknown, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the picker or crop started by FacePoseFileResultListener; the crop returns only
        // "outputUrl", so it also stands for the annotated image.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            String outputUrl = data.getStringExtra("outputUrl");
            String annotatedUrl = data.getStringExtra("annotatedUrl");
            RectF dimensions = data.getParcelableExtra("dimensions");
            Face face = new Face(inputUrl, outputUrl, annotatedUrl != null ? annotatedUrl : outputUrl,
                    dimensions, data.getParcelableArrayListExtra("landmarks"));
            DatabaseWriter.saveFace(face);
            setResult(RESULT_OK);
            finish();
        }
    }
}
