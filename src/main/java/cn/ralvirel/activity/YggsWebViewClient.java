/*
 * Keeps links inside the public-notice WebView: each URL loads in the same view, and returning
 * true stops the system from handling it.
 */
package cn.ralvirel.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 阳光公示webview控件监听
 */
class YggsWebViewClient extends WebViewClient {

    final YggsActivity activity;

    YggsWebViewClient(YggsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
