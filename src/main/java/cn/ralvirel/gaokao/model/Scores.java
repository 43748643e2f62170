/*
 * Holds each subject score as the raw text from the reply, filled by parseScores; no numeric
 * conversion is done.
 */
package cn.ralvirel.gaokao.model;

import java.io.Serializable;

public class Scores implements Serializable { 
	public String chineseScore;
	public String mathScore;
	public String englishScore;
	public String comprehensiveScore;
    public String totalScore;
}
