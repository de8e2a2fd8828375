/*
 * 新浪微博 SDK 的替身：各接口的基类，持有令牌，并在主线程给出应答（令牌无效时回 onError）。
 */
package com.weibo.sdk.android.api;

import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public abstract class WeiboAPI {

	protected final Oauth2AccessToken mAccessToken;

	public WeiboAPI(Oauth2AccessToken accessToken) {
		mAccessToken = accessToken;
	}

	/** 令牌无效时的错误信息，有效时为 null */
	protected String checkToken() {
		return mAccessToken != null && mAccessToken.isSessionValid() ? null : "21332 invalid_access_token";
	}

	/** error 为 null 时回 onComplete(response)，否则回 onError */
	protected void answer(final RequestListener listener, final String response, final String error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (error == null) {
					listener.onComplete(response);
				} else {
					listener.onError(new WeiboException(error));
				}
			}
		});
	}
}
