/*
 * Two-level image cache keyed by URL. Memory holds soft references that the garbage collector may
 * clear; disk holds one PNG per URL, named by getMd5(url), in a folder set by enableDiskCache or
 * setDiskCacheEnabled. getBitmap falls back from memory to disk and puts a disk hit back into
 * memory; put writes both levels; clear empties both. Disk use stays off until a directory is set.
 */
package one.hh.oneclient.utils.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import one.hh.oneclient.image.loader.BitmapCache;

/**
 * 图片缓存：内存（软引用）+ 磁盘（文件名为URL的MD5，超过有效期的文件不再使用）
 */
public class ImageCache {

	/**
	 * Only this value selects external storage in enableDiskCache; any other value uses the app's
	 * internal cache directory.
	 */
	public static final int DISK_CACHE_SDCARD = 1;

	private static final String DISK_CACHE_FOLDER = "image_cache";

	private final Map<String, SoftReference<Bitmap>> cache;

	/**
	 * Age limit for disk files, compared against each file's last-modified time.
	 */
	private final long expirationInMinutes;

	/** 磁盘缓存目录，为null时不用磁盘缓存 */
	private String diskCacheDirectory;

	/**
	 * @param initialCapacity 内存缓存的初始容量
	 * @param expirationInMinutes 磁盘缓存的有效期（分）
	 * @param maxConcurrentThreads 同时存取的线程数
	 */
	public ImageCache(int initialCapacity, long expirationInMinutes, int maxConcurrentThreads) {
		this.expirationInMinutes = expirationInMinutes;
		// The concurrency level sizes the map's internal locking for the expected number of
		// threads; 0.75 is the usual load factor.
		cache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(initialCapacity, 0.75f, maxConcurrentThreads);
	}

	/**
	 * 启用磁盘缓存：storageDevice为1且有SD卡时放在SD卡上，否则放在应用的缓存目录
	 */
	public void enableDiskCache(Context context, int storageDevice) {
		Context appCtx = context.getApplicationContext();
		if (storageDevice == DISK_CACHE_SDCARD && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// Both conditions must hold, so asking for the SD card without mounted storage quietly
			// falls back to the internal cache directory.
			setDiskCacheEnabled(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + appCtx.getPackageName() + "/cache");
		} else {
			setDiskCacheEnabled(appCtx.getCacheDir().getAbsolutePath());
		}
	}

	/**
	 * 设定磁盘缓存的根目录，为null时不用磁盘缓存
	 */
	public void setDiskCacheEnabled(String rootDir) {
		if (rootDir == null) {
			diskCacheDirectory = null;
			return;
		}
		File dir = new File(rootDir, DISK_CACHE_FOLDER);
		dir.mkdirs();
		// The result of mkdirs is ignored and the folder's existence is checked instead; if it
		// could not be created, the disk cache stays off rather than pointing at a missing folder.
		diskCacheDirectory = dir.exists() ? dir.getAbsolutePath() : null;
	}

	/**
	 * 先从内存取图，没有时从磁盘取（并放进内存）
	 */
	public Bitmap getBitmap(String url) {
		SoftReference<Bitmap> ref = cache.get(url);
		// A soft reference may already be cleared, so an entry in the map can still yield null and
		// fall through to the disk lookup.
		Bitmap bitmap = ref == null ? null : ref.get();
		// The field is read once into a local so a concurrent setDiskCacheEnabled(null) cannot
		// change it between the null check and its use.
		String dir = diskCacheDirectory;
		if (bitmap == null && dir != null) {
			File file = new File(dir, BitmapCache.getMd5(url));
			// Arithmetic is in long because expirationInMinutes is long. For example, a limit of
			// 10 minutes is 600000 ms, so a file written 11 minutes ago is deleted and null is
			// returned.
			if (System.currentTimeMillis() - file.lastModified() > expirationInMinutes * 60 * 1000) {
				// 文件不存在（lastModified为0）或已过期
				file.delete();
			} else {
				// decodeFile gives null for an unreadable file; such a result is not cached and
				// null is returned.
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
				if (bitmap != null) {
					cache.put(url, new SoftReference<Bitmap>(bitmap));
				}
			}
		}
		return bitmap;
	}

	/**
	 * 存图（内存，启用了磁盘缓存时也写入磁盘）
	 */
	public void put(String url, Bitmap bitmap) {
		// Null bitmaps are ignored, so the map never holds a reference to null.
		if (bitmap == null) {
			return;
		}
		cache.put(url, new SoftReference<Bitmap>(bitmap));
		String dir = diskCacheDirectory;
		if (dir != null) {
			try {
				// Rewriting the file for the same URL also resets its last-modified time, which
				// restarts its expiration.
				FileOutputStream os = new FileOutputStream(new File(dir, BitmapCache.getMd5(url)));
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
				os.close();
			} catch (IOException e) {
				// A failed disk write is only printed; the bitmap is already in memory, so later
				// lookups still find it until the reference is cleared.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 清空内存缓存，启用了磁盘缓存时也删除磁盘上的文件
	 */
	public void clear() {
		cache.clear();
		String dir = diskCacheDirectory;
		if (dir != null) {
			File[] files = new File(dir).listFiles();
			// listFiles gives null if the folder was removed or cannot be read, so that case is
			// skipped.
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
			}
		}
	}
}
