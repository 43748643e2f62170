/*
 * Loads the score-prediction address into the activity's WebView; doInBackground does nothing, and
 * onPostExecute runs on the UI thread, where it calls loadUrl with the stored URL.
 */
package cn.ralvirel.activity;

import android.os.AsyncTask;

/**
 * 加载分数预测页面地址
 */
class FsycUrlTask extends AsyncTask<Object, Object, Object> {

    final FsycActivity activity;

    //要加载的html地址
    private final String url;

    FsycUrlTask(FsycActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // WebView methods run on the UI thread only.
        activity.webView.loadUrl(url);
    }

}
