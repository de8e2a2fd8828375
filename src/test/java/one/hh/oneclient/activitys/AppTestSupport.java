/*
 * Helpers for the page tests, built on Robolectric and OneForWebServer. waitFor is the base: it
 * pumps the main looper and sleeps until a condition holds, and pageShowing, tap, nextStarted and
 * the scenario helpers all wait through it. content and id read the server's data file so tests
 * can predict what pages show, while post and bindOnServer set up server data directly. offline
 * removes the active network so later app calls see no connection. The scenario helpers each run a
 * whole user flow and assert on both the screen and the requests the server received.
 */
package one.hh.oneclient.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import one.hh.oneclient.R;
import one.hh.oneforweb.OneForWebServer;

/**
 * 页面测试共用：等待异步结果、读替代服务器的内容、查找页面上的文字
 */
public class AppTestSupport {

    /** 替代服务器的内容(day.1 是今天) */
    public static Properties content() throws Exception {
        // Relative to the working directory; read through a UTF-8 reader because Properties.load
        // on a raw stream assumes ISO-8859-1.
        Properties data = new Properties();
        InputStreamReader in = new InputStreamReader(new FileInputStream("stubs/server/oneforweb-data.properties"),
                StandardCharsets.UTF_8);
        try {
            data.load(in);
        } finally {
            in.close();
        }
        return data;
    }

    /** 第day天(1是今天)各项内容的ID(期号) */
    public static String id(int day) throws Exception {
        Properties data = content();
        int days = 0;
        // Counts days from 1 up to the first missing hp.text key.
        while (data.getProperty("day." + (days + 1) + ".hp.text") != null) {
            days++;
        }
        // Day 1 gets the highest number: with 5 days, day 1 is 5 and day 5 is 1.
        return String.valueOf(days + 1 - day);
    }

    /** 让主线程处理消息，直到条件成立(最多约5秒) */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 20 ms looper time and 25 ms sleep; a condition already true skips
        // the loop, and the final assert fails with what as its message.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(25);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** 直接向替代服务器发请求(准备服务器上的数据)，返回响应内容 */
    public static String post(String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            // Arguments alternate name, value; only values are encoded, so a, x y, b, 1 gives
            // a=x+y&b=1.
            body.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        // The result of OneForWebServer.start() is used as the base URL the path is appended to.
        HttpURLConnection conn = (HttpURLConnection) new URL(OneForWebServer.start() + path).openConnection();
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        // A status other than 200 fails with the path as the message.
        assertTrue(path, conn.getResponseCode() == 200);
        return new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** 等标签页的ViewPager中显示出text，返回它所在的页 */
    public static View pageShowing(Activity tab, int pagerId, final int textViewId, final String text) throws Exception {
        final ViewPager pager = (ViewPager) tab.findViewById(pagerId);
        waitFor(text, () -> childShowing(pager, textViewId, text) != null);
        // Searched again because the lambda cannot hand back the view it found.
        return childShowing(pager, textViewId, text);
    }

    /** 点标题栏的“更多”，返回弹出的面板 */
    public static Dialog sheet(Activity tab) {
        View more = tab.findViewById(R.id.imageClick_layout);
        // Raw DOWN and UP events at 0,0, so a touch listener on the view sees a full tap.
        more.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        more.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The most recently shown dialog is taken to be the sheet.
        return ShadowDialog.getLatestDialog();
    }

    /** 当前的广告页显示第adId个广告的图片；点它上报点击，确认后用浏览器打开广告的链接 */
    public static void adTappedAndConfirmed(Activity tab, int pagerId, String adId) throws Exception {
        // {root} becomes the server base with OneForWeb/ removed, so a base ending in /OneForWeb/
        // turns into one ending in /.
        String link = content().getProperty("ad." + adId + ".link").replace("{root}", OneForWebServer.start().replace("OneForWeb/", ""));
        // The hidden_ad_url text identifies which pager page holds this ad.
        View adPage = pageShowing(tab, pagerId, R.id.hidden_ad_url, link);
        final ImageView adImage = (ImageView) adPage.findViewById(R.id.home_ad_view);
        waitFor("广告图片", () -> adImage.getDrawable() != null);

        // Counted before the tap so exactly one new report can be waited for.
        final int clicks = OneForWebServer.received("one/adStatistics").size();
        adImage.performClick();
        waitFor("广告点击上报", () -> OneForWebServer.received("one/adStatistics").size() == clicks + 1);
        List<Map<String, String>> received = OneForWebServer.received("one/adStatistics");
        assertEquals(adId, received.get(received.size() - 1).get("strAdId"));
        // The tap alone must not leave the app; the browser opens only after the dialog's positive
        // button.
        assertNull(shadowOf(tab).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button posted, so the browser intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
    }

    /** 点面板上的一项，等面板收起(收起动画结束后才执行) */
    public static void tap(final Dialog sheet, int id) throws Exception {
        sheet.findViewById(id).performClick();
        waitFor("面板收起", () -> !sheet.isShowing());
    }

    /** 在服务器上绑定一个新浪用户，返回服务器的用户ID */
    public static String bindOnServer(String sinaUid, String name) throws Exception {
        // Sends the user as strUi and strUn with an empty strPu, and reads strUId from the entUr
        // object of the reply.
        return new JSONObject(post("one/o_a", "strUi", sinaUid, "strUn", name, "strPu", ""))
                .getJSONObject("entUr").getString("strUId");
    }

    /** 最后收到的一个请求的参数(没有时为空) */
    public static Map<String, String> last(List<Map<String, String>> list) {
        return list.isEmpty() ? java.util.Collections.<String, String>emptyMap() : list.get(list.size() - 1);
    }

    /** 离线时：看过的第1、2天从本地库打开，没看过的第3天提示网络不可用并退回第2天 */
    public static void onlyCachedDaysOpenOffline(Callable<Activity> openTab, int pagerId, int textViewId, String day1,
            String day2) throws Exception {
        // The online visit stores days 1 and 2 locally; pager item 2 is where day 2 shows.
        Activity online = openTab.call();
        pageShowing(online, pagerId, textViewId, day1);
        ((ViewPager) online.findViewById(pagerId)).setCurrentItem(2);
        pageShowing(online, pagerId, textViewId, day2);

        // Going offline before reopening makes the tab load from the local store.
        offline();
        Activity tab = openTab.call();
        pageShowing(tab, pagerId, textViewId, day1);
        ViewPager pager = (ViewPager) tab.findViewById(pagerId);
        pager.setCurrentItem(2);
        pageShowing(tab, pagerId, textViewId, day2);
        // Cleared so the assert below sees only the toast from this page change.
        ShadowToast.reset();
        pager.setCurrentItem(3);
        assertEquals("网络连接不可用,请稍候重试", ShadowToast.getTextOfLatestToast());
        // The pager is moved back to item 2 instead of staying on the uncached day.
        assertEquals(2, pager.getCurrentItem());
    }

    /** 点赞：赞数加一，再点一次取消，与服务器记的赞数一致；离线时提示，赞数不变 */
    public static void praiseTogglesAsTheServerCounts(View heart, final TextView count, final IntSupplier serverCount)
            throws Exception {
        final int before = Integer.parseInt(count.getText().toString());
        heart.performClick();
        // The count changes at once, before the server answers; the server side is then polled.
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        waitFor("服务器记下赞", () -> serverCount.getAsInt() == before + 1);
        heart.performClick();
        assertEquals(String.valueOf(before), count.getText().toString());
        waitFor("服务器取消赞", () -> serverCount.getAsInt() == before);

        offline();
        // Requests sent before the offline tap; this count must not grow.
        int praises = OneForWebServer.received("onest/praiseAppItemSomeId").size();
        heart.performClick();
        assertEquals("网络连接不可用,请稍候重试", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(before), count.getText().toString());
        assertEquals(praises, OneForWebServer.received("onest/praiseAppItemSomeId").size());
    }

    /** 断网(应用的checkNetwork看到没有可用的网络) */
    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app's check finds no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** 等页面启动下一个页面，返回它的Intent */
    public static Intent nextStarted(final Activity activity) throws InterruptedException {
        // getNextStartedActivity removes the intent it returns, so the first one found is kept in
        // this array, which the lambda can write to.
        final Intent[] next = new Intent[1];
        waitFor(activity.getClass().getSimpleName() + "启动下一个页面",
                () -> (next[0] = next[0] != null ? next[0] : shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** 在view之下找一个显示(包含)text的TextView所在的、parent的直接子View */
    public static View childShowing(ViewGroup parent, int textViewId, String text) {
        // Only direct children are candidates; findViewById searches each child's own subtree, and
        // the match is a substring test.
        for (int i = 0; i < parent.getChildCount(); i++) {
            TextView textView = (TextView) parent.getChildAt(i).findViewById(textViewId);
            if (textView != null && textView.getText().toString().contains(text)) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }
}
