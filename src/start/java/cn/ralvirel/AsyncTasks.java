/*
 * Polls the AsyncTask pool until it has been idle on two polls in a row. It idles the main looper
 * before each poll, so posted results run on the test thread.
 */
package cn.ralvirel;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import java.util.concurrent.ThreadPoolExecutor;

/** Waits for real AsyncTask background work, then runs the posted onPostExecute on the main looper. */
public final class AsyncTasks {
    private AsyncTasks() {}

    public static void waitForAsyncTasks(long timeoutMs) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long deadline = System.currentTimeMillis() + timeoutMs;
        // -1 means there has been no idle poll yet; otherwise it holds the task count seen at the
        // last idle poll.
        long settled = -1;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();          // run onPreExecute/onPostExecute/handlers due now
            long count = pool.getTaskCount();                 // approximate: a task being handed to a worker is missed
            if (count == pool.getCompletedTaskCount()) {
                // Requiring the same count twice, 10 ms apart, covers a callback that starts a new
                // task; a count that changed resets the wait.
                if (count == settled) return;                 // done, and still so one poll later
                settled = count;
            } else {
                settled = -1;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("AsyncTask still running after " + timeoutMs + " ms");
            }
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }
}
