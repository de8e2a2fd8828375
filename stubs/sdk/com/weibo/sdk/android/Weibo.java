/*
 * 新浪微博 SDK（com.weibo.sdk.android 2.x）的替身：应用只用 getInstance 取得实例再交给 SsoHandler，
 * 替身的授权不需要 appKey 与回调地址。
 */
package com.weibo.sdk.android;

public class Weibo {

	private static final Weibo INSTANCE = new Weibo();

	public static Weibo getInstance(String appKey, String redirectUrl) {
		return INSTANCE;
	}
}
