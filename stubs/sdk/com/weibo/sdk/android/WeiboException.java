/*
 * 新浪微博 SDK 的替身：接口调用失败时交给 RequestListener.onError 的异常。
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
