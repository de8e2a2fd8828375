/*
 * 腾讯微博 SDK 的替身：各接口的基类，持有授权信息，检查令牌，并在主线程回 HttpCallback.onResult。
 */
package com.tencent.weibo.sdk.android.api;

import org.json.JSONObject;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public abstract class BaseAPI {

	protected final AccountModel mAccount;

	public BaseAPI(AccountModel account) {
		mAccount = account;
	}

	/** 令牌或 openID 缺失时的错误信息，齐全时为 null */
	protected String checkAccount() {
		return mAccount != null && !TextUtils.isEmpty(mAccount.getAccessToken())
				&& !TextUtils.isEmpty(mAccount.getOpenID()) ? null : "check sign error";
	}

	/** error 为 null 时回 ret 0，否则回 ret 3 与错误信息 */
	protected void answer(final HttpCallback callback, String error) {
		final String result = error == null ? "{\"ret\":0,\"msg\":\"ok\"}"
				: "{\"ret\":3,\"msg\":" + JSONObject.quote(error) + "}";
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onResult(result);
			}
		});
	}
}
