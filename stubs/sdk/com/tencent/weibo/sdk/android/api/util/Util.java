/*
 * 腾讯微博 SDK（com.tencent.weibo.sdk.android）的替身：应用配置（数字 APP_KEY、APP_KEY_SEC、REDIRECT_URI），
 * 以及把授权信息存取在 SharedPreferences 里。
 */
package com.tencent.weibo.sdk.android.api.util;

import java.util.Properties;

import android.content.Context;

public class Util {

	private static final String PREFS_NAME = "tencent_weibo_sdk";

	public static Properties getConfig() {
		Properties config = new Properties();
		config.setProperty("APP_KEY", "801000001");
		config.setProperty("APP_KEY_SEC", "standin-app-secret");
		config.setProperty("REDIRECT_URI", "http://oneclient.example/tencent");
		return config;
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
	}
}
