/*
 * Drives the app like a user under Robolectric. It launches the manifest's launcher activity and
 * then loops: settle lets each screen finish its work, show captures it, and the activity it
 * started next is built. Two screens need input: the register screen, where the skip button is
 * clicked, and the tab host, whose five tabs are clicked in turn before the loop stops. The loop
 * also ends when a screen starts nothing within settle's wait.
 */
package one.hh.oneclient;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import one.hh.oneforweb.OneForWebServer;

/**
 * 启动命令（不是测试）：mvn -q test -Dtest=OneStart
 * 起替代服务器，以宿主 Robolectric 启动清单里的启动 Activity，跟随应用自己启动的每个页面，
 * 在引导页替用户点“跳过”，再依次点开五个标签；每屏存 PNG 到 target/screens/ 并打印可见文字。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OneStart {

    /**
     * View id names resolved at run time with getIdentifier; their order is the click order and
     * part of each file name.
     */
    private static final String[] TABS = { "one_home_page_button", "one_content_page_button",
            "one_question_page_button", "one_stow_page_button", "one_details_page_button" };

    /**
     * Counts captures so files sort in order: 01-..., 02-...
     */
    private int screen;

    @Test
    public void start() throws Exception {
        System.out.println("server: " + OneForWebServer.start());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class is loaded by name, and setup takes it through create, start and
        // resume before capture.
        Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        while (activity != null) {
            // Waiting before show lets network replies fill the screen first.
            Intent next = settle(activity);
            show(activity, activity.getClass().getSimpleName());
            if (next == null && activity.getClass().getSimpleName().equals("OneRegisterActivity")) {
                // 用户的一步：引导页上点“跳过”
                click(activity, "no_register_btn");
                next = settle(activity);
            }
            // Intents started while clicking the tabs are not followed.
            if (next == null && activity instanceof TabActivity) {
                for (String tab : TABS) {
                    click(activity, tab);
                    settle(activity);
                    show(activity, "MainActivity-" + tab);
                }
                break;
            }
            // Each following screen is built fresh from its intent; earlier activities are not
            // finished.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** 让主线程跑到网络应答回来、应用启动下一个页面为止（最多几秒） */
    private Intent settle(Activity activity) throws InterruptedException {
        // At most 40 rounds, 4 seconds of looper time and about 2 seconds of real sleep; the first
        // started intent ends the wait.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // Real sleep gives background network threads time to answer.
            Thread.sleep(50);
        }
        return null;
    }

    private void click(Activity activity, String idName) {
        // An unknown name resolves to 0, and findViewById then returns null.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        activity.findViewById(id).performClick();
    }

    /** 存一张 PNG，打印屏上可见的文字 */
    private void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++screen, name));
        // A screen not laid out yet gets no PNG, though its path and text are still printed.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        StringBuilder texts = new StringBuilder();
        texts(root, texts);
        System.out.println("== " + png.getPath() + "\n" + texts);
    }

    private void texts(View view, StringBuilder texts) {
        // A hidden view hides its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews, so their labels are printed too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
