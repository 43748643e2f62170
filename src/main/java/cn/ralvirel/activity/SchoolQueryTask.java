package cn.ralvirel.activity;

import android.os.AsyncTask;

import cn.ralvirel.gaokao.api.ApiClient;
import cn.ralvirel.gaokao.error.ApiException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

class SchoolQueryTask extends AsyncTask<Object, Void, Object> {

	final GxxxResultActivity activity;
	private final String keyword;

	SchoolQueryTask(final GxxxResultActivity activity, final String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		try {
			// Runs off the UI thread and writes the activity's list directly; only an ApiException
			// reaches onPostExecute, while other failures are logged and return null.
			activity.schools = ApiClient.create().getKeySchools(keyword);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			return e;
		}
		
		return null;
	}
	
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		activity.showProgress(false);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		activity.hideProgress();

		// A true result from handleError empties the list, so the adapter then shows no schools.
		if (activity.handleError(result)) {
			activity.schools.clear();
		}

		activity.schoolAdapter.notifyDataSetChanged();
	}

}
