/*
 * One province, holding a short code and a display name as filled in by ProvinceData.
 */
package cn.ralvirel.model.catalog;

public class Province {
	
	public String code;
	public String name;

}
