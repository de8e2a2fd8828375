/*
 * Checks the daily maxim screen against the local web server and its content properties. It starts
 * the server, builds MaximActivity and compares the maxim text, the author line and the "VOL."
 * label with the content, where the volume number is the count of days in the content. Two
 * synthetic upward swipes then check the swipe threshold: the shorter one starts no activity and
 * the longer one starts MainActivity. swipeUp sends a down, move and up sequence and then idles
 * the main looper so the result of the gesture is processed before the test asserts.
 */
package one.hh.oneclient.activitys.uiVersion1_7;

import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import java.time.Duration;
import java.util.Properties;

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
 * 每日一句：显示服务器上今天的格言、作者、期数；短的上滑不离开，上滑超过屏高1/7进入主页面
 */
@RunWith(RobolectricTestRunner.class)
public class MaximActivityTest {

	@Test
	public void showsTodaysMaximAndASwipeUpLeadsToTheTabs() throws Exception {
		OneForWebServer.start();
		Properties content = AppTestSupport.content();
		int days = 0;
		// Counts consecutive days from day.1 and stops at the first missing hp.text. For example,
		// with day.1 to day.5 present and day.6 absent, days ends at 5 and the periods label must
		// read "VOL.5".
		while (content.getProperty("day." + (days + 1) + ".hp.text") != null) {
			days++;
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaximActivity.class);
		final MaximActivity maxim = Robolectric.buildActivity(MaximActivity.class, intent).setup().get();
		final TextView text = (TextView) maxim.findViewById(R.id.maxim_content);
		waitFor("格言", () -> text.getText().length() > 0);
		assertEquals(content.getProperty("maxim.text"), text.getText().toString());
		assertEquals("———" + content.getProperty("maxim.author"),
				((TextView) maxim.findViewById(R.id.maxim_author)).getText().toString());
		assertEquals("VOL." + days, ((TextView) maxim.findViewById(R.id.maxim_periods)).getText().toString());

		// For example, with a display height of 1920, step is 274. The first swipe covers 137
		// pixels, below the threshold, and the second covers 284, above it.
		int step = OneApplication.displayHeight / 7;
		swipeUp(maxim, step / 2);
		// A short swipe must leave the maxim screen in place, so Robolectric has recorded no
		// started activity.
		assertNull(shadowOf(maxim).getNextStartedActivity());
		swipeUp(maxim, step + 10);
		assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(maxim).getComponent().getClassName());
	}

	/** 从屏幕下部向上滑distance像素 */
	private static void swipeUp(MaximActivity maxim, int distance) {
		long now = SystemClock.uptimeMillis();
		// The gesture starts at 80% of the screen height with x fixed at 100, which leaves room
		// above for both swipe distances.
		float y = OneApplication.displayHeight * 0.8f;
		maxim.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
		maxim.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, y - distance, 0));
		maxim.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, y - distance, 0));
		// Advances the main looper clock by one second so that callbacks the activity posts in
		// reaction to the gesture run before the caller's assertions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}
}
