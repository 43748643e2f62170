/*
 * Asks the server whether a newer version exists, then shows the update dialog, opens the main
 * screen or offers a retry. onPreExecute closes any open dialog and hides the retry button.
 * doInBackground waits one second, sends the installed version code and stores the reply in the
 * activity's updateInfo. onPostExecute branches on whether a QueryParams or an Exception came
 * back.
 */
package cn.ralvirel.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import cn.ralvirel.gaokao.api.ApiClient;
import cn.ralvirel.gaokao.error.ApiException;
import cn.ralvirel.model.query.QueryParams;

/**
 * 该类的作用是异步获取更新的版本信息
 */
class VersionCheckTask extends AsyncTask<Object, Object, Object> {

    final SplashScreenActivity activity;

    VersionCheckTask(SplashScreenActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the version code as text; if the package is not found, the code stays 0 and "0" is
     * sent.
     */
    private String getVersionCode(Context context, String pkgName) {
        PackageInfo packageInfo;
        int versionCode = 0;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode + "";
    }

    @Override
    protected Object doInBackground(Object... params) {
        //线程睡眠一秒
        try {
            // An interruption of this pause is logged, and the check goes ahead.
            Thread.sleep(1000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        try {
            // updateInfo is written here on the background thread and assigned again in
            // onPostExecute.
            activity.updateInfo = ApiClient.create().checkUpdate(getVersionCode(activity, "cn.ralvirel"));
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
            // Server-reported errors are returned without logging and handled like any other
            // failure.
            return e;
        }
        return activity.updateInfo;
    }

    /**
     * 用于显示更新提醒或者进入程序主页面
     */
    @Override
    protected void onPostExecute(Object result) {

        super.onPostExecute(result);

        // A null reply matches neither branch, so the screen is left unchanged.
        if (result instanceof QueryParams) {

            activity.updateInfo = (QueryParams) result;

            if (activity.updateInfo.needUpdate == true) {// 提醒更新
                activity.showUpdateDialog(activity.updateInfo.forceUpdate);
            } else {// 不提醒更新
                activity.goToMain();
            }

        } else if (result instanceof Exception) {// 连接服务器失败或返回出错
            Toast.makeText(activity, "无法连接到服务器", Toast.LENGTH_LONG).show();
            // The retry button shown here leads back to checkVersion through RetryClickListener.
            activity.retryButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭更新对话框并隐藏重试按钮
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.dismissDialog();
        activity.retryButton.setVisibility(View.INVISIBLE);
    }

}
