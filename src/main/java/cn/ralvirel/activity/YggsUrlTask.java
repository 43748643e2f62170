/*
 * Loads the public-notice address into the activity's WebView; doInBackground does nothing, and
 * onPostExecute runs on the UI thread, where it calls loadUrl with the stored URL.
 */
package cn.ralvirel.activity;

import android.os.AsyncTask;

/**
 * 加载阳光公示页面地址
 */
class YggsUrlTask extends AsyncTask<Object, Object, Object> {

    final YggsActivity activity;

    private final String url;

    YggsUrlTask(YggsActivity activity, String url) {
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
