/*
 * Shows a cancelable "please wait" dialog while the score-prediction page loads and closes it when
 * progress reaches 100. The activity's loading flag controls showing: it is cleared when the
 * dialog opens and set again at 100, so each load opens the dialog at most once, even if the user
 * cancels it early.
 */
package cn.ralvirel.activity;

import android.app.ProgressDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 分数预测网页加载进度条
 */
class FsycChromeClient extends WebChromeClient {

    final FsycActivity activity;

    FsycChromeClient(FsycActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        super.onProgressChanged(view, newProgress);

        // The dialog is created on the first progress event and reused for later loads.
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
        }

        if (activity.loading == true && activity.progressDialog.isShowing() == false) {
            //进度条正在加载时，设置为false
            activity.loading = false;
            activity.progressDialog.setCancelable(true);
            activity.progressDialog.setMessage("请稍候...");
            activity.progressDialog.show();
        }

        if (newProgress == 100 && activity.progressDialog != null) {
            //进度条为100%，则关闭进度条
            if (activity.progressDialog.isShowing() == true) activity.progressDialog.dismiss();
            activity.loading = true;
        }

    }
}
