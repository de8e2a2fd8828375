/*
 * Static get and put helpers for small saved values, each pair bound to its own private preference
 * file: the Sina uid, a register-jump flag, a welcome-ad flag, the night theme flag and a 2G
 * boolean. Every put writes a single key and returns the result of commit(), which writes
 * synchronously. Every string getter returns an empty string when nothing was saved, and the 2G
 * getter returns false.
 */
package one.hh.oneclient.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class OneSharePreference {
	
	// 用户信息SharePreference名称
	private static final String USERIDFILE = "useridfile";
	// 微博用户ID
	private static final String WEIBO_UID = "weibouid";

	/**
	 * 保存WEIBO_UID 到 SHARE_PREF中
	 * 
	 * @param weibo_uid 微博用户ID
	 * @return 是否保存成功
	 */
	public static boolean putWeiboUid(Context context, String weibo_uid) {
		// Settings clears the uid by writing an empty string, which reads back the same as a value
		// never saved, because getWeiboUid also defaults to empty.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				USERIDFILE, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(WEIBO_UID, weibo_uid);
		return editor.commit();
	}

	/**
	 * 从SHARE_PREF中获取WEIBO_UID
	 * 
	 * @return 微博用户ID，未保存时为空字符串
	 */
	public static String getWeiboUid(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				USERIDFILE, Activity.MODE_PRIVATE);
		return sharedPreferences.getString(WEIBO_UID, "");
	}
    
	private static final String JUMP_REGISTER_NAME = "jump.register.name";
	
	/**
	 * 保存跳转到注册页面控制参数到 SHARE_PREF中
	 * 
	 * @param strJumpRegisterFlg 跳转控制参数
	 * @return 是否保存成功
	 */
	public static boolean putJumpRegisterFlg(Context context, String strJumpRegisterFlg) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				JUMP_REGISTER_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("jump.register.flg", strJumpRegisterFlg);
		return editor.commit();
	}

	/**
	 * 从SHARE_PREF中获取跳转到注册页面控制参数
	 * 
	 * @return 跳转控制参数，未保存时为空字符串
	 */
	public static String getJumpRegisterFlg(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				JUMP_REGISTER_NAME, Activity.MODE_PRIVATE);
		return sharedPreferences.getString("jump.register.flg", "");
	}
	
	
	private static final String WELCOME_AD_NAME = "welcome.ad.name";
	
	/**
	 * 保存欢迎页面广告展示控制参数到 SHARE_PREF中
	 * 
	 * @param strWelcomeAdFlg 广告展示控制参数
	 * @return 是否保存成功
	 */
	public static boolean putWelcomeAdFlg(Context context, String strWelcomeAdFlg) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				WELCOME_AD_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("welcome.ad.flg", strWelcomeAdFlg);
		return editor.commit();
	}

	/**
	 * 从SHARE_PREF中获取欢迎页面广告展示控制参数
	 * 
	 * @return 广告展示控制参数，未保存时为空字符串
	 */
	public static String getWelcomeAdFlg(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				WELCOME_AD_NAME, Activity.MODE_PRIVATE);
		return sharedPreferences.getString("welcome.ad.flg", "");
	}

	
	

	/** SharePrence文件名　NightModel **/
	private static final String NIGHT_MODEL_NAME = "OneNightModel";

	/**
	 * 取得夜间模式的标记值(openNightModel/closeNightModel，未保存时为空字符串)
	 */
	public static String getNightModelFlg(Context context) {
		// The values written are "openNightModel" or "closeNightModel". Callers compare exact
		// strings, so any other value, including this empty default, selects neither theme branch.
		SharedPreferences sp = context.getSharedPreferences(NIGHT_MODEL_NAME, Context.MODE_PRIVATE);
		return sp.getString("night.mode.flg", "");
	}

	/**
	 * 保存夜间模式的标记值
	 */
	public static boolean putNightModelFlg(Context context, String strNightModelFlg) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NIGHT_MODEL_NAME,
				Context.MODE_PRIVATE).edit();
		editor.putString("night.mode.flg", strNightModelFlg);
		return editor.commit();
	}

	/**
	 * KEY_2G is stored in its own file, which no other key in this class shares.
	 */
	private static final String XML_FILENAME = "mylocation";
	private static final String KEY_2G = "key2G";

	/**
	 * 保存KEY_2G 到 SHARE_PREF中
	 * 
	 * @return 是否保存成功
	 */
	public static boolean putKEY_2G(Context context, boolean key2GFlg) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				XML_FILENAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(KEY_2G, key2GFlg);
		return editor.commit();
	}

	public static boolean getKEY_2G() {
		// Unlike the other getters, this one takes no Context and reads through
		// OneApplication.mContext, so that static must already be set when it runs, or the call
		// throws a NullPointerException.
		SharedPreferences pre = OneApplication.mContext.getSharedPreferences(
				XML_FILENAME, Activity.MODE_PRIVATE);
		return pre.getBoolean(KEY_2G, false);
	}
}
