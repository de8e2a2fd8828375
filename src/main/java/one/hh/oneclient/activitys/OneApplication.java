/*
 * Holds process-wide state in public static fields that other code reads directly, so the fields
 * are only meaningful after onCreate has run. onCreate records the screen size in pixels and
 * restores the bound user from the local user table. It then derives storage paths under external
 * storage and sets up both image loaders and the WeChat API. isPad decides tablet layout by
 * combining the physical screen diagonal with the configuration's layout size class.
 */
package one.hh.oneclient.activitys;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import one.hh.oneclient.db.One002hh004DB;
import one.hh.oneclient.model.entity.One003hh001Entity;
import one.hh.oneclient.utils.img.ImgLoader;

/**
 * 应用程序全局信息
 */
public class OneApplication extends Application {

	/** 微信APP_ID **/
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";

	/**
	 * Set in onCreate, so getInstance returns null if called before the application object is
	 * created.
	 */
	private static OneApplication instance;

	public static Context mContext;

	/** 屏幕宽高(px) **/
	public static int displayWidth;
	public static int displayHeight;

	/** 绑定用户的信息 **/
	public static String strServiceUid;
	public static String strUserName;
	public static String strUserIconURL;
	public static String strWeiboUid;

	/** 微信 **/
	public static IWXAPI api;

	/** 长微博图片下载 **/
	public static ImgLoader imgLoader;

	/** 长微博图片的保存目录(以/结尾) **/
	public static String CAMARE_PATH;
	/** 图片缓存的根目录(不以/结尾) **/
	public static String baseFilePath;

	/** 引导页图片 **/
	public static Map<String, Bitmap> introImgBitList = new HashMap<String, Bitmap>();
	/** 本次启动阅读过的短评ID **/
	public static List<String> readArticleIdList = new ArrayList<String>();

	/** 新版本安装包的地址 **/
	public String filePath;
	/** 短评页当前的日期 **/
	public String strDate;

	public static OneApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mContext = getApplicationContext();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;

		// 恢复绑定的用户
		One003hh001Entity entity = new One002hh004DB(this).getUserInfo();
		// When no user row exists, the four user fields keep their earlier values, which are null
		// at process start; readers must handle null.
		if (entity != null) {
			strWeiboUid = entity.getStrSinaUid();
			strUserIconURL = entity.getStrUserPhotoUrl();
			strUserName = entity.getStrUserName();
			strServiceUid = entity.getStrServiceId();
		}

		// baseFilePath gets no trailing slash, so CAMARE_PATH adds both slashes to end with '/' as
		// its field note requires.
		baseFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Android/data/" + getPackageName();
		CAMARE_PATH = baseFilePath + "/camera/";

		imgLoader = new ImgLoader(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

		// The API object must exist before registerApp is called on it with the same app id.
		api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
		api.registerApp(WX_APP_ID);
	}

	/**
	 * 是不是pad(6寸以上且屏幕布局至少为xlarge)
	 * 
	 * @return true:是pad false:不是pad
	 */
	public static boolean isPad(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		// Pixels divided by dots per inch give inches per side; for example 1200x1920 at 160 dpi
		// gives 7.5 by 12 inches, a diagonal of about 14.2, so the 6-inch test passes and the
		// xlarge layout check decides.
		float width = dm.widthPixels / dm.xdpi;
		float height = dm.heightPixels / dm.ydpi;
		double screenInches = Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2));
		return screenInches >= 6.0
				&& context.getResources().getConfiguration()
						.isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_XLARGE);
	}

	/**
	 * 处理要缓存的用户头像
	 */
	public static Bitmap getNewImage(Bitmap bitmap) {
		// Returns the bitmap it is given, without any processing.
		return bitmap;
	}
}
