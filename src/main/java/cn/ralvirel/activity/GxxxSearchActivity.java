/*
 * Presents a grid of provinces taken from ProvinceData.getProvinces, and a search button that
 * opens GxxxResultActivity. The province adapter, given this activity, also handles taps on the
 * grid. The search button starts the result screen with no extras, so that screen skips the
 * province search and waits for a typed keyword.
 */
package cn.ralvirel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import cn.ralvirel.R;
import cn.ralvirel.activity.base.BaseActivity;
import cn.ralvirel.model.catalog.ProvinceData;

import java.util.ArrayList;

public class GxxxSearchActivity extends BaseActivity implements View.OnClickListener {
    ImageButton searchButton;
    GridView provinceGridView;
    /**
     * Filled when the activity object is constructed, before initContent builds the adapter that
     * is handed this activity.
     */
    ArrayList provinces = ProvinceData.getProvinces();
    ProvinceListAdapter provinceAdapter;

    @Override
    public void initContent() {
        setContentView(R.layout.activity_gxxx_search);
        searchButton = (ImageButton) findViewById(R.id.search_imageButton);
        searchButton.setOnClickListener(this);
        provinceGridView = (GridView) findViewById(R.id.province_gridView);
        provinceAdapter = new ProvinceListAdapter(this);
        provinceGridView.setAdapter(provinceAdapter);
        provinceGridView.setOnItemClickListener(provinceAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v == searchButton) {
            Intent intent = new Intent();
            intent.setClass(this, GxxxResultActivity.class);
            this.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
