/*
 * Drives the school search screens, where a province cell or a keyword leads to a result list
 * whose rows open a detail page. names reads every row through the adapter with a fresh view. type
 * submits the keyword through the editor action, as the keyboard's search key would. The second
 * test pins the keyword rules: results replace the list only when delivered, a one-character
 * keyword is refused, and a failed or empty search empties the list.
 */
package cn.ralvirel.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.ralvirel.AppStart;
import cn.ralvirel.AsyncTasks;
import cn.ralvirel.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 10: school information, from the main screen's button. */
public class SchoolTest extends AppTestBase {

    private static String names(Activity result) {
        ListView list = (ListView) result.findViewById(R.id.school_item_listView);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView builds each row fresh. Every name ends with a comma,
            // so an empty list gives "".
            out.append(text(list.getAdapter().getView(i, null, list), R.id.school_name_textView)).append(',');
        }
        return out.toString();
    }

    /** Types the key and sends it from the keyboard. */
    private static void type(Activity result, String key) {
        EditText edit = (EditText) result.findViewById(R.id.search_editText);
        edit.setText(key);
        // Nothing is typed key by key; the text set above is what the action listener searches
        // for.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void search(Activity result, String key) {
        type(result, key);
        AsyncTasks.waitForAsyncTasks(10000);
    }

    @Test
    public void provinceListsItsSchoolsAndKeywordFindsSchools() throws Exception {
        Activity search = open(main(), R.id.gxxx_button, GxxxSearchActivity.class);
        GridView provinces = (GridView) search.findViewById(R.id.province_gridView);
        assertEquals(34, provinces.getAdapter().getCount());
        shadowOf(provinces).populateItems();
        shadowOf(provinces).performItemClick(1);                       // 北京
        Activity result = AppStart.next(search);
        AsyncTasks.waitForAsyncTasks(10000);
        assertEquals("北京大学,清华大学,", names(result));

        shadowOf((ListView) result.findViewById(R.id.school_item_listView)).performItemClick(1);
        Activity school = AppStart.next(result);
        AsyncTasks.waitForAsyncTasks(10000);
        assertEquals("清华大学", text(school.getWindow().getDecorView(), R.id.school_name_textView));
        assertEquals("<html><body><p>清华大学位于北京市海淀区。</p></body></html>",
                shadowOf((WebView) school.findViewById(R.id.school_body_webView)).getLastLoadDataWithBaseURL().data);

        result = open(search, R.id.search_imageButton, GxxxResultActivity.class);
        // Opening the result screen from the search button lists nothing until a keyword is sent.
        assertEquals("", names(result));
        search(result, "河南");
        assertEquals("河南大学,河南科技大学,", names(result));
    }

    @Test
    public void shortKeywordIsRefusedAndAnErrorClearsTheList() throws Exception {
        Activity result = open(open(main(), R.id.gxxx_button, GxxxSearchActivity.class),
                R.id.search_imageButton, GxxxResultActivity.class);
        search(result, "大学");
        ListView list = (ListView) result.findViewById(R.id.school_item_listView);
        assertEquals(6, list.getAdapter().getCount());
        type(result, "河南");
        awaitBackground();
        assertEquals(6, list.getAdapter().getCount());          // unchanged until the list is told
        AsyncTasks.waitForAsyncTasks(10000);
        assertEquals("河南大学,河南科技大学,", names(result));

        search(result, "大");
        assertEquals("请输入2个以上的关键字来查询", ShadowToast.getTextOfLatestToast());
        // The refused keyword leaves the previous two results in place.
        assertEquals(2, list.getAdapter().getCount());

        search(result, "学院");
        assertEquals("没有找到名称含有该关键字的高校", ShadowToast.getTextOfLatestToast());
        // No match empties the list as well as showing the toast.
        assertEquals("", names(result));

        // The list is filled first, so the check below shows that the failure clears it.
        search(result, "河南");
        server.stop();
        search(result, "大学");
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertEquals("", names(result));
    }
}
