/*
 * Carries the code and message taken from the server's error element, filled in by checkError.
 */
package cn.ralvirel.gaokao.error;

import java.io.Serializable;

public class ApiException extends Exception implements Serializable {
	public String errorCode;
	public String errorMessage;
}
