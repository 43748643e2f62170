/*
 * Plain holder that pairs a category name with its code.
 */
package cn.ralvirel.gaokao.model.info;

public class Category {

	public String name;
	public String code;
}
