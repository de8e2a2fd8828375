/*
 * 腾讯微博 SDK 的替身：调用接口用的授权信息（令牌与 openID）。
 */
package com.tencent.weibo.sdk.android.model;

public class AccountModel {

	private String accessToken;
	private String openID;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getOpenID() {
		return openID;
	}

	public void setOpenID(String openID) {
		this.openID = openID;
	}
}
