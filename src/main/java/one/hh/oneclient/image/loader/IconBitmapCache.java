/*
 * Holds a second, independent LRU memory cache with the same byte-based budget as BitmapCache, but
 * shares BitmapCache's disk directory, MD5 file naming and PNG writer. BitmapCache's URL lookups
 * go through this cache, checking memory first, then disk, and decoded disk hits are stored back
 * into memory. It also caches drawable resources under their numeric id as the key.
 */
package one.hh.oneclient.image.loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.utils.StringUtil;
import one.hh.oneclient.utils.Trace;

public class IconBitmapCache implements SportQImageLoader.ImageCache {
      /**
       * Created on first getInstance call; its constructor also runs BitmapCache.enableDiskCache,
       * which starts another pruning pass.
       */
      private static IconBitmapCache singleton;
      public static final int DISK_CACHE_SDCARD = 1;

      public static IconBitmapCache getInstance () {
            if (singleton == null) {
                  singleton = new IconBitmapCache ();
            }
            return singleton;
      }

      private LruCache<String, Bitmap> mCache;

      @SuppressWarnings ("deprecation")
      public IconBitmapCache () {
            int mMaxMemory = (int) Runtime.getRuntime ().maxMemory ();
            // Use 1/8th of the available memory for this memory cache.
            int mCacheSize = mMaxMemory / 8;
            // Its byte budget is separate from BitmapCache's, so the two caches together may hold
            // up to a quarter of the heap.
            mCache = new LruCache<String, Bitmap> (mCacheSize) {
                  @Override
                  protected int sizeOf (final String key, final Bitmap value) {
                        return value.getRowBytes () * value.getHeight ();
                  }
            };
            BitmapCache.enableDiskCache (OneApplication.mContext,
                        DISK_CACHE_SDCARD);
      }

      @Override
      // 优先从内存中取图
      public Bitmap getBitmap (final String url) {
            Trace.d ("IconBitmapCache_size:" + mCache.size ());
            return mCache.get (url);
      }

      @Override
      public void putBitmap (final String url, final Bitmap bitmap) {
            if (bitmap == null || StringUtil.isNull (url)) {
                  return;
            }
            mCache.put (url, bitmap);
            Trace.d ("IconBitmapCache_url:" + url);
            // A file written by either cache class counts as present, since both use the same
            // directory and MD5 names.
            if (!BitmapCache.isDisk (url)) {
                  new Thread (new Runnable () {
                        
                        public void run () {
                              BitmapCache.cacheToDisk (url, bitmap, 0);
                        }
                  }).start ();
            }
      }

      /**
       * Unlike getBitmap, falls back to the disk copy on a memory miss, and a disk hit is also put
       * back into this memory cache.
       */
      public Bitmap getAdBitmap (final String url) {
            Trace.d ("IconBitmapCache_size:" + mCache.size ());
            Bitmap map = mCache.get (url);
            if (map == null) {
                  map = readValueFromDisk (url);
            }
            return map;
      }

      // / 将本地的图put进内存中
      public void putLocalBitmap (final String url, final Bitmap bitmap) {
            // Skips the null checks and the disk write that putBitmap does, so the bitmap lives
            // only in memory.
            mCache.put (url, bitmap);
      }

      public void evictAll () {
            mCache.evictAll ();
      }

      @Override
      public Bitmap readValueFromDisk (final String key) {
            String md5 = BitmapCache.getMd5 (key);
            Bitmap bitmap = null;
            File file = new File (BitmapCache.diskCacheDirectory + "/" + md5);
            try {
                  if (file.exists ()) {
                        FileInputStream fis = null;
                        try {
                              fis = new FileInputStream (file);
                        } catch (FileNotFoundException e1) {
                              e1.printStackTrace ();
                              return null;
                        }
                        BitmapFactory.Options options = new BitmapFactory.Options ();
                        options.inInputShareable = true;
                        options.inPurgeable = true;
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream (fis, null, options);
                        fis.close ();
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = 1;
                        // Same cap as BitmapCache: the longer side is brought near 2048 px, e.g. a
                        // 2500×6000 image gets ceil(6000/2048) = 3.
                        if (options.outHeight > 2048 && options.outHeight >= options.outWidth) {
                              options.inSampleSize = (int) Math.ceil (options.outHeight / 2048f);
                        } else if (options.outWidth > 2048) {
                              options.inSampleSize = (int) Math.ceil (options.outWidth / 2048f);
                        }
                        Bitmap decodedBitmap = null;
                        try {
                              fis = new FileInputStream (file);
                              decodedBitmap = BitmapFactory.decodeStream (fis, null, options);
                              // Stores the decoded bitmap in this cache, not in BitmapCache; since
                              // the file exists, no disk write follows.
                              putBitmap (key, decodedBitmap);
                        } catch (FileNotFoundException e) {
                              e.printStackTrace ();
                        } finally {
                              fis.close ();
                        }
                        bitmap = decodedBitmap;
                  }
            } catch (Exception e) {
                  e.printStackTrace ();
            } catch (OutOfMemoryError err) {
                  err.printStackTrace ();
            }
            return bitmap;
      }

      // 判断该resId是否已经添加多LRUCache里
      public Bitmap getBitmapForResId (int resId) {
            // The resource id as a decimal string is the key, so ids and URLs share one key space
            // and one byte budget.
            Bitmap bitmap = mCache.get (resId + "");
            if (bitmap == null) {
                  Resources res = OneApplication.mContext.getResources ();
                  bitmap = BitmapFactory.decodeResource (res, resId);
                  mCache.put (resId + "", bitmap);
            }
            return bitmap;
      }
}
