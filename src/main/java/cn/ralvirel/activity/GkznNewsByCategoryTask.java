package cn.ralvirel.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

import cn.ralvirel.gaokao.model.info.ScoreRecord;
import cn.ralvirel.gaokao.error.ApiException;
import cn.ralvirel.gaokao.api.ApiClient;

/**
 * Loads one page of a category's news, replacing the list, and records that category and page as
 * current.
 */
class GkznNewsByCategoryTask extends AsyncTask<Object, Void, Object> {
	final GkznCategoryListActivity activity;
	private final int position;
	private final int page;
	ArrayList<ScoreRecord> news;

	GkznNewsByCategoryTask(GkznCategoryListActivity activity, int position, int page) {
		this.activity = activity;
		this.position = position;
		this.page = page;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showProgress(false);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		activity.hideProgress();
		// news is null when the request was skipped: the list and the current category stay.
		if (news != null) {
			activity.newsList = news;
			activity.currentPage = page;
			// Recording the code here makes a later run for the same category skip the request in
			// doInBackground; a failed request records none, so any category loads again.
			activity.currentCategoryCode = result != null ? activity.categories.get(position).code : null;
		}
		activity.newsListAdapter.notifyDataSetChanged();
		// The footer stays visible either way. Only the button's clickability and label switch
		// between load-more and end-of-list.
		if (activity.newsList != null && activity.newsList.size() != 0) {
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
		// only reload when another category was chosen
		if (activity.currentCategoryCode == null
				|| (activity.currentCategoryCode != null && !activity.currentCategoryCode
						.equals(activity.categories.get(position).code))) {
			Log.i("载入分类", activity.categories.get(position).code);
			// The old list gives way to an empty one, which a failed request leaves shown.
			news = new ArrayList<ScoreRecord>();
			try {
				ArrayList<ScoreRecord> newslist = ApiClient.create()
						.getNewsList(activity.categories.get(position).code,
								page + "");
				// A null result keeps the empty list instead of storing null.
				if (newslist != null)
					news = newslist;
				return news;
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

		}
		return null;
	}
}
