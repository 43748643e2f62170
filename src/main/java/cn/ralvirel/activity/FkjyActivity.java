/*
 * Shows a feedback screen whose submit button displays a long thank-you toast and then finishes
 * the activity, returning to the previous screen. Nothing entered on the screen is read or sent by
 * this code.
 */
package cn.ralvirel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.ralvirel.R;
import cn.ralvirel.activity.base.BaseActivity;

public class FkjyActivity extends BaseActivity implements View.OnClickListener {

    private Button submitButton;

    @Override
    public void initContent() {
        setContentView(R.layout.activity_fkjy);
        submitButton = (Button) findViewById(R.id.submit_fkjy_button);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            Toast.makeText(this, "您的反馈是我们前进的动力，感谢您帮助我们做得更好", Toast.LENGTH_LONG).show();
            // The toast is shown before finish and stays on screen after the activity has closed.
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
