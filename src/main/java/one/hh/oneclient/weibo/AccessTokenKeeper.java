/*
 * Stores one Sina Weibo login (token, expiry time and user id) in a private SharedPreferences file
 * and reads or wipes it. The stored fields go back as separate reads: readAccessToken rebuilds the
 * token and expiry, readUid gives the id.
 */
package one.hh.oneclient.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * 新浪微博的AccessToken和uid的保存、读取和清除
 */
public class AccessTokenKeeper {

	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	/**
	 * 保存AccessToken和uid
	 */
	public static void keepAccessToken(Context context, Oauth2AccessToken token, long uid) {
		// Three keys are written in one editor, so commit stores them together.
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putString("token", token.getToken());
		editor.putLong("expiresTime", token.getExpiresTime());
		editor.putLong("uid", uid);
		// commit writes synchronously and its result is not checked.
		editor.commit();
	}

	/**
	 * 读取AccessToken，未保存时token为空、过期时间为0
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		// The uid is not part of the returned token; call readUid for it.
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setToken(pref.getString("token", ""));
		token.setExpiresTime(pref.getLong("expiresTime", 0));
		return token;
	}

	/**
	 * 读取新浪微博的uid，未保存时为0
	 */
	public static long readUid(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getLong("uid", 0);
	}

	/**
	 * 清除AccessToken和uid
	 */
	public static void clear(Context context) {
		// clear() removes every key in this preferences file, not only the three written above.
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}
}
