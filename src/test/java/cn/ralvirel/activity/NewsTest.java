/*
 * Drives the guide and news list screens. Each test opens one from the main screen, pages and
 * switches categories, then opens items into the body screen and reads the title, date and HTML
 * handed to its WebView. tapCategory checks that a category's list is replaced only when its task
 * delivers. openItemOffline stops the server so that the failure path shows a toast. The server
 * field may be replaced mid-test, and the @After hook stops whichever server is current.
 */
package cn.ralvirel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralvirel.AppStart;
import cn.ralvirel.AsyncTasks;
import cn.ralvirel.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8 and 9: exam guides and news, from the main screen's buttons. */
public class NewsTest extends AppTestBase {

    /** The titles listed now, the footer's text last. */
    private static String titles(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // Forces a layout pass so that the list's rows exist.
        shadowOf(list).populateItems();
        StringBuilder out = new StringBuilder();
        // The last adapter entry is the load-more footer, so count - 1 titles are read; with four
        // titles and the footer, the loop runs four times.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            out.append(text(list.getAdapter().getView(i, null, list), R.id.title_textView)).append(',');
        }
        return out + text(screen.getWindow().getDecorView(), R.id.load_more_button);
    }

    /** Taps a category: until its task tells the list, the list keeps what it had. */
    private static void tapCategory(Activity screen, int position) throws InterruptedException {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // The count is taken before the tap, to compare once the background work finishes.
        int count = list.getAdapter().getCount();
        GridView grid = (GridView) screen.findViewById(R.id.category_gridView);
        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(position);
        // Background work is done but onPostExecute has not run, so the old rows must still be
        // there.
        awaitBackground();
        assertEquals(count, list.getAdapter().getCount());
        AsyncTasks.waitForAsyncTasks(10000);
    }

    /** Opens the item while the server is down: an error shows. */
    private void openItemOffline(Activity screen, int position) {
        // Every later request in this test fails until a server is started again.
        server.stop();
        openBody(screen, position);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the item and returns the body screen once its task has run. */
    private static Activity openBody(Activity screen, int position) {
        shadowOf((ListView) screen.findViewById(R.id.listView)).performItemClick(position);
        Activity body = AppStart.next(screen);
        AsyncTasks.waitForAsyncTasks(10000);
        return body;
    }

    /** Opens the item and returns the body screen's title, date and the WebView's loaded data. */
    private static String openItem(Activity screen, int position) {
        Activity body = openBody(screen, position);
        View root = body.getWindow().getDecorView();
        return text(root, R.id.news_title_textView) + " " + text(root, R.id.date_textView) + " "
                + shadowOf((WebView) body.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void guidesListPageAndOpen() throws Exception {
        Activity guides = open(main(), R.id.gkzn_button, GkznCategoryListActivity.class);
        GridView grid = (GridView) guides.findViewById(R.id.category_gridView);
        shadowOf(grid).populateItems();
        assertEquals(3, grid.getCount());
        TextView first = (TextView) grid.getChildAt(0).findViewById(R.id.button);
        assertEquals("报考须知", first.getText().toString());
        assertEquals(0xFF000000, first.getCurrentTextColor());
        // The first page holds four titles, and the footer text follows.
        assertEquals("2026年普通高考报名工作通知,高考考生须知,体检工作安排,照片采集说明,点击此处加载更多", titles(guides));

        click(guides, R.id.load_more_button);
        // One load-more appends two titles, for six.
        assertEquals(6, ((ListView) guides.findViewById(R.id.listView)).getAdapter().getCount() - 1);
        click(guides, R.id.load_more_button);
        assertEquals("已经是最后一条", text(guides.getWindow().getDecorView(), R.id.load_more_button));
        tapCategory(guides, 0);                                        // the current one: no request
        click(guides, R.id.load_more_button);
        // Re-tapping the current category leaves the six titles and the end state as they were, so
        // load-more adds nothing.
        assertEquals(6, ((ListView) guides.findViewById(R.id.listView)).getAdapter().getCount() - 1);

        tapCategory(guides, 1);
        // Switching category turns the formerly selected button from black to white.
        assertEquals(0xFFFFFFFF, first.getCurrentTextColor());
        assertEquals("志愿填报时间安排,平行志愿投档规则,点击此处加载更多", titles(guides));

        // The arrow button collapses the grid, and the bar reopens it.
        guides.findViewById(R.id.category_button).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(R.drawable.arrow_down,
                shadowOf(guides.findViewById(R.id.category_button).getBackground()).getCreatedFromResId());
        guides.findViewById(R.id.controll_bar).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());

        assertEquals("平行志愿投档规则 2026-06-26 <html><body><p>按考生分数从高到低顺序投档。</p></body></html>",
                openItem(guides, 1));
        // Feeding getView a recycled cell checks that reuse rewrites both the label and the
        // colour.
        TextView recycled = (TextView) grid.getAdapter().getView(0, grid.getChildAt(1), grid).findViewById(R.id.button);
        assertEquals("报考须知", recycled.getText().toString());
        assertEquals(0xFFFFFFFF, recycled.getCurrentTextColor());
        openItemOffline(guides, 0);
    }

    @Test
    public void newsListSwitchAndOpen() throws Exception {
        Activity news = open(main(), R.id.gkzx_button, GkzxCategoryListActivity.class);
        assertEquals("高考成绩将于6月25日公布,高考顺利结束,点击此处加载更多", titles(news));
        tapCategory(news, 1);
        assertEquals("录取通知书发放提醒,点击此处加载更多", titles(news));
        assertEquals("录取通知书发放提醒 2026-07-20 <html><body><p>请考生注意查收录取通知书。<br/>谨防诈骗。</p></body></html>",
                openItem(news, 0));
        openItemOffline(news, 0);
        // The server is still down here, so this request fails.
        tapCategory(news, 0);
        // Reassigning server lets @After stop the new one.
        server = AppStart.startServer(DATA);
        tapCategory(news, 0);                                          // tried again after the failure
        assertEquals("高考成绩将于6月25日公布,高考顺利结束,点击此处加载更多", titles(news));
    }
}
