/*
 * 友盟自动更新 SDK 的替身：检查更新时总是没有新版本，什么也不做。
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	/**
	 * Empty here; Umeng checks for updates.
	 */
	public static void update(Context context) {
	}
}
