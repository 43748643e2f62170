/*
 * Simulates a menu key press by starting a process that runs the shell input command with the menu
 * key code; an IOException from starting that process is printed and otherwise ignored.
 */
package cn.ralvirel.activity.base;

import android.view.KeyEvent;
import android.view.View;

import java.io.IOException;

class MenuButtonListener implements View.OnClickListener {

	final BaseActivity activity;
	
	MenuButtonListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		try {
			Runtime.getRuntime().exec("input keyevent " + KeyEvent.KEYCODE_MENU);
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}
		
}
