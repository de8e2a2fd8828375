/*
 * 新浪微博 SDK 的替身：发微博（update）与带图发微博（upload）。检查令牌、正文与图片文件，
 * 合格则记下正文（posted，供测试查看）并回 onComplete，否则回 onError。
 */
package com.weibo.sdk.android.api;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import android.text.TextUtils;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class StatusesAPI extends WeiboAPI {

	/** 已发出的微博正文 */
	public static final List<String> posted = new ArrayList<String>();

	public StatusesAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void update(String status, String lat, String lon, RequestListener listener) {
		send(status, null, listener);
	}

	public void upload(String status, String file, String lat, String lon, RequestListener listener) {
		send(status, file, listener);
	}

	private void send(String status, String file, RequestListener listener) {
		String error = checkToken();
		if (error == null && TextUtils.isEmpty(status)) {
			error = "10016 miss required parameter (status)";
		} else if (error == null && file != null && !new File(file).isFile()) {
			error = "10016 miss required parameter (pic)";
		}
		String response = null;
		if (error == null) {
			synchronized (posted) {
				posted.add(status);
				response = "{\"id\":" + posted.size() + ",\"text\":" + JSONObject.quote(status) + "}";
			}
		}
		answer(listener, response, error);
	}
}
