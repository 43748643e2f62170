package cn.ralvirel.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ralvirel.R;
import cn.ralvirel.activity.base.BaseActivity;
import cn.ralvirel.gaokao.model.info.HtmlDescription;
import cn.ralvirel.gaokao.model.info.ScoreRecord;

/**
 * Shows one article. Title, date and id come from the ScoreRecord extra "Intent_NEWS_ID", and the
 * body is fetched separately.
 */
public class GkzxBodyActivity extends BaseActivity {
    TextView titleTextView;
    TextView dateTextView;
    WebView webView;
    private ScoreRecord news;

    void showBody(HtmlDescription htmlDocument) {
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // With a null base URL, relative links in the body have nothing to resolve against.
        webView.loadDataWithBaseURL(null, htmlDocument.toHtml(),"text/html", "UTF-8", null);
    }

    private void loadBody(String newsId){
        new GkzxBodyLoadTask(this,newsId).execute();
    }
    
    @Override
    public void initContent() {
        setContentView(R.layout.activity_gkzx_category_body);
        titleTextView = (TextView)findViewById(R.id.news_title_textView);
        dateTextView = (TextView)findViewById(R.id.date_textView);
        webView = (WebView)findViewById(R.id.webView);
        news = (ScoreRecord)getIntent().getSerializableExtra("Intent_NEWS_ID");
        titleTextView.setText(news.title);
        dateTextView.setText(news.date);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // news is assigned only in initContent, so that must have run before this line. A missing
        // extra fails there first.
        loadBody(news.id);
    }

}
