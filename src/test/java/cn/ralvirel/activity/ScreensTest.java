/*
 * Checks the screens around the main one. Every main button opens its screen, and the options menu
 * opens about and feedback or exits. Pressing back twice quits, and the web screens load a page
 * with their own client and send back into the page history. The plan and feedback screens answer
 * taps with toasts. Each test starts from a fresh launch of the main screen.
 */
package cn.ralvirel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import cn.ralvirel.AppStart;
import cn.ralvirel.AsyncTasks;
import cn.ralvirel.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Jobs 3, 4, 5 and 11 to 15: the main screen, its menu, the title bar, web pages and plain screens. */
public class ScreensTest extends AppTestBase {

    @Test
    public void mainButtonsOpenTheirScreens() throws Exception {
        MainActivity main = main();
        // Buttons and screens are parallel arrays, so index i of one must match index i of the
        // other.
        int[] buttons = {R.id.cjcx_button, R.id.lqcx_button, R.id.gkzn_button, R.id.gkzx_button, R.id.gxxx_button,
                R.id.fsyc_button, R.id.yxhd_button, R.id.jhcx_button, R.id.yggs_button};
        Class<?>[] screens = {CjcxActivity.class, LqcxActivity.class, GkznCategoryListActivity.class,
                GkzxCategoryListActivity.class, GxxxSearchActivity.class, FsycActivity.class, YxhdActivity.class,
                JhcxActivity.class, YggsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // All nine are opened from one main screen, one after another.
            open(main, buttons[i], screens[i]);
        }
        // ShadowLog keeps Log calls, so a "resume MainActivity" message under the usage tag must
        // have been logged.
        assertTrue(ShadowLog.getLogsForTag("usage").stream().anyMatch(log -> log.msg.equals("resume MainActivity")));
    }

    @Test
    public void menuTitleBarAndDoubleBackExit() throws Exception {
        MainActivity main = main();
        assertEquals(View.VISIBLE, main.findViewById(R.id.settingsButton).getVisibility());
        main.findViewById(R.id.settingsButton).performClick();   // emulates the menu key; nothing to press here

        // Menu.FIRST is the about item, then feedback, then exit.
        shadowOf(main).clickMenuItem(Menu.FIRST);
        Activity about = AppStart.next(main);
        assertEquals(GywmActivity.class, about.getClass());
        assertTrue(AppStart.texts(about.getWindow().getDecorView()).contains("高考服务 版本 1.0"));
        // The settings button is hidden, not gone, on other screens.
        assertEquals(View.INVISIBLE, about.findViewById(R.id.settingsButton).getVisibility());
        about.findViewById(R.id.backButton).performClick();
        assertTrue(about.isFinishing());

        shadowOf(main).clickMenuItem(Menu.FIRST + 1);
        Activity feedback = AppStart.next(main);
        // The exit item finishes not only main but also the feedback screen still open above it.
        shadowOf(main).clickMenuItem(Menu.FIRST + 2);
        assertTrue(main.isFinishing());
        assertTrue(feedback.isFinishing());

        main = main();
        Activity plan = open(main, R.id.jhcx_button, JhcxActivity.class);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only warns.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second press, straight after, finishes main and the plan screen opened from it.
        assertTrue(main.isFinishing());
        assertTrue(plan.isFinishing());
    }

    @Test
    public void webScreensLoadTheirPagesAndBackWalksTheHistory() throws Exception {
        MainActivity main = main();
        int[] buttons = {R.id.fsyc_button, R.id.yxhd_button, R.id.yggs_button};
        String[] urls = {"http://forecast.example/yuce/index.html", "http://gaokao.ralvirel.gov.cn/yuce/yingxin.html",
                "http://gaokao.ralvirel.gov.cn/yuce/yggongshi.html"};
        // Each page index maps to its URL and client class in the parallel arrays.
        Class<?>[] clients = {FsycWebViewClient.class, YxhdWebViewClient.class, YggsWebViewClient.class};
        for (int i = 0; i < buttons.length; i++) {
            Activity page = click(main, buttons[i]);
            AsyncTasks.waitForAsyncTasks(10000);
            WebView webView = (WebView) page.findViewById(R.id.webView);
            ShadowWebView shadow = shadowOf(webView);
            assertEquals(urls[i], shadow.getLastLoadedUrl());
            assertEquals(clients[i], shadow.getWebViewClient().getClass());
            assertTrue(webView.getSettings().getJavaScriptEnabled());

            // With history available, back is consumed: goBack runs once and the screen stays.
            shadow.setCanGoBack(true);
            assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertEquals(1, shadow.getGoBackInvocations());
            assertFalse(page.isFinishing());
        }
    }

    @Test
    public void planImageToastsAndFeedbackThanksAndCloses() throws Exception {
        MainActivity main = main();
        Activity plan = open(main, R.id.jhcx_button, JhcxActivity.class);
        plan.findViewById(R.id.jhcx_demo).performClick();
        // Tapping the plan image shows the not-yet-published toast.
        assertEquals("录取计划尚未发布，请持续关注后续更新", ShadowToast.getTextOfLatestToast());

        shadowOf(main).clickMenuItem(Menu.FIRST + 1);
        Activity feedback = AppStart.next(main);
        feedback.findViewById(R.id.submit_fkjy_button).performClick();
        assertEquals("您的反馈是我们前进的动力，感谢您帮助我们做得更好", ShadowToast.getTextOfLatestToast());
        // Submitting feedback thanks the user and closes the screen.
        assertTrue(feedback.isFinishing());
    }
}
