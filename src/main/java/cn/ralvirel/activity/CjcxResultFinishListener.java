/*
 * Click listener that finishes the score-detail activity when its finish control is tapped,
 * leaving that screen.
 */
package cn.ralvirel.activity;

import android.view.View;

/**
 * 完成查询成绩详细信息相应事件的监听器
 */
class CjcxResultFinishListener implements View.OnClickListener {

    final CjcxResultActivity activity;

    CjcxResultFinishListener(CjcxResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
