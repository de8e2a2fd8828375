/*
 * Checks unbinding from the Sina page under settings. The test seeds a bound account in four
 * places the app keeps it: the user table, the weibo uid preference, and OneApplication's static
 * uid and name. It then opens settings, the follow-us page and the Sina page, each from the intent
 * the previous page started. Finally it confirms the unbind and checks that all four are cleared
 * and the cleared notice shows.
 */
package one.hh.oneclient.activitys.detailset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.activitys.OneSettingActivity;
import one.hh.oneclient.activitys.OneSharePreference;
import one.hh.oneclient.db.One002hh004DB;
import one.hh.oneclient.model.entity.One003hh001Entity;

/**
 * 设置 → 关注我们 → 新浪微博：解除绑定的新浪账号
 */
@RunWith(RobolectricTestRunner.class)
public class OneDetailsPageMBlogActivityTest {

    @Test
    public void followUsSinaOpensSinaPageWhereUnbindingClearsBoundUser() throws Exception {
        One003hh001Entity user = new One003hh001Entity();
        user.setStrSinaUid("3003");
        user.setStrUserName("读者丙");
        user.setStrServiceId("10009");
        // The row inserted here is what the unbind must remove; getUserInfo returns null once it
        // is gone.
        One002hh004DB userDB = new One002hh004DB(RuntimeEnvironment.getApplication());
        userDB.insertUserInfo(user);
        OneSharePreference.putWeiboUid(RuntimeEnvironment.getApplication(), "10009");
        OneApplication.strServiceUid = "10009";
        OneApplication.strUserName = "读者丙";

        OneSettingActivity setting = Robolectric.buildActivity(OneSettingActivity.class).setup().get();
        setting.findViewById(R.id.about_ours_layout).performClick();
        Intent follow = shadowOf(setting).getNextStartedActivity();
        MicroblogBindActivity bind = Robolectric.buildActivity(MicroblogBindActivity.class, follow).setup().get();
        ((View) bind.findViewById(R.id.sina_text).getParent()).performClick();
        Intent sina = shadowOf(bind).getNextStartedActivity();
        assertEquals(OneDetailsPageMBlogActivity.class.getName(), sina.getComponent().getClassName());

        OneDetailsPageMBlogActivity page = Robolectric.buildActivity(OneDetailsPageMBlogActivity.class, sina).setup().get();
        View cleared = page.findViewById(R.id.clear_sina_bind);
        // While the account is bound, the cleared notice is hidden.
        assertEquals(View.GONE, cleared.getVisibility());
        ((View) page.findViewById(R.id.reset_sina).getParent()).performClick();
        // The negative button confirms the unbind, as on the other pages.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets any work the confirm posted to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(OneApplication.strServiceUid);
        assertNull(OneApplication.strUserName);
        assertNull(userDB.getUserInfo());
        // The uid preference is cleared to an empty string rather than to null.
        assertEquals("", OneSharePreference.getWeiboUid(page));
        assertEquals(View.VISIBLE, cleared.getVisibility());
    }
}
