/*
 * Starts a school search with the current text of the activity's search field when the keyboard's
 * search action fires, and consumes only that action.
 */
package cn.ralvirel.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class GxxxSearchEditorListener implements TextView.OnEditorActionListener {
	final GxxxResultActivity activity;

	GxxxSearchEditorListener(GxxxResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.searchSchools(activity.searchEditText.getText().toString());
			return true;
		}
		return false;
	}
}
