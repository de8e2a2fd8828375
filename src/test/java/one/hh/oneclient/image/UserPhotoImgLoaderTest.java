/*
 * Tests the avatar ImgLoader with native graphics, so bitmaps are really decoded. A downloaded
 * photo reaches the ImageView after exactly one request. A local file that is not an image sets no
 * drawable, and saving to a missing path completes without throwing.
 */
package one.hh.oneclient.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;
import java.io.FileWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import one.hh.oneclient.activitys.AppTestSupport;
import one.hh.oneclient.activitys.uiVersion1_7.userphotoloader.ImgLoader;
import one.hh.oneforweb.OneForWebServer;

/**
 * 头像的载入(userphotoloader.ImgLoader)：从替代服务器下载，或读本地文件
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserPhotoImgLoaderTest {

	/** 替代服务器的根地址 http://127.0.0.1:<port>/ */
	private String root;

	@Before
	public void startServer() {
		root = OneForWebServer.start().replace("OneForWeb/", "");
	}

	@Test
	public void photoNotYetCachedIsShownAfterDownload() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		final ImageView photo = new ImageView(app);
		new ImgLoader(app).loadImgWithSize(photo, root + "img/userphoto-size.png");
		// The download is asynchronous, so the test polls until the drawable appears.
		AppTestSupport.waitFor("下载的头像", () -> photo.getDrawable() != null);
		assertEquals(1, OneForWebServer.received("img/userphoto-size.png").size());
	}

	/** 本地文件不是图片、要存的文件不存在：不显示、不存，也不出错 */
	@Test
	public void unreadableLocalFilesAreSkipped() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File notImage = new File(app.getCacheDir(), "photo.jpg");
		// The .jpg name suggests an image, but the contents cannot be decoded.
		FileWriter out = new FileWriter(notImage);
		out.write("not a picture");
		out.close();
		ImgLoader loader = new ImgLoader(app);
		ImageView photo = new ImageView(app);
		loader.loadChatImg(photo, notImage.getPath(), "1");
		assertNull(photo.getDrawable());
		// There is no assertion; the test passes as long as this call does not throw.
		loader.saveImage(root + "img/userphoto-saved.png", new File(app.getCacheDir(), "missing.jpg").getPath());
	}
}
