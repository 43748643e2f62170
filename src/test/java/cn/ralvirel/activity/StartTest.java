/*
 * Robolectric tests that drive the app's start through AppStart: launch() gives the first
 * activity, and next() gives the screen it leads to, or null where the splash screen has to stay.
 * Each test sets the server's data through useData, or stops or replaces the server, and then
 * checks the splash screen's update dialog, its cancel, update and retry buttons and the latest
 * toast. One test points http.proxyPort at its own local server, so the app's requests reach that
 * server while the property holds.
 */
package cn.ralvirel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.sun.net.httpserver.HttpServer;

import cn.ralvirel.AppStart;
import cn.ralvirel.AsyncTasks;
import cn.ralvirel.R;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1 and 2: the version check at the start and the update download. */
public class StartTest extends AppTestBase {

    @Test
    public void noNewerVersionOpensTheMainScreen() throws Exception {
        // With the data as given, the version check reports nothing newer, so the splash screen
        // hands over to MainActivity at once.
        assertEquals(MainActivity.class, AppStart.next(AppStart.launch()).getClass());
    }

    @Test
    public void offeredUpdateShowsItsInfoAndCancelOpensTheMainScreen() throws Exception {
        // Raising only latest makes the update offered rather than forced, so the dialog keeps its
        // cancel button visible.
        useData("latest=\"1\"", "latest=\"2\"");
        SplashScreenActivity splash = (SplashScreenActivity) AppStart.launch();
        assertTrue(splash.updateDialog.isShowing());
        assertEquals("发现新版本 2.0\n新增录取查询结果中的学校介绍", splash.infoTextView.getText().toString());
        assertEquals(View.VISIBLE, splash.cancelUpdateButton.getVisibility());
        // Cancelling closes the dialog, and next() then gives MainActivity, so an offered update
        // can be skipped.
        splash.cancelUpdateButton.performClick();
        assertFalse(splash.updateDialog.isShowing());
        assertEquals(MainActivity.class, AppStart.next(splash).getClass());
    }

    @Test
    public void forcedUpdateHasNoCancelButton() throws Exception {
        // Raising lowest together with latest makes the update forced; cancel is then GONE, not
        // just hidden, so the user cannot skip it.
        useData("latest=\"1\" lowest=\"1\"", "latest=\"2\" lowest=\"2\"");
        SplashScreenActivity splash = (SplashScreenActivity) AppStart.launch();
        assertTrue(splash.updateDialog.isShowing());
        assertEquals(View.GONE, splash.cancelUpdateButton.getVisibility());
    }

    @Test
    public void unreachableServerOffersARetryThatChecksAgain() throws Exception {
        // With the server stopped, the check cannot connect: a toast is shown, the retry button
        // appears, and next() is null because no screen follows yet.
        server.stop();
        SplashScreenActivity splash = (SplashScreenActivity) AppStart.launch();
        assertEquals("无法连接到服务器", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, splash.retryButton.getVisibility());
        assertNull(AppStart.next(splash));

        // A new server on the same DATA must be running before the retry click, or the retry would
        // fail again; this time the repeated check reaches MainActivity.
        server = AppStart.startServer(DATA);
        assertEquals(MainActivity.class, click(splash, R.id.retry_button).getClass());
    }

    @Test
    public void errorOrFailedStatusForTheCheckOffersARetry() throws Exception {
        // An error reply from the server leads to the same retry button as a failed connection.
        useData("latest=\"1\"", "latest=\"x\"");                  // the server answers with an error
        SplashScreenActivity splash = (SplashScreenActivity) AppStart.launch();
        assertEquals(View.VISIBLE, splash.retryButton.getVisibility());

        // Port 0 lets the system choose a free port; every request gets status 503 and no body
        // (length -1).
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> { exchange.sendResponseHeaders(503, -1); exchange.close(); });
        failing.start();
        System.setProperty("http.proxyPort", String.valueOf(failing.getAddress().getPort()));
        try {
            splash = (SplashScreenActivity) AppStart.launch();
            // A 503 status is handled like an unreachable server, with the same toast and retry
            // button.
            assertEquals("无法连接到服务器", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, splash.retryButton.getVisibility());
        } finally {
            // The finally block stops the failing server even when an assertion fails.
            failing.stop(0);
        }
    }

    @Test
    public void downloadedUpdateNotSignedLikeTheAppIsRefused() throws Exception {
        useData("latest=\"1\"", "latest=\"2\"");
        SplashScreenActivity splash = (SplashScreenActivity) AppStart.launch();
        // Once the download starts, cancel is GONE, so a started update cannot be abandoned from
        // the dialog.
        splash.updateButton.performClick();
        assertEquals(View.GONE, splash.cancelUpdateButton.getVisibility());
        // The download runs as a background task, so the test waits for it, with 10000 as the
        // limit, before checking the outcome.
        AsyncTasks.waitForAsyncTasks(10000);
        // The package is refused because it is not signed like the app; the button turns into a
        // retry prompt and stays clickable, and next() stays null.
        assertEquals("网络异常，点击重试", splash.updateButton.getText().toString());
        assertTrue(splash.updateButton.isClickable());
        assertNull(AppStart.next(splash));
    }
}
