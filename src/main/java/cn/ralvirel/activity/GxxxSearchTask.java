/*
 * Fetches the school list for one province off the UI thread and hands it to the activity's
 * adapter. doInBackground returns null on success and the caught exception on any failure.
 * onPostExecute passes that result to activity.handleError; when handleError returns true it
 * clears the shown list instead of replacing it, and in both cases it then refreshes the adapter.
 */
package cn.ralvirel.activity;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

import cn.ralvirel.gaokao.error.ApiException;
import cn.ralvirel.gaokao.api.ApiClient;

class GxxxSearchTask extends AsyncTask<Object, Void, Object> {
	final GxxxResultActivity activity;
	private final String provinceName;
	/**
	 * Raw list from getProvinceSchools; it is assigned to activity.schools only when handleError
	 * returns false.
	 */
	ArrayList schools;

	GxxxSearchTask(GxxxResultActivity activity, String provinceName) {
		this.activity = activity;
		this.provinceName = provinceName;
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

		if (activity.handleError(result)) {
			activity.schools.clear();
		} else {
			activity.schools = schools;
		}

		activity.schoolAdapter.notifyDataSetChanged();
	}

	@Override
	protected Object doInBackground(Object... args) {
		try {
			// Off the UI thread: onPostExecute hands the list to the activity.
			schools = ApiClient.create().getProvinceSchools(provinceName);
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
			// Every failure reaches onPostExecute.
			return e;
		}
		return null;
	}
}
