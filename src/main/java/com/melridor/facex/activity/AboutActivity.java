/*
 * Shows a bundled HTML page from the app's assets in a WebView and keeps every link the user
 * follows inside that same WebView.
 */
package com.melridor.facex.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.melridor.facex.R;

public class AboutActivity extends AppCompatActivity {

    private class AboutWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    public void close(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        WebView webView = (WebView) findViewById(R.id.content);
        webView.setWebViewClient(new AboutWebViewClient());
        webView.loadUrl("file:///android_asset/about.html");
    }
}
