/*
 * String checks plus two helpers: one returns the current time as text, the other writes a Bitmap
 * to a JPEG file in the app's camera folder.
 */
package one.hh.oneclient.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import one.hh.oneclient.activitys.OneApplication;

/**
 * 字符串相关的共通方法
 */
public class StringUtil {

	/**
	 * 是否为空(null或"")
	 */
	public static boolean isNull(String str) {
		// A string of spaces is not empty by this test.
		return str == null || "".equals(str);
	}

	/**
	 * 当前时间(yyyy-MM-dd HH:mm:ss)
	 */
	public static String getStrCurrentTime() {
		return DateUtils.getSystemDateToString();
	}

	/**
	 * 把图片保存成CAMARE_PATH下的JPEG文件
	 * 
	 * @return 保存的文件，失败时为null
	 */
	public static File makeTempFile(Bitmap bitmap, String fileName) {
		File dir = new File(OneApplication.CAMARE_PATH);
		if (!dir.exists()) {
			// The result of mkdirs is not checked; if the folder is still missing, opening the
			// stream fails and the method returns null.
			dir.mkdirs();
		}
		File file = new File(dir, fileName);
		try {
			// An existing file with the same name is overwritten.
			FileOutputStream fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}
}
