/*
 * Shows a category grid that opens and closes above a paged news list with a load-more footer. On
 * creation it starts a GkznCategoryLoadTask for the fixed code "gkzn". The grid and list adapters
 * are given this activity and also act as their own item-click listeners. Package-visible fields
 * hold the shared state (the category and news lists, the current page and category code, and the
 * views) that the adapters and tasks, each handed this activity, can read or change.
 */
package cn.ralvirel.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.ralvirel.R;
import cn.ralvirel.activity.base.BaseActivity;
import cn.ralvirel.gaokao.model.info.Category;
import cn.ralvirel.gaokao.model.info.ScoreRecord;

import java.util.ArrayList;

public class GkznCategoryListActivity extends BaseActivity implements View.OnClickListener {

    GkznCategoryButtonAdapter categoryButtonAdapter;
    ArrayList<Category> categories = new ArrayList<Category>();
    ArrayList<ScoreRecord> newsList = new ArrayList<ScoreRecord>();

    /**
     * Defaults to 0, and currentCategoryCode defaults to null, until some other class in the
     * package assigns them.
     */
    int currentPage;

    String currentCategoryCode;

    ImageButton categoryButton;
    GridView categoryGridView;
    ListView listView;

    Button loadMoreButton;
    View footerView;
    GkznNewsListAdapter newsListAdapter;
    RelativeLayout controlBar;

    /**
     * Takes the category code as an int, unlike the String currentCategoryCode and the String
     * passed to loadCategories.
     */
    final void loadNews(int code, int page) {
        new GkznNewsByCategoryTask(this, code, page).execute();
    }

    private void loadCategories(String categoryCode) {
    	new GkznCategoryLoadTask(this, categoryCode).execute();
    }

    private void loadDefaultCategory() {
        loadCategories("gkzn");
    }

    private void loadMoreNews() {
    	// The task is given only this activity, with no page or category argument.
    	new GkznNewsPageTask(this).execute();
    }

    @Override
    public void initContent() {
        setContentView(R.layout.activity_gkzn_category_list);
        categoryButton = (ImageButton) findViewById(R.id.category_button);
        controlBar = (RelativeLayout) findViewById(R.id.controll_bar);
        controlBar.setOnClickListener(this);
        categoryGridView = (GridView) findViewById(R.id.category_gridView);
        categoryButtonAdapter = new GkznCategoryButtonAdapter(this);
        categoryGridView.setAdapter(categoryButtonAdapter);
        categoryGridView.setOnItemClickListener(categoryButtonAdapter);
        categoryButton.setOnClickListener(this);

        // 初始化新闻列表
        listView = (ListView) findViewById(R.id.listView);
        // Inflating with a null parent returns the footer without attaching it, and addFooterView
        // then places it below the list items, before the adapter is set.
        footerView = getLayoutInflater().inflate(R.layout.list_item_news_footer_orange, null);
        listView.addFooterView(footerView);
        loadMoreButton = (Button) footerView.findViewById(R.id.load_more_button);
        loadMoreButton.setOnClickListener(this);
        // The footer starts hidden, so the load-more button cannot be tapped until something makes
        // the footer visible.
        footerView.setVisibility(ListView.GONE);
        newsListAdapter = new GkznNewsListAdapter(this);
        listView.setAdapter(newsListAdapter);
        listView.setOnItemClickListener(newsListAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v == categoryButton) {
            // An open grid is hidden at once and shows the down arrow. A closed grid gets the up
            // arrow, plays the out animation and becomes visible.
            if (categoryGridView.getVisibility() == GridView.VISIBLE) {
                categoryButton.setBackgroundResource(R.drawable.arrow_down);
                categoryGridView.setVisibility(GridView.GONE);
            } else {
                categoryButton.setBackgroundResource(R.drawable.arrow_up);
                categoryGridView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.out));
                categoryGridView.setVisibility(GridView.VISIBLE);
            }
        } else if (v == controlBar) {
            // A tap anywhere on the bar fires the arrow button's click, which comes back into this
            // method as a categoryButton tap and toggles the grid.
            categoryButton.performClick();
        } else if (v == loadMoreButton) {
            loadMoreNews();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadDefaultCategory();
    }

}
