/*
 * Shows the welcome-event page in a WebView set to a zoomed-out overview with JavaScript and UTF-8
 * text. onCreate installs the settings and clients, then queues a YxhdUrlTask for a fixed address.
 * YxhdChromeClient shares progressDialog and loading with this activity. Back moves through the
 * WebView history before closing the screen.
 */
package cn.ralvirel.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.ralvirel.R;
import cn.ralvirel.activity.base.BaseActivity;

/**
 * 迎新活动模块
 */
public class YxhdActivity extends BaseActivity {

    WebView webView;

    ProgressDialog progressDialog;

    /**
     * True while no progress dialog has been opened for the current load; YxhdChromeClient clears
     * it on show and sets it again at 100 percent.
     */
    boolean loading = true;

    private void loadUrl(String url) {
        new YxhdUrlTask(this, url).execute();
    }

    private void initWebView() {
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.setWebChromeClient(new YxhdChromeClient(this));
        webView.setWebViewClient(new YxhdWebViewClient(this));
    }

    @Override
    public void initContent() {
        setContentView(R.layout.activity_yxhd);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is configured before the load is queued, so the first page already uses these
        // settings.
        initWebView();
        loadUrl("http://gaokao.ralvirel.gov.cn/yuce/yingxin.html");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // Back is consumed while the WebView has history; on the first page it falls through to
        // the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
