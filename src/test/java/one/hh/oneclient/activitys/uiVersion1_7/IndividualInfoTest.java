/*
 * Tests IndividualInfo, the favourites page, whose kinds are told apart by strCt: 0 pictures, 1
 * articles, 3 things, and questions. Each test binds a fresh account with bindOnServer, posts
 * favourites to one/o_c, sets the static uid and opens the page. It then polls the wrapped list
 * adapter until the kind flag and row count match, opens detail pages from the recorded
 * start-for-result intents, and cancels from each detail page's menu. Requests on one/o_b (lists),
 * one/o_i (details) and one/o_c (favourite changes) show what was asked, while down makes
 * endpoints fail.
 */
package one.hh.oneclient.activitys.uiVersion1_7;

import static one.hh.oneclient.activitys.AppTestSupport.bindOnServer;
import static one.hh.oneclient.activitys.AppTestSupport.id;
import static one.hh.oneclient.activitys.AppTestSupport.last;
import static one.hh.oneclient.activitys.AppTestSupport.post;
import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Properties;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.AppTestSupport;
import one.hh.oneclient.activitys.MainActivity;
import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.activitys.adpter.IndividualInfoAdapter;
import one.hh.oneclient.model.entity.One001hh002Entity;
import one.hh.oneforweb.OneForWebServer;

/**
 * 我的收藏：四类收藏的列表，新设备从服务器取回，打开各自的详情页，详情页中取消收藏
 */
@RunWith(RobolectricTestRunner.class)
public class IndividualInfoTest {

    /**
     * Test content per day, such as day.2.hp.text, loaded once and shared by all tests.
     */
    private static Properties data;

    @BeforeClass
    public static void startServer() throws Exception {
        OneForWebServer.start();
        data = AppTestSupport.content();
    }

    @Test
    public void newDevicePullsFavouritesFromServerOpensEachAndCancelsThere() throws Exception {
        // A separate account per test, so favourites posted by other tests stay out of its lists.
        String uid = bindOnServer("4001", "读者戊");
        post("one/o_c", "strUi", uid, "strCt", "0", "strCi", id(3));
        post("one/o_c", "strUi", uid, "strCt", "0", "strCi", id(2));
        post("one/o_c", "strUi", uid, "strCt", "1", "strCi", id(4));
        post("one/o_c", "strUi", uid, "strCt", "3", "strCi", id(5));
        // With a static uid set, the me tab's header opens favourites instead of the bind prompt.
        OneApplication.strServiceUid = uid;
        OneApplication.strUserName = "读者戊";
        IndividualInfo info = openMyFavourites();
        assertEquals("读者戊", ((TextView) info.findViewById(R.id.user_name)).getText().toString());

        // 图片：两张收藏在一行里，打开第二张，从服务器取回
        ListView list = (ListView) info.findViewById(R.id.individua_listview);
        // Two pictures fill one row, so the adapter has a single row; the kind flag confirms it is
        // the picture list.
        waitFor("收藏的图片", () -> rows(list).getCount() == 1 && "0".equals(((IndividualInfoAdapter) rows(list)).getStrStowFlg()));
        assertEquals(uid, last(OneForWebServer.received("one/o_b")).get("strUi"));
        assertEquals("0", last(OneForWebServer.received("one/o_b")).get("strCt"));
        // image02 is the second picture in the row, here day 2's. The detail page is started for
        // result with request code 80.
        rows(list).getView(0, null, list).findViewById(R.id.image02).performClick();
        StowHomePageActivity home = open(info, 80, StowHomePageActivity.class);
        TextView text = (TextView) home.findViewById(R.id.new_tView);
        waitFor("第2天的图文", () -> data.getProperty("day.2.hp.text").equals(text.getText().toString()));
        // Nothing is stored yet on this device, so the detail is fetched from one/o_i.
        assertEquals(id(2), last(OneForWebServer.received("one/o_i")).get("strCi"));
        cancelIn(home, info, id(2), "0");
        // Once the result reaches the list, the row holds only the remaining picture.
        assertEquals(1, countOf(rows(list).getView(0, null, list)));

        // 文章
        info.articleClick(null);
        // The kind flag in the wait keeps the old picture row from passing as the article list.
        waitFor("收藏的文章", () -> rows(list).getCount() == 1 && "1".equals(((IndividualInfoAdapter) rows(list)).getStrStowFlg()));
        View row = rows(list).getView(0, null, list);
        assertEquals(data.getProperty("day.4.article.title"), ((TextView) row.findViewById(R.id.stow_name)).getText().toString());
        row.performClick();
        // Articles open with request code 81, and things with 83 below.
        StowContentPageActivity content = open(info, 81, StowContentPageActivity.class);
        TextView article = (TextView) content.findViewById(R.id.content_page_article);
        // The article text is HTML paragraphs. Splitting on </p> and dropping the 3-character
        // leading <p> gives the first paragraph; for example "<p>abc</p><p>de</p>" gives "abc".
        String firstParagraph = data.getProperty("day.4.article.text").split("</p>")[0].substring(3);
        waitFor("第4天的文章", () -> article.getText().toString().startsWith(firstParagraph));
        cancelIn(content, info, id(4), "1");
        // With its only article cancelled, the list shows the empty message for articles.
        assertEquals("您暂时还没有收藏的文章", ((TextView) info.findViewById(R.id.on_stow_text)).getText().toString());

        // 东西
        info.thingClick(null);
        waitFor("收藏的东西", () -> rows(list).getCount() == 1 && "3".equals(((IndividualInfoAdapter) rows(list)).getStrStowFlg()));
        rows(list).getView(0, null, list).findViewById(R.id.image01).performClick();
        StowThingPageActivity thing = open(info, 83, StowThingPageActivity.class);
        TextView title = (TextView) thing.findViewById(R.id.thing_title);
        waitFor("第5天的东西", () -> data.getProperty("day.5.thing.title").equals(title.getText().toString()));
        cancelIn(thing, info, id(5), "3");
        assertEquals("您暂时还没有收藏的东西", ((TextView) info.findViewById(R.id.on_stow_text)).getText().toString());

        // 问题：服务器上也没有
        info.questionClick(null);
        TextView none = (TextView) info.findViewById(R.id.on_stow_text);
        // Nothing of this kind was posted, so the empty message must be both set and visible.
        waitFor("没有收藏的问题", () -> "您暂时还没有收藏的问题".equals(none.getText().toString()) && none.isShown());
    }

    @Test
    public void reopenedPictureShowsItsLocalCopyAndCancelWaitsForSync() throws Exception {
        String uid = bindOnServer("4003", "读者庚");
        post("one/o_c", "strUi", uid, "strCt", "0", "strCi", id(6));
        post("one/o_c", "strUi", uid, "strCt", "0", "strCi", id(7));
        OneApplication.strServiceUid = uid;
        IndividualInfo info = openMyFavourites();
        ListView list = (ListView) info.findViewById(R.id.individua_listview);
        waitFor("收藏的图片", () -> rows(list).getCount() == 1 && "0".equals(((IndividualInfoAdapter) rows(list)).getStrStowFlg()));
        // Three opens: day 6 from the first slot, day 7 from the second, then day 7 again, so the
        // last open finds the picture already stored.
        int[] days = { 6, 7, 7 };
        int[] images = { R.id.image01, R.id.image02, R.id.image02 };
        StowHomePageActivity home = null;
        for (int i = 0; i < days.length; i++) {
            rows(list).getView(0, null, list).findViewById(images[i]).performClick();
            home = open(info, 80, StowHomePageActivity.class);
            TextView text = (TextView) home.findViewById(R.id.new_tView);
            String expected = data.getProperty("day." + days[i] + ".hp.text");
            waitFor("第" + days[i] + "天的图文", () -> expected.equals(text.getText().toString()));
        }
        // 第二次打开用本地的数据：不再请求服务器；取消收藏等下次同步时告诉服务器
        assertEquals(2, OneForWebServer.received("one/o_i").stream().filter(p -> uid.equals(p.get("strUi"))).count());
        int clicks = OneForWebServer.received("one/o_c").size();
        View more = home.findViewById(R.id.imageClick_layout);
        // The menu is opened by a touch down and up on the layout rather than by performClick.
        more.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        more.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Item 0 of the menu cancels the favourite.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Hands the detail page's result to the list, as returning to it would.
        shadowOf(info).receiveResult(home.getIntent(), shadowOf(home).getResultCode(), shadowOf(home).getResultIntent());
        assertEquals(1, countOf(rows(list).getView(0, null, list)));
        // No o_c request was sent for this cancel.
        assertEquals(clicks, OneForWebServer.received("one/o_c").size());
    }

    @Test
    public void shortServerPageLoadsNoMoreAtBottom() throws Exception {
        String uid = bindOnServer("4002", "读者己");
        post("one/o_c", "strUi", uid, "strCt", "1", "strCi", id(1));
        OneApplication.strServiceUid = uid;
        IndividualInfo info = openMyFavourites();
        info.articleClick(null);
        ListView list = (ListView) info.findViewById(R.id.individua_listview);
        waitFor("收藏的文章", () -> rows(list).getCount() == 1 && "1".equals(((IndividualInfoAdapter) rows(list)).getStrStowFlg()));
        int asked = OneForWebServer.received("one/o_b").size();
        // 滚到底(头部、一行、尾部都可见)：不足一页(100条)，不再请求
        info.onScroll(list, 0, 3, 3);
        info.onScrollStateChanged(list, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The footer is the last item of the header-wrapped adapter.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // The footer is hidden, and no further list request was made.
        assertEquals(View.INVISIBLE, footer.getVisibility());
        assertEquals(asked, OneForWebServer.received("one/o_b").size());
    }

    @Test
    public void failedListStopsLoadingAndLateReplyOfOtherKindStaysOut() throws Exception {
        String uid = bindOnServer("4004", "读者辛");
        post("one/o_c", "strUi", uid, "strCt", "1", "strCi", id(3));
        post("one/o_c", "strUi", uid, "strCt", "3", "strCi", id(4));
        OneApplication.strServiceUid = uid;
        IndividualInfo info;
        int asked = OneForWebServer.received("one/o_b").size();
        // down makes the list request fail while the page opens and asks for its pictures.
        OneForWebServer.down("one/o_b");
        try {
            info = Robolectric.buildActivity(IndividualInfo.class).setup().get();
            View loader = info.findViewById(R.id.loader_icon01);
            // The wait needs both the request to have arrived and the loading icon to be gone, so
            // the failure has actually been handled.
            waitFor("取图片失败，停止加载动画", () -> OneForWebServer.received("one/o_b").size() > asked && loader.getVisibility() == View.GONE);
        } finally {
            OneForWebServer.down();
        }
        // 东西的返回还在排队时切到文章：它不进文章的列表
        info.thingClick(null);
        // Waits up to 200 × 25 ms, 5 s, until the main looper has work queued, meaning the things
        // reply is waiting to be handled before the switch to articles.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(25);
        }
        info.articleClick(null);
        ListView list = (ListView) info.findViewById(R.id.individua_listview);
        String title = data.getProperty("day.3.article.title");
        // The wait ends when the article list's last row, read as One001hh002Entity, is day 3's
        // article.
        waitFor("收藏的文章", () -> "1".equals(((IndividualInfoAdapter) rows(list)).getStrStowFlg()) && rows(list).getCount() > 0
                && title.equals(((One001hh002Entity) rows(list).getItem(rows(list).getCount() - 1)).getHp_title()));
        // Exactly one row, so the late reply for day 4's thing was not added.
        assertEquals(1, rows(list).getCount());
    }

    @Test
    public void pictureNotYetStoredCanBeCancelledAndFailedArticleStopsLoading() throws Exception {
        String uid = bindOnServer("4005", "读者壬");
        post("one/o_c", "strUi", uid, "strCt", "0", "strCi", id(2));
        OneApplication.strServiceUid = uid;
        // The list reply gives the favourite's date as strD in the first entClt entry. The detail
        // page needs that date, with the id, in its intent extras.
        String date = new JSONObject(post("one/o_b", "strUi", uid, "strCt", "0", "strBr", "0", "strEr", "10"))
                .getJSONArray("entClt").getJSONObject(0).getString("strD");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StowHomePageActivity.class);
        intent.putExtra("home.page.maketime", date);
        intent.putExtra("home.page.id", id(2));
        // The page is opened directly rather than from the list, so the picture has not been
        // stored on the device.
        StowHomePageActivity home = Robolectric.buildActivity(StowHomePageActivity.class, intent).setup().get();
        TextView text = (TextView) home.findViewById(R.id.new_tView);
        waitFor("第2天的图文", () -> data.getProperty("day.2.hp.text").equals(text.getText().toString()));
        int clicks = OneForWebServer.received("one/o_c").size();
        View more = home.findViewById(R.id.imageClick_layout);
        more.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        more.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Unlike the stored picture above, this cancel is sent to one/o_c right away.
        waitFor("取消告诉服务器", () -> OneForWebServer.received("one/o_c").size() == clicks + 1);
        assertEquals(id(2), last(OneForWebServer.received("one/o_c")).get("strCi"));

        // 文章取不到：停止加载动画并提示
        OneForWebServer.down("one/o_i");
        try {
            Intent article = new Intent(RuntimeEnvironment.getApplication(), StowContentPageActivity.class);
            article.putExtra("content.page.maketime", date);
            article.putExtra("content.page.id", id(2));
            StowContentPageActivity content = Robolectric.buildActivity(StowContentPageActivity.class, article).setup().get();
            View loader = content.findViewById(R.id.loader_icon01);
            // The failed detail request ends with the loading icon gone and a network error toast.
            waitFor("取文章失败", () -> loader.getVisibility() == View.GONE);
            assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        } finally {
            OneForWebServer.down();
        }
    }

    /** 从“我”标签的头部打开我的收藏 */
    private static IndividualInfo openMyFavourites() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.one_details_page_button).performClick();
        OneDetailsPageMobile me = (OneDetailsPageMobile) main.getCurrentActivity();
        ((View) me.findViewById(R.id.user_name).getParent()).performClick();
        Intent intent = shadowOf(me).getNextStartedActivity();
        assertEquals(IndividualInfo.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(IndividualInfo.class, intent).setup().get();
    }

    /** 列表打开的详情页 */
    private static <T extends Activity> T open(IndividualInfo info, int requestCode, Class<T> page) {
        // Checks the request code and target class of the last start-for-result, then builds that
        // page from its intent.
        ShadowActivity.IntentForResult opened = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(requestCode, opened.requestCode);
        assertEquals(page.getName(), opened.intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(page, opened.intent).setup().get();
        // Makes getCallingActivity on the detail page return the list page.
        shadowOf(activity).setCallingActivity(info.getComponentName());
        return activity;
    }

    /** 详情页“⋯”→“取消收藏”：通知服务器，返回后列表刷新 */
    private static void cancelIn(Activity page, IndividualInfo info, String id, String kind) throws Exception {
        // Counted first so the wait below can tell when this cancel's request arrives.
        int clicks = OneForWebServer.received("one/o_c").size();
        View more = page.findViewById(R.id.imageClick_layout);
        more.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        more.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The toast and the finishing page come at once; the server request follows
        // asynchronously.
        assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        waitFor("取消告诉服务器", () -> OneForWebServer.received("one/o_c").size() == clicks + 1);
        assertEquals(id, last(OneForWebServer.received("one/o_c")).get("strCi"));
        assertEquals(kind, last(OneForWebServer.received("one/o_c")).get("strCt"));
        Intent result = shadowOf(page).getResultIntent();
        // The result carries cancel.stow under the same key. Delivering it to the list makes the
        // list refresh.
        assertEquals("cancel.stow", result.getStringExtra("cancel.stow"));
        shadowOf(info).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), result);
    }

    private static ListAdapter rows(ListView list) {
        // The list has header and footer views, so its adapter is a HeaderViewListAdapter; the
        // rows are in the wrapped IndividualInfoAdapter.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** 图片一行中显示的张数 */
    private static int countOf(View row) {
        // A hidden second slot means one picture in the row; otherwise the row shows two.
        return row.findViewById(R.id.image02).getVisibility() == View.VISIBLE ? 2 : 1;
    }
}
