/*
 * Click listener for the splash screen's retry button; each click starts a new version check
 * through the activity.
 */
package cn.ralvirel.activity;

import android.view.View;

/**
 * 响应事件的监听器，当点击启动界面上的“重试”按钮时发生
 */
class RetryClickListener implements View.OnClickListener {

    final SplashScreenActivity activity;

    RetryClickListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.checkVersion();
    }
}
