/*
 * Bundles a candidate with the admitted-school list and any ApiException from that query, in
 * Serializable form.
 */
package cn.ralvirel.gaokao.model;

import cn.ralvirel.gaokao.error.ApiException;

import java.io.Serializable;
import java.util.ArrayList;

public class AdmissionQueryResult implements Serializable {
	public Candidate candidate;
	public ArrayList items;
	public ApiException error;
}
