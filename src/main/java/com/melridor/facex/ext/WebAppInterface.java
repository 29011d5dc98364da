/*
 * Bridge object exposed to a WebView page, whose JavaScript calls these methods on a WebView
 * background thread. showToast, onScreenshot and onReady each wrap their work in a small Runnable
 * and post it with runOnUiThread, while model() calls getModel directly on the calling thread.
 * model, onScreenshot and onReady need mContext to be a FacePoseActivity; showToast needs only an
 * AppCompatActivity.
 */
package com.melridor.facex.ext;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.melridor.facex.activity.FacePoseActivity;

/** Methods callable from the page's JavaScript. */
public class WebAppInterface {

    /**
     * Read later by the Runnables when they run, so it must stay the hosting activity.
     */
    Context mContext;

    public WebAppInterface(Context c) {
        mContext = c;
    }

    /** Show a toast from the web page */
    @JavascriptInterface
    public void showToast(final String message) {
        AppCompatActivity activity = (AppCompatActivity) mContext;
        activity.runOnUiThread(new ToastRunnable(this, message));
    }

    @JavascriptInterface
    public String model() {
        return ((FacePoseActivity) mContext).getModel();
    }

    @JavascriptInterface
    public void onScreenshot(final String dataUrl) {
        AppCompatActivity activity = (AppCompatActivity) mContext;
        activity.runOnUiThread(new ScreenshotRunnable(this, dataUrl));
    }

    @JavascriptInterface
    public void onReady() {
        AppCompatActivity activity = (AppCompatActivity) mContext;
        activity.runOnUiThread(new ReadyRunnable(this));
    }
}
