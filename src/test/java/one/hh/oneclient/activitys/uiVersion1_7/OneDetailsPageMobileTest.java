/*
 * Checks the "settings" tab of the main page and a pad version of the same page against the local
 * web server. A test either opens the tab through MainActivity's bottom button or builds the pad
 * activity directly. It then checks the user name shown with and without a login, the recommended
 * apps list and the link a row opens. It also checks the hint shown when offline, that a failed
 * list request is not repeated, and that volume keys are not consumed. The login is held in static
 * OneApplication fields, so they are cleared around every test.
 */
package one.hh.oneclient.activitys.uiVersion1_7;

import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.AppTestSupport;
import one.hh.oneclient.activitys.MainActivity;
import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneforweb.OneForWebServer;

/**
 * “设置”标签(我)：显示登录的用户(没有时“欢迎加入”)；服务器上的推荐应用列表，点一行打开它的链接；
 * 列表请求失败时不反复请求；返回键以外的按键交给系统
 */
@RunWith(RobolectricTestRunner.class)
public class OneDetailsPageMobileTest {

	/**
	 * Runs both before and after each test, so a login set by one test does not carry into the
	 * next. Only the uid and user name are cleared here.
	 */
	@Before
	@After
	public void noUser() {
		OneApplication.strServiceUid = null;
		OneApplication.strUserName = null;
	}

	@Test
	public void nobodyLoggedInIsWelcomedAndARecommendedAppRowOpensItsLink() throws Exception {
		final OneDetailsPageMobile me = openMeTab();
		assertEquals("欢迎加入", text(me, R.id.user_name));

		final ListView list = (ListView) me.findViewById(R.id.recom_listview);
		Properties content = AppTestSupport.content();
		waitFor("推荐应用", () -> list.getAdapter().getCount() == 3); // 头部 + 两个应用
		assertEquals(View.GONE, me.findViewById(R.id.apply_item_hintText).getVisibility());
		List<Map<String, String>> asked = OneForWebServer.received("onest/getRecommendAppV13");
		// The list request must carry the display width as its strDist parameter. The last
		// received request is checked because earlier tests may have called the same endpoint.
		assertEquals("" + OneApplication.displayWidth, asked.get(asked.size() - 1).get("strDist"));
		// Position 2 is the second app, because position 0 holds the header row.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals(content.getProperty("app.2.name"), ((TextView) row.findViewById(R.id.applyname)).getText().toString());

		list.performItemClick(row, 2, 2);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Other activities may have been started before the link; earlier intents are skipped
		// until the ACTION_VIEW intent for the app link is reached.
		while (!Intent.ACTION_VIEW.equals(open.getAction())) {
			open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		// The content stores links with a {root} placeholder. It is replaced by the server base
		// URL returned by start() with "OneForWeb/" removed, and the result must equal the
		// intent's data URI.
		assertEquals(content.getProperty("app.2.link").replace("{root}", OneForWebServer.start().replace("OneForWeb/", "")),
				open.getDataString());
	}

	@Test
	public void loggedInUserIsShownAndWithoutNetworkTheListSaysSo() throws Exception {
		OneApplication.strServiceUid = "10009";
		OneApplication.strUserName = "读者丙";
		// The avatar URL is built on the same server root as the app links.
		OneApplication.strUserIconURL = OneForWebServer.start().replace("OneForWeb/", "img/avatar.png");
		AppTestSupport.offline();

		OneDetailsPageMobile me = openMeTab();
		assertEquals("读者丙", text(me, R.id.user_name));
		assertEquals("当前没有网络，请连接网络后再试", text(me, R.id.apply_item_hintText));
	}

	@Test
	public void padPageAsksOnceWhenTheListFailsAndNeitherPageKeepsKeysOtherThanBack() throws Exception {
		OneForWebServer.start();
		// The request count is taken before the endpoint is made to fail, so later growth can be
		// attributed to the pad page.
		final int asked = OneForWebServer.received("onest/getRecommendAppV13").size();
		OneForWebServer.down("onest/getRecommendAppV13");
		try {
			OneDetailsPage1_7 pad = Robolectric.buildActivity(OneDetailsPage1_7.class).setup().get();
			waitFor("推荐应用请求", () -> OneForWebServer.received("onest/getRecommendAppV13").size() > asked);
			// After the first failed request, two idle windows follow. The count must not change
			// between them, which shows the page does not retry in a loop.
			idleAWhile();
			int failed = OneForWebServer.received("onest/getRecommendAppV13").size();
			idleAWhile();
			assertEquals(failed, OneForWebServer.received("onest/getRecommendAppV13").size());
			// Returning false leaves the volume key to the system.
			assertFalse(pad.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		} finally {
			// The no-argument down runs in finally, so it runs even if an assertion above fails.
			OneForWebServer.down();
		}
		assertFalse(openMeTab().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	/** 让主线程处理半秒消息 */
	private static void idleAWhile() throws InterruptedException {
		// Ten rounds of 20 ms of looper time plus 25 ms of real sleep. The real sleep gives
		// background request threads wall-clock time, and the idle then runs any callbacks they
		// posted to the main thread.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(25);
		}
	}

	/** 启动主页面，点底部的“设置”按钮 */
	private static OneDetailsPageMobile openMeTab() {
		OneForWebServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.one_details_page_button).performClick();
		// The bottom button switches the hosted content. The tab's activity is taken from
		// MainActivity and cast to the phone page type.
		return (OneDetailsPageMobile) main.getCurrentActivity();
	}

	private static String text(OneDetailsPageMobile me, int id) {
		return ((TextView) me.findViewById(id)).getText().toString();
	}
}
