/*
 * Click listener that finishes the LqcxResultActivity passed to its constructor, whichever view
 * was clicked.
 */
package cn.ralvirel.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final LqcxResultActivity activity;
	
	FinishClickListener(final LqcxResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
