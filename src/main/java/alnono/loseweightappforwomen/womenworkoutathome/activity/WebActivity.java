/*
 * Shows the page whose address arrives in the Extra_URL intent extra inside a WebView, and
 * finishes at once when that extra is absent. A chrome client feeds the progress bar, and the bar
 * hides when the page finishes. A load error hides the WebView and the bar and reveals an error
 * layout from a view stub. ButterKnife binds the views in onCreate; onDestroy unbinds them and
 * stops and destroys the WebView. The base-class hooks are left empty.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cylalor.thirtydaylib.base.BaseActivity;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import unnamed.StatusBarUtils;

public class WebActivity extends BaseActivity {

    /**
     * Bound in onCreate. These stay null when the activity finishes early for a missing extra,
     * which the null checks below allow for.
     */
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.web_progress)
    ProgressBar progressBar;

    private Unbinder unbinder;


    /**
     * Returns when the stub or its error layout is already showing. Otherwise, making the stub
     * visible inflates it into the error layout, so a second error does not inflate again.
     */
    private void showErrorStub(int stubId, int errorViewId) {
        ViewStub viewStub = (ViewStub) findViewById(stubId);
        if (viewStub != null && viewStub.isShown()) {
            return;
        }
        View errorView = findViewById(errorViewId);
        if (errorView != null && errorView.isShown()) {
            return;
        }

        if (viewStub != null) {
            viewStub.setVisibility(View.VISIBLE);
        }
    }

    private void showErrorPage() {
        if (webView == null) {
            return;
        }
        webView.setVisibility(View.GONE);
        // Blanks the WebView before the error layout appears.
        webView.loadUrl("about://blank");
        progressBar.setVisibility(View.GONE);
        showErrorStub(R.id.web_error_viewstub, R.id.web_error_view);
    }


    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setToolbar() {

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null || !getIntent().hasExtra("Extra_URL")) {
            finish();
            return;
        }
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightStatusBar(this);


        unbinder = ButterKnife.bind(this);

        // The chrome client reports 0 to 100 against a maximum of 60, so the bar reads full from
        // 60 onward; onPageFinished sets 60 before hiding it.
        progressBar.setMax(60);
        int color = ContextCompat.getColor(this, R.color.webview_progress_color);
        progressBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // The load is requested before the settings and clients below are applied. JavaScript and
        // file access are both enabled.
        webView.loadUrl(getIntent().getStringExtra("Extra_URL"));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);
                if (progressBar == null) {
                    return;
                }
                progressBar.setProgress(60);
                progressBar.setVisibility(View.GONE);
            }


            @Override
            public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
                showErrorPage();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(final WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar == null) {
                    return;
                }
                progressBar.setProgress(newProgress);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the early finish in onCreate, when binding never ran; unbinder is
        // cleared so it is released only once.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Home finishes the activity but still falls through to the base class handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
