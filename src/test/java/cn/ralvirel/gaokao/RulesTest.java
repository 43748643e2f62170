/*
 * Tests the parsing and checking rules that the start and query screens depend on:
 * XmlResponseParser reading update and error replies, InputValidator's ID-number check, and
 * HtmlUtils.format. reply() wraps a body in the success="true" envelope that the parser reads, and
 * update() uses it to build update replies that differ only in need_update. The class runs under
 * Robolectric, so the Android classes these helpers call are available.
 */
package cn.ralvirel.gaokao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cn.ralvirel.gaokao.api.HtmlUtils;
import cn.ralvirel.gaokao.api.XmlResponseParser;
import cn.ralvirel.gaokao.error.ApiException;
import cn.ralvirel.gaokao.util.InputValidator;
import cn.ralvirel.model.query.QueryParams;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the jobs rest on: reading the server's replies, the ID check, the body's HTML. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Builds the whole reply as UTF-8 bytes, matching the encoding named in its XML declaration.
     */
    private static InputStream reply(String body) throws Exception {
        return new ByteArrayInputStream(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<result success=\"true\">"
                + body + "</result>").getBytes("UTF-8"));
    }

    /**
     * Every reply carries the same URL and info text, so updateModes sees only the effect of
     * need_update.
     */
    private static QueryParams update(String need) throws Exception {
        return new XmlResponseParser().parseUpdateInfo(
                reply("<update need_update=\"" + need + "\">http://host/a.apk</update><info>a|b</info>"));
    }

    @Test
    public void updateModes() throws Exception {
        // With "false", url stays null even though the reply holds a URL, so the URL is read only
        // when an update is needed.
        QueryParams none = update("false");
        assertFalse(none.needUpdate);
        assertNull(none.url);
        QueryParams offered = update("true");
        assertTrue(offered.needUpdate);
        assertFalse(offered.forceUpdate);
        assertEquals("http://host/a.apk", offered.url);
        assertEquals("a|b", offered.info);
        // "focuse" is the value that marks a forced update; it sets both needUpdate and
        // forceUpdate.
        QueryParams forced = update("focuse");
        assertTrue(forced.needUpdate);
        assertTrue(forced.forceUpdate);
    }

    @Test
    public void errorReplyBecomesApiException() throws Exception {
        // A success="false" reply with an error element makes the parser throw instead of
        // returning a result.
        try {
            new XmlResponseParser().parseScores(new ByteArrayInputStream(
                    "<result success=\"false\"><error code=\"0002\">没有查到</error></result>".getBytes("UTF-8")));
            fail();
        } catch (Exception e) {   // thrown undeclared by the parser
            // If something other than ApiException is thrown, this cast fails and the test errors
            // rather than passing.
            assertEquals("0002", ((ApiException) e).errorCode);
            assertEquals("没有查到", ((ApiException) e).errorMessage);
        }
    }

    @Test
    public void idCardNumbers() {
        // 15-digit numbers pass without a check digit; 18-character ones need a correct last
        // character, and X passes in either case.
        assertNull(InputValidator.validate("410102080315001"));
        assertNull(InputValidator.validate("410102200803150012"));
        assertNull(InputValidator.validate("41010220080315008X"));
        assertNull(InputValidator.validate("41010220080315008x"));
        // Changing the last digit from 2 to 3, or the 8 to 1 before X, breaks the check digit.
        assertEquals("身份证号校验位不正确", InputValidator.validate("410102200803150013"));
        assertEquals("身份证号校验位不正确", InputValidator.validate("41010220080315001X"));
        // Sixteen digits, a letter other than X, or an X in a 15-character number are all reported
        // as a length error, not a check-digit error.
        assertEquals("身份证号应为15位或18位", InputValidator.validate("4101022008031500"));
        assertEquals("身份证号应为15位或18位", InputValidator.validate("4101022008031500A2"));
        assertEquals("身份证号应为15位或18位", InputValidator.validate("41010208031500X"));
    }

    @Test
    public void bodyHtml() {
        // format turns each | into <br/> and leaves other markup as it is; null gives an empty
        // string.
        assertEquals("<p>一<br/>二</p><a href=\"x\">三</a>", HtmlUtils.format("<p>一|二</p><a href=\"x\">三</a>"));
        assertEquals("", HtmlUtils.format(null));
    }
}
