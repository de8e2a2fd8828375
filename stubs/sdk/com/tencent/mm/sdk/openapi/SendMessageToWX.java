/*
 * 微信 SDK（libammsdk）的替身：发消息到微信会话（WXSceneSession）或朋友圈（WXSceneTimeline）的请求。
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req {

		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene;
	}
}
