/*
 * Hosts a WebView that opens one fixed page with JavaScript enabled, overview-mode fitting and
 * UTF-8 as the default encoding. onCreate sets up the view, including the chrome and page clients
 * given this activity, then hands the address to an FsycUrlTask. The back key steps back through
 * the WebView history before it leaves the activity.
 */
package cn.ralvirel.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.ralvirel.R;
import cn.ralvirel.activity.base.BaseActivity;

public class FsycActivity extends BaseActivity {
    WebView webView;
    ProgressDialog progressDialog;
    boolean loading = true;

    private void loadUrl(String url) {
        new FsycUrlTask(this, url).execute();
    }

    private void initWebView() {
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);// 设置初始缩放
        webView.getSettings().setLoadWithOverviewMode(true);// 页面自适应屏幕宽度
        webView.getSettings().setJavaScriptEnabled(true);// 这条可以让WEBVIEW支持JAVASCRIPT
        webView.getSettings().setDefaultTextEncodingName("UTF-8");// 设置默认文本编码
        webView.setWebChromeClient(new FsycChromeClient(this));
        webView.setWebViewClient(new FsycWebViewClient(this));
    }

    @Override
    public void initContent() {
        setContentView(R.layout.activity_fsyc);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWebView uses webView, which only initContent assigns, so initContent must have run
        // by this point.
        initWebView();
        loadUrl("http://forecast.example/yuce/index.html");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 这里实现了网页的后退
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        // With no page history, or for any other key, the default handling applies, so back then
        // closes the activity.
        return super.onKeyDown(keyCode, event);
    }
}
