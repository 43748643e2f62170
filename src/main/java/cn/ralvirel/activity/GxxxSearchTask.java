package cn.ralvirel.activity;

import android.os.AsyncTask;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import cn.ralvirel.gaokao.error.ApiException;
import cn.ralvirel.gaokao.api.ApiClient;

class GxxxSearchTask extends AsyncTask<Object, Void, Object> {
	final GxxxResultActivity activity;
	private final String keyword;

	GxxxSearchTask(GxxxResultActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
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

		// When handleError returns true, the list is cleared so earlier results are not left on
		// screen.
		if (activity.handleError(result)) {
			activity.schools.clear();
		}

		activity.schoolAdapter.notifyDataSetChanged();
	}

	@Override
	protected Object doInBackground(Object... args) {
		try {
			// On failure schools keeps its previous contents.
			activity.schools = ApiClient.create().getProvinceSchools(keyword);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			// Only ApiException reaches onPostExecute. The other exceptions are logged and the
			// task returns null.
			return e;
		}
		return null;
	}
}
