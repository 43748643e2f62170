/*
 * Identity sent in score and admission requests as admission_number, idcard and name.
 */
package cn.ralvirel.gaokao.model;

import java.io.Serializable;

public class Candidate implements Serializable {
	public String admissionNumber;
	public String idCard;
	//姓名
	public String name;
}
