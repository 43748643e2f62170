/*
 * Click listener that closes the score-detail screen by finishing its activity, returning to the
 * previous screen.
 */
package cn.ralvirel.activity;

import android.view.View;

/**
 * 点击时关闭查询成绩详细信息界面的监听器
 */
class CjcxResultExitListener implements View.OnClickListener {

    final CjcxResultActivity activity;

    CjcxResultExitListener(CjcxResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
