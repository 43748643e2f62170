/*
 * Fetches the key schools for a keyword in the background and installs them in GxxxResultActivity.
 * The list travels through the schools field rather than through the result. The result is
 * therefore null on success and the caught exception otherwise. The activity's handleError decides
 * from it whether the list is cleared or replaced.
 */
package cn.ralvirel.activity;

import android.os.AsyncTask;

import cn.ralvirel.gaokao.api.ApiClient;
import cn.ralvirel.gaokao.error.ApiException;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

class SchoolQueryTask extends AsyncTask<Object, Void, Object> {

	final GxxxResultActivity activity;
	private final String keyword;
	ArrayList schools;

	SchoolQueryTask(final GxxxResultActivity activity, final String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}
	
	@Override
	protected Object doInBackground(Object... arg0) {
		try {
			// Runs off the UI thread; onPostExecute hands the list to the activity, and every failure
			// reaches it as the exception.
			schools = ApiClient.create().getKeySchools(keyword);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return e;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return e;
		} catch (IOException e) {
			e.printStackTrace();
			return e;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return e;
		} catch (ApiException e) {
			// Unlike the other exceptions, this one is returned without printing a stack trace.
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

		if (activity.handleError(result)) {
			activity.schools.clear();
		} else {
			// Swaps the list reference; the adapter sees the new list after the notify call below.
			activity.schools = schools;
		}

		activity.schoolAdapter.notifyDataSetChanged();
	}

}
