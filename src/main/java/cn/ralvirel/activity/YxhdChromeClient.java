/*
 * Shows a cancelable "please wait" dialog while the welcome-event page loads and closes it once
 * progress reaches 100. The activity's loading flag is cleared when the dialog opens and set again
 * at 100, so each load opens the dialog at most once.
 */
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

        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
        }

        // Since loading is reset only at 100, progress events after the user cancels the dialog do
        // not reopen it.
        if (activity.loading == true && activity.progressDialog.isShowing() == false) {
            activity.loading = false;
            activity.progressDialog.setCancelable(true);
            activity.progressDialog.setMessage("请稍候...");
            activity.progressDialog.show();
        }

        if (newProgress == 100 && activity.progressDialog != null) {
            if (activity.progressDialog.isShowing() == true) activity.progressDialog.dismiss();
            activity.loading = true;
        }

    }
}
