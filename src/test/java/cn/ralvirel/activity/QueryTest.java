/*
 * Exercises the score and admission query forms end to end. query launches the app afresh, opens a
 * form and submits it, and send returns either the screen the submit opened or the form itself.
 * The tests cover a full result, a school list whose rows open detail pages, field validation, a
 * stopped server, and the two layouts shown when nothing can be returned. Every path waits on
 * AsyncTasks, so toasts and opened screens are final by the time they are checked.
 */
package cn.ralvirel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.ralvirel.AppStart;
import cn.ralvirel.AsyncTasks;
import cn.ralvirel.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs 6 and 7: the score and admission queries, from the main screen's buttons. */
public class QueryTest extends AppTestBase {

    /** Opens the form from the main screen, fills it and taps the query button. */
    private Activity query(int formButton, String name, String idCard, String admission) throws Exception {
        // Each call launches the app again, so forms from earlier calls are not reused.
        return send(click(main(), formButton), name, idCard, admission);
    }

    /** Fills the form, taps its query button and returns the screen then shown. */
    private static Activity send(Activity form, String name, String idCard, String admission) {
        ((EditText) form.findViewById(R.id.name_editText)).setText(name);
        ((EditText) form.findViewById(R.id.idcard_editText)).setText(idCard);
        ((EditText) form.findViewById(R.id.admission_editText)).setText(admission);
        Activity result = click(form, R.id.button);
        AsyncTasks.waitForAsyncTasks(10000);
        // Nothing started means validation or the request failed, and the caller gets the form
        // back to inspect its errors or toasts.
        return result == null ? form : result;
    }

    @Test
    public void scoreQueryShowsTheCandidateAndScores() throws Exception {
        Activity result = query(R.id.cjcx_button, "张三", "410102200803150012", "2026410001");
        assertEquals(CjcxResultActivity.class, result.getClass());
        View root = result.getWindow().getDecorView();
        assertEquals("张三", text(root, R.id.name_textView));
        assertEquals("410102200803150012", text(root, R.id.idcard_textView));
        assertEquals("2026410001", text(root, R.id.admission_textView));
        // The last field is the total: 118 + 135 + 126 + 241 = 620.
        assertEquals("118 135 126 241 620", text(root, R.id.yuwen_textView) + " " + text(root, R.id.shuxue_textView)
                + " " + text(root, R.id.yingyu_textView) + " " + text(root, R.id.zonghe_textView)
                + " " + text(root, R.id.zongfen_textView));
        result.findViewById(R.id.retry_button).performClick();
        // The retry button finishes the result screen to return to the form.
        assertTrue(result.isFinishing());
    }

    @Test
    public void admissionQueryListsTheSchoolsAndOpensTheirPages() throws Exception {
        Activity result = query(R.id.lqcx_button, "张三", "410102200803150012", "2026410001");
        assertEquals(LqcxResultActivity.class, result.getClass());
        assertEquals("张三", text(result.getWindow().getDecorView(), R.id.name_textView));
        ListView list = (ListView) result.findViewById(R.id.listView);
        shadowOf(list).populateItems();
        // There are two schools, and child 1 is the second row.
        assertEquals(2, list.getCount());
        assertEquals("河南大学", text(list.getChildAt(1), R.id.school_name_textView));

        // The tap opens the school's detail screen, which is read after its own task has run.
        shadowOf(list).performItemClick(0);
        Activity school = AppStart.next(result);
        AsyncTasks.waitForAsyncTasks(10000);
        assertEquals("郑州大学", text(school.getWindow().getDecorView(), R.id.school_name_textView));
        assertTrue(shadowOf((android.webkit.WebView) school.findViewById(R.id.school_body_webView))
                .getLastLoadDataWithBaseURL().data.contains("郑州大学位于河南省郑州市。<br/>综合性大学。"));
    }

    @Test
    public void emptyOrBadFieldsAreMarkedAndNothingIsSent() throws Exception {
        Activity form = query(R.id.cjcx_button, "", "410102200803150013", "2026410001");
        assertEquals(CjcxActivity.class, form.getClass());
        assertEquals("此处不能为空", ((EditText) form.findViewById(R.id.name_editText)).getError().toString());
        // The ID fails only on its last character, so InputValidator's check-digit hint shows,
        // while a valid field keeps a null error.
        assertEquals("身份证号校验位不正确", ((EditText) form.findViewById(R.id.idcard_editText)).getError().toString());
        assertNull(((EditText) form.findViewById(R.id.admission_editText)).getError());

        // An empty ID would get the length hint from InputValidator, yet the empty-field hint
        // appears, so emptiness is checked first.
        form = query(R.id.lqcx_button, "张三", "", "");
        assertEquals(LqcxActivity.class, form.getClass());
        assertEquals("此处不能为空", ((EditText) form.findViewById(R.id.admission_editText)).getError().toString());
        assertEquals("此处不能为空", ((EditText) form.findViewById(R.id.idcard_editText)).getError().toString());
    }

    @Test
    public void failedRequestShowsAnErrorAndOpensNoResult() throws Exception {
        // Each form comes from its own launch, and both are opened while the server is still up.
        Activity[] forms = {click(main(), R.id.cjcx_button), click(main(), R.id.lqcx_button)};
        server.stop();
        for (Activity form : forms) {
            // send returns the form itself because no screen opened.
            assertEquals(form, send(form, "张三", "410102200803150012", "2026410001"));
            assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        }
        // Exactly one toast per failed submit, and none elsewhere.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void notOpenYetAndNoMatchShowTheirLayouts() throws Exception {
        // 李四 has neither scores nor an admission yet: 0001
        Activity result = query(R.id.cjcx_button, "李四", "41010220080315008X", "2026410002");
        // Both query types show the not-yet-open text for this candidate.
        assertTrue(AppStart.texts(result.getWindow().getDecorView()).contains("查询尚未开放"));
        result = query(R.id.lqcx_button, "李四", "41010220080315008X", "2026410002");
        assertTrue(AppStart.texts(result.getWindow().getDecorView()).contains("查询尚未开放"));

        // no candidate matches all three: 0002, whose button goes back to the form
        result = query(R.id.cjcx_button, "张三", "410102200803150012", "2026410002");
        assertTrue(AppStart.texts(result.getWindow().getDecorView()).contains("没有查到"));
        // This retry button also finishes its screen.
        result.findViewById(R.id.retry_button).performClick();
        assertTrue(result.isFinishing());
        result = query(R.id.lqcx_button, "张三", "410102200803150012", "2026410002");
        assertTrue(AppStart.texts(result.getWindow().getDecorView()).contains("没有查到"));
        result.findViewById(R.id.retry_button).performClick();
        assertTrue(result.isFinishing());
    }
}
