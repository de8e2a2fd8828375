/*
 * 腾讯微博 SDK 的替身：授权结果的回调（替身只回 onAuthPassed）。
 */
package com.tencent.weibo.sdk.android.component.sso;

public interface OnAuthListener {

	void onAuthFail(int result, String err);

	void onAuthPassed(String name, WeiboToken token);

	void onWeiBoNotInstalled();

	void onWeiboVersionMisMatch();
}
