/*
 * 友盟统计 SDK 的替身：不上报，只把错误写进日志。
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	/**
	 * Only logs here; Umeng uploads it.
	 */
	public static void reportError(Context context, String error) {
		Log.w("MobclickAgent", error);
	}
}
