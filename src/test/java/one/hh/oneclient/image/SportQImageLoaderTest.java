/*
 * Tests the home image pipeline against OneForWebServer, which is restarted before each test.
 * load() gives a Recorder callback to SportQueue.loadSportQImageView, and await() pumps the main
 * looper until that callback reports a bitmap or a failure. Server request counts show that later
 * loads were answered from the memory or disk cache. Further tests check that disk reads release
 * file descriptors and that imgLoader calls each callback once. Each test uses its own image path,
 * so the per-path counts stay separate.
 */
package one.hh.oneclient.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.management.ManagementFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import one.hh.oneclient.activitys.AppTestSupport;
import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.image.loader.BitmapCache;
import one.hh.oneclient.image.loader.IconBitmapCache;
import one.hh.oneclient.image.loader.QueueCallback;
import one.hh.oneclient.image.loader.SportQueue;
import one.hh.oneforweb.OneForWebServer;

/**
 * 首页的图：SportQueue → SportQImageLoader → 替代服务器；再次请求时从缓存（内存、磁盘）取
 */
@RunWith(RobolectricTestRunner.class)
public class SportQImageLoaderTest {

	/** 替代服务器的根地址 http://127.0.0.1:<port>/ */
	private String root;

	@Before
	public void startServer() {
		root = OneForWebServer.start().replace("OneForWeb/", "");
	}

	@Test
	public void homePictureFromServerReachesImageView() {
		ImageView pageImage = new ImageView(RuntimeEnvironment.getApplication());
		Recorder recorder = load(root + "img/loader-home.png", pageImage);

		await(recorder);
		assertNotNull(recorder.bitmap);
		assertSame(recorder.bitmap, ((BitmapDrawable) pageImage.getDrawable()).getBitmap());
		// SportQueue also sets the same bitmap on its own ImageView.
		assertSame(recorder.bitmap, ((BitmapDrawable) SportQueue.getInstance().getImageView().getDrawable()).getBitmap());
		// A single request for this path shows the image was fetched only once.
		assertEquals(1, OneForWebServer.received("img/loader-home.png").size());
	}

	@Test
	public void secondRequestIsAnsweredFromMemoryThenFromDisk() throws Exception {
		String url = root + "img/loader-again.png";
		Recorder first = load(url, null);
		await(first);
		assertNotNull(first.bitmap);

		// 内存中有：在请求中直接回调
		Recorder second = load(url, null);
		// There is no await here: a memory hit calls back during load itself.
		assertSame(first.bitmap, second.bitmap);

		// 内存清空后从磁盘取
		for (int i = 0; i < 100 && !BitmapCache.isDisk(url); i++) {
			Thread.sleep(20);
		}
		IconBitmapCache.getInstance().evictAll();
		Recorder third = load(url, null);
		// With memory cleared, the answer is not immediate, which shows it is not coming from
		// memory.
		assertNull(third.bitmap);
		await(third);
		assertNotNull(third.bitmap);
		assertEquals(first.bitmap.getWidth(), third.bitmap.getWidth());

		// Still one request, so the third load was served from disk.
		assertEquals(1, OneForWebServer.received("img/loader-again.png").size());
	}

	@Test
	public void missingPictureReportsError() {
		Recorder recorder = load(root + "noimg/missing.png", null);
		await(recorder);
		assertTrue(recorder.failed);
		assertNull(recorder.bitmap);
	}

	/** 从磁盘缓存读图：读完关闭文件 */
	@Test
	public void diskReadsCloseTheirFiles() throws Exception {
		String url = root + "img/loader-disk.png";
		BitmapCache.getInstance();
		BitmapCache.cacheToDisk(url, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 0);
		long before = openFiles();
		for (int i = 0; i < 50; i++) {
			assertNotNull(BitmapCache.getInstance().readValueFromDisk(url));
			assertNotNull(IconBitmapCache.getInstance().readValueFromDisk(url));
		}
		// There are 100 reads in all (50 rounds × 2). A descriptor leaked per read would raise the
		// count by about 100, so a rise under 50 means the files were closed.
		assertTrue(openFiles() - before < 50);
	}

	/** 长微博的图：先后两次载入，各自的回调各收到一次 */
	@Test
	public void longWeiboPicturesNotifyTheirOwnCallbacks() throws Exception {
		final int[] first = new int[1];
		final int[] second = new int[1];
		OneApplication.imgLoader.loadImg(root + "img/loader-long-1.png", bitmap -> first[0]++);
		OneApplication.imgLoader.loadImg(root + "img/loader-long-2.png", bitmap -> second[0]++);
		// Waiting for the total and then checking each count separately catches one callback
		// firing twice while the other never fires.
		AppTestSupport.waitFor("两次回调", () -> first[0] + second[0] == 2);
		assertEquals(1, first[0]);
		assertEquals(1, second[0]);
	}

	private static long openFiles() {
		// The cast needs a Unix JVM; on other platforms it throws ClassCastException.
		return ((com.sun.management.UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean())
				.getOpenFileDescriptorCount();
	}

	/** 与首页相同的调用：回调中把图设到页面的ImageView */
	private Recorder load(String url, ImageView pageImage) {
		Recorder recorder = new Recorder(pageImage);
		SportQueue.getInstance().loadSportQImageView(url, recorder);
		return recorder;
	}

	/** Volley在主线程回调：最多约5秒，反复处理主线程的消息 */
	private static void await(Recorder recorder) {
		// The loop runs at most 250 × 20 ms, about 5 s, and stops early on a bitmap or a failure.
		// A timeout is silent, and the assertions that follow catch it.
		for (int i = 0; i < 250 && recorder.bitmap == null && !recorder.failed; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private static class Recorder implements QueueCallback {
		private final ImageView pageImage;
		Bitmap bitmap;
		boolean failed;

		Recorder(ImageView pageImage) {
			this.pageImage = pageImage;
		}

		@Override
		public void onResponse(Object response) {
			// A null response leaves bitmap unset, so await keeps waiting for a real image.
			if (response != null) {
				bitmap = (Bitmap) response;
				if (pageImage != null) {
					pageImage.setImageBitmap(bitmap);
				}
			}
		}

		@Override
		public void onErrorResponse() {
			failed = true;
		}
	}
}
