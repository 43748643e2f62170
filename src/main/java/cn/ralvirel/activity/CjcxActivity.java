/*
 * Collects a name, an ID card number and an admission number in three text fields, and starts a
 * CjcxQueryTask handed this activity when the query button is tapped. initContent inflates the
 * layout and binds the views, and onClick compares the tapped view against the stored button.
 */
package cn.ralvirel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.ralvirel.R;
import cn.ralvirel.activity.base.BaseActivity;

public class CjcxActivity extends BaseActivity implements View.OnClickListener {

    private Button queryButton;
    /**
     * These three fields are package-visible, unlike the button, so other classes in this package,
     * such as the task given this activity, can reach the entered values.
     */
    EditText nameEditText;
    EditText idCardEditText;
    EditText admissionNumberEditText;

    /**
     * 查询
     */
    private void query() {
        // Each tap starts a new task, and nothing here stops a second tap while one is still
        // running.
        new CjcxQueryTask(this).execute();
    }

    @Override
    public void initContent() {
        setContentView(R.layout.activity_cjcx);
        nameEditText = (EditText) findViewById(R.id.name_editText);
        idCardEditText = (EditText) findViewById(R.id.idcard_editText);
        admissionNumberEditText = (EditText) findViewById(R.id.admission_editText);
        queryButton = (Button) findViewById(R.id.button);
        queryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == queryButton) {
            query();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
