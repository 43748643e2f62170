/*
 * Validates the score-query form, sends it to the server and opens the result screen. On the UI
 * thread, onPreExecute clears old errors and reads the name, admission number and ID card fields
 * into a Candidate, recording any failure in hasError. doInBackground queries only if every field
 * passed, and onPostExecute hides the progress and routes the outcome. Server-reported
 * ApiExceptions go to the result screen together with the candidate, while other exceptions only
 * show a toast.
 */
package cn.ralvirel.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import cn.ralvirel.gaokao.api.ApiClient;
import cn.ralvirel.gaokao.error.ApiException;
import cn.ralvirel.gaokao.model.Candidate;
import cn.ralvirel.gaokao.model.ScoreQueryResult;
import cn.ralvirel.gaokao.model.Scores;
import cn.ralvirel.gaokao.util.InputValidator;

/**
 * 异步请求服务器返回分数信息或者异常信息
 *
 */
class CjcxQueryTask extends AsyncTask<Object, Object, Object> {

    final CjcxActivity activity;

    /**
     * Set by checkRequired and checkField and never reset, so each query needs a new task
     * instance.
     */
    boolean hasError = false;

    /**
     * Field that failed most recently; fields are checked in form order, so it holds the last
     * failing one.
     */
    EditText errorField = null;

    Candidate request = null;

    CjcxQueryTask(CjcxActivity activity) {
        this.activity = activity;
    }

    /**
     * 验证必填字段。
     * 
     * @param view 应该检查的字段
     * @return 字段不为空时返回字段中的字符串，否则返回null。
     */
    private String checkRequired(EditText view) {
        // An empty field sets hasError, shows an error on the view and yields null for that
        // Candidate field.
        String result = view.getText().toString();
        if (result != null && !result.equals("")) {
        } else {
            this.hasError = true;
            this.errorField = view;
            this.errorField.setError("此处不能为空");
            result = null;
        }
        return result;
    }

    /**
     * @param field 验证此字段。
     * 
     * @return 如果字段没有错误，则返回字段中的字符串，否则返回null。
     */
    private String checkField(EditText field) {

        String result = field.getText().toString();

        if (result != null && !result.equals("")) {

            // A non-null hint from InputValidator means the text was rejected, and the hint
            // becomes the field's error message.
            String hint = InputValidator.validate(result);

            if (hint != null) {
                this.hasError = true;
                this.errorField = field;
                this.errorField.setError(hint);
                result = null;
            }
        } else {
            this.hasError = true;
            this.errorField = field;
            this.errorField.setError("此处不能为空");
            result = null;
        }

        return result;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // If validation failed, nothing is sent and null is returned; onPostExecute then only
        // hides the progress.
        if (hasError == false)
            try {
                // Each listed failure is logged and returned as the result rather than thrown, so
                // the UI thread decides how to report it.
                return ApiClient.create().queryScores(request);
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
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        activity.hideProgress();
        // ApiException is excluded here so that server-reported errors reach the result screen
        // instead of the toast.
        if (result instanceof Exception && !(result instanceof ApiException)) {
            Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
        } else if (result != null) {
            Intent intent = new Intent(activity, CjcxResultActivity.class);
            ScoreQueryResult queryResult = new ScoreQueryResult();
            // ScoreQueryResult carries either the error or the scores; a result of any other type
            // leaves both unset but still opens the screen.
            if (result instanceof ApiException) {
                queryResult.error = (ApiException) result;
            } else if (result instanceof Scores) {
                queryResult.scores = (Scores) result;
            }
            queryResult.candidate = request;
            intent.putExtra("intent_cjcx_result", queryResult);
            activity.startActivity(intent);
        }
    }

    /**
     * 提取请求参数并显示进度条弹窗
     */
    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        this.activity.nameEditText.setError(null);
        this.activity.admissionNumberEditText.setError(null);
        this.activity.idCardEditText.setError(null);

        this.request = new Candidate();
        this.request.name = this.checkRequired(this.activity.nameEditText);
        this.request.admissionNumber = this.checkRequired(this.activity.admissionNumberEditText);
        this.request.idCard = this.checkField(this.activity.idCardEditText);

        // The progress is shown even when validation failed; onPostExecute always hides it.
        activity.showProgress(false);
    }
}
