/*
 * Shows the public-notice page in a WebView with a zoomed-out overview, JavaScript and UTF-8 as
 * the default encoding. onCreate sets up the view and its clients, then starts a YggsUrlTask that
 * loads a fixed address. During loads, YggsChromeClient reads and writes progressDialog and
 * loading. The back key steps through the WebView history before leaving the screen.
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
 * 阳光公示模块
 */
public class YggsActivity extends BaseActivity {

    WebView webView;

    /**
     * True while no progress dialog has been opened for the current load; YggsChromeClient clears
     * it on show and sets it again at 100 percent.
     */
    boolean loading = true;

    ProgressDialog progressDialog;

    private void loadUrl(String url) {
        new YggsUrlTask(this, url).execute();
    }

    private void initWebView() {
        //设置缩放
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        //以概览模式加载页面
        webView.getSettings().setLoadWithOverviewMode(true);
        //允许使用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        //设置默认的字符编码
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        //设置chromeClient
        webView.setWebChromeClient(new YggsChromeClient(this));
        //设置webViewClient
        webView.setWebViewClient(new YggsWebViewClient(this));
    }

    @Override
    public void initContent() {
        setContentView(R.layout.activity_yggs);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings and clients are applied before the load is queued, so the first page already
        // uses them.
        initWebView();
        loadUrl("http://gaokao.ralvirel.gov.cn/yuce/yggongshi.html");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // Back goes to the previous page while there is history; only on the first page does the
        // key reach the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

}
