/*
 * Robolectric tests for the fourth tab of MainActivity, run against OneForWebServer, which is
 * started once per class. Expected texts come from the shared properties in data. Each test calls
 * openThing to reach ThingActivity, then day() to wait for a given day's title inside the view
 * pager. The tests cover today's texts and picture link, paging to earlier days, offline cache,
 * the ad slot and failed sharing.
 */
package one.hh.oneclient.activitys.uiVersion1_7;

import static one.hh.oneclient.activitys.AppTestSupport.pageShowing;
import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.AppTestSupport;
import one.hh.oneclient.activitys.MainActivity;
import one.hh.oneclient.db.One001hh005DB;
import one.hh.oneclient.utils.DateUtils;
import one.hh.oneforweb.OneForWebServer;

/**
 * 「一个」东西(MainActivity的第四个标签)：每天的东西、往期、离线缓存、点图片打开链接
 */
@RunWith(RobolectricTestRunner.class)
public class ThingActivityTest {

    private static Properties data;
    private static String root;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server's base URL ends in "OneForWeb/". Removing that part gives the server root,
        // which replaces the {root} placeholder in expected links.
        root = OneForWebServer.start().replace("OneForWeb/", "");
        data = AppTestSupport.content();
    }

    @Test
    public void todaysThingThenEarlierDaysTappingThePictureOpensItsLink() throws Exception {
        ThingActivity thing = openThing();
        View today = day(thing, 1);
        assertEquals(data.getProperty("day.1.thing.text"), text(today, R.id.title_description));
        String date = DateUtils.getNowDate();
        // For a date string such as 2013-05-20 this expects "20, 2013". The split drops everything
        // before the first space of the shown time.
        assertEquals(date.substring(8) + ", " + date.substring(0, 4), text(today, R.id.advertiser_ad_time).split(" ", 2)[1]);
        final ImageView picture = (ImageView) today.findViewById(R.id.advertiser_image);
        // The picture loads asynchronously, so the test waits until a drawable is set before
        // tapping it.
        waitFor("东西的图片", () -> picture.getDrawable() != null);
        picture.performClick();
        // The tap is expected to start an ACTION_VIEW intent. Robolectric records that intent
        // instead of launching it.
        Intent link = shadowOf(thing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(data.getProperty("day.1.thing.link").replace("{root}", root), link.getDataString());

        ViewPager pager = (ViewPager) thing.findViewById(R.id.viewpager);
        pager.setCurrentItem(2);
        day(thing, 2);
        // 第4页是广告位，第5页是第4天
        pager.setCurrentItem(3);
        day(thing, 3);
        // Index 4 is skipped here because it is the ad slot that the ad test opens.
        pager.setCurrentItem(5);
        day(thing, 4);
    }

    @Test
    public void offlineDaysAlreadySeenOpenFromCacheOthersGiveTheToast() throws Exception {
        // The helper is given the opener, the pager and title ids, and the titles of days 1 and 2,
        // the days it treats as already seen.
        AppTestSupport.onlyCachedDaysOpenOffline(() -> openThing(), R.id.viewpager, R.id.thing_title,
                data.getProperty("day.1.thing.title"), data.getProperty("day.2.thing.title"));
    }

    @Test
    public void adSlotShowsTheAdTapReportsTheClickAndOpensTheLinkAfterConfirm() throws Exception {
        ThingActivity thing = openThing();
        day(thing, 1);
        // 首页翻到广告位时取回所有的广告
        MainActivity main = (MainActivity) thing.getParent();
        main.findViewById(R.id.one_home_page_button).performClick();
        ((ViewPager) main.getCurrentActivity().findViewById(R.id.home_ViewPager)).setCurrentItem(4);
        // The wait ends when the ad store holds an ad of type "4" with order 1. In CacheDBTest,
        // type "4" pairs with the thing-tab positions.
        waitFor("取回广告", () -> new One001hh005DB(main).getCurrentAdEntity("4", 1) != null);

        // Back on the thing tab, pager index 4 is the ad slot whose ad was just stored.
        main.findViewById(R.id.one_stow_page_button).performClick();
        ((ViewPager) thing.findViewById(R.id.viewpager)).setCurrentItem(4);
        AppTestSupport.adTappedAndConfirmed(thing, R.id.viewpager, "4");
    }

    @Test
    public void shareTheWeiboRefusesIsReportedAsFailed() throws Exception {
        ThingActivity thing = openThing();
        day(thing, 1);
        // 删光分享的文字：新浪、腾讯微博都不收
        for (int channel : new int[] { R.id.sina_layout, R.id.tencent_layout }) {
            AppTestSupport.tap(AppTestSupport.sheet(thing), channel);
            waitFor("分享编辑框", () -> ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.share_edit_text) != null);
            EditText text = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.share_edit_text);
            text.setText("");
            // Clearing earlier toasts stops a failure toast from the previous channel from ending
            // this channel's wait.
            ShadowToast.reset();
            text.getRootView().findViewById(R.id.share_btn_normal).performClick();
            waitFor("分享失败", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /** 启动主页面，等首页显示出今天的图文后切到东西 */
    private static ThingActivity openThing() throws Exception {
        // setup() drives the activity through create, start and resume.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pageShowing(main.getCurrentActivity(), R.id.home_ViewPager, R.id.new_tView, data.getProperty("day.1.hp.text"));
        main.findViewById(R.id.one_stow_page_button).performClick();
        // The cast relies on the stow button switching the current tab activity to ThingActivity.
        return (ThingActivity) main.getCurrentActivity();
    }

    /** 等第n天的东西显示出来，返回它所在的页 */
    private static View day(ThingActivity thing, int n) throws Exception {
        // The pager holds several pages that use the same view ids. Returning the matching page
        // lets callers look up views inside that one page.
        return pageShowing(thing, R.id.viewpager, R.id.thing_title, data.getProperty("day." + n + ".thing.title"));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
