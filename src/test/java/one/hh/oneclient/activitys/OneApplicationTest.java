/*
 * Checks two startup concerns of OneApplication. onCreate copies a user row from the user table
 * into the static uid, name and icon fields. StringUtil.makeTempFile writes a share image under
 * CAMARE_PATH.
 */
package one.hh.oneclient.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import one.hh.oneclient.db.One002hh004DB;
import one.hh.oneclient.model.entity.One003hh001Entity;
import one.hh.oneclient.utils.StringUtil;

/**
 * 应用启动：恢复绑定的用户；分享用图片保存在CAMARE_PATH下
 */
@RunWith(RobolectricTestRunner.class)
public class OneApplicationTest {

	@Test
	public void boundUserIsRestoredFromTheUserTableOnStart() {
		OneApplication app = (OneApplication) RuntimeEnvironment.getApplication();
		One003hh001Entity user = new One003hh001Entity();
		user.setStrSinaUid("1000001");
		user.setStrServiceId("88");
		user.setStrUserName("一个读者");
		user.setStrUserPhotoUrl("http://127.0.0.1/img/avatar.jpg");
		new One002hh004DB(app).insertUserInfo(user);

		// onCreate is called again by hand after the row is inserted, so it reads the table with
		// this user in it.
		app.onCreate();

		// The uid comes from the row's service id ("88"), not from its Sina uid.
		assertEquals("88", OneApplication.strServiceUid);
		assertEquals("一个读者", OneApplication.strUserName);
		assertEquals("http://127.0.0.1/img/avatar.jpg", OneApplication.strUserIconURL);
	}

	@Test
	public void shareImageIsWrittenWhereTheShareThreadsReadIt() {
		// A 4x4 bitmap is enough to produce a non-empty file.
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		File file = StringUtil.makeTempFile(bitmap, "sina_weiboimg.jpg");
		// The returned file is CAMARE_PATH followed by the given name, and it must have content.
		assertEquals(new File(OneApplication.CAMARE_PATH + "sina_weiboimg.jpg"), file);
		assertTrue(file.length() > 0);
	}
}
