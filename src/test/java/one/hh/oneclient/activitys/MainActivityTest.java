/*
 * Clicks MainActivity's five bottom buttons and checks that each one opens its tab activity and is
 * the only highlighted button. It then drives the back key to check the double-press exit. Static
 * OneApplication state is cleared first, so the read-article list reported at exit comes only from
 * this run. back() installs a temporary SecurityManager so that the app's System.exit turns into
 * an exception instead of stopping the test JVM.
 */
package one.hh.oneclient.activitys;

import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.widget.RadioButton;

import java.security.Permission;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.uiVersion1_7.OneDetailsPageMobile;
import one.hh.oneclient.activitys.uiVersion1_7.OneQuePageActivity1_7;
import one.hh.oneclient.activitys.uiVersion1_7.ThingActivity;
import one.hh.oneforweb.OneForWebServer;

/**
 * 五个标签：底部按钮切换标签并高亮；连按两次返回键退出并上报统计，按一次只提示
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * BUTTONS and TABS are parallel arrays: the button at index i opens the activity class at
	 * index i.
	 */
	private static final int[] BUTTONS = { R.id.one_home_page_button, R.id.one_content_page_button,
			R.id.one_question_page_button, R.id.one_stow_page_button, R.id.one_details_page_button };
	private static final Class<?>[] TABS = { OneHomePageActivity.class, OneContentPageActivity.class,
			OneQuePageActivity1_7.class, ThingActivity.class, OneDetailsPageMobile.class };

	@Test
	public void eachButtonShowsItsTabAndIsHighlightedAndDoubleBackExitsWithStatistics() throws Exception {
		OneForWebServer.start();
		OneApplication.strServiceUid = null;
		OneApplication.readArticleIdList.clear();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The order 1,2,3,0,4 starts by leaving the home tab. It also visits the article tab
		// early, so a read article is recorded before exit.
		for (int tab : new int[] { 1, 2, 3, 0, 4 }) {
			main.findViewById(BUTTONS[tab]).performClick();
			assertEquals(TABS[tab], main.getCurrentActivity().getClass());
			for (int other = 0; other < BUTTONS.length; other++) {
				int color = ((ColorDrawable) ((RadioButton) main.findViewById(BUTTONS[other])).getBackground()).getColor();
				// The selected button's background is 0xFFE2E2E2 and every other button's is
				// 0xFFF8F8F8; for tab 2, button 2 is 0xFFE2E2E2 and the remaining four are
				// 0xFFF8F8F8.
				assertEquals(other == tab ? 0xFFE2E2E2 : 0xFFF8F8F8, color);
			}
		}
		// 短评页读过的文章在退出时上报
		waitFor("读过今天的短评", () -> !OneApplication.readArticleIdList.isEmpty());
		String read = OneApplication.readArticleIdList.get(0);

		Activity me = main.getCurrentActivity();
		final int active = OneForWebServer.received("onest/downAndActiveStatistics").size();
		back(me);
		assertEquals("再按一次退出一个", ShadowToast.getTextOfLatestToast());
		assertFalse(me.isFinishing());
		// 上次按返回键已超过2秒：仍只提示
		me.getSharedPreferences("exit_name", 0).edit().putString("exit_time", "2000-01-01 00:00:00").commit();
		ShadowToast.reset();
		back(me);
		assertEquals("再按一次退出一个", ShadowToast.getTextOfLatestToast());
		assertFalse(me.isFinishing());

		// This press comes right after the previous one, so the activity finishes and the exit
		// reports are sent.
		back(me);
		assertTrue(me.isFinishing());
		waitFor("退出时上报", () -> OneForWebServer.received("onest/downAndActiveStatistics").size() == active + 1
				&& OneForWebServer.received("onest/o_u").size() > 0);
		List<Map<String, String>> reads = OneForWebServer.received("onest/o_u");
		// The last onest/o_u report's strCi must contain the article id read on the article tab.
		assertTrue(reads.get(reads.size() - 1).get("strCi").contains(read));
	}

	/** 在当前标签的页面上按返回键(连按第二次时应用调用System.exit，这里拦下) */
	@SuppressWarnings("removal")
	private static void back(Activity activity) {
		// checkPermission is overridden empty so every other permission check passes; only exit is
		// refused.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
		try {
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		} finally {
			// The manager is removed in finally, so it never outlives a single key press, whatever
			// dispatchKeyEvent throws.
			System.setSecurityManager(null);
		}
	}
}
