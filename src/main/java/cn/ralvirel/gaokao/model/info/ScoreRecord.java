package cn.ralvirel.gaokao.model.info;

import java.io.Serializable;

/**
 * All fields are kept as strings, including date and number.
 */
public class ScoreRecord implements Serializable {
	
	public String title;
	public String value;
	public String date;
	public String number;

}
