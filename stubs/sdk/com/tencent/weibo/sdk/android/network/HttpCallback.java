/*
 * 腾讯微博 SDK 的替身：接口请求的回调，result 为接口应答的 JSON 串（ret 为 0 表示成功）。
 */
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {

	void onResult(Object result);
}
