/*
 * Serializable holder of content that toHtml formats with HtmlUtils and wraps in bare html and
 * body tags.
 */
package cn.ralvirel.model.catalog;

import cn.ralvirel.gaokao.api.HtmlUtils;

import java.io.Serializable;

public class HtmlDocument implements Serializable {
	
	public String content;
	
	public String toHtml() {
		StringBuffer buffer= new StringBuffer();
		buffer.append("<html><body>")
		.append(HtmlUtils.format(content))
		.append("</body></html>");
		return buffer.toString();
	}

}
