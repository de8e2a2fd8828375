/*
 * Drives the Weibo binding flows end to end under Robolectric against the local OneForWebServer.
 * It covers binding from the intro page's weibo button, binding from the me tab's header after a
 * confirm prompt, unbinding in settings, and failed binds on both the phone and pad me pages. Each
 * test clicks real views, answers dialogs through ShadowAlertDialog, then uses waitFor to poll for
 * the toast or state that the background work produces. It then checks what the server received on
 * one/o_a, along with OneApplication's static fields, the user table, the shared preferences and
 * the stored access token. The @Before hook clears the static uid and name so each test starts
 * unbound.
 */
package one.hh.oneclient.activitys;

import static one.hh.oneclient.activitys.AppTestSupport.last;
import static one.hh.oneclient.activitys.AppTestSupport.nextStarted;
import static one.hh.oneclient.activitys.AppTestSupport.pageShowing;
import static one.hh.oneclient.activitys.AppTestSupport.sheet;
import static one.hh.oneclient.activitys.AppTestSupport.tap;
import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.weibo.sdk.android.Oauth2AccessToken;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.uiVersion1_7.OneDetailsPage1_7;
import one.hh.oneclient.activitys.uiVersion1_7.OneDetailsPageMobile;
import one.hh.oneclient.db.One002hh004DB;
import one.hh.oneclient.weibo.AccessTokenKeeper;
import one.hh.oneforweb.OneForWebServer;

/**
 * 绑定新浪微博账号(应用唯一的登录)：引导页的微博按钮、“我”标签；设置中解除绑定
 */
@RunWith(RobolectricTestRunner.class)
public class SinaBindTest {

    @BeforeClass
    public static void startServer() {
        // Started once for the class; the bind and favourite requests in these tests go to this
        // server, which records their parameters per path.
        OneForWebServer.start();
    }

    @Before
    public void notBound() {
        // OneApplication keeps the bound account in static fields that outlive a single test, so
        // both are cleared before each test to give the unbound starting state the tests assert.
        OneApplication.strServiceUid = null;
        OneApplication.strUserName = null;
    }

    @Test
    public void introWeiboButtonBindsAccountAndOpensTabs() throws Exception {
        // nextStarted waits for the welcome page to start the intro page and returns that intent,
        // which is then fed to OneRegisterActivity so it runs as if launched by the welcome page.
        Intent intro = nextStarted(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        OneRegisterActivity register = Robolectric.buildActivity(OneRegisterActivity.class, intro).setup().get();
        register.findViewById(R.id.weibo_login_btn).performClick();

        // Binding finishes off the main thread, so the test polls for the success toast before
        // reading any results.
        waitFor("绑定成功", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // The bind request carries the weibo user's id, name, sex and registration type; the four
        // values below are what the bind must send for the authorised account.
        Map<String, String> sent = last(OneForWebServer.received("one/o_a"));
        assertEquals("1000001", sent.get("strUi"));
        assertEquals("一个读者", sent.get("strUn"));
        assertEquals("0", sent.get("strSex"));
        assertEquals("0", sent.get("strRtype"));
        // The uid the server handed back must be non-empty and must match in all three places it
        // is kept: the static field, the user table and the weibo uid preference.
        String uid = OneApplication.strServiceUid;
        assertTrue(uid, uid != null && uid.length() > 0);
        assertEquals(uid, new One002hh004DB(register).getUserInfo().getStrServiceId());
        assertEquals(uid, OneSharePreference.getWeiboUid(register));
        // Binding also sets the same intro-passed flag that the skip button sets.
        assertEquals("have.been.jump", OneSharePreference.getJumpRegisterFlg(register));
        // 有欢迎广告：接着进入广告页
        assertEquals(WelcomeAdActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // The intro page finishes after starting the next page, so Back cannot return to it.
        assertTrue(register.isFinishing());
    }

    @Test
    public void meTabBindsAfterPromptShowsNameAndUnbindInSettingsMakesFavouritingAskAgain() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Clicking the tab button makes MainActivity switch its current child activity to the
        // phone me page.
        main.findViewById(R.id.one_details_page_button).performClick();
        OneDetailsPageMobile me = (OneDetailsPageMobile) main.getCurrentActivity();
        TextView name = (TextView) me.findViewById(R.id.user_name);
        assertEquals("欢迎加入", name.getText().toString());

        // 未绑定时点头部：提示去绑定，“取消”什么也不做
        int binds = OneForWebServer.received("one/o_a").size();
        ((View) name.getParent()).performClick();
        // In this bind prompt the positive button is the cancel choice. The looper is idled so any
        // work the click posted has run before the request count is compared.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(binds, OneForWebServer.received("one/o_a").size());
        assertNull(OneApplication.strServiceUid);

        ((View) name.getParent()).performClick();
        // The negative button confirms the bind, which then runs in the background and updates the
        // header name when done.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("绑定成功", () -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("一个读者", name.getText().toString());
        assertEquals(OneApplication.strServiceUid, OneSharePreference.getWeiboUid(me));

        // 设置：解除绑定，返回后显示“欢迎加入”
        ((View) me.findViewById(R.id.setting_text).getParent()).performClick();
        // The main activity is paused before settings opens so that the resume call below replays
        // the lifecycle step that refreshes the header.
        controller.pause();
        // Settings is started for result from the me page, so its intent comes from the
        // started-for-result record rather than the plain next-started one.
        OneSettingActivity setting = Robolectric.buildActivity(OneSettingActivity.class,
                shadowOf(me).getNextStartedActivityForResult().intent).setup().get();
        setting.findViewById(R.id.clear_sina_info_layout).performClick();
        // As with binding, the negative button confirms the unbind.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Unbinding completes asynchronously; the static uid turning null is the signal to check
        // the rest.
        waitFor("解除绑定", () -> OneApplication.strServiceUid == null);
        assertNull(new One002hh004DB(me).getUserInfo());
        // Unbinding leaves an empty token and an empty uid string, not null values.
        assertEquals("", AccessTokenKeeper.readAccessToken(me).getToken());
        assertEquals("", OneSharePreference.getWeiboUid(me));
        // Resuming the main activity is what brings the header back to the unbound greeting.
        controller.resume();
        assertEquals("欢迎加入", name.getText().toString());

        // 再收藏：又提示去绑定
        main.findViewById(R.id.one_home_page_button).performClick();
        Activity home = main.getCurrentActivity();
        // pageShowing waits until the home pager shows the first day's text from the test content,
        // so the sheet acts on a loaded page.
        pageShowing(home, R.id.home_ViewPager, R.id.new_tView, AppTestSupport.content().getProperty("day.1.hp.text"));
        tap(sheet(home), R.id.stow_layout);
        assertEquals("现在就去绑定，体验更多功能吧",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void failedWeiboLookupOrBindUploadClosesTheWaitingDialogOnBothMeTabs() throws Exception {
        // The phone me page is reached through MainActivity, while the pad page OneDetailsPage1_7
        // is built on its own; the loop runs the same two failures on both.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.one_details_page_button).performClick();
        Activity pad = Robolectric.buildActivity(OneDetailsPage1_7.class).setup().get();
        for (Activity me : new Activity[] { main.getCurrentActivity(), pad }) {
            // 已授权的微博账号查不到
            AccessTokenKeeper.keepAccessToken(me, new Oauth2AccessToken("token-2", "3600"), 1000002L);
            bindFails(me);
            // 授权后上传到服务器失败
            AccessTokenKeeper.clear(me);
            OneForWebServer.down("one/o_a");
            try {
                bindFails(me);
            } finally {
                // Placed in finally so it runs whether or not bindFails throws.
                OneForWebServer.down();
            }
            // Neither failure may leave a uid behind.
            assertNull(OneApplication.strServiceUid);
        }
    }

    /** 点头部去绑定：等待框关上，提示绑定失败 */
    private static void bindFails(Activity me) throws Exception {
        // The toast record is reset so a failure toast from an earlier attempt cannot end the wait
        // below.
        ShadowToast.reset();
        ((View) me.findViewById(R.id.user_name).getParent()).performClick();
        // The negative button confirms the bind prompt.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("绑定失败", () -> "绑定失败,请稍候重试".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the waiting dialog opened for the bind; after a failure it must be
        // closed, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
