/*
 * Loads a page into a WebView, with the toolbar title following the page's title and a progress
 * bar shown while it loads. Both addresses come from the launching intent. A failed main page, or
 * a missing first address, goes through loadFallback, which hands over the stored second address
 * only once. When neither address can be shown the activity finishes. Back walks the WebView's
 * history before leaving, and the WebView is destroyed with the activity.
 */
package com.cylalor.explore.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cylalor.explore.R;

/**
 * Shows the web page of an explore workout or list ("extra_url"). If that page cannot be loaded,
 * the second address ("extra_url2") is shown instead, once.
 */
public class DetailWebActivity extends AppCompatActivity {
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_URL2 = "extra_url2";

    protected WebView webView;
    protected ProgressBar progressBar;
    /**
     * Second address still waiting to be tried; set to null as soon as it is loaded.
     */
    private String fallbackUrl;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_activity_detail_web);
        Toolbar toolbar = findViewById(R.id.explore_web_toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        webView = findViewById(R.id.explore_web_view);
        progressBar = findViewById(R.id.explore_web_progress);

        String url = getIntent().getStringExtra(EXTRA_URL);
        fallbackUrl = getIntent().getStringExtra(EXTRA_URL2);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Progress reaches 100 when a load completes, which hides the bar; any lower
                // value, such as a new navigation, shows it again.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // An empty title keeps the toolbar's current title instead of blanking it.
                if (!TextUtils.isEmpty(title)) {
                    toolbar.setTitle(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failed images, scripts or frames are ignored; only a failure of the page itself
                // switches to the second address.
                if (request.isForMainFrame()) {
                    loadFallback();
                }
            }
        });

        // With no first address the second is loaded straight away; with neither there is nothing
        // to show, so the activity closes.
        if (TextUtils.isEmpty(url)) {
            if (!loadFallback()) {
                finish();
            }
        } else {
            webView.loadUrl(url);
        }
    }

    /** Shows the second address, if there is one not yet shown. */
    private boolean loadFallback() {
        if (TextUtils.isEmpty(fallbackUrl)) {
            return false;
        }
        String url = fallbackUrl;
        // Clearing before loading means a failure of the second page finds nothing left, so errors
        // cannot bounce between loads.
        fallbackUrl = null;
        webView.loadUrl(url);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages visited inside the WebView before it leaves the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
