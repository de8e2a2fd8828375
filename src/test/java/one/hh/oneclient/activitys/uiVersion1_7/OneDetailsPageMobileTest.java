package one.hh.oneclient.activitys.uiVersion1_7;

import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
 * “设置”标签(我)：显示登录的用户(没有时“欢迎加入”)；服务器上的推荐应用列表，点一行打开它的链接
 */
@RunWith(RobolectricTestRunner.class)
public class OneDetailsPageMobileTest {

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
		assertEquals("" + OneApplication.displayWidth, asked.get(asked.size() - 1).get("strDist"));
		View row = list.getAdapter().getView(2, null, list);
		assertEquals(content.getProperty("app.2.name"), ((TextView) row.findViewById(R.id.applyname)).getText().toString());

		list.performItemClick(row, 2, 2);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (!Intent.ACTION_VIEW.equals(open.getAction())) {
			open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals(content.getProperty("app.2.link").replace("{root}", OneForWebServer.start().replace("OneForWeb/", "")),
				open.getDataString());
	}

	@Test
	public void loggedInUserIsShownAndWithoutNetworkTheListSaysSo() throws Exception {
		OneApplication.strServiceUid = "10009";
		OneApplication.strUserName = "读者丙";
		OneApplication.strUserIconURL = OneForWebServer.start().replace("OneForWeb/", "img/avatar.png");
		AppTestSupport.offline();

		OneDetailsPageMobile me = openMeTab();
		assertEquals("读者丙", text(me, R.id.user_name));
		assertEquals("当前没有网络，请连接网络后再试", text(me, R.id.apply_item_hintText));
	}

	/** 启动主页面，点底部的“设置”按钮 */
	private static OneDetailsPageMobile openMeTab() {
		OneForWebServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.one_details_page_button).performClick();
		return (OneDetailsPageMobile) main.getCurrentActivity();
	}

	private static String text(OneDetailsPageMobile me, int id) {
		return ((TextView) me.findViewById(id)).getText().toString();
	}
}
