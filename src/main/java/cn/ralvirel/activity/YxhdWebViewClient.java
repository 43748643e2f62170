/*
 * Keeps navigation inside the welcome-event WebView: every clicked link loads in the same view,
 * and returning true stops the system from handling it.
 */
package cn.ralvirel.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 迎新活动webview监听器
 */
class YxhdWebViewClient extends WebViewClient {

    final YxhdActivity activity;

    YxhdWebViewClient(YxhdActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //在当前WebView中加载url
        view.loadUrl(url);
        return true;
    }

}
