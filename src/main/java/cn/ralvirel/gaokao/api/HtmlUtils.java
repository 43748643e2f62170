/*
 * Turns API text into displayable HTML with one string replacement; for example "a|b|c" becomes
 * "a<br/>b<br/>c".
 */
package cn.ralvirel.gaokao.api;

/**
 * The API joins a reply's lines without line breaks and marks each break in text with "|".
 */
public class HtmlUtils {

	/**
	 * Returns the body as HTML: each "|" becomes a line break, the HTML it holds is kept; null
	 * gives "".
	 */
	public static String format(String content) {
		return content == null ? "" : content.replace("|", "<br/>");
	}
}
