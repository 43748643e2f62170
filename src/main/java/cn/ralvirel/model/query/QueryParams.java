package cn.ralvirel.model.query;

import java.io.Serializable;

/**
 * Serializable, so it can travel in Intent extras or bundles.
 */
public class QueryParams implements Serializable {
	
	public boolean enabled;
	public boolean visible;
	public String title;
	public String subtitle;

}
