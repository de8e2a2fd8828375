/*
 * 新浪微博 SDK 的替身：授权结果的回调，values 里有 access_token、expires_in（秒）、uid。
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

	void onComplete(Bundle values);
}
