/*
 * 新浪微博 SDK 的替身：short_url/shorten，把每个长链接换成一个由其散列得来的短链接，
 * 以 {"urls":[{"url_short":…,"url_long":…}]} 回答；链接为空时回 onError。
 */
package com.weibo.sdk.android.api;

import org.json.JSONArray;
import org.json.JSONObject;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class ShortUrlAPI extends WeiboAPI {

	public ShortUrlAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void shorten(String[] url_long, RequestListener listener) {
		JSONArray urls = new JSONArray();
		String error = null;
		try {
			for (String url : url_long) {
				if (url == null || url.length() == 0) {
					error = "10008 param url_long error";
				}
				urls.put(new JSONObject().put("url_long", url)
						.put("url_short", "http://t.cn/" + Integer.toString(String.valueOf(url).hashCode() & 0x7fffffff, 36)));
			}
			answer(listener, new JSONObject().put("urls", urls).toString(), error);
		} catch (Exception e) {
			answer(listener, null, e.toString());
		}
	}
}
