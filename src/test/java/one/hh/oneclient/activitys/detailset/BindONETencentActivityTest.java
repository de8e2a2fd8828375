/*
 * Drives the follow-us flow for Tencent Weibo from settings. The MicroblogBindActivity row opens
 * BindONETencentActivity, whose list holds three checkbox rows and a follow button as its last
 * child. FriendAPI.followed is a static list of followed names, cleared at the start of each test.
 * The open id stored with Util's shared persistent store records that authorisation has happened.
 */
package one.hh.oneclient.activitys.detailset;

import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.weibo.sdk.android.api.FriendAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.OneSettingActivity;

/**
 * 设置 → 关注我们 → 腾讯微博：授权后关注勾选的账号；一个都没勾选时提示；关注被拒绝时不说成功
 */
@RunWith(RobolectricTestRunner.class)
public class BindONETencentActivityTest {

	@Test
	public void tickedAccountsAreFollowedAfterAuthorisingAndNothingTickedIsRefused() throws Exception {
		FriendAPI.followed.clear();
		OneSettingActivity setting = Robolectric.setupActivity(OneSettingActivity.class);
		setting.findViewById(R.id.about_ours_layout).performClick();
		// Each page is built from the intent the previous page started, so the chain runs as the
		// user would open it.
		MicroblogBindActivity bind = Robolectric.buildActivity(MicroblogBindActivity.class,
				shadowOf(setting).getNextStartedActivity()).setup().get();
		((View) bind.findViewById(R.id.microblog_text).getParent()).performClick();
		final BindONETencentActivity tencent = Robolectric.buildActivity(BindONETencentActivity.class,
				shadowOf(bind).getNextStartedActivity()).setup().get();

		// 三个账号默认都勾选：去掉第二、三个
		row(tencent, R.id.checkBox2).performClick();
		row(tencent, R.id.checkBox3).performClick();
		// Only the first account is still ticked, so after the follow the list holds only its
		// name.
		follow(tencent);
		waitFor("关注成功", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(Arrays.asList("one"), FriendAPI.followed);
		// Authorising stores AuthHelper's open id under OPEN_ID.
		assertEquals(AuthHelper.STANDIN_OPENID, Util.getSharePersistent(tencent, "OPEN_ID"));

		ShadowToast.reset();
		row(tencent, R.id.checkBox1).performClick();
		follow(tencent);
		// With all three unticked, the page refuses with a toast and sends nothing, so followed
		// still holds only the earlier name.
		assertEquals("请选择关注的对象", ShadowToast.getTextOfLatestToast());
		assertEquals(1, FriendAPI.followed.size());
	}

	@Test
	public void aRefusedFollowIsNotReportedAsDone() throws Exception {
		FriendAPI.followed.clear();
		BindONETencentActivity tencent = Robolectric.setupActivity(BindONETencentActivity.class);
		// 记着openID，令牌却没有了：关注被拒绝
		Util.saveSharePersistent(tencent, "OPEN_ID", AuthHelper.STANDIN_OPENID);
		follow(tencent);
		waitFor("关注失败", () -> "关注失败,请稍候重试".equals(ShadowToast.getTextOfLatestToast()));
		// A refused follow adds nothing to the list.
		assertEquals(0, FriendAPI.followed.size());
	}

	/** 勾选框所在的一行 */
	private static View row(BindONETencentActivity tencent, int checkBox) {
		// Each checkbox sits inside a row view; clicking the row toggles the tick.
		return (View) tencent.findViewById(checkBox).getParent();
	}

	/** 点“关注”按钮(列表的最后一项) */
	private static void follow(BindONETencentActivity tencent) {
		// The rows and the follow button share one parent, and the button is its last child.
		ViewGroup list = (ViewGroup) row(tencent, R.id.checkBox1).getParent();
		list.getChildAt(list.getChildCount() - 1).performClick();
	}
}
