package cn.ralvirel.activity;

import android.os.AsyncTask;

/**
 * 加载迎新活动页面地址
 */
class YxhdUrlTask extends AsyncTask<Object, Object, Object> {

    final YxhdActivity activity;

    private final String url;

    YxhdUrlTask(YxhdActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    protected Object doInBackground(Object... params) {
        activity.webView.loadUrl(url);
        return null;
    }

}
