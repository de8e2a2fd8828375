/*
 * Launch screen. With a network, it checks for a newer app version on a background thread, then
 * fetches the welcome ad, stores its image URL and a flag, and moves on. Without a network it
 * moves on at once. jumpNextActivity picks registration on first launch, the ad page when the flag
 * is set, and the main page otherwise, then finishes this screen.
 */
package one.hh.oneclient.activitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import one.hh.oneclient.R;
import one.hh.oneclient.http.AsyncHttpClient;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.json.One001hh009Handler.One001hh009Result;
import one.hh.oneclient.json.One002hh006Handler;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.network.FunctionOfUrl.Function;
import one.hh.oneclient.network.HttpTask;

/**
 * 启动页：检查新版本，获取欢迎广告信息，然后跳转到引导页、欢迎广告页或主页
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which locks the window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.one_welcome);
		if (checkNetwork()) {
			getLatestAppVersion();
		} else {
			// Offline launches skip both requests, so the ad flag from the last successful run
			// decides the next page.
			jumpNextActivity();
		}
	}

	/**
	 * 服务器上有比本应用(versionCode)新的版本时，记下安装包地址(首页提示更新)；然后获取欢迎广告信息
	 */
	private void getLatestAppVersion() {
		new Thread() {
			@Override
			public void run() {
				try {
					Map<String, String> params = new HashMap<String, String>();
					params.put("strVersion", String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode));
					// Any failure here, including a null or unexpected result, is caught, so the
					// ad request still runs.
					One001hh009Result result = (One001hh009Result) new HttpTask().getRequestbyPOST(Function.APPVERSION, params);
					if ("SUCCESS".equals(result.getResult())) {
						// filePath stays unchanged unless the server reports a newer package.
						OneApplication.getInstance().filePath = result.getHp_Latest_URL();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Called from this background thread, after the version check, on both success and
				// failure.
				getWelcomeAdInfo();
			}
		}.start();
	}

	/**
	 * 获取欢迎广告信息，保存广告图片地址和广告展示标志
	 */
	private void getWelcomeAdInfo() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.WELCOMEADINFO), params,
				new One002hh006Handler(FunctionOfUrl.Function.WELCOMEADINFO, params) {
			@Override
			public void setResult(One002hh006Result snsResult) {
				String strUrl = "";
				// The URL stays "" unless the reply succeeded and carried a URL.
				if ("SUCCESS".equals(snsResult.getResult()) && snsResult.getStrAd800480url() != null) {
					strUrl = snsResult.getStrAd800480url();
				}
				SharedPreferences.Editor editor = getSharedPreferences("welcomeAdUrl", MODE_PRIVATE).edit();
				editor.putString("url", strUrl);
				editor.commit();
				// An empty URL also clears the flag, so no stale ad page is shown.
				OneSharePreference.putWelcomeAdFlg(WelcomeActivity.this, "".equals(strUrl) ? "" : "have.welcome.ad");
				jumpNextActivity();
			}

			@Override
			public void onFailure(Throwable error) {
				// On failure the stored URL and flag keep their last values.
				jumpNextActivity();
			}
		});
	}

	/**
	 * 首次启动进入引导页，之后有欢迎广告进入广告页，否则进入主页
	 */
	private void jumpNextActivity() {
		Intent intent;
		if ("".equals(OneSharePreference.getJumpRegisterFlg(this))) {
			intent = new Intent(this, OneRegisterActivity.class);
		} else if (!"".equals(OneSharePreference.getWelcomeAdFlg(this))) {
			intent = new Intent(this, WelcomeAdActivity.class);
		} else {
			intent = new Intent(this, MainActivity.class);
		}
		startActivity(intent);
		// Finished so that Back from the next page leaves the app instead of returning here.
		finish();
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
}
