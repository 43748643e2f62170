/*
 * Finishes the owning BaseActivity when clicked; initButtons attaches it to the back button.
 */
package cn.ralvirel.activity.base;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

	final BaseActivity activity;
	
	BackButtonListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
		
}
