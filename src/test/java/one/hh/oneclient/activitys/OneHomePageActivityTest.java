/*
 * Tests the home tab: today's picture page, earlier days, the swipe past the newest page, page
 * counts fetched once, the offline cache, praise, the ad slot and favouriting the shown day.
 * openHome and day are package-visible and are used by other tab tests to start the app and wait
 * for a given day. Request counts on the local server show how often the app calls each endpoint.
 */
package one.hh.oneclient.activitys;

import static one.hh.oneclient.activitys.AppTestSupport.pageShowing;
import static one.hh.oneclient.activitys.AppTestSupport.post;
import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Properties;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import one.hh.oneclient.R;
import one.hh.oneclient.db.One002hh001DB;
import one.hh.oneclient.db.One002hh005DB;
import one.hh.oneclient.model.entity.One002hh003Entity;
import one.hh.oneclient.utils.DateUtils;
import one.hh.oneforweb.OneForWebServer;

/**
 * 首页(MainActivity的第一个标签)：每天的图文、往期、离线缓存、点赞、收藏、广告页
 */
@RunWith(RobolectricTestRunner.class)
public class OneHomePageActivityTest {

    @BeforeClass
    public static void startServer() {
        OneForWebServer.start();
    }

    @Test
    public void todaysPictureQuoteAuthorAndDateThenEarlierDaysPageCountFetchedOnce() throws Exception {
        // The count is taken before start, so only this test's page-count fetches are measured.
        int pageCounts = OneForWebServer.received("one/getTPage").size();
        OneHomePageActivity home = openHome();
        View today = day(home, 1);
        assertEquals("VOL.7", text(today, R.id.fPage_tView));
        assertEquals("插画", text(today, R.id.imageBelow_tView));
        assertEquals("文字", text(today, R.id.imageBelow_tView1));
        String date = DateUtils.getNowDate();
        // The date fields split today's yyyy-MM-dd, with the day in date_tView and the year after
        // the comma in date1_tView.
        assertEquals(date.substring(8), text(today, R.id.date_tView));
        assertEquals(date.substring(0, 4), text(today, R.id.date1_tView).split(",")[1]);
        final ImageView picture = (ImageView) today.findViewById(R.id.fPageImage_iView);
        waitFor("今天的图片", () -> picture.getDrawable() != null);

        ViewPager pager = (ViewPager) home.findViewById(R.id.home_ViewPager);
        pager.setCurrentItem(2);
        day(home, 2);
        // 比最新的一天再往右：提示已是最新并回到第一页
        pager.setCurrentItem(0);
        assertEquals("已是最新内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getCurrentItem());

        // 页数和广告位只取一次：再启动时从本地库读
        assertEquals(pageCounts + 1, OneForWebServer.received("one/getTPage").size());
        day(openHome(), 1);
        assertEquals(pageCounts + 1, OneForWebServer.received("one/getTPage").size());
    }

    @Test
    public void offlineDaysAlreadyFetchedOpenFromCacheOthersGiveTheToast() throws Exception {
        Properties data = AppTestSupport.content();
        AppTestSupport.onlyCachedDaysOpenOffline(() -> openHome(), R.id.home_ViewPager, R.id.new_tView,
                data.getProperty("day.1.hp.text"), data.getProperty("day.2.hp.text"));
    }

    @Test
    public void praiseRaisesTheCountSecondTapTakesItBackAsTheServerCountsOfflineNothing() throws Exception {
        View today = day(openHome(), 1);
        AppTestSupport.praiseTogglesAsTheServerCounts(today.findViewById(R.id.home_page_laud_layout),
                (TextView) today.findViewById(R.id.homepage_laud_num), () -> serverPraise());
    }

    @Test
    public void adSlotShowsTheAdTapReportsTheClickAndOpensTheLinkAfterConfirm() throws Exception {
        OneHomePageActivity home = openHome();
        day(home, 1);
        // 第4页是广告位
        ((ViewPager) home.findViewById(R.id.home_ViewPager)).setCurrentItem(4);
        AppTestSupport.adTappedAndConfirmed(home, R.id.home_ViewPager, "1");
    }

    @Test
    public void articleArrivingAfterTheSwipeFillsItsOwnPageAndFavouritingSavesTheShownDay() throws Exception {
        OneHomePageActivity home = openHome();
        day(home, 1);
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_ViewPager);
        // 第2天的文章还没回来就滑到第3天：两天各在自己的页上
        pager.setCurrentItem(2);
        // The pager moves on to day 3 before day 2 has arrived.
        pager.setCurrentItem(3);
        View second = day(home, 2);
        // Days 2 and 3 must show on different pages.
        assertNotSame(second, day(home, 3));

        // 回到已显示过的第1天再收藏：收藏的是第1天
        OneApplication.strServiceUid = "1";
        try {
            pager.setCurrentItem(1);
            AppTestSupport.tap(AppTestSupport.sheet(home), R.id.stow_layout);
            waitFor("收藏成功", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
            One002hh005DB stowed = new One002hh005DB(home);
            // Favourited rows are listed under "0", and the saved time must match the day-1 page's
            // shown datetime, not a later day's.
            assertEquals(1, stowed.getOneHomePage("0").size());
            assertEquals(text(day(home, 1), R.id.home_datetime), stowed.getOneHomePage("0").get(0).getHp_makettime());
        } finally {
            OneApplication.strServiceUid = null;
        }
    }

    @Test
    public void adSlotWithoutItsAdFetchesTheAdsOnceNotOverAndOver() throws Exception {
        OneHomePageActivity home = openHome();
        day(home, 1);
        // 服务器给的首页广告位比首页广告多一个(第6页)
        One002hh001DB pages = new One002hh001DB(home);
        One002hh003Entity entity = pages.getAllPagerNumberAndAdIndex();
        // Adds a sixth home ad slot that has no ad, and rewrites the table by deleting it and
        // inserting the changed entity.
        entity.getLstHpPos().add("6");
        pages.isExistAndDelTab("tbl_one_pagernumber_adindex");
        pages.insertAllPagerNumberAndAdIndex(entity);

        home = openHome();
        day(home, 1);
        final int fetches = OneForWebServer.received("one/getAllAdInf").size();
        ViewPager pager = (ViewPager) home.findViewById(R.id.home_ViewPager);
        pager.setCurrentItem(6);
        // Landing on the slot with no ad triggers a fetch of all ads.
        waitFor("取一次所有广告", () -> OneForWebServer.received("one/getAllAdInf").size() > fetches);
        // 再往后一页(第5天)，等它从服务器取回
        pager.setCurrentItem(7);
        // With ad slots at items 4 and 6, item 7 holds day 5; the test waits for it so any repeat
        // fetch would have happened.
        day(home, 5);
        // Only one fetch in total, so the empty slot does not fetch again.
        assertEquals(fetches + 1, OneForWebServer.received("one/getAllAdInf").size());
    }

    /** 启动主页面，返回首页标签 */
    static OneHomePageActivity openHome() {
        return (OneHomePageActivity) Robolectric.buildActivity(MainActivity.class).setup().get().getCurrentActivity();
    }

    /** 等第n天的图文显示出来，返回它所在的页 */
    static View day(OneHomePageActivity home, int n) throws Exception {
        // The expected text is looked up fresh from AppTestSupport.content() on each call.
        return pageShowing(home, R.id.home_ViewPager, R.id.new_tView, AppTestSupport.content().getProperty("day." + n + ".hp.text"));
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** 服务器上今天图文的赞数 */
    private static int serverPraise() {
        try {
            // Asks one/getHp_N for today's page and reads strPn from hpEntity.
            return Integer.parseInt(new JSONObject(post("one/getHp_N", "strDate", DateUtils.getNowDate(), "strRow", "1"))
                    .getJSONObject("hpEntity").getString("strPn"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
