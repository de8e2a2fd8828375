/*
 * Checks that reading settings carry over between screens. The night-mode flag written by one
 * settings screen is read back by the next, a stored brightness becomes the window's brightness,
 * and the six font types give strictly growing content sizes with the title always larger.
 */
package one.hh.oneclient.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import one.hh.oneclient.R;

/**
 * 阅读设置：夜间模式的开关保存后由页面读回；保存的亮度用到页面上；字体大小的顺序
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingSettingsTest {

	@Test
	public void nightModeSwitchedInSettingsIsReadBackByTheNextScreen() {
		OneSettingActivity setting = Robolectric.setupActivity(OneSettingActivity.class);
		setting.findViewById(R.id.night_model_layout).performClick();
		// The activity passes itself as the context for reading the stored flag.
		assertEquals("openNightModel", setting.getNightModelFlg(setting));

		OneSettingActivity reopened = Robolectric.setupActivity(OneSettingActivity.class);
		assertEquals(View.VISIBLE, reopened.findViewById(R.id.night_model_open_icon).getVisibility());

		reopened.findViewById(R.id.night_model_layout).performClick();
		assertEquals("closeNightModel", OneSharePreference.getNightModelFlg(reopened));
		OneSettingActivity closed = Robolectric.setupActivity(OneSettingActivity.class);
		assertEquals(View.GONE, closed.findViewById(R.id.night_model_open_icon).getVisibility());
	}

	@Test
	public void savedBrightnessIsAppliedToTheScreenWindow() {
		OneSettingActivity setting = Robolectric.setupActivity(OneSettingActivity.class);
		// -1 is the window default, meaning no brightness override.
		assertEquals(-1f, setting.getWindow().getAttributes().screenBrightness, 0f);

		// The value is stored as a string; the next screen applies it when it starts.
		setting.putBrightnessValue(setting, "51");
		assertEquals(51, setting.systemManager.getScreenBrightness());
		OneSettingActivity next = Robolectric.setupActivity(OneSettingActivity.class);
		// 51 out of 255 gives 0.2 on the window's 0 to 1 scale.
		assertEquals(0.2f, next.getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void fontTypesGrowFromTinyToHuge() {
		AboutOne screen = Robolectric.setupActivity(AboutOne.class);
		TextView title = new TextView(screen);
		TextView content = new TextView(screen);
		float last = 0;
		// 微小、小、中、默认、大、特大
		for (String type : new String[] { "5", "0", "1", "3", "2", "4" }) {
			// Null is passed for the views this check does not read; only title and content sizes
			// are compared.
			screen.contentPageChoiseTextSize(type, title, null, content, null, null);
			assertTrue(content.getTextSize() > last);
			assertTrue(title.getTextSize() > content.getTextSize());
			last = content.getTextSize();
		}
	}
}
