package one.hh.oneclient.activitys;

import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renn.rennsdk.RennClient;
import com.tencent.weibo.sdk.android.api.util.Util;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.detailset.OneDetailsPageCRightActivity;
import one.hh.oneclient.activitys.detailset.OneDetailsPageFeedBackActivity;
import one.hh.oneclient.activitys.detailset.OneDetailsPageTencentMicroBlogActivity;
import one.hh.oneclient.activitys.detailset.OneRennClearCache;
import one.hh.oneforweb.OneForWebServer;

/**
 * 设置：夜间模式开关改变设置页的颜色、版本号、去市场评分、版权页(白天/夜间的图)、
 * 清除腾讯微博授权和退出人人网(也在两个单独的页面上)、“关于一个”的链接
 */
@RunWith(RobolectricTestRunner.class)
public class OneSettingActivityTest {

	@Test
	public void nightSwitchRecoloursTheSettingsPageWhichShowsTheVersionAndReturnsOk() {
		// setupActivity drives the activity through create, start and resume, so its views are
		// ready to click.
		OneSettingActivity setting = Robolectric.setupActivity(OneSettingActivity.class);
		assertEquals("1.7", ((TextView) setting.findViewById(R.id.version_number)).getText().toString());
		setting.findViewById(R.id.night_model_layout).performClick();
		// The first click turns night mode on and the second turns it off again, so each assertion
		// checks one direction of the toggle.
		assertEquals(color(R.color.night_model_bg), background(setting));
		setting.findViewById(R.id.night_model_layout).performClick();
		assertEquals(color(R.color.white), background(setting));

		// Back goes straight to onKeyDown; the screen must both finish and give RESULT_OK to its
		// caller.
		setting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(setting.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
	}

	@Test
	public void rateTheAppOpensTheMarketOnlyWhenThereIsOneAndAboutOneLinksOpenTheirPages() {
		OneSettingActivity setting = Robolectric.setupActivity(OneSettingActivity.class);
		setting.findViewById(R.id.go_grade_layout).performClick();
		// Nothing resolves the market intent yet, so the click starts no activity.
		assertNull(shadowOf(setting).getNextStartedActivity());

		Intent market = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=one.hh.oneclient"));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new android.content.pm.ActivityInfo();
		store.activityInfo.packageName = "market.example";
		store.activityInfo.name = "Store";
		// Registering a resolver for exactly this intent makes a store available, so the next
		// click must start it with the same market URI.
		shadowOf(setting.getPackageManager()).addResolveInfoForIntent(market, store);
		setting.findViewById(R.id.go_grade_layout).performClick();
		assertEquals(market.getData(), shadowOf(setting).getNextStartedActivity().getData());

		AboutOne about = Robolectric.setupActivity(AboutOne.class);
		about.findViewById(R.id.go_grade_text).performClick();
		assertEquals(market.getData(), shadowOf(about).getNextStartedActivity().getData());
		about.findViewById(R.id.copyright_textview).performClick();
		assertEquals(OneDetailsPageCRightActivity.class.getName(),
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		about.findViewById(R.id.feedback_textview).performClick();
		assertEquals(OneDetailsPageFeedBackActivity.class.getName(),
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void copyrightPageShowsTheDayOrNightImageAndOfflineSaysSo() throws Exception {
		OneForWebServer.start();
		// Day mode must send strMS "5" and night mode "6", and each must bring exactly one fetch
		// of the matching image.
		assertEquals("5", copyrightRequested());
		assertEquals(1, OneForWebServer.received("img/copyright-day.png").size());
		OneSharePreference.putNightModelFlg(RuntimeEnvironment.getApplication(), "openNightModel");
		assertEquals("6", copyrightRequested());
		assertEquals(1, OneForWebServer.received("img/copyright-night.png").size());

		AppTestSupport.offline();
		// The o_t count is taken before the page opens, so an equal count afterwards proves
		// offline mode sent no request.
		int asked = OneForWebServer.received("one/o_t").size();
		Robolectric.setupActivity(OneDetailsPageCRightActivity.class);
		assertEquals("网络连接不可用,请稍候重试", ShadowToast.getTextOfLatestToast());
		assertEquals(asked, OneForWebServer.received("one/o_t").size());
	}

	@Test
	public void tencentAuthorisationAndRenrenLoginAreClearedInSettingsAndOnTheirOwnPages() {
		Context app = RuntimeEnvironment.getApplication();
		OneSettingActivity setting = Robolectric.setupActivity(OneSettingActivity.class);
		// Credentials are seeded after setup. Both clear rows must then show their cleared icon,
		// wipe the stored token and open id, and log Renren out.
		authoriseTencentAndRenren(app);
		setting.findViewById(R.id.clear_tencent_info_layout).performClick();
		setting.findViewById(R.id.clear_renn_info_layout).performClick();
		assertEquals(View.VISIBLE, setting.findViewById(R.id.clear_tencent_info_icon).getVisibility());
		assertEquals(View.VISIBLE, setting.findViewById(R.id.clear_renn_info_icon).getVisibility());
		// Cleared values read back as empty strings, not null.
		assertEquals("", Util.getSharePersistent(app, "ACCESS_TOKEN"));
		assertEquals("", Util.getSharePersistent(app, "OPEN_ID"));
		assertFalse(RennClient.getInstance(app).isLogin());

		// Seeded again so the standalone pages have credentials to clear.
		authoriseTencentAndRenren(app);
		OneDetailsPageTencentMicroBlogActivity tencent = Robolectric.setupActivity(OneDetailsPageTencentMicroBlogActivity.class);
		((View) tencent.findViewById(R.id.reset_tencent).getParent()).performClick();
		assertEquals(View.VISIBLE, tencent.findViewById(R.id.clear_tencent_bind).getVisibility());
		assertEquals("", Util.getSharePersistent(app, "ACCESS_TOKEN"));
		OneRennClearCache renn = Robolectric.setupActivity(OneRennClearCache.class);
		((View) renn.findViewById(R.id.reset_renn).getParent()).performClick();
		assertEquals(View.VISIBLE, renn.findViewById(R.id.clear_renn_bind).getVisibility());
		assertFalse(RennClient.getInstance(app).isLogin());
	}

	/** 从设置打开版权页，等图显示出来，返回请求的strMS */
	private static String copyrightRequested() throws Exception {
		OneSettingActivity setting = Robolectric.setupActivity(OneSettingActivity.class);
		setting.findViewById(R.id.copyright_layout).performClick();
		Intent intent = shadowOf(setting).getNextStartedActivity();
		// Built from the started intent so the page gets whatever extras the settings screen put
		// in it.
		OneDetailsPageCRightActivity page = Robolectric.buildActivity(OneDetailsPageCRightActivity.class, intent).setup().get();
		final ImageView image = (ImageView) page.findViewById(R.id.copyright_img);
		// The wait ends only when the view holds a BitmapDrawable; any other drawable type keeps
		// it polling.
		waitFor("版权图", () -> image.getDrawable() instanceof BitmapDrawable);
		List<Map<String, String>> asked = OneForWebServer.received("one/o_t");
		// The newest o_t request belongs to this page; earlier requests from the same test are
		// still in the server's list.
		return asked.get(asked.size() - 1).get("strMS");
	}

	private static void authoriseTencentAndRenren(Context app) {
		Util.saveSharePersistent(app, "ACCESS_TOKEN", "token-1");
		Util.saveSharePersistent(app, "OPEN_ID", "open-1");
		RennClient renn = RennClient.getInstance(app);
		// init must come before login, and the assertion confirms login(null) leaves the client
		// logged in before any clearing is tested.
		renn.init("1", "key", "secret");
		renn.login(null);
		assertTrue(renn.isLogin());
	}

	private static int background(OneSettingActivity setting) {
		// The cast requires the settings layout background to be a ColorDrawable; any other
		// drawable throws.
		return ((ColorDrawable) setting.findViewById(R.id.setting_layout).getBackground()).getColor();
	}

	private static int color(int id) {
		// Resolved through the application resources so it compares with ColorDrawable.getColor as
		// the same packed ARGB int.
		return RuntimeEnvironment.getApplication().getResources().getColor(id);
	}
}
