/*
 * Serializable text; toHtml passes the content through HtmlUtils.format and wraps it in a minimal
 * html and body document.
 */
package cn.ralvirel.gaokao.model.info;

import cn.ralvirel.gaokao.api.HtmlUtils;

import java.io.Serializable;

public class HtmlDescription implements Serializable {
	
	public String content;
	
	public String toHtml() {
		StringBuffer buffer= new StringBuffer();
		buffer.append("<html><body>")
		.append(HtmlUtils.format(content))
		.append("</body></html>");
		return buffer.toString();
	}
}
