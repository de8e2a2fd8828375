/*
 * 微信 SDK（libammsdk）的替身：应用把它的 Log.e 当普通日志用，这里转给 android.util.Log。
 */
package com.tencent.mm.sdk.platformtools;

public class Log {

	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
