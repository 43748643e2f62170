/*
 * Registers each activity with AppManager, builds the subclass content, then, if needsButtonBar is
 * set, wires back and menu buttons found in that content. needsButtonBar and hideSettings are read
 * in onCreate, so subclasses must set them before super.onCreate runs. One lazily created progress
 * dialog is shared by showProgress and hideProgress.
 */
package cn.ralvirel.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.ralvirel.R;
import cn.ralvirel.app.AppManager;

public abstract class BaseActivity extends Activity {
	
	Button backButton, settingsButton;
	ProgressDialog progressDialog;
	
	protected boolean needsButtonBar = true;
	protected boolean hideSettings = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		initContent();
		
		if (needsButtonBar)
			initButtons();
	}
	
	/**
	 * Sets up the content view; called from onCreate.
	 */
	public abstract void initContent();
	
	/**
	 * Runs after initContent, so the layout set there must contain views with the ids backButton
	 * and settingsButton.
	 */
	public void initButtons() {
		backButton = (Button) findViewById(R.id.backButton);
		settingsButton = (Button) findViewById(R.id.settingsButton);
		
		if(hideSettings) {
			settingsButton.setVisibility(View.INVISIBLE);
		}
		
		backButton.setOnClickListener(new BackButtonListener(this));
		settingsButton.setOnClickListener(new MenuButtonListener(this));
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		a.a.a.b.a(this);
	}
	
	@Override
	protected void onPause(){
		super.onPause();
		a.a.a.b.b(this);
	}
	
	public void showProgress(boolean cancellable) {
		// Created on first use and then reused; later calls only reset cancellability and show the
		// dialog if it is hidden, so repeated calls do not stack dialogs.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("请稍候...");
		}
		
		progressDialog.setCancelable(cancellable);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}
	
	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
