package cn.ralvirel.activity;

import android.app.ProgressDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 迎新活动信息网页加载进度条
 */
class YxhdChromeClient extends WebChromeClient {

    final YxhdActivity activity;

    YxhdChromeClient(YxhdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        super.onProgressChanged(view, newProgress);

        if (activity.progressDialog3 == null) {
            activity.progressDialog3 = new ProgressDialog(activity);
        }

        if (activity.loading == true && activity.progressDialog3.isShowing() == false) {
            activity.loading = false;
            activity.progressDialog3.setCancelable(true);
            activity.progressDialog3.setMessage("请稍候...");
            activity.progressDialog3.show();
        }

        if (newProgress == 100 && activity.progressDialog3 != null) {
            if (activity.progressDialog3.isShowing() == true) activity.progressDialog3.dismiss();
            activity.loading = true;
        }

    }
}
