package com.dorrirel.business.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.view.HeaderView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Shows the web page at the "link_url" extra, with the page's title in the header. Links open in
 * the same page; back goes back in the page's history before closing the screen.
 */
public class CommonLinkActivity extends BaseActivity {

    private HeaderView headerView;
    private WebView webView;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.view_common_link);
        headerView = (HeaderView) findViewById(R.id.common_link_header);
        webView = (WebView) findViewById(R.id.common_link_web);
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                headerView.setTitle(title);
            }
        });
        String url = getIntent().getStringExtra("link_url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }
}
