package cn.ralvirel.gaokao.model.info;

import java.io.Serializable;

/**
 * All fields are kept as strings, including date and id.
 */
public class ScoreRecord implements Serializable {
	
	public String title;
	public String date;
	public String summary;
	public String id;

}
