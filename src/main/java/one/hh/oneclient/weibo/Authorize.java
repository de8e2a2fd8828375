/*
 * Activity that runs the Tencent Weibo OAuth2 token flow in a WebView. It loads the authorize page
 * with the app key and redirect address from Util.getConfig(), watches every page start, and when
 * the redirect address appears it stops loading, reads the token fields from the URL fragment,
 * saves them with Util.saveSharePersistent and finishes with an OK or cancelled result.
 */
package one.hh.oneclient.weibo;

import java.util.Properties;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.weibo.sdk.android.api.util.Util;

/**
 * 腾讯微博的网页授权页面：加载授权页，从回调地址中取出令牌保存后返回
 */
public class Authorize extends Activity {

	private static final String AUTHORIZE_URL = "https://open.t.qq.com/cgi-bin/oauth2/authorize";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Properties config = Util.getConfig();
		final String redirectUri = config.getProperty("REDIRECT_URI");
		WebView webView = new WebView(this);
		// JavaScript is enabled for the authorization pages shown in this WebView.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Checked at page start so the redirect page is never actually loaded; any other
				// address loads normally.
				if (url.startsWith(redirectUri)) {
					view.stopLoading();
					// With response_type=token the values arrive in the fragment, so
					// "<redirect>#access_token=t&expires_in=n" is rebuilt as
					// "<redirect>?access_token=t&expires_in=n" so getQueryParameter can read it.
					saveToken(Uri.parse(redirectUri + "?" + Uri.parse(url).getFragment()));
					// Returns before super so the intercepted redirect is not passed on.
					return;
				}
				super.onPageStarted(view, url, favicon);
			}
		});
		setContentView(webView);
		// The redirect address is encoded because it is sent as a query value inside the authorize
		// URL.
		webView.loadUrl(AUTHORIZE_URL + "?client_id=" + config.getProperty("APP_KEY")
				+ "&response_type=token&redirect_uri=" + Uri.encode(redirectUri));
	}

	/**
	 * 保存回调地址中的令牌，然后返回
	 */
	private void saveToken(Uri result) {
		String accessToken = result.getQueryParameter("access_token");
		// A missing or empty token ends the page with RESULT_CANCELED and nothing is saved.
		if (accessToken == null || "".equals(accessToken)) {
			setResult(RESULT_CANCELED);
		} else {
			Util.saveSharePersistent(this, "ACCESS_TOKEN", accessToken);
			// The other fields are saved as returned, including null when the fragment lacks them.
			Util.saveSharePersistent(this, "EXPIRES_IN", result.getQueryParameter("expires_in"));
			Util.saveSharePersistent(this, "OPEN_ID", result.getQueryParameter("openid"));
			Util.saveSharePersistent(this, "REFRESH_TOKEN", result.getQueryParameter("refresh_token"));
			Util.saveSharePersistent(this, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
			// The authorization time is stored in seconds, the unit of expires_in.
			Util.saveSharePersistent(this, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000L));
			setResult(RESULT_OK);
		}
		// Called in both branches, so the activity always closes after the redirect is seen.
		finish();
	}
}
