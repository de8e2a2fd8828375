/*
 * Drives the favourite ("stow") action through the home, article and thing tabs of MainActivity
 * against the local web server, then starts the app again and checks what it syncs. Binding state
 * lives in the static OneApplication.strServiceUid, and it is reset before each test so every run
 * starts unbound. The first test binds through the prompt, favourites and unfavourites on each
 * tab, and checks the server requests and local tables. The second test checks that cancelling the
 * prompt leaves the uid, the requests and the tables unchanged.
 */
package one.hh.oneclient.activitys;

import static one.hh.oneclient.activitys.AppTestSupport.id;
import static one.hh.oneclient.activitys.AppTestSupport.last;
import static one.hh.oneclient.activitys.AppTestSupport.pageShowing;
import static one.hh.oneclient.activitys.AppTestSupport.sheet;
import static one.hh.oneclient.activitys.AppTestSupport.tap;
import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import java.util.Map;
import java.util.Properties;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import one.hh.oneclient.R;
import one.hh.oneclient.db.One002hh001DB;
import one.hh.oneclient.db.One002hh005DB;
import one.hh.oneclient.db.One002hh006DB;
import one.hh.oneclient.db.One002hh008DB;
import one.hh.oneforweb.OneForWebServer;

/**
 * 收藏：首页、短评、东西的“更多”面板中加入/取消收藏，未绑定时先绑定；下次启动时同步到服务器
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * Expected page text is loaded once for the class and looked up by keys such as day.1.hp.text.
     */
    private static Properties data;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server starts once for the class, so tests compare request counts taken before and
        // after an action rather than absolute counts.
        OneForWebServer.start();
        data = AppTestSupport.content();
    }

    @Before
    public void notBound() {
        // A null uid means no bound user, so the first favourite tap shows the bind prompt.
        OneApplication.strServiceUid = null;
    }

    @Test
    public void favouritesFromEachSheetAfterBindingAreSyncedAtNextStart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity home = main.getCurrentActivity();
        pageShowing(home, R.id.home_ViewPager, R.id.new_tView, data.getProperty("day.1.hp.text"));
        // stowText closes the sheet after reading it, so each check opens a fresh sheet through
        // sheet(home).
        assertEquals("加入收藏", stowText(sheet(home)));
        // 未绑定：先绑定，绑定后接着收藏
        tap(sheet(home), R.id.stow_layout);
        // In this prompt the negative button starts binding; the second test shows that the
        // positive button cancels.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("绑定后收藏", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The uid assigned by binding must later appear in the thing-click reports and in the
        // startup sync.
        String uid = OneApplication.strServiceUid;
        assertEquals("已收藏", stowText(sheet(home)));
        tap(sheet(home), R.id.stow_layout);
        waitFor("取消收藏", () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // After unfavouriting, the day-1 row stays in the table under "1" until the next start
        // syncs with the server.
        assertEquals(1, new One002hh005DB(home).getOneHomePage("1").size());
        assertEquals("加入收藏", stowText(sheet(home)));

        // 短评
        main.findViewById(R.id.one_content_page_button).performClick();
        Activity content = main.getCurrentActivity();
        pageShowing(content, R.id.content_page_viewpager, R.id.content_page_title, data.getProperty("day.1.article.title"));
        tap(sheet(content), R.id.stow_layout);
        waitFor("收藏短评", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", stowText(sheet(content)));

        // 东西：收藏、取消时马上告诉服务器
        main.findViewById(R.id.one_stow_page_button).performClick();
        Activity thing = main.getCurrentActivity();
        pageShowing(thing, R.id.viewpager, R.id.thing_title, data.getProperty("day.1.thing.title"));
        // The count is taken before the tap, so waiting for clicks + 1 proves this tap sent
        // exactly one one/o_c request.
        int clicks = OneForWebServer.received("one/o_c").size();
        tap(sheet(thing), R.id.stow_layout);
        waitFor("收藏东西", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", stowText(sheet(thing)));
        waitFor("东西的收藏发到服务器", () -> OneForWebServer.received("one/o_c").size() == clicks + 1);
        Map<String, String> click = last(OneForWebServer.received("one/o_c"));
        assertEquals(uid, click.get("strUi"));
        assertEquals("3", click.get("strCt"));
        tap(sheet(thing), R.id.stow_layout);
        waitFor("取消收藏东西", () -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("东西的取消发到服务器", () -> OneForWebServer.received("one/o_c").size() == clicks + 2);
        // The cancel report must carry the same item id (strCi) as the favourite report.
        assertEquals(click.get("strCi"), last(OneForWebServer.received("one/o_c")).get("strCi"));
        assertEquals("加入收藏", stowText(sheet(thing)));

        // 下次启动：同步收藏，服务器回SUCCESS后删除取消了的图文
        int actives = OneForWebServer.received("onest/downAndActiveStatistics").size();
        // A second MainActivity stands in for the next launch; its startup sends the sync.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("启动时同步", () -> OneForWebServer.received("onest/downAndActiveStatistics").size() > actives);
        Map<String, String> sync = last(OneForWebServer.received("onest/downAndActiveStatistics"));
        assertEquals(uid, sync.get("o_vForm.userId"));
        // The sync form carries the day-1 id from AppTestSupport in strI5, strI2 and strI8, and
        // leaves strI1 and strI4 empty.
        assertEquals(id(1), sync.get("o_vForm.strI5"));
        assertEquals("", sync.get("o_vForm.strI1"));
        assertEquals(id(1), sync.get("o_vForm.strI2"));
        assertEquals(id(1), sync.get("o_vForm.strI8"));
        assertEquals("", sync.get("o_vForm.strI4"));
        // Rows under "1" are removed only after the server answers, so the test polls until both
        // the home row and the thing row are gone.
        waitFor("删除取消了的收藏", () -> new One002hh005DB(home).getOneHomePage("1").isEmpty()
                && new One002hh008DB(home).getThingData("1").isEmpty());
        // The favourited article, listed under "0", is kept.
        assertEquals(1, new One002hh006DB(home).getOneContent("0").size());
    }

    @Test
    public void favouritingLoggedOutAsksToBindAndCancelChangesNothing() throws Exception {
        // The count is taken before launch, so the wait below sees this launch's report.
        int actives = OneForWebServer.received("onest/downAndActiveStatistics").size();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 未绑定：启动时只上报设备信息
        waitFor("启动时上报", () -> OneForWebServer.received("onest/downAndActiveStatistics").size() > actives);
        // While unbound, the startup report has no o_vForm.userId key at all.
        assertFalse(last(OneForWebServer.received("onest/downAndActiveStatistics")).containsKey("o_vForm.userId"));
        waitFor("各页数量", () -> new One002hh001DB(main).getAllPagerNumberAndAdIndex() != null);
        main.findViewById(R.id.one_content_page_button).performClick();
        Activity content = main.getCurrentActivity();
        pageShowing(content, R.id.content_page_viewpager, R.id.content_page_title, data.getProperty("day.1.article.title"));
        int binds = OneForWebServer.received("one/o_a").size();
        tap(sheet(content), R.id.stow_layout);
        ShadowAlertDialog prompt = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("现在就去绑定，体验更多功能吧", prompt.getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs anything the cancel click queued before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(OneApplication.strServiceUid);
        assertEquals(binds, OneForWebServer.received("one/o_a").size());
        // No bind request was sent, and no article is listed as favourited.
        assertEquals(0, new One002hh006DB(content).getOneContent("0").size());
        assertEquals("加入收藏", stowText(sheet(content)));
    }

    /**
     * Reads the stow label, then taps the close button so the sheet does not stay open over the
     * next step.
     */
    private static String stowText(Dialog sheet) throws Exception {
        String text = ((TextView) sheet.findViewById(R.id.stow_text)).getText().toString();
        tap(sheet, R.id.close_share_dialog);
        return text;
    }
}
