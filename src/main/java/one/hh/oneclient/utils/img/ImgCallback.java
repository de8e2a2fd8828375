package one.hh.oneclient.utils.img;

import android.graphics.Bitmap;

/**
 * 图片载入完成时的回调
 */
public interface ImgCallback {

	/**
	 * @param bitmap 载入的图片（图片已保存到文件时为null）
	 */
	public void refresh(Bitmap bitmap);
}
