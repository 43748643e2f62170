/*
 * Keeps navigation inside the score-prediction WebView: every link loads in the same view, and
 * returning true stops the system from handling it.
 */
package cn.ralvirel.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 分数预测webview监听器
 */
class FsycWebViewClient extends WebViewClient {

    final FsycActivity activity;

    FsycWebViewClient(FsycActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
