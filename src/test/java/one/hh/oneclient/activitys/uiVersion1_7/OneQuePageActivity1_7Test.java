/*
 * Checks the question-and-answer tab of the main page and the saved-question page against the
 * local web server. The server is started once per class and the day count is taken from the
 * content properties. Tests seed data by posting directly to server endpoints, open the tab and
 * read the server's record of received requests. The helpers find a day's page in the ViewPager,
 * find an answer's row in the list and fire raw touch events. Before each test no user is bound,
 * so actions that need a login first go through the bind dialog.
 */
package one.hh.oneclient.activitys.uiVersion1_7;

import static one.hh.oneclient.activitys.AppTestSupport.bindOnServer;
import static one.hh.oneclient.activitys.AppTestSupport.childShowing;
import static one.hh.oneclient.activitys.AppTestSupport.last;
import static one.hh.oneclient.activitys.AppTestSupport.post;
import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.AppTestSupport;
import one.hh.oneclient.activitys.MainActivity;
import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.activitys.uiVersion1_7.userdefine_control.UserDefineListView;
import one.hh.oneclient.db.One002hh001DB;
import one.hh.oneforweb.OneForWebServer;

/**
 * 问答页面(MainActivity的第三个标签)和收藏的问题页面
 */
@RunWith(RobolectricTestRunner.class)
public class OneQuePageActivity1_7Test {

    /**
     * Content properties loaded once in startServer and shared by all tests in the class.
     */
    private static Properties data;
    /**
     * Number of consecutive days in the content. It is set once per class and used by questionId
     * to turn a day into a server question id.
     */
    private static int days;

    @BeforeClass
    public static void startServer() throws Exception {
        OneForWebServer.start();
        data = AppTestSupport.content();
        while (data.getProperty("day." + (days + 1) + ".hp.text") != null) {
            days++;
        }
    }

    @Before
    public void notBound() {
        OneApplication.strServiceUid = null;
    }

    @Test
    public void tabShowsTodaysQuestionWithItsAnswersFromServer() throws Exception {
        // Seeds an answer on the server before the tab is opened, so it must come back with the
        // first load. bindOnServer supplies the uid that is posted as strUi.
        post("one/o_d", "strQi", questionId(1), "strUi", bindOnServer("3001", "读者甲"), "strCnt", "因为回忆会替我们挑选。");

        View page = questionPage(openQuestionTab(), 1);
        String text = ((TextView) page.findViewById(R.id.question_textview)).getText().toString();
        assertTrue(text, text.contains(data.getProperty("day.1.question.text")));
        assertTrue(text, text.contains(data.getProperty("day.1.question.answer")));
        View row = answerRow(page, "因为回忆会替我们挑选。");
        assertEquals("读者甲", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        // The tab's question request must have asked for row 1.
        assertEquals("1", last(OneForWebServer.received("one/getQ_N")).get("strRow"));
    }

    @Test
    public void pagingBackShowsEarlierDaysSkippingAdsAndOfflineOnlyCachedDays() throws Exception {
        OneQuePageActivity1_7 tab = openQuestionTab();
        questionPage(tab, 1);
        ViewPager pager = (ViewPager) tab.findViewById(R.id.question_ViewPager);
        // Pager items 2 and 3 show days 2 and 3, and item 5 shows day 4. Each questionPage call
        // waits for that day's title, so the later offline run has these days cached.
        pager.setCurrentItem(2);
        questionPage(tab, 2);
        // 第4页是广告位，第5页是第4天的问题
        pager.setCurrentItem(3);
        questionPage(tab, 3);
        pager.setCurrentItem(5);
        questionPage(tab, 4);

        // 离线：看过的日子从缓存打开，没看过的提示网络不可用并退回
        ConnectivityManager cm = (ConnectivityManager) tab.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, ConnectivityManager reports no connection. A fresh tab is
        // opened so it starts in that state.
        shadowOf(cm).setActiveNetworkInfo(null);
        OneQuePageActivity1_7 offline = openQuestionTab();
        questionPage(offline, 1);
        ViewPager offlinePager = (ViewPager) offline.findViewById(R.id.question_ViewPager);
        offlinePager.setCurrentItem(2);
        questionPage(offline, 2);
        // Item 6 was never shown online. The tab refuses it, returns to item 5 (day 4, which is
        // cached) and shows the network toast.
        offlinePager.setCurrentItem(6);
        questionPage(offline, 4);
        assertEquals(5, offlinePager.getCurrentItem());
        assertEquals("网络连接不可用,请稍候重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void answerWrittenAfterBindingAppearsEmptyOneIsRefused() throws Exception {
        View page = questionPage(openQuestionTab(), 1);
        page.findViewById(R.id.add_answer_layout).performClick();
        // 未绑定：先绑定新浪微博
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Binding is started from the alert's negative button. The write dialog is recognised as
        // the latest dialog that contains the answer edit text.
        waitFor("绑定后打开写回答", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.write_answer_edittext) != null);
        Dialog answerDialog = ShadowDialog.getLatestDialog();
        assertNotNull(OneApplication.strServiceUid);
        // The request count is taken before sending, so exactly one new o_d request can be checked
        // afterwards.
        int sent = OneForWebServer.received("one/o_d").size();

        // Sending with an empty box gives a toast and leaves the dialog open, and nothing is
        // posted.
        answerDialog.findViewById(R.id.send_answer_layout).performClick();
        assertEquals("请输入回答内容", ShadowToast.getTextOfLatestToast());
        assertTrue(answerDialog.isShowing());

        ((EditText) answerDialog.findViewById(R.id.write_answer_edittext)).setText("  在车站等一个人的时候想起的。 ");
        answerDialog.findViewById(R.id.send_answer_layout).performClick();
        answerRow(page, "在车站等一个人的时候想起的。");
        assertFalse(answerDialog.isShowing());
        List<Map<String, String>> received = OneForWebServer.received("one/o_d");
        assertEquals(sent + 1, received.size());
        // The answer is posted under the uid the bind step stored in OneApplication.
        assertEquals(OneApplication.strServiceUid, last(received).get("strUi"));
        assertEquals(questionId(1), last(received).get("strQi"));
        assertEquals("在车站等一个人的时候想起的。", last(received).get("strCnt"));
    }

    @Test
    public void likedAnswerCountGoesUp() throws Exception {
        post("one/o_d", "strQi", questionId(1), "strUi", bindOnServer("3002", "读者乙"), "strCnt", "怀念的是当时的自己。");
        View page = questionPage(openQuestionTab(), 1);
        UserDefineListView list = (UserDefineListView) page.findViewById(R.id.answer_listview);
        int position = answerPosition(list, "怀念的是当时的自己。");
        // getChildAt only returns rows that are laid out, so this waits until the list has a child
        // at that position before clicking it.
        waitFor("回答列表显示出来", () -> list.getChildCount() > position);
        list.performItemClick(list.getChildAt(position), position, position);
        // Clicking a row opens a popup window, and its like button is taken from the latest
        // popup's content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.laud_answer_layout).performClick();

        View row = answerRow(page, "怀念的是当时的自己。");
        // The like count updates locally at once. The server request that carries the answer id
        // from cmt_id is waited for separately.
        assertEquals("1", ((TextView) row.findViewById(R.id.cmt_laud_number)).getText().toString());
        String answerId = ((TextView) row.findViewById(R.id.cmt_id)).getText().toString();
        waitFor("服务器收到赞", () -> answerId.equals(last(OneForWebServer.received("one/o_h")).get("strId")));
        // 重新取热门回答：服务器记下的赞数
        page.findViewById(R.id.hot_answer_layout).performClick();
        waitFor("服务器的赞数", () -> {
            View reloaded = rowOf(list, "怀念的是当时的自己。");
            return reloaded != null && "1".equals(((TextView) reloaded.findViewById(R.id.cmt_laud_number)).getText().toString());
        });
    }

    @Test
    public void savedQuestionOpensInStowPageAndCancellingRemovesItFromMyFavourites() throws Exception {
        OneQuePageActivity1_7 tab = openQuestionTab();
        questionPage(tab, 1);
        // touch sends raw DOWN and UP events instead of performClick, so the layout's touch
        // handling is what runs.
        touch(tab.findViewById(R.id.imageClick_layout));
        ShadowDialog.getLatestDialog().findViewById(R.id.stow_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After binding, the save goes ahead and shows its toast. The server call is then awaited
        // and checked to carry the newly bound uid.
        waitFor("绑定后收藏", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor("收藏同步到服务器", () -> !OneForWebServer.received("one/o_c").isEmpty()
                && OneApplication.strServiceUid.equals(last(OneForWebServer.received("one/o_c")).get("strUi")));
        // A saved question is sent with strCt "2" and the question id as strCi, the same values
        // later posted directly in questionSavedOnlyOnServerIsFetchedAndCancellingTellsServer.
        assertEquals("2", last(OneForWebServer.received("one/o_c")).get("strCt"));
        assertEquals(questionId(1), last(OneForWebServer.received("one/o_c")).get("strCi"));

        // 我的收藏：问题列表中打开收藏的问题
        IndividualInfo info = Robolectric.buildActivity(IndividualInfo.class).setup().get();
        info.questionClick(null);
        ListView stowList = (ListView) info.findViewById(R.id.individua_listview);
        // The list has header or footer views, so its adapter is a HeaderViewListAdapter.
        // Unwrapping it makes position 0 the first saved item rather than a header.
        ListAdapter stowAdapter = ((HeaderViewListAdapter) stowList.getAdapter()).getWrappedAdapter();
        stowAdapter.getView(0, null, stowList).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(info).getNextStartedActivityForResult();
        // IndividualInfo opens the saved question with request code 82. Its intent is reused to
        // build the stow page.
        assertEquals(82, opened.requestCode);
        StowQuestionPageActivity stow = Robolectric.buildActivity(StowQuestionPageActivity.class, opened.intent).setup().get();
        assertEquals(data.getProperty("day.1.question.title"),
                ((TextView) stow.findViewById(R.id.question_title)).getText().toString());

        // 取消收藏后返回：列表里没有了
        touch(stow.findViewById(R.id.imageClick_layout));
        AlertDialog cancelDialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the cancel dialog removes the save, finishes the page and sets a result intent
        // with the "cancel.stow" extra.
        shadowOf(cancelDialog).clickOnItem(0);
        assertTrue(stow.isFinishing());
        Intent result = shadowOf(stow).getResultIntent();
        assertEquals("cancel.stow", result.getStringExtra("cancel.stow"));
        // The two activities were built separately, so the result is handed back to IndividualInfo
        // by hand. This runs its result handling, which must show the empty-list text.
        shadowOf(info).receiveResult(opened.intent, shadowOf(stow).getResultCode(), result);
        TextView noStow = (TextView) info.findViewById(R.id.on_stow_text);
        assertEquals(View.VISIBLE, noStow.getVisibility());
        assertEquals("您暂时还没有收藏的问题", noStow.getText().toString());
    }

    @Test
    public void questionSavedOnlyOnServerIsFetchedAndCancellingTellsServer() throws Exception {
        // The question is saved only on the server. It is bound, saved through o_c and then read
        // back through o_b with strBr 0 and strEr 10, and the first entClt entry is used.
        String uid = bindOnServer("3004", "读者丁");
        post("one/o_c", "strUi", uid, "strCt", "2", "strCi", questionId(2));
        OneApplication.strServiceUid = uid;
        JSONObject saved = new JSONObject(post("one/o_b", "strUi", uid, "strCt", "2", "strBr", "0", "strEr", "10"))
                .getJSONArray("entClt").getJSONObject(0);

        // The intent is filled with the saved entry's strD, strT and strId under the extras the
        // stow page reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StowQuestionPageActivity.class);
        intent.putExtra("question.page.maketime", saved.getString("strD"));
        intent.putExtra("question.name", saved.getString("strT"));
        intent.putExtra("question.id", saved.getString("strId"));
        StowQuestionPageActivity stow = Robolectric.buildActivity(StowQuestionPageActivity.class, intent).setup().get();
        final TextView answer = (TextView) stow.findViewById(R.id.question_answer_content);
        // The answer is not held locally, so it must arrive from the server. The o_i request
        // carries the bound uid.
        waitFor("从服务器取回收藏的问题", () -> answer.getText().toString().equals(data.getProperty("day.2.question.answer")));
        assertEquals(uid, last(OneForWebServer.received("one/o_i")).get("strUi"));

        final int stowRequests = OneForWebServer.received("one/o_c").size();
        touch(stow.findViewById(R.id.imageClick_layout));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Cancelling must send exactly one more o_c request, for the day 2 question id.
        waitFor("取消收藏告诉服务器", () -> OneForWebServer.received("one/o_c").size() == stowRequests + 1);
        assertEquals(questionId(2), last(OneForWebServer.received("one/o_c")).get("strCi"));
        // Afterwards the server's saved list for this user is empty.
        assertTrue(post("one/o_b", "strUi", uid, "strCt", "2", "strBr", "0", "strEr", "10").contains("\"entClt\":[]"));
    }

    @Test
    public void keysOtherThanBackAreLeftToTheSystem() throws Exception {
        OneQuePageActivity1_7 tab = openQuestionTab();
        assertFalse(tab.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    /** 启动主页面，等首页取到各页数量后切换到问答标签 */
    private OneQuePageActivity1_7 openQuestionTab() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is opened only after the database holds the pager counts and ad index that the
        // home page fetches.
        waitFor("各页数量", () -> new One002hh001DB(main).getAllPagerNumberAndAdIndex() != null);
        main.findViewById(R.id.one_question_page_button).performClick();
        return (OneQuePageActivity1_7) main.getCurrentActivity();
    }

    /** 等第day天的问题显示出来，返回它所在的页 */
    private View questionPage(OneQuePageActivity1_7 tab, int day) throws Exception {
        final ViewPager pager = (ViewPager) tab.findViewById(R.id.question_ViewPager);
        final String title = data.getProperty("day." + day + ".question.title");
        // childShowing is called again after the wait to return the page that now shows the title.
        waitFor("第" + day + "天的问题", () -> childShowing(pager, R.id.question_textview, title) != null);
        return childShowing(pager, R.id.question_textview, title);
    }

    /** 等回答列表里出现这个回答，返回它的一行 */
    private View answerRow(View page, String answer) throws Exception {
        UserDefineListView list = (UserDefineListView) page.findViewById(R.id.answer_listview);
        int position = answerPosition(list, answer);
        // Builds a fresh row view from the adapter, so it works even for rows that are not laid
        // out on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private int answerPosition(final UserDefineListView list, final String answer) throws Exception {
        waitFor("回答：" + answer, () -> rowOf(list, answer) != null);
        // The loop has no upper bound. It relies on rowOf having found the answer inside the
        // adapter's count, so a matching position exists.
        for (int i = 0;; i++) {
            TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.user_levmsg);
            if (answer.equals(text.getText().toString())) {
                return i;
            }
        }
    }

    /** 回答列表中显示这个回答的一行(没有时为null) */
    private static View rowOf(UserDefineListView list, String answer) {
        // Returns null while the list has no adapter yet, so waitFor can keep calling it before
        // the first load.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (answer.equals(((TextView) row.findViewById(R.id.user_levmsg)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    private String questionId(int day) {
        // Day 1 maps to the highest id. For example, with days = 7, day 1 gives "7" and day 2
        // gives "6".
        return String.valueOf(days + 1 - day);
    }

    private static void touch(View view) {
        // Both events use time 0, position (0,0) and meta state 0; only the DOWN then UP order is
        // needed to register a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
