package cn.ralvirel.activity;

import android.app.ProgressDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 阳光公示信息网页加载进度条
 */
class YggsChromeClient extends WebChromeClient {

    final YggsActivity activity;

    YggsChromeClient(YggsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        super.onProgressChanged(view, newProgress);

        if (activity.progressDialog2 == null) {
            activity.progressDialog2 = new ProgressDialog(activity);
        }

        if (activity.loading == true && activity.progressDialog2.isShowing() == false) {
            activity.loading = false;
            activity.progressDialog2.setCancelable(true);
            activity.progressDialog2.setMessage("请稍候...");
            activity.progressDialog2.show();
        }

        if (newProgress == 100 && activity.progressDialog2 != null) {
            if (activity.progressDialog2.isShowing() == true) activity.progressDialog2.dismiss();
            activity.loading = true;
        }

    }
}
