/*
 * Serializable school code and name, so it can travel in intent extras.
 */
package cn.ralvirel.model.catalog;

import java.io.Serializable;

public class School implements Serializable {
	
	public String code;
	public String name;

}
