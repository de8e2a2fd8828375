/*
 * Loads images by URL for Android callers. It checks a shared memory-and-disk cache first and, on
 * a miss, fetches over HTTP on a five-thread pool. A cache hit is handed to the callback through a
 * Handler. A miss downloads the bytes into one fixed file under the application's camera path and
 * then calls the callback with null. The cache is static and built by the first constructor call,
 * so every instance shares it, while each instance owns its own pool, Handler and ImageManager.
 * downloadImage is a separate path that decodes in memory and stores the result in the cache.
 */
package one.hh.oneclient.utils.img;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.utils.imageutil.ImageCache;

public class ImgLoader {
	
	/**
	 * Passed to the cache as its expiry: 14400 minutes is 240 hours, or ten days.
	 */
	private static final int DEFAULT_TTL_MINUTES = 14400;
	private static final int DEFAULT_POOL_SIZE = 5;
	
	private static long expirationInMinutes = DEFAULT_TTL_MINUTES;
	/**
	 * Static and created lazily by the constructor, so the first instance's context sets up the
	 * disk cache that all later instances reuse.
	 */
	private static ImageCache imageCache;
	/**
	 * Each instance gets its own fixed pool of five threads for downloads.
	 */
	private ExecutorService threadPool = Executors.newFixedThreadPool(DEFAULT_POOL_SIZE);
	private ImageManager mImageManager = new ImageManager(OneApplication.mContext);
	
	private final static String WEIBO_SHARE_IMG_PATH = "sina_weiboimg.jpg";
	
	public ImgLoader(Context context) {
		if(imageCache == null){
		imageCache = new ImageCache(25, expirationInMinutes, DEFAULT_POOL_SIZE);
		imageCache.enableDiskCache(context, ImageCache.DISK_CACHE_SDCARD);
		}
		
	}
	
	/**
	 * Looks up through ImageManager rather than imageCache; any exception is swallowed and the
	 * result is null.
	 */
	public Bitmap getImg(String url){
		Bitmap bitmap = null;
		try {
			bitmap = mImageManager.getImgFromCache(url);
		} catch (Exception e) {
			
		}
		return bitmap;
	}
	
	/**
	 * 异步加载图片
	 * 
	 * @param imageUrl
	 * @param callback
	 * @return
	 */
	public Bitmap loadImg(final String imageUrl, final ImgCallback callback) {
		// On a miss this returns null at once while the download runs in the background; on a hit
		// it returns the bitmap and also posts it to the callback.
		Bitmap bitmap = null;
		try {
			bitmap = imageCache.getBitmap(imageUrl);
			final Bitmap bitmapFromCache = bitmap;
			if (bitmap == null) {

				// The 100 ms pause blocks the calling thread before the job is queued.
				Thread.sleep(100);
				
				threadPool.submit(new Runnable() {
					public void run() {
						// This path writes the image to a file and calls back with null, so the
						// caller must read the file rather than expect a bitmap.
						retrieveImageDataWeibo(imageUrl, callback);
					}
				});

			} else {
				Log.e("保存图片到手机 ", "get Bitmap From cache");
				// Posted through handler so refresh runs on the thread whose looper the handler
				// was bound to, even though the bitmap is already at hand.
				handler.post(new Runnable() {
					@Override
					public void run() {
						try{
							if (callback != null) {
							        callback.refresh(bitmapFromCache);
							   }
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				});
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return bitmap;
	}
	
	/** * Download the specified image from the Internet */
	@SuppressWarnings("unused")
	protected Bitmap downloadImage(String imageUrl) {
		Bitmap bitmap = null;

		try {
			bitmap = retrieveImageData(imageUrl);

			Log.d("log", "=======ImageLoader========" + imageUrl + " downloadImage" + bitmap);

			// If the bitmap was downloaded, then add the downloaded
			// bitmap to the cache for future use.
			if (bitmap != null) {
				// A null decode is not cached, so the next call retries the download.
				imageCache.put(imageUrl, bitmap);
			}

		} catch (Throwable th) {
			bitmap = null;
		}
		return bitmap;
	}
	
	@SuppressLint("NewApi")
	protected Bitmap retrieveImageData(String imageUrl) {
		Log.d("log","=======ImageLoader========"+ imageUrl + " retrieveImageData begin");
		HttpURLConnection conn = null;
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			// A null or empty URL skips the connection and yields null.
			if (imageUrl != null && !("".equals(imageUrl))) {
				URL url = null;
				try {
					url = new URL(imageUrl);
					conn = (HttpURLConnection) url.openConnection();
					Log.d("log","=======ImageLoader========"+ imageUrl + "conn" + conn);
					if (conn != null) {
						is = conn.getInputStream();
						Log.d("log","=======ImageLoader========"+ imageUrl + "conn.getInputStream();" + is);
						if (is != null && !"".equals(is)) {
							System.gc();
								BitmapFactory.Options opt = new BitmapFactory.Options();
								// RGB_565 uses two bytes per pixel, so a 100x100 image takes 20000
								// bytes instead of 40000; inSampleSize 1 keeps full resolution.
								opt.inPreferredConfig = Bitmap.Config.RGB_565;
								opt.inPurgeable = true;
								opt.inInputShareable = true;
								opt.inSampleSize = 1;
								bitmap = BitmapFactory.decodeStream(is, null, opt);
						}
					}
				} catch (Exception e) {
					Log.d("log","=======ImageLoader========"+ imageUrl + "===" + e);
				}
			}
		} finally {
			// Runs on every exit, including exceptions, so the stream and connection are released;
			// close errors are ignored.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}

			if (conn != null) {
				conn.disconnect();
			}
		}
		Log.d("log","=======ImageLoader========"+ imageUrl + " retrieveImageData" + bitmap);
		return bitmap;
	}
	
	/** * Download the specified image from the Internet and save it to storage */
		@SuppressWarnings("unused")
		@SuppressLint("NewApi")
		protected Bitmap retrieveImageDataWeibo(String imageUrl, ImgCallback callback) {
			Log.d("log","=======ImageLoader========"+ imageUrl + " retrieveImageData begin");
			HttpURLConnection conn = null;
			InputStream is = null;
			Bitmap bitmap = null;
			try {
				if (imageUrl != null && !("".equals(imageUrl))) {
					URL url = null;
					try {
						url = new URL(imageUrl);
						conn = (HttpURLConnection) url.openConnection();
						Log.d("log","=======ImageLoader========"+ imageUrl + "conn" + conn);
						if (conn != null) {
							is = conn.getInputStream();
							Log.d("log","=======ImageLoader========"+ imageUrl + "conn.getInputStream();" + is);
							if (is != null && !"".equals(is)) {
								System.gc();
									// The stream is copied to disk, not decoded, so bitmap stays
									// null and the method returns null whatever happens.
									inputstreamtofile(is, callback);
							}
						}
					} catch (Exception e) {
						Log.d("log","=======ImageLoader========"+ imageUrl + "===" + e);
					}
				}
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
				
				if (conn != null) {
					conn.disconnect();
				}
			}
			Log.d("log","=======ImageLoader========"+ imageUrl + " retrieveImageData" + bitmap);
			return bitmap;
		}
		
	/**
	 * Synchronized on the instance so pool threads of one loader do not interleave writes to the
	 * single shared file name; each download overwrites the previous one.
	 */
	private synchronized void inputstreamtofile(InputStream ins, final ImgCallback callback) {
		/*to save the returned image from server to sdcard*/
		try {
			File tmpFile = new File(OneApplication.CAMARE_PATH);
				if (!tmpFile.exists()) {
					tmpFile.mkdirs();
				}
			File bFile = new File(tmpFile,WEIBO_SHARE_IMG_PATH);
		    OutputStream os = new FileOutputStream(bFile);
		    byte[] buffer = new byte[8192];
		    int bytesRead = 0;
		    // Copies in 8192-byte chunks until read returns -1 at end of stream.
		    while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
		     os.write(buffer, 0, bytesRead);
		    }
		   os.close();
		   ins.close();
		   
		   // Notify the caller that the image file has been written
		   handler.post(new Runnable() {
				@Override
				public void run() {
					if (callback != null) {
					        callback.refresh(null);
					   }
				}
			});
		} catch(Exception e) {
			// On failure the callback is not posted, so the caller gets no notification.
			e.printStackTrace();
		}
	 
	}
	
	/**
	 * The no-argument constructor binds to the looper of the thread that creates this loader, so
	 * callbacks run there and construction needs a thread with a looper.
	 */
	private Handler handler = new Handler();

}
