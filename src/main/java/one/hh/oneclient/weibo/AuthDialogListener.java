/*
 * Base listener for the Sina Weibo authorization dialog: it builds a token from the returned
 * bundle, saves it with the user id when valid and leaves the reaction to subclasses.
 */
package one.hh.oneclient.weibo;

import android.os.Bundle;
import android.util.Log;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;

import one.hh.oneclient.activitys.OneApplication;

/**
 * 新浪微博授权的回调：保存AccessToken和uid后调用onSuccess()，授权无效时调用onFail()
 */
public abstract class AuthDialogListener implements WeiboAuthListener {

	@Override
	public void onComplete(Bundle values) {
		// Both values come from the bundle as strings; their meaning is left to the
		// Oauth2AccessToken constructor.
		Oauth2AccessToken token = new Oauth2AccessToken(values.getString("access_token"),
				values.getString("expires_in"));
		if (token.isSessionValid()) {
			// Saved through the application context, so no activity is needed; Long.parseLong
			// throws NumberFormatException if uid is missing or not a number.
			AccessTokenKeeper.keepAccessToken(OneApplication.mContext, token,
					Long.parseLong(values.getString("uid")));
			onSuccess();
		} else {
			onFail();
		}
	}

	/**
	 * 授权成功
	 */
	public abstract void onSuccess();

	/**
	 * 授权失败
	 */
	public void onFail() {
		// The default only logs; subclasses may override it to show the failure.
		Log.e("AuthDialogListener", "新浪微博授权失败");
	}
}
