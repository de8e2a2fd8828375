/*
 * 微信 SDK（libammsdk）的替身：与微信客户端打交道的接口，由 WXAPIFactory 创建。
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	int getWXAppSupportAPI();

	boolean sendReq(SendMessageToWX.Req req);
}
