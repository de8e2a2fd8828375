/*
 * Checks the first-launch intro pager and the welcome ad page. The intro test steps the ViewPager
 * through its pages, idling the main looper after each move. It matches each page's image by
 * identity against OneApplication.introImgBitList and checks the four indicator dots by colour.
 * The ad tests either seed or omit the ad url in the welcomeAdUrl preferences, then check the
 * ImageView and the MainActivity intent that follows.
 */
package one.hh.oneclient.activitys;

import static one.hh.oneclient.activitys.AppTestSupport.nextStarted;
import static one.hh.oneclient.activitys.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import one.hh.oneclient.R;
import one.hh.oneforweb.OneForWebServer;

/**
 * 第一次启动的引导页(四页介绍，圆点跟随)；欢迎广告页显示服务器给的广告图，然后进入主页面
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreensTest {

	/**
	 * Indicator dot ids in page order: index n is the dot for page n.
	 */
	private static final int[] DOTS = { R.id.reg_index_image01, R.id.reg_index_image02, R.id.reg_index_image03,
			R.id.reg_index_image05 };

	@BeforeClass
	public static void startServer() {
		OneForWebServer.start();
	}

	@Test
	public void introPagerShowsFourImagesAndTheDotFollowsThePage() {
		OneRegisterActivity register = Robolectric.buildActivity(OneRegisterActivity.class).setup().get();
		ViewPager pager = (ViewPager) register.findViewById(R.id.viewpager);
		for (int page = 0; page < 4; page++) {
			pager.setCurrentItem(page);
			shadowOf(Looper.getMainLooper()).idle();
			// introImgBitList is keyed by the page number as a string, "0" to "3".
			assertTrue("第" + page + "页的介绍图", showsImage(pager, OneApplication.introImgBitList.get("" + page)));
			for (int dot = 0; dot < 4; dot++) {
				// Exactly one dot is dark (0xFF333333), the one for the current page; the other
				// three are light (0xFFCCCCCC).
				assertEquals(dot == page ? 0xFF333333 : 0xFFCCCCCC, dotColor(register, dot));
			}
		}
		// 最后一页之后没有页面
		pager.setCurrentItem(4);
		// ViewPager clamps an index past the end to the last page, 3, so the dark dot stays on the
		// fourth dot.
		assertEquals(3, pager.getCurrentItem());
		assertEquals(0xFF333333, dotColor(register, 3));
	}

	@Test
	public void welcomeAdShowsTheServersImageThenTheTabs() throws Exception {
		// start returns the server's base url; replacing its OneForWeb/ segment with
		// img/welcome.png gives the ad image address on the same server.
		String url = OneForWebServer.start().replace("OneForWeb/", "img/welcome.png");
		RuntimeEnvironment.getApplication().getSharedPreferences("welcomeAdUrl", 0).edit().putString("url", url).commit();
		WelcomeAdActivity ad = Robolectric.buildActivity(WelcomeAdActivity.class).setup().get();
		final ImageView image = (ImageView) ad.findViewById(R.id.welcome_ad_view);
		// The image loads in the background, so the test waits until the view holds a bitmap.
		waitFor("广告图", () -> image.getDrawable() instanceof BitmapDrawable);
		Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// 320 by 240 is the size of the image the server returns for that path.
		assertEquals(320, bitmap.getWidth());
		assertEquals(240, bitmap.getHeight());
		assertEquals(MainActivity.class.getName(), nextStarted(ad).getComponent().getClassName());
	}

	@Test
	public void welcomeAdWithoutImageStillLeadsToTheTabs() throws Exception {
		WelcomeAdActivity ad = Robolectric.buildActivity(WelcomeAdActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), nextStarted(ad).getComponent().getClassName());
		// With no stored url, the page leaves the ImageView empty but still moves on.
		assertNull(((ImageView) ad.findViewById(R.id.welcome_ad_view)).getDrawable());
	}

	private static boolean showsImage(ViewPager pager, Bitmap bitmap) {
		// The pager also keeps neighbouring pages as children, so every child is searched and
		// bitmaps are compared by reference. A child whose drawable is not a BitmapDrawable would
		// throw a ClassCastException here.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ImageView image = (ImageView) pager.getChildAt(i).findViewById(R.id.app_intro_item_image);
			if (((BitmapDrawable) image.getDrawable()).getBitmap() == bitmap) {
				return true;
			}
		}
		return false;
	}

	private static int dotColor(Activity activity, int dot) {
		return ((ColorDrawable) ((ImageView) activity.findViewById(DOTS[dot])).getDrawable()).getColor();
	}
}
