/*
 * 腾讯微博 SDK 的替身：授权得到的令牌（expiresIn 为秒）。
 */
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {

	public String accessToken;
	public long expiresIn;
	public String openID;
}
