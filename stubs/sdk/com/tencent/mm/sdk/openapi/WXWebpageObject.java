/*
 * 微信 SDK（libammsdk）的替身：网页类媒体对象，只带网页地址。
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
