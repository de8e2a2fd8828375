/*
 * Loads a bitmap for a URL on a shared fixed pool of five worker threads and reports it back
 * through an Android Handler as a Message whose Bundle carries the URL and the bitmap. Callers
 * must run initialize() once before either start overload, because start submits to the static
 * executor that initialize creates. Each task waits 100 ms and then picks its source by type: 1
 * downloads and decodes the image and stores it in the cache, 2 downloads and decodes without
 * storing, and any other value reads the cache's disk copy. The handler gets what 0 for any
 * network result and for a disk hit, and what 1 for a disk miss.
 */
package one.hh.oneclient.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 
 * <p>
 * Title: ImageRun.java
 * </p>
 * 
 * <p>
 * Description: 图片载入类
 * </p>
 */
public class ImageRun implements Runnable {
    /**
     * Bundle keys under which notifyImageLoaded stores the URL and the bitmap; receivers must read
     * the data back with these same keys.
     */
    public static final String IMAGE_URL_EXTRA = "droidfu:extra_image_url";
    public static final String BITMAP_EXTRA = "droidfu:extra_bitmap";
    public static final int HANDLER_MESSAGE_ID = 0;
    private static final int DEFAULT_POOL_SIZE = 5;    
    /**
     * Shared by every task and null until initialize() runs, so a start call made before that
     * fails with a NullPointerException.
     */
    private static ThreadPoolExecutor executor;
    private String imageUrl;
    private Handler handler;
    private SportQImageLoader.ImageCache mCache;
    /**
     * Selects the source in run(): 1 is network with caching, 2 is network without caching, and
     * anything else is the disk cache.
     */
    private int type;

    /**
     * Creates the pool only on the first call; later calls leave the existing executor in place.
     */
    public static void initialize() {
        if (executor == null) {
            executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(DEFAULT_POOL_SIZE);
        }
    }
    
    private ImageRun(String imageUrl, SportQImageLoader.ImageCache mCache,Handler handler,int type) {
        this.imageUrl = imageUrl;
        this.handler = handler;
        this.mCache= mCache;
        this.type = type;
    }

    /**
     * Type defaults to 0, so tasks built this way take the disk-cache path in run().
     */
    private ImageRun(String imageUrl, SportQImageLoader.ImageCache mCache,Handler handler) {
        this.imageUrl = imageUrl;
        this.handler = handler;
        this.mCache= mCache;
        this.type = 0;
    }

    /**
     * run start
     * 
     * @param url
     *            IMAGE_URL
     * @param cache
     *            cache
     * @param handler
     *            handler
     * @param type
     *            type
     */
    public static void start(String url, SportQImageLoader.ImageCache cache,Handler handler, int type) {
        // Returns at once; the decode and the Handler message happen later on a pool thread.
        executor.submit(new ImageRun(url, cache, handler, type));
    }

    /**
     * run start
     * 
     * @param url
     *            IMAGE_URL
     * @param cache
     *            cache
     * @param handler
     *            handler
     */
    public static void start(String url, SportQImageLoader.ImageCache cache, Handler handler) {
        executor.submit(new ImageRun(url, cache, handler));
    }

    /** {@inheritDoc} */
    public void run() {
        try {
            // Each task sleeps 100 ms on its pool thread before loading; an interrupt only cuts
            // the wait short, and the load still runs.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if(type == 1) {
            Bitmap bitmap = getRequestImg(imageUrl);
        	// what stays 0 here even when the download failed and bitmap is null, so receivers
        	// must check the bitmap itself.
        	notifyImageLoaded(imageUrl, bitmap,0);
        } else if(type == 2) {
            Bitmap bitmap = getRequestFilterImg(imageUrl);
        	notifyImageLoaded(imageUrl, bitmap,0);
        } else {
            // Disk path: a hit is sent as what 0 with the bitmap and a miss as what 1 with a null
            // bitmap, which lets the receiver tell them apart.
            Bitmap bitmap = mCache.readValueFromDisk(imageUrl);
			if (bitmap != null) {
				notifyImageLoaded(imageUrl, bitmap,0);
			} else {
			    notifyImageLoaded(imageUrl, bitmap,1);
			}       	
        }
    }

    /**
     * 消息回调通知
     * 
     * @param url
     *            URL
     * @param bitmap
     *            bitmap
     * @param what
     *            消息的what值
     */
    public void notifyImageLoaded(String url, Bitmap bitmap,int what) {
        // Built on the pool thread; Handler.sendMessage queues it so the work that uses the result
        // runs on the handler's own thread.
        Message message = new Message();
        message.what = what;
        Bundle data = new Bundle();
        data.putString(IMAGE_URL_EXTRA, url);
        data.putParcelable(BITMAP_EXTRA, bitmap);
        message.setData(data);
        handler.sendMessage(message);
    }

    /**
     * Downloads strUrl with 30-second connect and read timeouts, decodes it under the size limit
     * below, and puts a non-null result into mCache under the same URL string. Any Exception or
     * OutOfMemoryError is printed and yields null, and finally closes the stream and disconnects
     * on every path.
     */
    private Bitmap getRequestImg(final String strUrl) {
        URL imageUrl = null;
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            imageUrl = new URL(strUrl);
            conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setDoInput(true);
            is = conn.getInputStream();            
            if(is == null || "".equals(is)){
            	return null;
            }
            
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream(); 
            byte[] buff = new byte[100]; 
            int rc = 0; 
            // Copies the body in 100-byte chunks until read reports end of stream, so the whole
            // response is in memory before decoding starts.
            while ((rc = is.read(buff, 0, 100)) > 0) { 
            	swapStream.write(buff, 0, rc); 
            } 
            byte[] in2b = swapStream.toByteArray();
            swapStream.close();
            
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inInputShareable=true;
            options.inPurgeable=true;
            // The first decode only fills outWidth and outHeight without building pixels; the
            // second decode below uses the sample size chosen from them.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(in2b, 0, in2b.length,options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            if (options.outHeight > 640 && options.outWidth > 640) {
            	options.inSampleSize = 1;
            }     
            // Samples by the longer side once it exceeds 2048. An image 1500 wide by 3000 high
            // gives ceil(3000/2048) = 2, and one 4100 by 1000 takes the width branch with
            // ceil(4100/2048) = 3. An image within 2048 on both sides keeps sample size 1.
            if (options.outHeight > 2048 && options.outHeight >= options.outWidth) {
            	options.inSampleSize = (int) Math.ceil(options.outHeight/(float) 2048);
            } else if (options.outWidth > 2048) {
            	options.inSampleSize = (int) Math.ceil(options.outWidth/(float) 2048);
            }            
            bitmap = BitmapFactory.decodeByteArray(in2b, 0, in2b.length,options); 
            if (bitmap != null) {
                mCache.putBitmap(strUrl, bitmap);                
            }      
            return bitmap;            
        } catch (Exception e) {
        	e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Same download and decode as getRequestImg, but the result is not written to mCache.
     */
    private Bitmap getRequestFilterImg(final String strUrl) {
        URL imageUrl = null;
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            imageUrl = new URL(strUrl);
            conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.setDoInput(true);
            is = conn.getInputStream();            
            if(is == null || "".equals(is)){
            	return null;
            }
            
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream(); 
            byte[] buff = new byte[100]; 
            int rc = 0; 
            while ((rc = is.read(buff, 0, 100)) > 0) { 
            	swapStream.write(buff, 0, rc); 
            } 
            byte[] in2b = swapStream.toByteArray(); 
            swapStream.close();
            
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inInputShareable=true;
            options.inPurgeable=true;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(in2b, 0, in2b.length,options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            if (options.outHeight > 2048 && options.outHeight >= options.outWidth) {
            	options.inSampleSize = (int) Math.ceil(options.outHeight/(float) 2048);
            } else if (options.outWidth > 2048) {
            	options.inSampleSize = (int) Math.ceil(options.outWidth/(float) 2048);
            }            
            bitmap = BitmapFactory.decodeByteArray(in2b, 0, in2b.length,options);            
            return bitmap;            
        } catch (Exception e) {
        	e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }
}
