/*
 * Checks the feedback page opened from settings. fill sets the email, phone and content fields,
 * submit clicks the button beside the content hint, and the requests recorded on
 * one/addUserFeedBack show what was sent. A success clears the content and shows a thank-you
 * toast, and a failed request keeps the typed text. An empty email or content shows the matching
 * hint and sends nothing.
 */
package one.hh.oneclient.activitys.detailset;

import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.OneSettingActivity;
import one.hh.oneforweb.OneForWebServer;

/**
 * 设置 → 意见反馈：邮箱和内容发给服务器，提示“反馈成功”；发送失败时保留内容；邮箱或内容为空时不发送
 */
@RunWith(RobolectricTestRunner.class)
public class OneDetailsPageFeedBackActivityTest {

	@BeforeClass
	public static void startServer() {
		// The feedback requests go to this server, which records their parameters per path.
		OneForWebServer.start();
	}

	@Test
	public void emailAndTextAreSentAndTheUserIsThanked() throws Exception {
		final OneDetailsPageFeedBackActivity page = open();
		fill(page, "reader@example.com", "13800000000", "希望能调大字号。");
		// Counting first means the new request lands at index sent, whatever was recorded before.
		final int sent = OneForWebServer.received("one/addUserFeedBack").size();
		submit(page);
		waitFor("反馈成功", () -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
		List<Map<String, String>> received = OneForWebServer.received("one/addUserFeedBack");
		assertEquals(sent + 1, received.size());
		// Index sent is the first request made after counting, which is this submission.
		Map<String, String> feedback = received.get(sent);
		assertEquals("reader@example.com", feedback.get("strEmail"));
		assertEquals("13800000000", feedback.get("strPhone"));
		assertEquals("希望能调大字号。", feedback.get("strContent"));
		// After a success the content box is emptied.
		assertEquals("", text(page, R.id.feedbackContent_editText));
	}

	@Test
	public void failedSubmissionKeepsTheTypedText() throws Exception {
		OneDetailsPageFeedBackActivity page = open();
		fill(page, "reader@example.com", "", "希望能调大字号。");
		// down makes this endpoint fail, so submit gets an error. The down() in finally runs
		// whether or not the wait succeeds.
		OneForWebServer.down("one/addUserFeedBack");
		try {
			submit(page);
			waitFor("反馈失败", () -> "反馈失败,请稍候重试".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			OneForWebServer.down();
		}
		// The typed content survives the failure.
		assertEquals("希望能调大字号。", text(page, R.id.feedbackContent_editText));
	}

	@Test
	public void emptyEmailOrTextIsRefusedAndNothingIsSent() throws Exception {
		OneDetailsPageFeedBackActivity page = open();
		int sent = OneForWebServer.received("one/addUserFeedBack").size();
		fill(page, "", "", "没有邮箱的反馈");
		submit(page);
		// The check is made on the page itself, so the toast is present at once without waiting.
		assertEquals("请检查您输入的是否正确", ShadowToast.getTextOfLatestToast());
		// Only the hint for the empty field shows: the email hint here, and the content hint in
		// the second case.
		assertEquals(View.VISIBLE, page.findViewById(R.id.emailClew_textView).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.feedbackClew_textView).getVisibility());

		ShadowToast.reset();
		fill(page, "reader@example.com", "", "");
		submit(page);
		assertEquals("请检查您输入的是否正确", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, page.findViewById(R.id.emailClew_textView).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.feedbackClew_textView).getVisibility());
		// Neither refused submission reached the server.
		assertEquals(sent, OneForWebServer.received("one/addUserFeedBack").size());
	}

	/** 从设置打开意见反馈 */
	private static OneDetailsPageFeedBackActivity open() {
		OneSettingActivity setting = Robolectric.setupActivity(OneSettingActivity.class);
		setting.findViewById(R.id.feedback_layout).performClick();
		return Robolectric.buildActivity(OneDetailsPageFeedBackActivity.class,
				shadowOf(setting).getNextStartedActivity()).setup().get();
	}

	private static void fill(OneDetailsPageFeedBackActivity page, String email, String phone, String content) {
		((EditText) page.findViewById(R.id.email_editText1)).setText(email);
		((EditText) page.findViewById(R.id.mobile_editText1)).setText(phone);
		((EditText) page.findViewById(R.id.feedbackContent_editText)).setText(content);
	}

	/** 点“提交”按钮(内容提示下面的按钮) */
	private static void submit(OneDetailsPageFeedBackActivity page) {
		// The submit button is found as a Button among the siblings of the content hint, and every
		// Button there is clicked.
		ViewGroup form = (ViewGroup) page.findViewById(R.id.feedbackClew_textView).getParent();
		for (int i = 0; i < form.getChildCount(); i++) {
			if (form.getChildAt(i) instanceof Button) {
				form.getChildAt(i).performClick();
			}
		}
	}

	private static String text(OneDetailsPageFeedBackActivity page, int id) {
		return ((EditText) page.findViewById(id)).getText().toString();
	}
}
