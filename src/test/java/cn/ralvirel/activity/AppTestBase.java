/*
 * Gives each test its own server on a shared data file, plus the steps a person takes: launch to
 * the main screen, click, open and read text. The helpers wait with AsyncTasks so that results are
 * delivered before assertions. The exception is awaitBackground, which leaves the results queued.
 */
package cn.ralvirel.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import cn.ralvirel.AppStart;
import cn.ralvirel.AsyncTasks;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.ApiServer;

/** Starts the stand-in server for each test and reaches the app's screens as a person does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    static final String DATA = "stubs/server/data.xml";

    ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = AppStart.startServer(DATA);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Restarts the server on the given data, with each pair of strings replaced in the file. */
    void useData(String... replacements) throws Exception {
        // Replacements are applied in order as literal text, each to every occurrence; an odd
        // count throws ArrayIndexOutOfBoundsException on the missing partner.
        String data = new String(Files.readAllBytes(new File(DATA).toPath()), "UTF-8");
        for (int i = 0; i < replacements.length; i += 2) {
            data = data.replace(replacements[i], replacements[i + 1]);
        }
        // The copy sits beside data.xml and is deleted when the JVM exits.
        File file = File.createTempFile("data", ".xml", new File(DATA).getParentFile().getAbsoluteFile());
        file.deleteOnExit();
        Files.write(file.toPath(), data.getBytes("UTF-8"));
        // The old server stops first, and the new one rewrites the proxy port, so later requests
        // reach only the edited data.
        server.stop();
        server = AppStart.startServer(file.getPath());
    }

    /** The main screen, reached from the app's start. */
    MainActivity main() throws Exception {
        // If the splash started nothing, next returns null and so does this; if it started another
        // screen, the cast throws.
        return (MainActivity) AppStart.next(AppStart.launch());
    }

    /** Clicks the view, lets the tasks run and returns the screen it opened, or null. */
    static Activity click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AsyncTasks.waitForAsyncTasks(10000);
        return AppStart.next(screen);
    }

    static Activity open(Activity screen, int id, Class<?> expected) {
        Activity next = click(screen, id);
        AsyncTasks.waitForAsyncTasks(10000);
        // A click that opened nothing leaves next null, and this line then throws
        // NullPointerException.
        assertEquals(expected, next.getClass());
        return next;
    }

    /** Lets the background work of the tasks started so far end, and runs nothing on the UI thread. */
    static void awaitBackground() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs jobs one at a time in submission order, so this countdown runs
        // only after the serial tasks submitted before it. The main looper is not idled, so their
        // onPostExecute stays pending, and a timeout simply returns.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(10, TimeUnit.SECONDS);
    }

    static String text(View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }
}
