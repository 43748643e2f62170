/*
 * Gives tests and a direct run one way to drive the app. startServer routes HTTP through a local
 * server, and launch builds the launcher activity and drains its background work. next turns a
 * recorded start into a live activity, and texts dumps a view tree. The start method chains these
 * and reports whichever of three outcomes the splash screen reached. The proxy settings are
 * JVM-wide system properties, so the last started server receives every later plain-HTTP request.
 */
package cn.ralvirel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;

/**
 * Starts the app as Android would, with Robolectric as the host: the stand-in API server from
 * stubs/ (data file: -Ddata=…), the proxy setting that points the app at it, the launcher activity
 * of the manifest; then prints the screen that shows once the splash screen has moved on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** Starts the server and points the app's HTTP connections at it. */
    public static ApiServer startServer(String dataFile) throws Exception {
        // The port the server actually uses is read back with port() for the proxy setting.
        ApiServer server = new ApiServer(new File(dataFile), 0);
        // Java's HTTP client honours http.proxyHost and http.proxyPort, so plain-HTTP requests to
        // any host go to this server; HTTPS uses other properties and is not redirected.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Builds the manifest's launcher activity and runs it until its version check has answered. */
    public static Activity launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        // Without this wait, the splash's pending tasks and their onPostExecute would not have run
        // yet.
        AsyncTasks.waitForAsyncTasks(10000);
        return splash;
    }

    /** Builds the activity that the given one started last, as Android would show it. */
    public static Activity next(Activity from) {
        // Robolectric removes the intent it returns, so a second call with no new start gives
        // null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of every visible TextView (buttons included) below the view, one a line. */
    public static String texts(View view) {
        // Hidden or gone views drop their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return "  " + ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        // Because instanceof is tested in the condition, a leaf that is not a TextView contributes
        // nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void start() throws Exception {
        ApiServer server = startServer(System.getProperty("data", "stubs/server/data.xml"));
        try {
            Activity splash = launch();
            Activity main = next(splash);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The checks run from most to least decisive: a started screen, then a showing dialog,
            // else the splash with its last toast, which may be null.
            if (main != null) {
                System.out.println("Screen: " + main.getClass().getSimpleName() + "\n"
                        + texts(main.getWindow().getDecorView()));
            } else if (dialog != null && dialog.isShowing()) {
                System.out.println("Screen: " + splash.getClass().getSimpleName() + " with the update dialog\n"
                        + texts(dialog.getWindow().getDecorView()));
            } else {
                System.out.println("Screen: " + splash.getClass().getSimpleName() + ", toast: "
                        + ShadowToast.getTextOfLatestToast() + "\n" + texts(splash.getWindow().getDecorView()));
            }
        } finally {
            server.stop();
        }
    }
}
