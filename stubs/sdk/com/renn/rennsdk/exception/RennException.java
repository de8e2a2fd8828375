/*
 * 人人网 SDK 的替身：请求发不出去（如未登录）时 sendAsynRequest 抛出的异常。
 */
package com.renn.rennsdk.exception;

public class RennException extends Exception {

	private static final long serialVersionUID = 1L;

	public RennException(String message) {
		super(message);
	}
}
