/*
 * Pairs a candidate with its parsed scores and any ApiException from the score query.
 */
package cn.ralvirel.gaokao.model;

import cn.ralvirel.gaokao.error.ApiException;

import java.io.Serializable;

public class ScoreQueryResult implements Serializable {
	public Candidate candidate;
	public Scores scores;
	public ApiException error;
}
