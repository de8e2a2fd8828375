/*
 * Decodes local image files on a fixed pool of three threads and posts the result to the caller's
 * Handler, using ImageRun's message id and bundle keys. initialize must run before start, because
 * start submits to the static executor it creates. Each task reads only the bounds first, chooses
 * a power-of-two sample size for the target, decodes, and then rotates by the EXIF orientation.
 * The message is sent even when decoding fails, carrying a null bitmap.
 */
package one.hh.oneclient.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import one.hh.oneclient.activitys.OneApplication;

/**
 * 
 * <p>
 * Title: AlbumImageLoader.java
 * </p>
 * 
 * <p>
 * Description: 本地相册图片载入类（按文件路径解码，结果用与ImageRun相同的消息通知）
 * </p>
 */
public class AlbumImageLoader implements Runnable {
    private static final int DEFAULT_POOL_SIZE = 3;
    private static ThreadPoolExecutor executor;
    private String imagePath;
    private Handler handler;
    private int type;

    /**
     * Later calls keep the existing pool.
     */
    public static void initialize() {
        if (executor == null) {
            executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(DEFAULT_POOL_SIZE);
        }
    }

    private AlbumImageLoader(String imagePath, Handler handler, int type) {
        this.imagePath = imagePath;
        this.handler = handler;
        this.type = type;
    }

    /**
     * 载入略图
     */
    public static void start(String path, Handler handler) {
        start(path, handler, 0);
    }

    /**
     * @param path
     *            图片文件路径
     * @param handler
     *            handler
     * @param type
     *            0:略图 1:压缩到屏幕大小 2:发布用的图（也按屏幕大小）
     */
    public static void start(String path, Handler handler, int type) {
        executor.submit(new AlbumImageLoader(path, handler, type));
    }

    /** {@inheritDoc} */
    public void run() {
        int reqWidth = OneApplication.displayWidth;
        int reqHeight = OneApplication.displayHeight;
        // Type 0 targets a square a third of the screen width, so a 1080 px wide screen gives 360
        // by 360; other types target the full screen size.
        if (type == 0) {
            reqWidth = OneApplication.displayWidth / 3;
            reqHeight = reqWidth;
        }
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            bitmap = handleCameraPhoto(BitmapFactory.decodeFile(imagePath, options), imagePath);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        Message message = new Message();
        message.what = ImageRun.HANDLER_MESSAGE_ID;
        Bundle data = new Bundle();
        data.putString(ImageRun.IMAGE_URL_EXTRA, imagePath);
        data.putParcelable(ImageRun.BITMAP_EXTRA, bitmap);
        message.setData(data);
        handler.sendMessage(message);
    }

    /**
     * 计算采样率（2的幂），使解码后的宽高不小于要求的宽高
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        // Doubles while both halves still exceed the target. For 4000x3000 against 360x360 the
        // halves are 2000 and 1500: sample 4 gives 500 and 375, both above 360, so it doubles to
        // 8. There 187 fails, so the result is 8 and a 500x375 decode, still at least 360 on each
        // side.
        while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * 相机拍的照片按EXIF方向旋转
     */
    public static Bitmap handleCameraPhoto(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Normal orientation, or an EXIF read that fails, returns the decoded bitmap unchanged.
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The rotation matrix makes the new bitmap swap width and height for 90 and 270 degrees.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
