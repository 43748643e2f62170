package cn.ralvirel.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import cn.ralvirel.gaokao.model.info.HtmlDescription;
import cn.ralvirel.gaokao.error.ApiException;
import cn.ralvirel.gaokao.api.ApiClient;

/**
 * Loads one news body off the UI thread. On any failure body stays null and an error shows
 * instead.
 */
class GkzxBodyLoadTask extends AsyncTask<Object, Void, Object> {
	final GkzxBodyActivity activity;
	HtmlDescription body;
	private final String newsId;

	GkzxBodyLoadTask(GkzxBodyActivity activity, String newsId) {
		this.activity = activity;
		this.newsId = newsId;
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
		// Runs on the UI thread after doInBackground. body is null here if the request failed.
		if (body != null) {
			activity.showBody(body);
		} else {
			Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected Object doInBackground(Object... args) {
		// Every failure is only logged and leaves body null, which onPostExecute reads as a
		// failure.
		try {
			body = ApiClient.create().getNewsBody(newsId);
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
