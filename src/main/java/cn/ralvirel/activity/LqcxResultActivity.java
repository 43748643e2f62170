/*
 * Shows the outcome of a query that arrives as an AdmissionQueryResult under "intent_lqcx_result",
 * choosing among three layouts. With no error, it lists result.items through an
 * AdmittedSchoolListAdapter, which also handles item taps, and fills in the candidate details. The
 * fail layout's retry button gets a FinishClickListener.
 */
package cn.ralvirel.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralvirel.R;
import cn.ralvirel.activity.base.BaseActivity;
import cn.ralvirel.gaokao.model.AdmissionQueryResult;

import java.util.ArrayList;

public class LqcxResultActivity extends BaseActivity {

    private AdmissionQueryResult result;

    /**
     * The candidate details come from the result field, so result must already be assigned, as
     * initContent does first.
     */
    private void showSuccess(ArrayList items) {
        setContentView(R.layout.activity_lqcx_result_success);
        // 设置列表
        ListView listView = (ListView) findViewById(R.id.listView);
        AdmittedSchoolListAdapter itemAdapter = new AdmittedSchoolListAdapter(this, items);
        listView.setAdapter(itemAdapter);
        listView.setOnItemClickListener(itemAdapter);
        // 设置查询人信息
        ((TextView) findViewById(R.id.name_textView)).setText(result.candidate.name);
        ((TextView) findViewById(R.id.idcard_textView)).setText(result.candidate.idCard);
        ((TextView) findViewById(R.id.admission_textView)).setText(result.candidate.admissionNumber);
    }

    private void showFail() {
        setContentView(R.layout.activity_lqcx_result_fail);
        // 设置事件
        ((Button) findViewById(R.id.retry_button))
                .setOnClickListener(new FinishClickListener(this));
    }

    private void showUnavailable() {
        setContentView(R.layout.activity_lqcx_result_unavaliable);
    }

    @Override
    public void initContent() {
        // 这里要根据不同的情况转向不同的布局

        result = (AdmissionQueryResult) getIntent().getSerializableExtra("intent_lqcx_result");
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
            showSuccess(result.items);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
