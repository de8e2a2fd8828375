/*
 * Checks the version check made while the welcome page runs and the update offer that MainActivity
 * shows. The welcome page sends the installed version code to onest/getLatestAppVersion. When the
 * server has a newer build, its apk url is left in OneApplication.filePath; MainActivity turns
 * that into an offer dialog and clears the field. Accepting downloads the file and starts an
 * install intent, while matching versions leave filePath null and show no dialog.
 */
package one.hh.oneclient.activitys;

import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import one.hh.oneforweb.OneForWebServer;

/**
 * 检查更新：启动时服务器上有更新的版本，首页提示更新并下载安装包；版本相同时不提示
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	/**
	 * Runs before each test; the jump flag makes the welcome page skip the intro, so each test
	 * goes straight through the version check.
	 */
	@Before
	public void startServer() {
		OneForWebServer.start();
		OneSharePreference.putJumpRegisterFlg(RuntimeEnvironment.getApplication(), "have.been.jump");
	}

	@Test
	public void newerVersionOnServerIsOfferedOnHomeAndDownloaded() throws Exception {
		start();
		// 17 is the installed version code the test app reports; the server has a newer build.
		assertEquals("17", last("onest/getLatestAppVersion").replace("strVersion=", ""));
		String apk = OneForWebServer.start().replace("OneForWeb/", "apk/one-1.8.apk");
		// The offered url is the server's apk/one-1.8.apk path, built from the base url the same
		// way as elsewhere.
		assertEquals(apk, OneApplication.getInstance().filePath);

		Robolectric.buildActivity(MainActivity.class).setup();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("检测到新版本，立即更新吗？", shadowOf(offer).getMessage().toString());
		assertNull(OneApplication.getInstance().filePath);

		// Accepting the offer opens the progress dialog while the download runs.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("正在更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		final Intent[] install = new Intent[1];
		// getNextStartedActivity consumes each intent it returns, so the first ACTION_VIEW intent
		// is kept in the one-slot array and any other started activity is skipped.
		waitFor("下载完成后安装", () -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			install[0] = next != null && Intent.ACTION_VIEW.equals(next.getAction()) ? next : install[0];
			return install[0] != null;
		});
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		File file = new File(install[0].getData().getPath());
		// The server serves a short text body for the apk path, so the downloaded file is compared
		// as a string.
		assertEquals("ONE apk/one-1.8.apk", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void sameVersionAsServerOffersNothing() throws Exception {
		// Raising the installed version code to 18 makes it equal to the server's version.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 18;
		start();
		assertEquals("strVersion=18", last("onest/getLatestAppVersion"));
		assertNull(OneApplication.getInstance().filePath);

		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** 启动页：检查版本、取欢迎广告后进入下一个页面 */
	private static void start() throws Exception {
		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor("启动页进入下一个页面", () -> welcome.isFinishing());
	}

	/** 服务器在path上最后收到的请求参数 */
	private static String last(String path) {
		List<Map<String, String>> list = OneForWebServer.received(path);
		// Map.toString braces are stripped, so a single recorded parameter strVersion=17 becomes
		// "strVersion=17". Throws IndexOutOfBoundsException if nothing was received on the path.
		return list.get(list.size() - 1).toString().replaceAll("[{}]", "");
	}
}
