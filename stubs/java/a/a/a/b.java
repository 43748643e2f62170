package a.a.a;

import android.content.Context;

/**
 * Stand-in for the outside usage-statistics library that the app calls under this obfuscated
 * name. The real library can't be had here, so this one only logs each screen's resume and pause.
 */
public class b {

	public static void a(Context context) {
		android.util.Log.i("usage", "resume " + context.getClass().getSimpleName());
	}

	public static void b(Context context) {
		android.util.Log.i("usage", "pause " + context.getClass().getSimpleName());
	}
}
