/*
 * Fetches the category list for one category code off the UI thread and stores it straight on the
 * activity. It then refreshes the category grid and, if at least one category came back, starts
 * loading page 1 of the first category's news. A failed request is only logged, so the activity
 * keeps its previous list and onPostExecute still refreshes the grid from it.
 */
package cn.ralvirel.activity;

import android.os.AsyncTask;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import cn.ralvirel.gaokao.error.ApiException;
import cn.ralvirel.gaokao.api.ApiClient;

class GkznCategoryLoadTask extends AsyncTask<Object, Void, Object>{
	final GkznCategoryListActivity activity;
	private final String categoryCode;

	GkznCategoryLoadTask(GkznCategoryListActivity activity, String categoryCode) {
		this.activity = activity;
		this.categoryCode = categoryCode;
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
		activity.categoryButtonAdapter.notifyDataSetChanged();

		if (activity.categories.size() > 0) {
			activity.loadNews(0,1);
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		try
		{
			activity.categories = ApiClient.create().getNewsCategories(categoryCode);
			// Resets the highlight to the first button, which matches the loadNews(0, 1) call in
			// onPostExecute.
			activity.categoryButtonAdapter.selectFirst = true;
		}
		catch(IllegalArgumentException e)
		{
			e.printStackTrace();
		}
		catch(IllegalStateException e)
		{
			e.printStackTrace();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		catch(XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch(ApiException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
}
