/*
 * 新浪微博 SDK 的替身：接口请求的回调（替身只回 onComplete 或 onError）。
 */
package com.weibo.sdk.android.net;

import java.io.IOException;

import com.weibo.sdk.android.WeiboException;

public interface RequestListener {

	void onComplete(String response);

	void onIOException(IOException e);

	void onError(WeiboException e);
}
