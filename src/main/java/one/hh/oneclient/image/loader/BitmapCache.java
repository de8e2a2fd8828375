/*
 * Keeps decoded bitmaps in an in-memory LRU cache sized to an eighth of the heap, and mirrors each
 * one as a PNG file named by the MD5 of its key in a shared disk directory. The static
 * enableDiskCache picks that directory, and the static helpers here are reused by IconBitmapCache.
 * On a lookup, the memory cache is checked first, then the disk file, and otherwise a background
 * load through ImageRun or AlbumImageLoader is started. The result of that load reaches the
 * caller's QueueCallback later through DefaultImageLoaderHandler. Files in the directory are
 * pruned by age and size each time disk caching is enabled.
 */
package one.hh.oneclient.image.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import com.github.droidfu.support.StringSupport;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.activitys.uiVersion1_7.userphotoloader.ImageUtils;
import one.hh.oneclient.utils.StringUtil;
import one.hh.oneclient.utils.Trace;

/**
 * Lazily created singleton; the constructor both builds the memory cache and sets up the disk
 * directory, so diskCacheDirectory is only usable after the first instance of this class or
 * IconBitmapCache exists.
 */
@SuppressLint ( "HandlerLeak" )
public class BitmapCache implements SportQImageLoader.ImageCache {
 public final static String  CAMERA_IMAGE_PATH = Environment.getExternalStorageDirectory ( ).getAbsolutePath ( ) + "/DCIM/Camera";
 private static BitmapCache  singleton;
 public static final int     DISK_CACHE_SDCARD = 1;
 // Set by enableDiskCache; true only when the cache directory existed after setup.
 private static boolean      isDiskCacheEnabled;
 // Absolute path shared by every disk read and write in both cache classes; it is null until
 // enableDiskCache reaches setRootDir.
 public static String        diskCacheDirectory;
 // Budget is counted in bytes via sizeOf, e.g. a 64 MB heap gives 8 MB, so about 200 bitmaps of
 // 100x100 ARGB_8888 (400 row bytes × 100 = 40,000 bytes each) fit.
 private LruCache<String, Bitmap> mCache;

 public static BitmapCache getInstance() {
  if (singleton == null) {
   singleton = new BitmapCache ( );
  }
  return singleton;
 }

 @SuppressWarnings ( "deprecation" )
 public BitmapCache ( ) {
  // Use 1/8th of the available memory for this memory cache.
  int mMaxMemory = ( int ) Runtime.getRuntime ( ).maxMemory ( );
  int mCacheSize = mMaxMemory / 8;
  mCache = new LruCache<String, Bitmap> ( mCacheSize ) {
   @Override
   protected int sizeOf ( final String key, final Bitmap value ) {
    return value.getRowBytes ( ) * value.getHeight ( );
   }
  };
  enableDiskCache ( OneApplication.mContext, DISK_CACHE_SDCARD );
 }

 @Override
 public Bitmap getBitmap ( final String url ) {
  // Size here is the sum of sizeOf values in bytes, not an entry count.
  Trace.d ( "BitmapCache_size:" + mCache.size ( ) );
  return mCache.get ( url );
 }

 @Override
 public void putBitmap ( final String url, final Bitmap bitmap ) {
  if (bitmap == null || StringUtil.isNull ( url )) { return; }
  Trace.d ( "BitmapCache_url:" + url );
  mCache.put ( url, bitmap );
  // Writes the PNG copy only when no file for this key's MD5 exists yet; the write runs on its own
  // thread so callers are not blocked by compression and IO.
  if (!isDisk ( url )) {
   new Thread ( new Runnable ( ) {

    public void run ( ) {
     cacheToDisk ( url, bitmap, 0 );
    }
   } ).start ( );
  }
 }

 // Uses external storage only when the SD card option is requested and the card is mounted, and
 // otherwise falls back to the app's internal cache dir. Returns false without touching
 // diskCacheDirectory if even that dir is null.
 public static boolean enableDiskCache ( Context context, int diskCacheDrive ) {
  Context appCtx = context.getApplicationContext ( );
  String preRootDir;
  if (diskCacheDrive == DISK_CACHE_SDCARD && android.os.Environment.MEDIA_MOUNTED.equals ( android.os.Environment.getExternalStorageState ( ) )) {
   // The package name is followed directly by "1.2" with no separator.
   preRootDir = android.os.Environment.getExternalStorageDirectory ( ).getAbsolutePath ( ) + "/Android/data/" + appCtx.getPackageName ( ) + "1.2/cache";
  }
  else {
   File internalCacheDir = appCtx.getCacheDir ( );
   if (internalCacheDir == null) {
    isDiskCacheEnabled = false;
    return isDiskCacheEnabled;
   }
   preRootDir = internalCacheDir.getAbsolutePath ( );
  }
  BitmapCache.setRootDir ( preRootDir );
  File outFile = new File ( diskCacheDirectory );
  // mkdirs returns true only when it created the directory here, so the .nomedia marker is only
  // added on first creation.
  if (outFile.mkdirs ( )) {
   File nomedia = new File ( diskCacheDirectory, ".nomedia" );
   try {
    nomedia.createNewFile ( );
   }
   catch (IOException e) {
    e.printStackTrace ( );
   }
  }
  isDiskCacheEnabled = outFile.exists ( );
  if (isDiskCacheEnabled) {
   // Pruning runs on a new thread every time this is called; both cache constructors call it.
   new Thread ( new Runnable ( ) {

    public void run ( ) {
     sanitizeDiskCache ( );
    }
   } ).start ( );
  }
  return isDiskCacheEnabled;
 }

 private static void setRootDir ( String rootDir ) {
  diskCacheDirectory = rootDir + "/cachefu/" + StringSupport.underscore ( "ImageCache".replaceAll ( "\\s", "" ) );
 }

 private static void sanitizeDiskCache ( ) {
  File cacheDirectory = new File ( diskCacheDirectory );
  File[] files = cacheDirectory.listFiles ( );
  if (files != null) {
   for (File file : files) {
    long lastModifiedTime = file.lastModified ( );
    Date now = new Date ( );
    // Age is measured in minutes since last modification.
    long timeDifference = ( now.getTime ( ) - lastModifiedTime ) / ( 60 * 1000 );
    if (timeDifference >= 240 * 60) // file not modified for 10 days
    {
     file.delete ( );
    }
    else if (file.length ( ) > 20 * 1024 && timeDifference >= 4 * 24 * 60)// file larger than 20 KB and not modified for 4 days
    {
     file.delete ( );
    }
   }
  }
 }

 public static void cacheToDisk ( final String key, final Bitmap bit, int imgType ) {
  // Keys map to 32-hex-character names, so any URL becomes a flat file name in the cache
  // directory.
  File file = new File ( diskCacheDirectory + "/" + getMd5 ( key ) );
  try {
   file.createNewFile ( );
   // Registers the file for removal when the VM exits normally, on top of the age-based pruning.
   file.deleteOnExit ( );
   writeValueToDisk ( file, bit, imgType );
  }
  catch (FileNotFoundException e) {
   e.printStackTrace ( );
  }
  catch (IOException e) {
   e.printStackTrace ( );
  }
 }

 protected static void writeValueToDisk ( File file, Bitmap imageData, int imgType ) throws IOException {
  if (imageData == null) { return; }
  byte[] bytes = bitmap2Bytes ( imageData, imgType );
  BufferedOutputStream ostream = new BufferedOutputStream ( new FileOutputStream ( file ) );
  ostream.write ( bytes );
  ostream.close ( );
 }

 private static byte[] bitmap2Bytes ( Bitmap bm, int imgType ) {
  ByteArrayOutputStream baos = new ByteArrayOutputStream ( );
  // Both branches produce PNG; imgType only changes the quality argument passed to compress.
  if (imgType == 1) {
   bm.compress ( Bitmap.CompressFormat.PNG, 100, baos );
  }
  else {
   bm.compress ( Bitmap.CompressFormat.PNG, 90, baos );
  }
  return baos.toByteArray ( );
 }

 public static String getMd5 ( final String url ) {
  MessageDigest mDigest = null;
  try {
   mDigest = MessageDigest.getInstance ( "MD5" );
  }
  catch (NoSuchAlgorithmException e) {
   e.printStackTrace ( );
  }
  mDigest.update ( url.getBytes ( ) );
  return getHashString ( mDigest );
 }

 private static String getHashString ( MessageDigest digest ) {
  StringBuilder builder = new StringBuilder ( );
  // Each of the 16 digest bytes becomes two lowercase hex digits, high nibble first; the & 0xf
  // mask undoes sign extension, so byte 0xA3 (-93) gives "a" then "3".
  for (byte b : digest.digest ( )) {
   builder.append ( Integer.toHexString ( ( b >> 4 ) & 0xf ) );
   builder.append ( Integer.toHexString ( ( b >> 0 ) & 0xf ) );
  }
  return builder.toString ( );
 }

 public static boolean isDisk ( final String key ) {
  String md5 = getMd5 ( key );
  File file = new File ( diskCacheDirectory + "/" + md5 );
  return file.exists ( );
 }

 // Decodes in two passes: the first reads only the bounds, and the second decodes with a sample
 // size that keeps the longer side near 2048 px. The decoded bitmap is also put into this memory
 // cache, and since the file already exists no new disk write starts.
 public Bitmap readValueFromDisk ( final String key ) {
  String md5 = getMd5 ( key );
  Bitmap bitmap = null;
  File file = new File ( diskCacheDirectory + "/" + md5 );
  try {
   if (file.exists ( )) {
    FileInputStream fis = null;
    try {
     fis = new FileInputStream ( file );
    }
    catch (FileNotFoundException e1) {
     e1.printStackTrace ( );
     return null;
    }
    BitmapFactory.Options options = new BitmapFactory.Options ( );
    options.inInputShareable = true;
    options.inPurgeable = true;
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream ( fis, null, options );
    fis.close ( );
    options.inJustDecodeBounds = false;
    options.inSampleSize = 1;
    // The taller side decides when height dominates. For a 3000×5000 image, ceil(5000/2048) = 3. A
    // 4000×1000 image goes to the width branch and gets ceil(4000/2048) = 2.
    if (options.outHeight > 2048 && options.outHeight >= options.outWidth) {
     options.inSampleSize = ( int ) Math.ceil ( options.outHeight / 2048f );
    }
    else if (options.outWidth > 2048) {
     options.inSampleSize = ( int ) Math.ceil ( options.outWidth / 2048f );
    }
    Bitmap decodedBitmap = null;
    try {
     fis = new FileInputStream ( file );
     decodedBitmap = BitmapFactory.decodeStream ( fis, null, options );
     putBitmap ( key, decodedBitmap );
    }
    catch (FileNotFoundException e) {
     e.printStackTrace ( );
    }
    finally {
     fis.close ( );
    }
    bitmap = decodedBitmap;
   }
  }
  catch (Exception e) {
   e.printStackTrace ( );
  }
  catch (OutOfMemoryError err) {
   err.printStackTrace ( );
  }
  return bitmap;
 }

 // Looks up the IconBitmapCache memory, then its disk copy, and starts an ImageRun download only
 // when both miss. In that case it returns null and the bitmap arrives later through the handler.
 // When found right away, the callback runs on the calling thread and the same bitmap is returned;
 // type 2 rounds the corners first.
 public Bitmap getSingletonImage ( final String strUrl, final int type, final QueueCallback callback ) {
  Bitmap result = null;
  if (StringUtil.isNull ( strUrl )) { return result; }
  result = IconBitmapCache.getInstance ( ).getBitmap ( strUrl );
  if (result == null) {
   result = IconBitmapCache.getInstance ( ).readValueFromDisk ( strUrl );
   if (result == null) { // 不是本地图，需要缓存图片
    ImageRun.initialize ( );
    ImageRun.start ( strUrl, IconBitmapCache.getInstance ( ), new DefaultImageLoaderHandler ( callback, type ), 1 );
   }
   else {
    if (type == 2) {
     result = ImageUtils.getRoundedCornerBitmap ( result );
    }
    if (callback != null) {
     callback.onResponse ( result );
    }
   }
  }
  else {
   if (type == 2) {
    result = ImageUtils.getRoundedCornerBitmap ( result );
   }
   if (callback != null) {
    callback.onResponse ( result );
   }
  }
  return result;
 }

 // / 得到本地的略图
 public void getLocalThumbnailImage ( final String strUrl, final QueueCallback callback ) {
  // Mode 0 asks AlbumImageLoader for a thumbnail and mode 1 for a compressed image; handler type 1
  // means the callback receives the bitmap without rounding.
  AlbumImageLoader.initialize ( );
  AlbumImageLoader.start ( strUrl, new DefaultImageLoaderHandler ( callback, 1 ), 0 );
 }

 // / 得到本地压缩的图
 public void getLocalImage ( final String strUrl, final QueueCallback callback ) {
  AlbumImageLoader.initialize ( );
  AlbumImageLoader.start ( strUrl, new DefaultImageLoaderHandler ( callback, 1 ), 1 );
 }

 public void getFilterImage ( final String strUrl, final QueueCallback callback ) {
  if (StringUtil.isNull ( strUrl )) { return; }
  Bitmap bitmap = IconBitmapCache.getInstance ( ).getBitmap ( strUrl );
  if (bitmap == null) {
   bitmap = IconBitmapCache.getInstance ( ).readValueFromDisk ( strUrl );
   if (bitmap == null) {
    ImageRun.initialize ( );
    ImageRun.start ( strUrl, IconBitmapCache.getInstance ( ), new DefaultImageLoaderHandler ( callback, 1 ), 2 );
   }
   else {
    if (callback != null) {
     callback.onResponse ( bitmap );
    }
   }
  }
  else {
   if (callback != null) {
    callback.onResponse ( bitmap );
   }
  }
  // Only a bitmap found right away is copied into this cache and written to disk with imgType 1 on
  // the calling thread; a pending download leaves bitmap null here.
  if (bitmap != null) {
   mCache.put ( strUrl, bitmap );
   cacheToDisk ( strUrl, bitmap, 1 );
  }
 }

 public Bitmap getLocalImage ( String strUrl ) {
  BitmapFactory.Options options = new BitmapFactory.Options ( );
  options.inInputShareable = true;
  options.inPurgeable = true;
  options.inJustDecodeBounds = true;
  BitmapFactory.decodeFile ( strUrl, options );
  // Targets 80% of the screen width with the photo's aspect ratio, e.g. a 1080 px screen and a
  // 3000×4000 photo give 864×1152. The final sample size is the larger of AlbumImageLoader's value
  // and the 2048 cap (2 for that photo).
  int mImageWidth = ( int ) ( OneApplication.displayWidth * 0.8 );
  int mImageHeight = ( int ) ( ( ( options.outHeight / ( float ) options.outWidth ) * mImageWidth ) );
  int size1 = AlbumImageLoader.calculateInSampleSize ( options, mImageWidth, mImageHeight );
  options.inJustDecodeBounds = false;
  options.inSampleSize = 1;
  if (options.outHeight > 2048 && options.outHeight >= options.outWidth) {
   options.inSampleSize = ( int ) Math.ceil ( options.outHeight / 2048.0f );
  }
  else if (options.outWidth > 2048) {
   options.inSampleSize = ( int ) Math.ceil ( options.outWidth / 2048.0f );
  }
  if (size1 > options.inSampleSize) {
   options.inSampleSize = size1;
  }
  else {
   options.inSampleSize = options.inSampleSize;
  }
  return AlbumImageLoader.handleCameraPhoto ( BitmapFactory.decodeFile ( strUrl, options ), strUrl );
 }

 // Returns 0 once the lookup has been started or when the URL is empty, and 1 only if starting it
 // threw. The save itself happens in the callback, which may run now or after a download.
 public int saveImageToPhoto ( final String imgURL ) {
  try {
   if (imgURL == null || "".equals ( imgURL )) { return 0; }
   getSingletonImage ( imgURL, 1, new QueueCallback ( ) {

    @Override
    public void onResponse ( Object response ) {
     if (response == null) { return; }
     File dir = new File ( CAMERA_IMAGE_PATH );
     if (!dir.exists ( )) {
      dir.mkdir ( );
     }
     String strTmpUrl = imgURL.replaceAll ( "[:/,%?&=]", "+" );
     strTmpUrl = strTmpUrl.replaceAll ( "[+]+", "+" );
     String strImg;
     if (!strTmpUrl.substring ( strTmpUrl.length ( ) - 20 ).contains ( ".jpg" )) {
      strImg = strTmpUrl.substring ( strTmpUrl.length ( ) - 20 ) + ".jpg";
     }
     else {
      strImg = strTmpUrl.substring ( strTmpUrl.length ( ) - 20 );
     }
     File myImage = new File ( dir, strImg );
     File f = new File ( myImage.toString ( ) );
     // An existing file with the same name is left as is, and the media scanner is only told about
     // newly written files.
     if (!f.exists ( )) {
      try {
       FileOutputStream outstr = new FileOutputStream ( myImage.toString ( ) );
       Bitmap bmp = ( Bitmap ) response;
       bmp.compress ( Bitmap.CompressFormat.JPEG, 90, outstr );
       outstr.flush ( );
       outstr.close ( );
      }
      catch (Exception e) {
       e.printStackTrace ( );
      }
      Intent intent = new Intent ( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE );
      Uri uri = Uri.fromFile ( f );
      intent.setData ( uri );
      OneApplication.mContext.sendBroadcast ( intent );
     }
    }

    @Override
    public void onErrorResponse ( ) {

    }
   } );
   return 0;
  }
  catch (Exception e) {
   e.printStackTrace ( );
   return 1;
  }
 }

 // Decodes the file at path str with the same 2048 px cap and stores it under url in memory and,
 // if not already there, on disk.
 public void saveLocalImage ( final String url, String str ) {
  Bitmap bitmap = null;
  try {
   FileInputStream fis = new FileInputStream ( str );
   BitmapFactory.Options options = new BitmapFactory.Options ( );
   options.inInputShareable = true;
   options.inPurgeable = true;
   options.inJustDecodeBounds = true;
   BitmapFactory.decodeStream ( fis, null, options );
   fis.close ( );
   options.inJustDecodeBounds = false;
   options.inSampleSize = 1;
   if (options.outHeight > 2048 && options.outHeight >= options.outWidth) {
    options.inSampleSize = ( int ) Math.ceil ( options.outHeight / 2048f );
   }
   else if (options.outWidth > 2048) {
    options.inSampleSize = ( int ) Math.ceil ( options.outWidth / 2048f );
   }
   fis = new FileInputStream ( str );
   bitmap = BitmapFactory.decodeStream ( fis, null, options );
   if (bitmap != null) {
    putBitmap ( url, bitmap );
   }
   if (fis != null) {
    fis.close ( );
   }
  }
  catch (FileNotFoundException e) {
   e.printStackTrace ( );
  }
  catch (IOException e) {
   e.printStackTrace ( );
  }
 }

 // Created with no Looper argument, so messages are handled on the thread that built it. Type 2
 // rounds the loaded bitmap, or the default icon when the load produced none; other types pass the
 // bitmap through unchanged, even when it is null.
 private class DefaultImageLoaderHandler extends Handler {
  QueueCallback callback;
  int           type;

  public DefaultImageLoaderHandler ( final QueueCallback callback, final int type ) {
   this.callback = callback;
   this.type = type;
  }

  @Override
  public final void handleMessage ( final Message msg ) {
   // Ignores any message other than ImageRun's result message.
   if (msg.what != ImageRun.HANDLER_MESSAGE_ID) { return; }
   Bitmap bitmap = msg.getData ( ).getParcelable ( ImageRun.BITMAP_EXTRA );
   if (type == 2 && bitmap != null) {
    bitmap = ImageUtils.getRoundedCornerBitmap ( bitmap );
   }
   else if (type == 2) {
    bitmap = ImageUtils.getRoundedCornerBitmap ( BitmapFactory.decodeResource ( OneApplication.mContext.getResources ( ), R.drawable.default_apply_icon ) );
   }
   if (callback != null) {
    callback.onResponse ( bitmap );
   }
  }
 }

 public void evictAll ( ) {
  mCache.evictAll ( );
 }

}
