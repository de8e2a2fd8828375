/*
 * Turns on night mode in two ways, from the night item in a page's "more" sheet and from the night
 * row in settings. It checks title bars and bottom-bar buttons by the drawable resource each
 * background was created from. everyTabIsDark clicks every tab in turn, so it also proves that
 * each tab picks up the mode when shown. Running it on a freshly built MainActivity checks that
 * the choice is kept after a restart.
 */
package one.hh.oneclient.activitys;

import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.uiVersion1_7.OneDetailsPageMobile;
import one.hh.oneforweb.OneForWebServer;

/**
 * 夜间模式：从页面的“更多”面板或设置中切换，每个标签页和底部标签栏都跟着变，重新启动后仍然有效
 */
@RunWith(RobolectricTestRunner.class)
public class NightModeTest {

    /**
     * TABS and TITLES are parallel arrays: clicking TABS[i] shows the activity whose title bar has
     * the id TITLES[i].
     */
    private static final int[] TABS = { R.id.one_home_page_button, R.id.one_content_page_button,
            R.id.one_question_page_button, R.id.one_stow_page_button, R.id.one_details_page_button };
    /** 各标签页的标题栏 */
    private static final int[] TITLES = { R.id.homepage_title, R.id.content_title, R.id.question_title,
            R.id.advertiser_title, R.id.individual_set_layout };

    @BeforeClass
    public static void startServer() {
        OneForWebServer.start();
    }

    @Test
    public void switchedFromThePageSheetEveryTabAndTheTabBarTurnDarkAndStaySoAfterRestart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OneHomePageActivity home = (OneHomePageActivity) main.getCurrentActivity();
        // The test waits for day 1 so the sheet opens on a loaded page.
        OneHomePageActivityTest.day(home, 1);
        nightItem(home).performClick();
        // The switch is saved as the openNightModel flag; polling for it makes sure views are
        // checked only after the switch.
        waitFor("切换到夜间模式", () -> "openNightModel".equals(OneSharePreference.getNightModelFlg(home)));
        assertEquals(R.drawable.night_titlebg_icon, background(home, R.id.homepage_title));
        // The home button is the current tab, so it gets the pressed night drawable, while the
        // article button gets the plain one.
        assertEquals(R.drawable.mobile_night_homepage_btn_press, background(main, R.id.one_home_page_button));
        assertEquals(R.drawable.mobile_night_contentpage_btn, background(main, R.id.one_content_page_button));
        // Once night mode is on, the same item offers to switch back to day mode.
        assertEquals("日间模式", ((TextView) nightItem(home).findViewById(R.id.night_model_hint)).getText().toString());
        everyTabIsDark(main);

        // 重新启动
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        everyTabIsDark(restarted);
    }

    @Test
    public void switchedInSettingsTheMePageAndTheTabBarTurnDarkOnReturn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.one_details_page_button).performClick();
        OneDetailsPageMobile me = (OneDetailsPageMobile) main.getCurrentActivity();
        assertEquals(R.drawable.one_title_bg, background(me, R.id.individual_set_layout));
        me.settingClick(null);
        ShadowActivity.IntentForResult settings = shadowOf(me).getNextStartedActivityForResult();
        // Settings is opened for a result with request code 8, and that result is passed back by
        // hand below.
        assertEquals(8, settings.requestCode);

        OneSettingActivity setting = Robolectric.buildActivity(OneSettingActivity.class, settings.intent).setup().get();
        setting.findViewById(R.id.night_model_layout).performClick();
        // Pressing back in settings sets the result that the me page reads.
        setting.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // receiveResult hands settings' result code and intent to the me page as if settings had
        // closed.
        shadowOf(me).receiveResult(settings.intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertEquals(R.drawable.night_titlebg_icon, background(me, R.id.individual_set_layout));
        // The details button is the current tab, so it gets the pressed night drawable and the
        // home button gets the plain one.
        assertEquals(R.drawable.mobile_night_settingpage_btn_press, background(main, R.id.one_details_page_button));
        assertEquals(R.drawable.mobile_night_homepage_btn, background(main, R.id.one_home_page_button));
        everyTabIsDark(main);
    }

    /** 点每个标签：标签页的标题栏和标签栏的按钮都是夜间的 */
    private static void everyTabIsDark(MainActivity main) {
        for (int i = 0; i < TABS.length; i++) {
            main.findViewById(TABS[i]).performClick();
            assertEquals(R.drawable.night_titlebg_icon, background(main.getCurrentActivity(), TITLES[i]));
        }
        // The loop ends on the details tab, whose button is then pressed, so only the first four
        // buttons are expected to show their plain night drawables.
        int[] buttons = { R.drawable.mobile_night_homepage_btn, R.drawable.mobile_night_contentpage_btn,
                R.drawable.mobile_night_questionpage_btn, R.drawable.mobile_night_stowpage_btn };
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(buttons[i], background(main, TABS[i]));
        }
    }

    /** 打开“更多”面板，返回其中的夜间模式一项 */
    private static View nightItem(Activity tab) {
        // Opens the sheet through AppTestSupport and returns its night row.
        return AppTestSupport.sheet(tab).findViewById(R.id.night_layout);
    }

    private static int background(Activity activity, int id) {
        // getCreatedFromResId gives the resource id the background was loaded from, so tests
        // compare ids rather than pixels.
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }
}
