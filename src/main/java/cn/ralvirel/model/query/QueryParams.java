/*
 * Serializable bundle of two update flags, a url and an info string.
 */
package cn.ralvirel.model.query;

import java.io.Serializable;

public class QueryParams implements Serializable {
	
	public boolean needUpdate;
	public boolean forceUpdate;
	public String url;
	public String info;

}
