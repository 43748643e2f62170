/*
 * Shows the about screen by setting the activity_gywm layout; it loads no data and sets no
 * listeners.
 */
package cn.ralvirel.activity;

import cn.ralvirel.R;
import cn.ralvirel.activity.base.BaseActivity;

/**
 * About screen: names the app and its version.
 */
public class GywmActivity extends BaseActivity {

    @Override
    public void initContent() {
        setContentView(R.layout.activity_gywm);
    }
}
