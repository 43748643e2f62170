/*
 * Fetches one school's body document off the UI thread and shows it on the activity, or shows a
 * toast on failure. doInBackground returns the body on success and the ApiException itself when
 * the API reports an error. Any other failure is logged and yields null. onPostExecute branches on
 * the result's type: it shows the exception's errorMessage for an ApiException and a generic
 * network message for anything else.
 */
package cn.ralvirel.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import cn.ralvirel.model.catalog.HtmlDocument;
import cn.ralvirel.gaokao.error.ApiException;
import cn.ralvirel.gaokao.api.ApiClient;

class GxxxBodyLoadTask extends AsyncTask<Object, Void, Object> {
	final GxxxBodyActivity activity;
	HtmlDocument body;
	private final String schoolCode;

	GxxxBodyLoadTask(GxxxBodyActivity activity, String schoolCode) {
		this.activity = activity;
		this.schoolCode = schoolCode;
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

		// Only an HtmlDocument result shows the body. A null result, from a logged failure or an
		// empty response, shows an error.
		if (result instanceof HtmlDocument) {
			activity.showBody(body);
		} else if (result instanceof ApiException) {
			ApiException ex = (ApiException) result;
			Toast.makeText(activity, ex.errorMessage, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected Object doInBackground(Object... args) {
		try {
			body = ApiClient.create().getSchoolBody(schoolCode);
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
			// Returned so onPostExecute can show its errorMessage instead of the generic text.
			return e;
		}

		return body;
	}
}
