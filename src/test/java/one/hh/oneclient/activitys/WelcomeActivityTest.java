/*
 * Checks the launch sequence. The first launch goes welcome page, intro, welcome ad, then
 * MainActivity; later launches go to the ad page, or straight to MainActivity when there is no
 * network and so no ad. A failing weibo login on the intro page shows a failure toast and stays on
 * that page. Each hop uses nextStarted, which polls the shadow for the next started intent and
 * checks that the starting page is finishing; the next activity is then built from that intent.
 */
package one.hh.oneclient.activitys;

import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.weibo.sdk.android.Oauth2AccessToken;

import one.hh.oneclient.R;
import one.hh.oneclient.weibo.AccessTokenKeeper;
import one.hh.oneforweb.OneForWebServer;

/**
 * 启动：第一次显示引导页，跳过后进入主页面；以后启动不再显示引导页；引导页上微博登录失败时提示
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @BeforeClass
    public static void startServer() {
        OneForWebServer.start();
    }

    @Test
    public void firstStartShowsIntroSkipLeadsToTabsAndLaterStartsGoPastIt() throws Exception {
        // Without the jump flag, the welcome page sends the user to the intro page.
        Intent intro = nextStarted(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        assertEquals(OneRegisterActivity.class.getName(), intro.getComponent().getClassName());
        // 启动时取到的欢迎广告给广告页用
        assertEquals(OneForWebServer.start().replace("OneForWeb/", "img/welcome.png"),
                RuntimeEnvironment.getApplication().getSharedPreferences("welcomeAdUrl", 0).getString("url", ""));

        // 引导页：四页介绍
        OneRegisterActivity register = Robolectric.buildActivity(OneRegisterActivity.class, intro).setup().get();
        // The pager adapter holds four intro pages.
        assertEquals(4, ((ViewPager) register.findViewById(R.id.viewpager)).getAdapter().getCount());
        ((ImageView) register.findViewById(R.id.no_register_btn)).performClick();
        // Skipping sets the flag that later launches use to bypass the intro.
        assertEquals("have.been.jump", OneSharePreference.getJumpRegisterFlg(register));
        Intent ad = nextStarted(register);
        assertEquals(WelcomeAdActivity.class.getName(), ad.getComponent().getClassName());
        Intent main = nextStarted(Robolectric.buildActivity(WelcomeAdActivity.class, ad).setup().get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // 以后启动：有欢迎广告时进入广告页
        Intent second = nextStarted(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        // This second launch, in the same test, sees the flag and the ad url saved above, so it
        // goes to the ad page.
        assertEquals(WelcomeAdActivity.class.getName(), second.getComponent().getClassName());
    }

    @Test
    public void laterStartWithoutWelcomeAdGoesStraightToTabs() throws Exception {
        OneSharePreference.putJumpRegisterFlg(RuntimeEnvironment.getApplication(), "have.been.jump");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network there is no ad to show, and with the flag set the page goes
        // straight to MainActivity.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent next = nextStarted(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void introWeiboLoginThatFailsClosesTheWaitAndSaysSo() throws Exception {
        OneRegisterActivity register = Robolectric.buildActivity(OneRegisterActivity.class).setup().get();
        // 新浪微博不给用户资料(令牌所属的用户不存在)
        AccessTokenKeeper.keepAccessToken(register, new Oauth2AccessToken("token", "3600"), 42);
        bindFails(register);
        // 授权后服务器那边绑定不成(网络出错)
        AccessTokenKeeper.clear(register);
        // The token is cleared so authorisation runs again, and down makes the server's one/o_a
        // bind fail.
        OneForWebServer.down("one/o_a");
        try {
            bindFails(register);
        } finally {
            // In finally so it runs even when bindFails throws.
            OneForWebServer.down();
        }
    }

    /** 点微博登录：提示绑定失败，“请稍候”框关上，仍留在引导页 */
    private static void bindFails(OneRegisterActivity register) throws Exception {
        // Reset so a toast from an earlier attempt cannot end the wait.
        ShadowToast.reset();
        register.findViewById(R.id.weibo_login_btn).performClick();
        waitFor("绑定失败", () -> "绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // On failure the intro page stays open rather than moving on.
        assertFalse(register.isFinishing());
    }

    /** 等页面启动下一个页面 */
    private static Intent nextStarted(final Activity activity) throws Exception {
        // The one-slot array lets the lambda store the intent. Once found the intent is kept,
        // because getNextStartedActivity removes each intent it returns and a second call would
        // give null.
        final Intent[] next = new Intent[1];
        waitFor(activity.getClass().getSimpleName() + "启动下一个页面", () -> {
            next[0] = next[0] != null ? next[0] : shadowOf(activity).getNextStartedActivity();
            return next[0] != null;
        });
        // Every hop in the launch sequence finishes the page that started the next one.
        assertTrue(activity.isFinishing());
        return next[0];
    }
}
