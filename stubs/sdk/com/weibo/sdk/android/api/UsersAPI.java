/*
 * 新浪微博 SDK 的替身：users/show，回替身账号的资料（id、name、avatar_large、gender）；
 * 头像地址指向替代服务器（系统属性 oneclient.server）。
 */
package com.weibo.sdk.android.api;

import org.json.JSONObject;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class UsersAPI extends WeiboAPI {

	/** 替身账号的 uid，SsoHandler 授权时发给它 */
	public static final long STANDIN_UID = 1000001L;

	public UsersAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void show(long uid, RequestListener listener) {
		String error = checkToken();
		if (error == null && uid != STANDIN_UID) {
			error = "20003 User does not exists";
		}
		String server = System.getProperty("oneclient.server", "http://api.server.example:7001/OneForWeb/");
		String response = "{\"id\":" + uid + ",\"name\":" + JSONObject.quote("一个读者")
				+ ",\"avatar_large\":" + JSONObject.quote(server + "img/avatar.png") + ",\"gender\":\"m\"}";
		answer(listener, response, error);
	}
}
