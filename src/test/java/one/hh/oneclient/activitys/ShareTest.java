/*
 * Drives the share panel on the home, article, question and thing tabs and checks what each
 * channel sends. Sina and Tencent posts are captured in the SDK classes' posted lists, WeChat
 * requests in WXAPIFactory.sent, and Renren posts in RennService.posted. Long-weibo uploads and
 * the one/o_s statistics request for each share are seen by the local web server. The capture
 * lists are static, so they are cleared before every test. Sharing finishes asynchronously, so the
 * helpers wait on toasts and server requests rather than checking at once.
 */
package one.hh.oneclient.activitys;

import static one.hh.oneclient.activitys.AppTestSupport.id;
import static one.hh.oneclient.activitys.AppTestSupport.last;
import static one.hh.oneclient.activitys.AppTestSupport.pageShowing;
import static one.hh.oneclient.activitys.AppTestSupport.sheet;
import static one.hh.oneclient.activitys.AppTestSupport.tap;
import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;
import java.util.Properties;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.renn.rennsdk.RennService;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.weibo.sdk.android.api.StatusesAPI;

import one.hh.oneclient.R;
import one.hh.oneclient.db.One002hh001DB;
import one.hh.oneforweb.OneForWebServer;

/**
 * 分享：首页、短评、问答、东西的“更多”面板中分享到新浪/腾讯微博、微信好友/朋友圈、人人网，每次分享都统计
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Content properties giving the expected captions, titles and links, with a {root} placeholder
     * for the server address.
     */
    private static Properties data;

    @BeforeClass
    public static void startServer() throws Exception {
        OneForWebServer.start();
        data = AppTestSupport.content();
    }

    @Before
    public void clearPosts() {
        // These static lists outlive a single test, so each test starts with them empty and index
        // 0 is always its own first post.
        StatusesAPI.posted.clear();
        WeiboAPI.posted.clear();
        WXAPIFactory.sent.clear();
        RennService.posted.clear();
    }

    @Test
    public void homePictureSharedToEachChannelAndCounted() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity home = main.getCurrentActivity();
        String caption = data.getProperty("day.1.hp.text");
        // Sharing starts only once the page shows the first day's caption, so the shared text can
        // be compared with it.
        pageShowing(home, R.id.home_ViewPager, R.id.new_tView, caption);

        // 新浪微博：授权、短链接、编辑框、发出(带当天的图片)
        EditText text = editDialog(home, R.id.sina_layout);
        // Sina text is the caption, a t.cn short link and a trailing space; the text doubles as
        // the assertion message so a mismatch shows it.
        assertTrue(text.getText().toString(), text.getText().toString().matches(caption + " http://t\\.cn/\\w+ "));
        longWeibo(false);
        send(text);
        assertEquals(text.getText().toString(), StatusesAPI.posted.get(0));
        // Arguments are page, item id and channel. Page "0" is home. Channel "0" is Sina; later
        // calls use "1" for Tencent, "2" and "3" for WeChat friend and timeline, and "4" for
        // Renren.
        counted("0", id(1), "0");

        // 腾讯微博：长微博图片发到腾讯的add_pic，再发一条普通的
        Map<String, String> longPost = sharedAsLongWeibo(home, R.id.tencent_layout, "api/t/add_pic", "content");
        // The long post carries the open id that AuthHelper supplies.
        assertEquals(AuthHelper.STANDIN_OPENID, longPost.get("openid"));
        counted("0", id(1), "1");
        // A second Tencent share with the box unticked goes through WeiboAPI instead of the upload
        // path.
        text = editDialog(home, R.id.tencent_layout);
        longWeibo(false);
        send(text);
        assertEquals(text.getText().toString(), WeiboAPI.posted.get(0));

        // 微信好友、朋友圈
        tap(sheet(home), R.id.weichat_layout);
        tap(sheet(home), R.id.weichat_fri_layout);
        // Each WeChat tap sends one request, friend first and then timeline.
        assertEquals(2, WXAPIFactory.sent.size());
        assertEquals(SendMessageToWX.Req.WXSceneSession, WXAPIFactory.sent.get(0).scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, WXAPIFactory.sent.get(1).scene);
        assertEquals(caption, WXAPIFactory.sent.get(0).message.description);
        // The shared page URL ends in hp/ followed by the day's id.
        assertTrue(((WXWebpageObject) WXAPIFactory.sent.get(0).message.mediaObject).webpageUrl.endsWith("hp/" + id(1)));
        counted("0", id(1), "2");
        counted("0", id(1), "3");

        // 人人网：登录后编辑、发出
        send(editDialog(home, R.id.renn_layout));
        // One Renren post is enough to show the edit dialog sent its text.
        assertEquals(1, RennService.posted.size());
        counted("0", id(1), "4");
    }

    @Test
    public void homeShareTheWeiboRefusesIsReportedAsFailed() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity home = main.getCurrentActivity();
        pageShowing(home, R.id.home_ViewPager, R.id.new_tView, data.getProperty("day.1.hp.text"));
        // 删光分享的文字：新浪、腾讯微博都不收
        for (int channel : new int[] { R.id.sina_layout, R.id.tencent_layout }) {
            EditText text = editDialog(home, channel);
            longWeibo(false);
            // The text is emptied after the dialog opens, so the channel itself must refuse it.
            text.setText("");
            ShadowToast.reset();
            text.getRootView().findViewById(R.id.share_btn_normal).performClick();
            waitFor("分享失败", () -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Both refusals leave the capture lists empty.
        assertEquals(0, StatusesAPI.posted.size());
        assertEquals(0, WeiboAPI.posted.size());
    }

    @Test
    public void articleSharedAsTextOrLongWeiboToSinaAndTencentAndCounted() throws Exception {
        Activity content = openTab(R.id.one_content_page_button);
        String title = data.getProperty("day.1.article.title");
        pageShowing(content, R.id.content_page_viewpager, R.id.content_page_title, title);

        // 新浪微博：文字微博
        EditText text = editDialog(content, R.id.sina_layout);
        // Article text is the title in book marks, the author, the lead, then a short link.
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("《" + title + "》 作者/ "
                + data.getProperty("day.1.article.author") + "   " + data.getProperty("day.1.article.lead") + "  http://t.cn/"));
        longWeibo(false);
        send(text);
        assertEquals(text.getText().toString(), StatusesAPI.posted.get(0));
        counted("1", id(1), "0");

        // 腾讯、新浪的长微博：长微博图片和文字发到各自的上传地址
        sharedAsLongWeibo(content, R.id.tencent_layout, "api/t/add_pic", "content");
        counted("1", id(1), "1");
        // Sina's long-weibo upload puts its text under "status", while Tencent uses "content".
        sharedAsLongWeibo(content, R.id.sina_layout, "2/statuses/upload.json", "status");

        // 微信朋友圈
        tap(sheet(content), R.id.weichat_fri_layout);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, WXAPIFactory.sent.get(0).scene);
        counted("1", id(1), "3");
    }

    @Test
    public void thingSharedWithItsPictureAndToRenren() throws Exception {
        Activity thing = openTab(R.id.one_stow_page_button);
        String title = data.getProperty("day.1.thing.title");
        pageShowing(thing, R.id.viewpager, R.id.thing_title, title);

        EditText text = editDialog(thing, R.id.sina_layout);
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("「一个」东西：" + title + "   "
                + data.getProperty("day.1.thing.text") + "http://t.cn/"));
        send(text);
        assertEquals(text.getText().toString(), StatusesAPI.posted.get(0));
        counted("3", id(1), "0");

        send(editDialog(thing, R.id.renn_layout));
        assertEquals(1, RennService.posted.size());
        counted("3", id(1), "4");
        tap(sheet(thing), R.id.weichat_layout);
        // The WeChat link for a thing comes from the content entry with {root} filled in, not from
        // the item id.
        assertEquals(data.getProperty("day.1.thing.link").replace("{root}", OneForWebServer.start().replace("OneForWeb/", "")),
                ((WXWebpageObject) WXAPIFactory.sent.get(0).message.mediaObject).webpageUrl);
        counted("3", id(1), "2");
    }

    @Test
    public void questionSharedToSinaWithoutOverLongText() throws Exception {
        String question = "【" + data.getProperty("day.1.question.title") + "】" + data.getProperty("day.1.question.text");
        Activity tab = openTab(R.id.one_question_page_button);
        pageShowing(tab, R.id.question_ViewPager, R.id.question_textview, data.getProperty("day.1.question.title"));
        EditText text = editDialog(tab, R.id.sina_layout);
        String shared = text.getText().toString();
        // 超过280个字不收
        text.append(new String(new char[141]).replace('\0', '多'));
        assertEquals(shared, text.getText().toString());
        assertEquals("字数已达上限", ShadowToast.getTextOfLatestToast());
        send(text);
        assertEquals(shared, StatusesAPI.posted.get(0));
        assertTrue(shared, shared.startsWith(question));
        counted("2", id(1), "0");
    }

    @Test
    public void tooLongShareTextIsRefusedAndOfflineShareIsStopped() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity home = main.getCurrentActivity();
        pageShowing(home, R.id.home_ViewPager, R.id.new_tView, data.getProperty("day.1.hp.text"));
        EditText text = editDialog(home, R.id.sina_layout);
        String before = text.getText().toString();
        TextView left = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.show_edittext_number);
        // The counter shows remaining units, so 140 minus it is what the prefilled text already
        // uses, short link included.
        int units = 140 - Integer.parseInt(left.getText().toString());
        // 汉字算两个字(短链接长短不定，单数时补一个英文字母)：刚好到140可以，再多一个字就不收
        String fill = "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十".substring(0, (140 - units) / 2)
                + ((140 - units) % 2 == 1 ? "a" : "");
        // For example, 101 used units leave 39: 19 Chinese characters fill 38 and the odd "a"
        // fills the last one, bringing the counter to 0.
        text.append(fill);
        assertEquals(before + fill, text.getText().toString());
        assertEquals("0", left.getText().toString());
        // One more character past zero is refused, the text is unchanged and the limit toast is
        // shown.
        text.append("多");
        assertEquals(before + fill, text.getText().toString());
        assertEquals("字数已达上限", ShadowToast.getTextOfLatestToast());
        // Closing the dialog lets the next tap start a fresh share.
        ShadowDialog.getLatestDialog().findViewById(R.id.close_share_dialog).performClick();

        // 断网：不授权、不打开编辑框
        AppTestSupport.offline();
        // Offline, the Tencent tap must stop before authorising, so no open id is stored and
        // nothing is posted.
        tap(sheet(home), R.id.tencent_layout);
        assertEquals("网络连接失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals("", Util.getSharePersistent(home, "OPEN_ID"));
        assertEquals(0, WeiboAPI.posted.size());
    }

    /** 启动主页面，等首页取到各页数量后切换到某个标签 */
    private static Activity openTab(int button) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the database holds the page counts fetched at start-up before switching tab.
        waitFor("各页数量", () -> new One002hh001DB(main).getAllPagerNumberAndAdIndex() != null);
        main.findViewById(button).performClick();
        return main.getCurrentActivity();
    }

    /** 面板上选一个分享渠道，等分享编辑框出来 */
    private static EditText editDialog(Activity tab, int channel) throws Exception {
        tap(sheet(tab), channel);
        // The latest dialog may still be the sheet, so the wait needs a showing dialog that also
        // contains the edit box.
        waitFor("分享编辑框", () -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.share_edit_text) != null);
        return (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.share_edit_text);
    }

    /** 勾选或不勾选“同时分享长微博图片” */
    private static void longWeibo(boolean on) {
        Dialog edit = ShadowDialog.getLatestDialog();
        // The checkbox's visibility stands for its ticked state. The area is clicked only when
        // that state differs from the one wanted, so repeated calls leave it unchanged.
        if ((edit.findViewById(R.id.long_weibo_checkbox).getVisibility() == View.VISIBLE) != on) {
            edit.findViewById(R.id.long_weibo_layout_area).performClick();
        }
    }

    /** 勾选长微博分享：长微博图片和文字发到path(新浪或腾讯的上传地址)，返回发出的参数 */
    private static Map<String, String> sharedAsLongWeibo(Activity tab, int channel, String path, String textKey)
            throws Exception {
        // Counted before sharing so exactly one new upload can be asserted.
        int posts = OneForWebServer.received(path).size();
        EditText text = editDialog(tab, channel);
        longWeibo(true);
        send(text);
        assertEquals(posts + 1, OneForWebServer.received(path).size());
        Map<String, String> post = last(OneForWebServer.received(path));
        assertEquals(text.getText().toString(), post.get(textKey));
        // Both Sina and Tencent uploads name the picture sina_weiboimg.jpg.
        assertEquals("sina_weiboimg.jpg", post.get("pic"));
        return post;
    }

    /** 点编辑框下的“分享”，等“分享成功” */
    private static void send(EditText text) throws Exception {
        // Reset so an earlier success toast cannot end the wait.
        ShadowToast.reset();
        text.getRootView().findViewById(R.id.share_btn_normal).performClick();
        waitFor("分享成功", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 服务器收到这次分享的统计 */
    private static void counted(String page, String id, String channel) throws Exception {
        // Polls until some received o_s request has strCt, strCi and strSt equal to page, id and
        // channel.
        waitFor("分享统计 " + channel, () -> OneForWebServer.received("one/o_s").stream().anyMatch(p ->
                page.equals(p.get("strCt")) && id.equals(p.get("strCi")) && channel.equals(p.get("strSt"))));
    }
}
