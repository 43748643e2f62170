/*
 * Runs an admission lookup in three stages. onPreExecute shows a progress dialog and checks the
 * three input fields into a Candidate. doInBackground calls the API only when those checks passed.
 * onPostExecute then shows a network error toast or opens the result screen. The stages share
 * state through the hasError and condition fields, so one instance serves one execution. Caught
 * exceptions are returned as the result rather than thrown, which is how onPostExecute tells
 * failures apart.
 */
package cn.ralvirel.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Toast;

import cn.ralvirel.gaokao.api.ApiClient;
import cn.ralvirel.gaokao.error.ApiException;
import cn.ralvirel.gaokao.model.AdmissionQueryResult;
import cn.ralvirel.gaokao.model.Candidate;
import cn.ralvirel.gaokao.util.InputValidator;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

class QueryTask extends AsyncTask<Object, Void, Object> {

	final LqcxActivity activity;
	boolean hasError = false;
	EditText errorField = null;
	Candidate condition = null;

	QueryTask(final LqcxActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the field's text, or null after putting an error mark on the field when it is empty;
	 * any later failing field overwrites errorField.
	 */
	private String checkRequired(EditText field) {
		String value = field.getText().toString();
		if (value == null || value.equals("")) {
			hasError = true;
			errorField = field;
			errorField.setError("此处不能为空");
			value = null;
		}

		return value;
	}

	private String checkFormat(EditText field) {
		String value = field.getText().toString();
		if (value == null || value.equals("")) {
			hasError = true;
			errorField = field;
			errorField.setError("此处不能为空");
			value = null;
		} else {
			// validate
			String error = InputValidator.validate(value);
			// A non-null message from InputValidator is shown on the field, and the value is
			// dropped.
			if (error != null) {
				hasError = true;
				errorField = field;
				errorField.setError(error);
				value = null;
			}
		}

		return value;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The dialog is shown before the checks run, so it also appears when they fail;
		// onPostExecute hides it in every case.
		activity.showProgress(false);
		activity.nameEditText.setError(null);
		activity.admissionNumberEditText.setError(null);
		activity.idCardEditText.setError(null);

		condition = new Candidate();
		// All three fields are checked even after one fails, so every empty or invalid field gets
		// its own error mark.
		condition.name = checkRequired(activity.nameEditText);
		condition.admissionNumber = checkRequired(activity.admissionNumberEditText);
		condition.idCard = checkFormat(activity.idCardEditText);
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		Object result = null;

		if (!hasError) {
			try {
				result = ApiClient.create().queryAdmittedSchools(condition);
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
				e.printStackTrace();
				return e;
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		activity.hideProgress();

		// A failed request shows an error, and null means validation failed; no result screen
		// opens in either case.
		if (result instanceof Exception && !(result instanceof ApiException)) {
			Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
		} else if (result != null) {
			Intent intent = new Intent(activity, LqcxResultActivity.class);
			AdmissionQueryResult list = new AdmissionQueryResult();
			if (result instanceof ApiException) {
				list.error = (ApiException) result;
			} else if (result instanceof ArrayList) {
				list.items = (ArrayList) result;
			}
			list.candidate = condition;
			intent.putExtra("intent_lqcx_result", list);
			activity.startActivity(intent);
		}
	}

}
