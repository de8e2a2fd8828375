/*
 * 腾讯微博 SDK 的替身：发微博（addWeibo）与带网络图片发微博（addPicUrl）。检查授权、正文与图片地址，
 * 合格则记下正文（posted，供测试查看），结果经 HttpCallback 回给调用方。
 */
package com.tencent.weibo.sdk.android.api;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI extends BaseAPI {

	/** 已发出的微博正文 */
	public static final List<String> posted = new ArrayList<String>();

	public WeiboAPI(AccountModel account) {
		super(account);
	}

	public void addWeibo(Context context, String content, String format, double longitude, double latitude,
			int syncflag, int compatibleflag, HttpCallback callback, Class<?> targetType, int resultType) {
		send(content, null, callback);
	}

	public void addPicUrl(Context context, String content, String format, double longitude, double latitude,
			String picUrl, int syncflag, int compatibleflag, HttpCallback callback, Class<?> targetType,
			int resultType) {
		send(content, TextUtils.isEmpty(picUrl) ? "pic_url is empty" : null, callback);
	}

	/** picError 为图片地址的错误，没有则为 null */
	private void send(String content, String picError, HttpCallback callback) {
		String error = checkAccount();
		if (error == null && TextUtils.isEmpty(content)) {
			error = "content is empty";
		} else if (error == null) {
			error = picError;
		}
		if (error == null) {
			synchronized (posted) {
				posted.add(content);
			}
		}
		answer(callback, error);
	}
}
