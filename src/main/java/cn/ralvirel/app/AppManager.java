/*
 * Holds one process-wide list of activities so that exit can finish every open screen at once.
 */
package cn.ralvirel.app;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * Keeps every activity that BaseActivity registers, so that exit can close them all.
 */
public class AppManager {

	private static final AppManager instance = new AppManager();

	/**
	 * Entries leave only through exit, so an activity that finished on its own stays listed until
	 * then.
	 */
	private final ArrayList<Activity> activities = new ArrayList<Activity>();

	private AppManager() {}

	public static AppManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Finishes every registered activity and forgets them.
	 */
	public void exit(Context context) {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
