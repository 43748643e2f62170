/*
 * Splash screen that checks for a new app version at start and then opens the main screen or shows
 * an update dialog. VersionCheckTask stores the server reply in updateInfo and calls
 * showUpdateDialog or goToMain, RetryClickListener runs the check again, and ApkDownloadTask
 * changes the dialog's buttons during a download. The fields are package-visible because those
 * helper classes read and change them.
 */
package cn.ralvirel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ralvirel.R;
import cn.ralvirel.activity.base.BaseActivity;
import cn.ralvirel.model.query.QueryParams;

/**
 * 应用程序欢迎界面
 */
public class SplashScreenActivity extends BaseActivity implements View.OnClickListener {

    Button updateButton;

    Button cancelUpdateButton;

    TextView infoTextView;

    Button retryButton;

    /**
     * Set by VersionCheckTask before showUpdateDialog and downloadApk read its info and url.
     */
    QueryParams updateInfo;

    AlertDialog updateDialog;

    /**
     * 下载新版本
     * 
     * @param url 下载地址
     */
    private void downloadApk(String url) {
        new ApkDownloadTask(this, url).execute();
    }

    /**
     * 显示更新对话框
     * 
     * @param forceUpdate 为true时隐藏取消按钮
     */
    final void showUpdateDialog(boolean forceUpdate) {
        updateDialog = new AlertDialog.Builder(this).create();
        // Back and outside touches cannot close the dialog; its layout is set after show, and the
        // buttons are looked up in the dialog, not in the activity.
        updateDialog.setCancelable(false);
        updateDialog.show();
        updateDialog.setContentView(R.layout.dialog_update);
        updateButton = (Button) updateDialog.findViewById(R.id.update_button);
        updateButton.setOnClickListener(this);
        cancelUpdateButton = (Button) updateDialog.findViewById(R.id.cancel_update_button);
        cancelUpdateButton.setOnClickListener(this);
        infoTextView = (TextView) updateDialog.findViewById(R.id.info_textView);
        // The server's text uses '|' as a line break, so "a|b" is shown on two lines.
        infoTextView.setText(updateInfo.info.replace("|", "\n"));
        if (forceUpdate) {
            // With forceUpdate the only way forward is to update.
            cancelUpdateButton.setVisibility(View.GONE);
        }
    }

    /**
     * 检测是否有新版本
     */
    final void checkVersion() {
        new VersionCheckTask(this).execute();
    }

    /**
     * 对话框在显示的情况下关闭它
     */
    final void dismissDialog() {
        if (updateDialog != null && updateDialog.isShowing()) {
            updateDialog.dismiss();
        }
    }

    /**
     * 关闭欢迎界面并导航到程序主页
     */
    final void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the splash screen, so back from the main screen does not return here.
        finish();
    }

    @Override
    public void initContent() {
        setContentView(R.layout.activity_splash_screen);
        retryButton = (Button) findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new RetryClickListener(this));
        needsButtonBar = false;
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the dialog and moves on to the main screen; update starts a download with
        // the URL from updateInfo.
        if (v == cancelUpdateButton) {
            dismissDialog();
            goToMain();
        } else if (v == updateButton) {
            downloadApk(updateInfo.url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new check starts every time the activity is created.
        this.checkVersion();
    }

}
