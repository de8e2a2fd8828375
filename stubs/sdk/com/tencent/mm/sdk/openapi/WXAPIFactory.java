/*
 * 微信 SDK（libammsdk）的替身：创建 IWXAPI。替身当作已装好支持朋友圈的微信（0x21020001），
 * sendReq 在已注册且消息齐全时记下请求（sent，供测试查看）并返回 true。
 */
package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.text.TextUtils;

public class WXAPIFactory {

	/** 已发给微信的请求 */
	public static final List<SendMessageToWX.Req> sent = new ArrayList<SendMessageToWX.Req>();

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInWXAPI();
	}

	private static class StandInWXAPI implements IWXAPI {

		private String registeredAppId;

		@Override
		public boolean registerApp(String appId) {
			registeredAppId = appId;
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public int getWXAppSupportAPI() {
			return 0x21020001;
		}

		@Override
		public boolean sendReq(SendMessageToWX.Req req) {
			if (TextUtils.isEmpty(registeredAppId) || req.message == null || req.message.mediaObject == null) {
				return false;
			}
			synchronized (sent) {
				sent.add(req);
			}
			return true;
		}
	}
}
