/*
 * Shows a sample image; tapping it only displays a short fixed notice, and no data is loaded.
 */
package cn.ralvirel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.ralvirel.R;
import cn.ralvirel.activity.base.BaseActivity;

public class JhcxActivity extends BaseActivity implements View.OnClickListener{

    ImageView demoImage;

    @Override
    public void initContent() {
        setContentView(R.layout.activity_jhcx);
        demoImage = (ImageView) findViewById(R.id.jhcx_demo);
        demoImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The image is the only view that registers this activity as its click listener.
        if(v == demoImage){
            Toast.makeText(this, "录取计划尚未发布，请持续关注后续更新", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
