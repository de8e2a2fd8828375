/*
 * 腾讯微博 SDK 的替身：关注（addFriend）。检查授权与要关注的账号，合格则记下关注的账号（followed，
 * 供测试查看），结果经 HttpCallback 回给调用方。
 */
package com.tencent.weibo.sdk.android.api;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class FriendAPI extends BaseAPI {

	/** 已关注的账号（names，逗号分隔） */
	public static final List<String> followed = new ArrayList<String>();

	public FriendAPI(AccountModel account) {
		super(account);
	}

	public void addFriend(Context context, String format, String names, String fopenids, HttpCallback callback,
			Class<?> targetType, int resultType) {
		String error = checkAccount();
		if (error == null && TextUtils.isEmpty(names) && TextUtils.isEmpty(fopenids)) {
			error = "name and fopenid are empty";
		}
		if (error == null) {
			synchronized (followed) {
				followed.add(names);
			}
		}
		answer(callback, error);
	}
}
