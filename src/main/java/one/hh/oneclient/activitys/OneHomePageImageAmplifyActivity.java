/*
 * Shows the image whose address arrives in the "imageurl" intent extra, sized to the full display
 * width at a 4:3 height and centred, with a loading indicator running until BitmapCache answers. A
 * tap on the image, or a finger lifted elsewhere on the screen, closes the activity. A long press
 * opens a dialog whose first item starts a worker thread. That thread writes the loaded bitmap as
 * a JPEG into DCIM/Camera on external storage and reports each outcome with a toast posted back to
 * the UI thread.
 */
package one.hh.oneclient.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import one.hh.oneclient.R;
import one.hh.oneclient.image.loader.BitmapCache;
import one.hh.oneclient.image.loader.QueueCallback;
import one.hh.oneclient.utils.DateUtils;

@SuppressLint("HandlerLeak") public class OneHomePageImageAmplifyActivity extends
		BaseActivity {
	private ImageView image = null;
	private ImageView loader_icon01 = null;
	private ImageView loader_icon02 = null;
	/**
	 * Set only by the load callback; while it is still null, a save request writes nothing.
	 */
	private Bitmap bitmap = null;
	private String url = null;
	/**
	 * Kept between saves and rebuilt from the current time on each save while url is non-null.
	 */
	private String strImageName = "";
	private AlertDialog ImageDialog=null;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_home_page_image_amplify);
		url = getIntent().getStringExtra("imageurl");
		image = (ImageView)findViewById(R.id.homepage_img);
		loader_icon01 = (ImageView)findViewById(R.id.loader_icon01);
		loader_icon02 = (ImageView)findViewById(R.id.loader_icon02);
		int swidth = OneApplication.displayWidth;
		// Height is three quarters of the width, e.g. a 1080-pixel-wide display gives 1080*3/4 =
		// 810.
		int sheight = (swidth * 3)/4;
		android.widget.RelativeLayout.LayoutParams param01 = new android.widget.RelativeLayout.LayoutParams(
				swidth, sheight);
		param01.addRule(RelativeLayout.CENTER_VERTICAL);
		image.setLayoutParams(param01);
		startLoadingProgressbar(loader_icon01, loader_icon02);
		
		// Any response stops the indicator, but the bitmap is kept and shown only when the result
		// is non-null.
		BitmapCache.getInstance().getSingletonImage(url, 1, new QueueCallback(){

			@Override
			public void onResponse(Object obj) {
				stopLoadingProgressbar(loader_icon01, loader_icon02);
				if (obj != null) {
					bitmap = (Bitmap)obj;
					image.setImageBitmap((Bitmap)obj);
				}
				
			}

			@Override
			public void onErrorResponse() {
				
			}});
		
		// Grows both axes from 0 to full size around the view's centre over 400 ms.
		ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1,
				0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(400);
		image.startAnimation(scaleAnimation);
		// Only registers the long-press and tap listeners; nothing is written until the user picks
		// the first dialog item.
		saveImage();
	}
	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {
		// Masking strips the pointer index, so only the last finger lifting matches ACTION_UP;
		// this sees only touches that no child view consumed.
		switch (motionevent.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			finish();
			break;
		}
		return super.onTouchEvent(motionevent);
	}

	private void saveImage() {

		image.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				ImageDialog = new AlertDialog.Builder(
						OneHomePageImageAmplifyActivity.this)
						.setTitle("更多操作")
						.setItems(new String[] { "保存图片到相册","取消" },
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
										switch (which) {
										case 0:
											saveImageToMobile();
		                                    break;
										case 1:
											ImageDialog.dismiss();
											break;
										}
										
									}
								}).show();
				// Returning true consumes the long press, so the tap listener below does not also
				// close the screen.
				return true;
			}
		});
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Each request builds a new runnable on its own thread, keeping compression and file output
	 * off the UI thread.
	 */
	private void saveImageToMobile() {
		ImageSaveThread imageSaveThread = new ImageSaveThread();
		new Thread(imageSaveThread).start();
	}

	class ImageSaveThread implements Runnable {
		private File tmpFile = null;

		@Override
		public void run() {
			try {
				String sdCardDir = null;
				boolean sdCardExist = Environment
						.getExternalStorageState()
						.equals(android.os.Environment.MEDIA_MOUNTED);
				if (!sdCardExist) {
					showToast(" 请插入SD卡");
				} else {
					sdCardDir = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/DCIM/Camera";
					tmpFile = new File(sdCardDir);
					if (!tmpFile.exists()) {
						// mkdir creates only the last directory level.
						tmpFile.mkdir();
					}
					if (bitmap != null) {
						String subStr1 = "";
						if (url != null) {
							// The file name is the current time string with dashes, colons and
							// spaces removed, plus ".jpg".
							subStr1 = DateUtils.getSystemDateToString()
									.replaceAll("-", "")
									.replaceAll(":", "")
									.replaceAll(" ", "");
							strImageName = subStr1 + ".jpg";
						}
						File myImage = new File(tmpFile, strImageName);
						File sourceFile = new File(myImage.toString());
						// A file that already has this name is left as it is, and the user is told
						// it exists instead.
						if (!sourceFile.exists()) {
							FileOutputStream fos = null;
							try {
								fos = new FileOutputStream(
										myImage.toString());
								bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
										fos);
								fos.flush();
								fos.close();
								// The media-scanner broadcast lets gallery apps pick up the new
								// file.
								Intent intent = new Intent(
										Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
								Uri uri = Uri.fromFile(sourceFile);
								intent.setData(uri);
								OneHomePageImageAmplifyActivity.this
										.sendBroadcast(intent);
								showToast(" 图片保存成功");
							} catch (Exception e) {
								e.printStackTrace();
								showToast(" 图片保存失败");
							} finally {
								if (fos != null) {
									try {
										fos.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						} else {
							showToast(" 该图片已经存在");
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}

		// 提示在主线程显示
		private void showToast(final String text) {
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(OneHomePageImageAmplifyActivity.this,
							text, Toast.LENGTH_LONG).show();
				}
			});
		}
	}

}
