/*
 * Loads the next page of news for the current category and appends it to the activity's list. The
 * page requested is currentPage + 1, and currentPage only advances when that page comes back
 * non-empty. For example, with currentPage 1 the request sends "2", and a 10-item reply makes
 * currentPage 2 and grows the list by 10. An empty or failed page disables the load-more button
 * and marks the list as ended.
 */
package cn.ralvirel.activity;

import android.os.AsyncTask;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

import cn.ralvirel.gaokao.model.info.ScoreRecord;
import cn.ralvirel.gaokao.error.ApiException;
import cn.ralvirel.gaokao.api.ApiClient;

class GkzxNewsPageTask extends AsyncTask<Object, Void, Object> {
	final GkzxCategoryListActivity activity;
	/**
	 * Set by doInBackground. It is null after a failure, which onPostExecute treats like an empty
	 * page.
	 */
	ArrayList<ScoreRecord> news;

	GkzxNewsPageTask(GkzxCategoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// One load at a time: onPostExecute makes the button clickable again.
		activity.loadMoreButton.setClickable(false);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (news != null && news.size() != 0) {
			activity.currentPage++;
			activity.newsList.addAll(news);
			activity.newsListAdapter.notifyDataSetChanged();
			activity.footerView.setVisibility(View.VISIBLE);
			activity.loadMoreButton.setClickable(true);
			activity.loadMoreButton.setText("点击此处加载更多");
		} else {
			activity.footerView.setVisibility(View.VISIBLE);
			activity.loadMoreButton.setClickable(false);
			activity.loadMoreButton.setText("已经是最后一条");
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		try {
			// Relies on currentCategoryCode having been set by an earlier category load; the page
			// number is sent as a decimal string.
			news = ApiClient.create().getNewsList(activity.currentCategoryCode,
					(activity.currentPage + 1) + "");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return null;
	}
}
