/*
 * Thin lookup over the shared BitmapCache, checking memory first and then the cache's disk store.
 */
package one.hh.oneclient.utils.img;

import android.content.Context;
import android.graphics.Bitmap;

import one.hh.oneclient.image.loader.BitmapCache;

/**
 * 从应用的图片缓存（BitmapCache：先内存，后磁盘）中取图
 */
public class ImageManager {

	/**
	 * @param context 缓存用BitmapCache自己的context，这里不需要
	 */
	public ImageManager(Context context) {
	}

	/**
	 * @param url 图片URL
	 * @return 缓存中没有时为null
	 */
	public Bitmap getImgFromCache(String url) {
		Bitmap bitmap = BitmapCache.getInstance().getBitmap(url);
		if (bitmap == null) {
			// Reached only on a memory miss; readValueFromDisk decides whether anything is found.
			bitmap = BitmapCache.getInstance().readValueFromDisk(url);
		}
		return bitmap;
	}
}
