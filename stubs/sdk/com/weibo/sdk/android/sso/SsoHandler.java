/*
 * 新浪微博 SDK 的替身：SSO 授权。authorize 不开客户端，直接为替身账号发一个 30 天有效的令牌，
 * 在主线程回给监听器。
 */
package com.weibo.sdk.android.sso;

import java.util.UUID;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.api.UsersAPI;

public class SsoHandler {

	/** 令牌有效期（秒） */
	private static final long EXPIRES_IN = 30L * 24 * 3600;

	public SsoHandler(Activity activity, Weibo weibo) {
	}

	/**
	 * Issues a token without asking the user here; the Weibo SDK opens its client or web login.
	 */
	public void authorize(final WeiboAuthListener listener) {
		final Bundle values = new Bundle();
		values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
		values.putString("expires_in", String.valueOf(EXPIRES_IN));
		values.putString("uid", String.valueOf(UsersAPI.STANDIN_UID));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/** 替身不经过客户端，没有要处理的返回 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
