/*
 * Tests the article tab of MainActivity against the local server, which starts once for the class.
 * It covers today's article and earlier days, pages filled when replies arrive late, the offline
 * cache, font size and brightness, praise and the ad slot. Most tests get the tab through
 * openContent, which waits for the home tab's day 1 so page counts are stored before switching.
 * Shared checks such as offline, praise and ads come from AppTestSupport with this tab's view ids.
 * data maps keys like day.n.article.title to expected text.
 */
package one.hh.oneclient.activitys;

import static one.hh.oneclient.activitys.AppTestSupport.pageShowing;
import static one.hh.oneclient.activitys.AppTestSupport.post;
import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Properties;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.weibo.sdk.android.Oauth2AccessToken;

import one.hh.oneclient.R;
import one.hh.oneclient.db.One001hh005DB;
import one.hh.oneclient.db.One002hh001DB;
import one.hh.oneclient.utils.DateUtils;
import one.hh.oneclient.weibo.AccessTokenKeeper;
import one.hh.oneforweb.OneForWebServer;

/**
 * 短评(MainActivity的第二个标签)：每天的文章、往期、离线缓存、字体大小和亮度、点赞
 */
@RunWith(RobolectricTestRunner.class)
public class OneContentPageActivityTest {

    private static Properties data;

    @BeforeClass
    public static void startServer() throws Exception {
        OneForWebServer.start();
        data = AppTestSupport.content();
    }

    @Test
    public void articleTabOpenedRightAfterStartShowsTodaysArticleThenEarlierDays() throws Exception {
        // 首页的页数还没取到(网络慢)时就切到短评：短评自己取
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Deleting the stored page counts makes the article tab fetch them itself, as when the
        // home tab has not got them yet.
        new One002hh001DB(main).isExistAndDelTab("tbl_one_pagernumber_adindex");
        main.findViewById(R.id.one_content_page_button).performClick();
        OneContentPageActivity content = (OneContentPageActivity) main.getCurrentActivity();
        View today = day(content, 1);
        assertEquals(data.getProperty("day.1.article.author"), text(today, R.id.content_page_author));
        assertEquals("那天的雨下到傍晚才停。\n\n站台上的人一个个上了车，只剩下我和一盏灯。",
                text(today, R.id.content_page_article).trim());
        assertEquals(data.getProperty("day.1.article.bio"), text(today, R.id.article_author_intro));
        assertEquals(data.getProperty("day.1.article.weibo"), text(today, R.id.article_weibo_author));
        String date = DateUtils.getNowDate();
        // The publish time ends with " DD, YYYY" taken from today's yyyy-MM-dd; for 2013-05-02 the
        // suffix is " 02, 2013".
        assertTrue(text(today, R.id.content_publish_time).endsWith(" " + date.substring(8) + ", " + date.substring(0, 4)));

        ViewPager pager = (ViewPager) content.findViewById(R.id.content_page_viewpager);
        // Item 1 is the newest day, so item 2 shows day 2.
        pager.setCurrentItem(2);
        day(content, 2);
        // 第4页是广告位，第5页是第4天
        pager.setCurrentItem(3);
        day(content, 3);
        // After the ad slot at item 4, items run one ahead of days, so item 5 holds day 4.
        pager.setCurrentItem(5);
        day(content, 4);
    }

    @Test
    public void swipingOnBeforeTheArticleArrivesFillsEachArticleIntoItsOwnPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits for the page counts so only the late article reply is being tested.
        waitFor("各页数量", () -> new One002hh001DB(main).getAllPagerNumberAndAdIndex() != null);
        main.findViewById(R.id.one_content_page_button).performClick();
        OneContentPageActivity content = (OneContentPageActivity) main.getCurrentActivity();
        // 第1天的文章还没回来就翻到第2天
        ViewPager pager = (ViewPager) content.findViewById(R.id.content_page_viewpager);
        // The test swipes before day 1's reply lands; each reply must still end up on its own
        // page, not both on the current one.
        pager.setCurrentItem(2);
        waitFor("两天的文章各在各的页", () -> AppTestSupport.childShowing(pager, R.id.content_page_title, data.getProperty("day.1.article.title")) != null
                && AppTestSupport.childShowing(pager, R.id.content_page_title, data.getProperty("day.2.article.title")) != null);
    }

    @Test
    public void failedWeiboLookupOrBindUploadWhenSavingClosesTheWaitingDialog() throws Exception {
        OneApplication.strServiceUid = null;
        OneContentPageActivity content = openContent();
        day(content, 1);
        // 已授权的微博账号查不到
        AccessTokenKeeper.keepAccessToken(content, new Oauth2AccessToken("token-2", "3600"), 1000002L);
        bindFails(content);
        // 授权后上传到服务器失败
        AccessTokenKeeper.clear(content);
        OneForWebServer.down("one/o_a");
        try {
            bindFails(content);
        } finally {
            OneForWebServer.down();
        }
    }

    @Test
    public void keysOtherThanBackAreLeftToTheSystem() throws Exception {
        OneContentPageActivity content = openContent();
        // onKeyDown returns false for keys other than back, leaving them to the system.
        assertFalse(content.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void offlineDaysAlreadyReadOpenFromCacheOthersGiveTheToast() throws Exception {
        AppTestSupport.onlyCachedDaysOpenOffline(() -> openContent(), R.id.content_page_viewpager, R.id.content_page_title,
                data.getProperty("day.1.article.title"), data.getProperty("day.2.article.title"));
    }

    @Test
    public void fontSizeStepsToTheLimitWithAToastAndIsKeptAcrossRestart() throws Exception {
        OneContentPageActivity content = openContent();
        TextView article = (TextView) day(content, 1).findViewById(R.id.content_page_article);
        // The size at the default level "默认" is the baseline for the larger and smaller checks.
        float normal = article.getTextSize();
        View settings = displaySettings(content);
        assertEquals("默认", hint(settings));
        settings.findViewById(R.id.amplify_textsize_icon).performClick();
        // Two steps up from the default reach the top level "特大".
        settings.findViewById(R.id.amplify_textsize_icon).performClick();
        assertEquals("特大", hint(settings));
        float largest = article.getTextSize();
        assertTrue(largest > normal);
        ShadowToast.reset();
        // A third step is refused with a toast and leaves the size unchanged.
        settings.findViewById(R.id.amplify_textsize_icon).performClick();
        assertEquals("当前字体已经是最大字体", ShadowToast.getTextOfLatestToast());
        assertEquals(largest, article.getTextSize(), 0f);

        // 再启动：保存的字体大小
        OneContentPageActivity reopened = openContent();
        article = (TextView) day(reopened, 1).findViewById(R.id.content_page_article);
        assertEquals(largest, article.getTextSize(), 0f);
        settings = displaySettings(reopened);
        assertEquals("特大", hint(settings));
        // From the top level, five steps down reach "微小". That gives six levels in all, with the
        // default fourth from the smallest.
        for (int i = 0; i < 5; i++) {
            settings.findViewById(R.id.narrow_textsize_icon).performClick();
        }
        assertEquals("微小", hint(settings));
        assertTrue(article.getTextSize() < normal);
        settings.findViewById(R.id.narrow_textsize_icon).performClick();
        assertEquals("当前字体已经是最小字体", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void brightnessSliderDimsTheScreenAndIsKeptForTheNextStart() throws Exception {
        OneContentPageActivity content = openContent();
        day(content, 1);
        SeekBar slider = (SeekBar) displaySettings(content).findViewById(R.id.seekbar);
        // The slider's max is 255-30, so progress p gives brightness (p+30)/255; 21 gives 51/255.
        assertEquals(255 - 30, slider.getMax());
        slider.setProgress(21);
        // Brightness is set on the parent's window, the MainActivity that hosts the tab.
        assertEquals(51 / 255f, content.getParent().getWindow().getAttributes().screenBrightness, 0.001f);

        // A freshly built MainActivity applies the saved brightness at start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(51 / 255f, main.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void praiseRaisesTheCountSecondTapTakesItBackAsTheServerCountsOfflineNothing() throws Exception {
        View today = day(openContent(), 1);
        // The helper compares the shown count with serverPraise, which asks the server directly.
        AppTestSupport.praiseTogglesAsTheServerCounts(today.findViewById(R.id.laud_layout),
                (TextView) today.findViewById(R.id.laud_number01), () -> serverPraise());
    }

    @Test
    public void adSlotShowsTheAdTapReportsTheClickAndOpensTheLinkAfterConfirm() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 首页翻到广告位时取回所有的广告
        OneHomePageActivity home = (OneHomePageActivity) main.getCurrentActivity();
        OneHomePageActivityTest.day(home, 1);
        ((ViewPager) home.findViewById(R.id.home_ViewPager)).setCurrentItem(4);
        // Polls until the ads fetched by the home tab are in the local table.
        waitFor("取回广告", () -> new One001hh005DB(main).getCurrentAdEntity("1", 1) != null);

        main.findViewById(R.id.one_content_page_button).performClick();
        OneContentPageActivity content = (OneContentPageActivity) main.getCurrentActivity();
        day(content, 1);
        ((ViewPager) content.findViewById(R.id.content_page_viewpager)).setCurrentItem(4);
        AppTestSupport.adTappedAndConfirmed(content, R.id.content_page_viewpager, "2");
    }

    /** 启动主页面，等首页取到页数后切到短评 */
    private static OneContentPageActivity openContent() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        OneHomePageActivityTest.day((OneHomePageActivity) main.getCurrentActivity(), 1);
        main.findViewById(R.id.one_content_page_button).performClick();
        return (OneContentPageActivity) main.getCurrentActivity();
    }

    /** 收藏时去绑定：等待框关上，提示绑定失败 */
    private static void bindFails(OneContentPageActivity content) throws Exception {
        ShadowToast.reset();
        AppTestSupport.tap(AppTestSupport.sheet(content), R.id.stow_layout);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("绑定失败", () -> "绑定失败,请稍候重试".equals(ShadowToast.getTextOfLatestToast()));
        // The waiting dialog shown while binding must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** 等第n天的文章显示出来，返回它所在的页 */
    private static View day(OneContentPageActivity content, int n) throws Exception {
        // pageShowing waits until a page of the pager shows day n's title from data, and returns
        // that page.
        return pageShowing(content, R.id.content_page_viewpager, R.id.content_page_title,
                data.getProperty("day." + n + ".article.title"));
    }

    /** “更多”面板中的“显示设置”，返回弹出的设置 */
    private static View displaySettings(OneContentPageActivity content) throws Exception {
        // The previous popup is kept so the wait can tell when the settings popup has opened.
        final PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppTestSupport.sheet(content).findViewById(R.id.save_image_layout).performClick();
        waitFor("显示设置", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String hint(View settings) {
        return text(settings, R.id.textsize_change_hint);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** 服务器上今天文章的赞数 */
    private static int serverPraise() {
        try {
            // Asks one/getC_N for today's article and reads strPraiseNumber from contentEntity.
            return Integer.parseInt(new JSONObject(post("one/getC_N", "strMS", "1", "strDate", DateUtils.getNowDate(),
                    "strRow", "1")).getJSONObject("contentEntity").getString("strPraiseNumber"));
        } catch (Exception e) {
            // Any request or parse failure fails the test as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
