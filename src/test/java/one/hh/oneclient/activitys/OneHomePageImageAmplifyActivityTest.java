/*
 * Drives the enlarged-picture screen end to end. Tapping the first day's home picture must start
 * the zoom activity with the image URL taken from the test content. Saving by long press is then
 * checked in three storage states: no external storage, a first save into DCIM/Camera followed by
 * a media-scan broadcast, and a save whose name is already taken. The local web server is started
 * once for the class. The save helper waits for both the toast and the background save thread, so
 * each step starts from a settled state.
 */
package one.hh.oneclient.activitys;

import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import one.hh.oneclient.R;
import one.hh.oneforweb.OneForWebServer;

/**
 * 放大图片：首页点图片打开，长按保存到相册，点一下关闭
 */
@RunWith(RobolectricTestRunner.class)
public class OneHomePageImageAmplifyActivityTest {

    /**
     * Content properties loaded once for the class, keyed like "day.1.hp.img", with a {root}
     * placeholder for the server address.
     */
    private static Properties data;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server must be running before content is read and before the home screen fetches
        // anything.
        OneForWebServer.start();
        data = AppTestSupport.content();
    }

    @Test
    public void tappedPictureOpensEnlargedAndSavesToTheCameraFolderOnceASecond() throws Exception {
        OneHomePageActivity home = OneHomePageActivityTest.openHome();
        OneHomePageActivityTest.day(home, 1).findViewById(R.id.fPageImage_iView).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OneHomePageImageAmplifyActivity.class.getName(), intent.getComponent().getClassName());
        // The expected URL is the content entry with {root} replaced by the address start()
        // returns, minus its "OneForWeb/" part.
        assertEquals(data.getProperty("day.1.hp.img").replace("{root}", OneForWebServer.start().replace("OneForWeb/", "")),
                intent.getStringExtra("imageurl"));

        // Built from the captured intent so the zoom screen receives the same "imageurl" extra the
        // home screen sent.
        OneHomePageImageAmplifyActivity zoom = Robolectric.buildActivity(OneHomePageImageAmplifyActivity.class, intent)
                .setup().get();
        final ImageView image = (ImageView) zoom.findViewById(R.id.homepage_img);
        // The picture loads asynchronously, so the test polls until a drawable is set before it
        // long-presses.
        waitFor("放大的图片", () -> image.getDrawable() != null);

        // 没有SD卡
        save(image, " 请插入SD卡");
        // 插上SD卡(手机上已有DCIM目录)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // mkdirs on the parent creates DCIM but not Camera, so the save itself must create the
        // Camera folder.
        assertTrue(camera.getParentFile().mkdirs());
        save(image, " 图片保存成功");
        assertEquals(1, camera.listFiles().length);
        // Fourteen digits is a yyyyMMddHHmmss stamp, the same pattern used below to pre-create
        // clashing names.
        assertTrue(camera.listFiles()[0].getName().matches("[0-9]{14}\\.jpg"));
        assertTrue(camera.listFiles()[0].length() > 0);
        // 通知媒体库扫描新文件(相册里能看到)
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, since that is the one sent after this save.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(camera.listFiles()[0]), scan.getData());
        // 文件名精确到秒：接下来几秒的名字都已有文件，机器再慢也落在已有的名字上
        SimpleDateFormat seconds = new SimpleDateFormat("yyyyMMddHHmmss");
        // Ten empty files are named for each second from now, so the next save lands on a taken
        // name even if up to about nine seconds pass. For example, at 12:00:00 the files for
        // 12:00:00 through 12:00:09 already exist.
        for (int s = 0; s < 10; s++) {
            new File(camera, seconds.format(new Date(System.currentTimeMillis() + s * 1000L)) + ".jpg").createNewFile();
        }
        int files = camera.listFiles().length;
        save(image, " 该图片已经存在");
        // The count is unchanged, so a duplicate name adds no file.
        assertEquals(files, camera.listFiles().length);

        // 点一下回到首页
        image.performClick();
        assertTrue(zoom.isFinishing());
    }

    /** 长按图片，选“保存图片到相册”，等提示，保存的线程随后结束 */
    private static void save(ImageView image, final String toast) throws Exception {
        // Resetting first stops an earlier toast with the same text from ending the wait.
        ShadowToast.reset();
        image.performLongClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("更多操作", dialog.getTitle().toString());
        // Item 0 of the "更多操作" dialog is the save action.
        dialog.clickOnItem(0);
        waitFor(toast, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // A save counts as running while any thread has a frame from a class ending in
        // $ImageSaveThread. The next step must not overlap it.
        waitFor("保存图片的线程结束", () -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().endsWith("$ImageSaveThread")));
    }
}
