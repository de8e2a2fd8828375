/*
 * 腾讯微博 SDK 的替身：SSO 授权。register 记下监听器，auth 不开客户端，直接为替身账号发一个
 * 7 天有效的令牌，在主线程回 onAuthPassed；未 register 时返回 false。
 */
package com.tencent.weibo.sdk.android.component.sso;

import java.util.UUID;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AuthHelper {

	/** 替身账号的 openID */
	public static final String STANDIN_OPENID = "0a1b2c3d4e5f60718293a4b5c6d7e8f9";

	private static OnAuthListener sListener;

	public static void register(Context context, long appId, String appSecret, OnAuthListener listener) {
		sListener = listener;
	}

	public static boolean auth(Context context, String reserve) {
		final OnAuthListener listener = sListener;
		if (listener == null) {
			return false;
		}
		final WeiboToken token = new WeiboToken();
		token.accessToken = UUID.randomUUID().toString().replace("-", "");
		token.expiresIn = 7L * 24 * 3600;
		token.openID = STANDIN_OPENID;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAuthPassed("standin", token);
			}
		});
		return true;
	}
}
