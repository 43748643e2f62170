/*
 * Shows a school's name from the School passed under "Intent_SCHOOL_ITEM" and starts a
 * GxxxBodyLoadTask, handed this activity, with the school's code. showBody renders a given
 * HtmlDocument as UTF-8 HTML in the WebView, with no base URL.
 */
package cn.ralvirel.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ralvirel.R;
import cn.ralvirel.activity.base.BaseActivity;
import cn.ralvirel.model.catalog.HtmlDocument;
import cn.ralvirel.model.catalog.School;

public class GxxxBodyActivity extends BaseActivity {
    private TextView schoolNameTextView;
    private WebView schoolBodyWebView;
    private School school;

    void showBody(HtmlDocument schoolBody){
        schoolBodyWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        schoolBodyWebView.loadDataWithBaseURL(null, schoolBody.toHtml(),
                "text/html", "UTF-8", null);
    }
    
	private void loadBody(String code) {
		new GxxxBodyLoadTask(this, code).execute();
	}
    
	@Override
	public void initContent() {
		setContentView(R.layout.activity_gxxx_body);
        schoolNameTextView=(TextView)findViewById(R.id.school_name_textView);
        schoolBodyWebView=(WebView)findViewById(R.id.school_body_webView);
        school=(School)getIntent().getSerializableExtra("Intent_SCHOOL_ITEM");
        schoolNameTextView.setText(school.name);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // school is assigned only in initContent, so that has to run before this call.
	    loadBody(school.code);
	}

}
