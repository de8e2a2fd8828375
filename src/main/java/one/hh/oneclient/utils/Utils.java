/*
 * Shared helpers: null-safe string handling, Bitmap-to-bytes conversion and one flag kept in a
 * private SharedPreferences file.
 */
package one.hh.oneclient.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 共通方法
 */
public class Utils {

	/** SharePrence文件名　Wap网络提示 **/
	private static final String MSG_NAME = "wap.msg.name";

	public static boolean isNull(String str) {
		return StringUtil.isNull(str);
	}

	/**
	 * null转为""
	 */
	public static String toString(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 图片转为字节数组(微信缩略图用)
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect on the result.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycling after compress is safe because the bytes are already in the output stream;
			// the caller must not use bmp again when needRecycle is true.
			bmp.recycle();
		}
		return output.toByteArray();
	}

	/**
	 * 取得Wap网络是否已经提示过("1":已提示)
	 */
	public static String getMsg(Context context) {
		// Gives "" when nothing was ever saved, so callers should compare against the flag value
		// rather than test for null.
		return context.getSharedPreferences(MSG_NAME, Context.MODE_PRIVATE).getString("wap.msg.flg", "");
	}

	/**
	 * 保存Wap网络已经提示过
	 */
	public static boolean putMsg(Context context, String strMsg) {
		// commit writes synchronously and returns whether the write succeeded.
		return context.getSharedPreferences(MSG_NAME, Context.MODE_PRIVATE).edit()
				.putString("wap.msg.flg", strMsg).commit();
	}
}
