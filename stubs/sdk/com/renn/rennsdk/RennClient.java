/*
 * 人人网 SDK（com.renn.rennsdk）的替身：登录状态存在 SharedPreferences 里。login 不开授权页，
 * init 过就直接为替身账号记下令牌并在主线程回 onLoginSuccess，否则回 onLoginCanceled。
 */
package com.renn.rennsdk;

import java.util.UUID;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class RennClient {

	public interface LoginListener {

		void onLoginSuccess();

		void onLoginCanceled();
	}

	private final SharedPreferences mPrefs;
	private String mApiKey;
	private LoginListener mLoginListener;

	private RennClient(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences("renn_sdk", Context.MODE_PRIVATE);
	}

	public static RennClient getInstance(Context context) {
		return new RennClient(context);
	}

	public void init(String appId, String apiKey, String secretKey) {
		mApiKey = apiKey;
	}

	public void setScope(String scope) {
	}

	public void setTokenType(String tokenType) {
	}

	public void setLoginListener(LoginListener listener) {
		mLoginListener = listener;
	}

	/**
	 * Grants a token without any login page in this stub, unlike the Renren SDK, which shows an
	 * authorization page first.
	 */
	public void login(Activity activity) {
		final boolean passed = mApiKey != null;
		if (passed) {
			mPrefs.edit().putString("access_token", UUID.randomUUID().toString()).commit();
		}
		final LoginListener listener = mLoginListener;
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (passed) {
						listener.onLoginSuccess();
					} else {
						listener.onLoginCanceled();
					}
				}
			});
		}
	}

	public boolean isLogin() {
		return mPrefs.contains("access_token");
	}

	public void logout() {
		mPrefs.edit().remove("access_token").commit();
	}

	public RennService getRennService() {
		return new RennService(this);
	}
}
