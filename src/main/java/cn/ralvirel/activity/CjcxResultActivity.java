/*
 * Shows the outcome of a score query that arrives in the launching intent as a ScoreQueryResult
 * under "intent_cjcx_result". initContent reads the result and picks one of three layouts. With no
 * error, it fills the success layout with the candidate details and five subject scores. With an
 * error, it chooses a layout by error code. Each show method calls setContentView itself, so the
 * screen's layout depends on the result rather than being fixed.
 */
package cn.ralvirel.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import cn.ralvirel.R;
import cn.ralvirel.activity.base.BaseActivity;
import cn.ralvirel.gaokao.model.ScoreQueryResult;
import cn.ralvirel.gaokao.model.Scores;

public class CjcxResultActivity extends BaseActivity {

    private ScoreQueryResult result;

    /**
     * All values come from the result field rather than the scores parameter, so result must
     * already be assigned, as initContent does first.
     */
    private void showSuccess(Scores scores) {
        setContentView(R.layout.activity_cjcx_result_success);
        // 设置查询人信息
        ((TextView) findViewById(R.id.name_textView)).setText(result.candidate.name);
        ((TextView) findViewById(R.id.idcard_textView)).setText(result.candidate.idCard);
        ((TextView) findViewById(R.id.admission_textView)).setText(result.candidate.admissionNumber);
        // 显示各科成绩
        ((TextView) findViewById(R.id.yuwen_textView)).setText(result.scores.chineseScore);
        ((TextView) findViewById(R.id.shuxue_textView)).setText(result.scores.mathScore);
        ((TextView) findViewById(R.id.yingyu_textView)).setText(result.scores.englishScore);
        ((TextView) findViewById(R.id.zonghe_textView)).setText(result.scores.comprehensiveScore);
        ((TextView) findViewById(R.id.zongfen_textView)).setText(result.scores.totalScore);
        // 设置事件
        ((Button) findViewById(R.id.retry_button)).setOnClickListener(new CjcxResultFinishListener(
                this));
    }

    /**
     * Only the fail layout wires its retry button to a CjcxResultExitListener; the success layout
     * uses a CjcxResultFinishListener instead.
     */
    private void showFail() {
        setContentView(R.layout.activity_cjcx_result_fail);
        ((Button) findViewById(R.id.retry_button)).setOnClickListener(new CjcxResultExitListener(
                this));
    }

    private void showUnavailable() {
        setContentView(R.layout.activity_cjcx_result_unavaliable);
    }

    @Override
    public void initContent() {
        // 这里要根据不同的情况转向不同的布局

        result = (ScoreQueryResult) getIntent().getSerializableExtra("intent_cjcx_result");
        // Error code "0001" selects the unavailable layout and "0002" selects the fail layout. An
        // error with any other code matches neither branch, so no layout is set.
        if (result.error != null) {
            // 有错误
            if (result.error.errorCode.equals("0001")) {
                showUnavailable();
            } else if (result.error.errorCode.equals("0002")) {
                showFail();
            }
        } else {
            // 成功
            showSuccess(result.scores);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
