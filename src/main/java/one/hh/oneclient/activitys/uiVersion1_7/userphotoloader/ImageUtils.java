/*
 * Bitmap helpers that build new ARGB_8888 bitmaps with rounded corners or a circular shape, or in
 * greyscale, and that scale bitmaps. Both rounding paths go through roundBitmap, which fills a
 * rounded rectangle and then draws the source over it with SRC_IN, so only pixels inside the shape
 * remain.
 */
package one.hh.oneclient.activitys.uiVersion1_7.userphotoloader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

/**
 * 图片加工（圆角、圆形、缩放、灰度）
 */
public class ImageUtils {

	/**
	 * 圆角图片（头像、应用图标），圆角半径为短边的1/8
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		// The radius is one eighth of the shorter side; for 200×160 it is 20.
		return roundBitmap(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 8f);
	}

	/**
	 * 圆形图片：取中间的正方形裁成圆形（下载失败时bitmap为null，返回null）
	 */
	public static Bitmap getRoundedBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// Center-crops to the shorter side. For 300×200 the size is 200, the x offset is 50 and
		// the y offset is 0.
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
				(bitmap.getHeight() - size) / 2, size, size);
		return getRoundedBitmapUncropped(square);
	}

	/**
	 * 圆形图片：不裁剪（用于已缩放成正方形的图）
	 */
	public static Bitmap getRoundedBitmapUncropped(Bitmap bitmap) {
		// The radius is half the shorter side, which gives a circle on a square input and rounded
		// ends otherwise.
		return roundBitmap(bitmap, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2f);
	}

	/**
	 * 缩放到指定大小
	 */
	public static Bitmap createBitmapBySize(Bitmap bitmap, int width, int height) {
		// Passing true enables filtering, which smooths the scaled result.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 灰度图
	 */
	public static Bitmap toGrayscale(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		// Saturation 0 removes all colour from the drawn pixels.
		cm.setSaturation(0);
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}

	private static Bitmap roundBitmap(Bitmap bitmap, float roundPx) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), roundPx, roundPx, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}
}
