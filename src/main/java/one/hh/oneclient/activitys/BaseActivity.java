/*
 * Shared base for the app's screens. onCreate builds the database helpers, the progress dialog, an
 * empty user record and the request list, so every subclass must call super.onCreate before using
 * them. The other methods are helpers that pages call directly: preference wrappers, network and
 * date checks, text-size and brightness settings, share counters, a device UUID and statistics
 * posts. onComplete, onError and onConvertSuccess are empty hooks for subclasses to override.
 * shorten sends a long URL to the Weibo short-URL API, and its listener hands the reply to
 * onConvertSuccess. The nested UserDownLoad reports device data plus favourite IDs, and deletes
 * the synced favourites once the server answers SUCCESS.
 */
package one.hh.oneclient.activitys;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.ShortUrlAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.uiVersion1_7.OpeExecuteDialog;
import one.hh.oneclient.activitys.uiVersion1_7.ShowBindWeiboDialog;
import one.hh.oneclient.db.One001hh001DB;
import one.hh.oneclient.db.One001hh002DB;
import one.hh.oneclient.db.One001hh005DB;
import one.hh.oneclient.db.One001hh007DB;
import one.hh.oneclient.db.One001hh009DB;
import one.hh.oneclient.db.One002hh001DB;
import one.hh.oneclient.db.One002hh002DB;
import one.hh.oneclient.db.One002hh004DB;
import one.hh.oneclient.db.One002hh005DB;
import one.hh.oneclient.db.One002hh006DB;
import one.hh.oneclient.db.One002hh007DB;
import one.hh.oneclient.db.One002hh008DB;
import one.hh.oneclient.http.AsyncHttpClient;
import one.hh.oneclient.http.JsonHttpResponseHandler;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.image.loader.DpTransferPxUtils;
import one.hh.oneclient.json.One002hh009Handler;
import one.hh.oneclient.model.entity.One001hh001Entity;
import one.hh.oneclient.model.entity.One001hh002Entity;
import one.hh.oneclient.model.entity.One001hh003Entity;
import one.hh.oneclient.model.entity.One001hh005Entity;
import one.hh.oneclient.model.entity.One002hh007Entity;
import one.hh.oneclient.model.entity.One003hh001Entity;
import one.hh.oneclient.network.BaseRequest;
import one.hh.oneclient.network.FormFile;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.network.FunctionOfUrl.Function;
import one.hh.oneclient.utils.DateUtils;
import one.hh.oneclient.utils.EditTextLimitedUtils;
import one.hh.oneclient.weibo.AccessTokenKeeper;

/**
 * 各页面共通的基类
 */
public class BaseActivity extends Activity {

	/** 人人网 **/
	protected static final String PEOPLE_APP_ID = "YOUR_RENN_APP_ID";
	protected static final String PEOPLE_APP_KEY = "YOUR_RENN_APP_KEY";
	protected static final String PEOPLE_SECRET_KEY = "YOUR_RENN_SECRET_KEY";

	/** SharePrence文件名　屏幕亮度 **/
	private static final String BRIGHTNESS_NAME = "OneBrightness";

	/**
	 * Set to this activity in onCreate; null before that, like every helper field below.
	 */
	protected Context mContext;

	/**
	 * Database helpers created in onCreate, each bound to this activity as its context.
	 */
	protected One001hh001DB one001hh001DB;
	protected One001hh002DB one001hh002DB;
	protected One001hh005DB one001hh005DB;
	protected One001hh007DB one001hh007DB;
	protected One001hh009DB one001hh009DB;
	protected One002hh001DB one002hh001DB;
	protected One002hh002DB one002hh002DB;
	protected One002hh004DB one002hh004DB;
	protected One002hh008DB one002hh008DB;

	/** 当前页面的广告 **/
	protected One001hh005Entity one001hh005Entity;

	/** 执行中提示框 **/
	protected OpeExecuteDialog opeExecuteDialog;
	/** 绑定微博提示框 **/
	protected ShowBindWeiboDialog dialog;
	/** 绑定的用户信息 **/
	protected One003hh001Entity userInfoEntity;
	/** 本页面发出的网络请求 **/
	protected List<BaseRequest> requestList;
	/** 画面更新用 **/
	protected Handler uiHandler = new Handler();

	/** 分享成功后是否关闭分享对话框 **/
	protected boolean defaultCloseShareDialogFlg;

	/** 标题栏(夜间模式切换用) **/
	protected RelativeLayout homepage_title_bg;
	/**
	 * This view and homepage_title_bg are only assigned by subclasses, so night mode can restyle
	 * the title bar; they stay null here.
	 */
	protected ImageView one_title_image;

	/** 新浪微博 **/
	protected Weibo mWeibo;
	/**
	 * mWeibo and this handler are set by subclasses when they start Weibo authorization. The
	 * handler must be kept so onActivityResult can pass the SSO result back to it.
	 */
	protected SsoHandler mSsoHandler;

	/** 屏幕亮度 **/
	protected SystemManager systemManager = new SystemManager();

	/** 文章中的图片(只取缓存中已有的) **/
	protected Html.ImageGetter imgGetter = new Html.ImageGetter() {
		// Reads only images already held by OneApplication.imgLoader. An uncached source returns
		// null, and no download is started here.
		@Override
		public Drawable getDrawable(String source) {
			Bitmap bitmap = OneApplication.imgLoader.getImg(source);
			if (bitmap == null) {
				return null;
			}
			Drawable drawable = new BitmapDrawable(getResources(), bitmap);
			// Width is capped at the screen width and the height is scaled by the same ratio. For
			// example, a 1440×900 bitmap on a 720-pixel display gets bounds 720×450, while a
			// narrower image keeps its own size.
			int width = Math.min(bitmap.getWidth(), OneApplication.displayWidth);
			drawable.setBounds(0, 0, width, bitmap.getHeight() * width / bitmap.getWidth());
			return drawable;
		}
	};

	/**
	 * Order matters: mContext and the helpers must exist before a subclass's onCreate continues,
	 * because subclass setup reads them right after super.onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		one001hh001DB = new One001hh001DB(this);
		one001hh002DB = new One001hh002DB(this);
		one001hh005DB = new One001hh005DB(this);
		one001hh007DB = new One001hh007DB(this);
		one001hh009DB = new One001hh009DB(this);
		one002hh001DB = new One002hh001DB(this);
		one002hh002DB = new One002hh002DB(this);
		one002hh004DB = new One002hh004DB(this);
		one002hh008DB = new One002hh008DB(this);
		// One shared "please wait" dialog; startLoadingProgressbar and stopLoadingProgressbar also
		// delegate to it.
		opeExecuteDialog = new OpeExecuteDialog(this, "请稍候...");
		userInfoEntity = new One003hh001Entity();
		// Subclasses add each request they start here, so the list holds the network calls this
		// page made.
		requestList = new ArrayList<BaseRequest>();
	}

	/**
	 * Empty click handler left for subclasses to override.
	 */
	public void onClick(View v) {
	}

	/**
	 * 分享到新浪/腾讯微博的回调
	 */
	public void onComplete(String response) {
	}

	/**
	 * Empty hook left for subclasses to override.
	 */
	public void onError(one.hh.oneclient.weibo.WeiboException e) {
	}

	/**
	 * 短链接转换成功(新浪short_url的json)
	 */
	public void onConvertSuccess(String response) {
	}

	/**
	 * 新浪短链接接口的回调：成功时交给onConvertSuccess
	 */
	private RequestListener shortUrlListener = new RequestListener() {
		// Only a successful reply reaches onConvertSuccess. IO and Weibo errors are printed and
		// the caller receives nothing, so no share dialog opens.
		@Override
		public void onComplete(String response) {
			onConvertSuccess(response);
		}

		@Override
		public void onIOException(IOException e) {
			e.printStackTrace();
		}

		@Override
		public void onError(WeiboException e) {
			e.printStackTrace();
		}
	};

	/**
	 * 长链接转换成新浪短链接，结果交给onConvertSuccess
	 */
	public void shorten(String longUrl) {
		// The request is signed with the Sina token saved by AccessTokenKeeper, and the reply
		// arrives through shortUrlListener rather than as a return value.
		new ShortUrlAPI(AccessTokenKeeper.readAccessToken(this)).shorten(new String[] { longUrl }, shortUrlListener);
	}

	public boolean isPad() {
		return OneApplication.isPad(this);
	}

	/**
	 * 网络是否可用
	 */
	public boolean checkNetwork() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// No active network counts as offline, and so does a network that exists but is not yet
		// connected.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * 取得夜间模式的标记值
	 */
	public String getNightModelFlg(Context context) {
		// These preference helpers only forward to OneSharePreference; callers compare the night
		// flag against "openNightModel".
		return OneSharePreference.getNightModelFlg(context);
	}

	/**
	 * 保存夜间模式的标记值
	 */
	public boolean putNightModelFlg(Context context, String strNightModelFlg) {
		return OneSharePreference.putNightModelFlg(context, strNightModelFlg);
	}

	/**
	 * 取得绑定的服务器用户ID(未绑定时为"")
	 */
	public String getSinaBindFlg(Context context) {
		// Returns the bound server user ID stored by putSinaBindFlg; an empty string means no
		// binding yet.
		return OneSharePreference.getWeiboUid(context);
	}

	public boolean putSinaBindFlg(Context context, String strServiceUid) {
		return OneSharePreference.putWeiboUid(context, strServiceUid);
	}

	/**
	 * 保存已经跳过注册页面
	 */
	public boolean putRegLayoutJumpFlg(Context context, String strJumpFlg) {
		// Once a non-empty flag is saved, WelcomeActivity stops sending users to the registration
		// page.
		return OneSharePreference.putJumpRegisterFlg(context, strJumpFlg);
	}

	/**
	 * Both loader methods only forward to opeExecuteDialog, which animates the two images passed
	 * in.
	 */
	public void startLoadingProgressbar(ImageView loaderImage01, ImageView loaderImage02) {
		opeExecuteDialog.startLoadingProgressbar(loaderImage01, loaderImage02);
	}

	public void stopLoadingProgressbar(ImageView loaderImage01, ImageView loaderImage02) {
		opeExecuteDialog.stopLoadingProgressbar(loaderImage01, loaderImage02);
	}

	/**
	 * 比较两个日期(yyyy-MM-dd)
	 * 
	 * @return storeBig:date1晚 twoDateEqual:相同 nowDateBig:date2晚 "":不是日期
	 */
	public String compareDate(String date1, String date2) {
		// A new formatter is built on each call, since SimpleDateFormat keeps internal state while
		// parsing. date1 is the stored value and date2 is the one compared against.
		SimpleDateFormat format = new SimpleDateFormat(DateUtils.DATE_YYYY_MM_DD);
		try {
			// parse reads only the leading date pattern and ignores trailing text, so two times on
			// the same day compare as equal.
			long time1 = format.parse(date1).getTime();
			long time2 = format.parse(date2).getTime();
			// Example: date1 "2013-05-09" and date2 "2013-05-08" give "storeBig"; swapping them
			// gives "nowDateBig".
			if (time1 > time2) {
				return "storeBig";
			} else if (time1 < time2) {
				return "nowDateBig";
			}
			return "twoDateEqual";
		} catch (ParseException e) {
			// Text that does not start with a date yields "", which matches none of the three
			// result strings callers test for.
			return "";
		}
	}

	public int dip2px(Context context, int dpValue) {
		return DpTransferPxUtils.dip2px(context, dpValue);
	}

	public void hideSoftInput(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the edit text's window token; flag 0 hides the keyboard however it was opened.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 打开下一个页面的动画
	 */
	public void jumpNextActivityAnim(Activity activity) {
		// A null activity is ignored. The new screen slides in with one_left_in, and the old one
		// has no exit animation.
		if (activity != null) {
			activity.overridePendingTransition(R.anim.one_left_in, 0);
		}
	}

	/**
	 * 返回上一个页面的动画
	 */
	public void returnLastActivityAnim(Activity activity) {
		if (activity != null) {
			// The reverse case: there is no enter animation, and the leaving screen plays
			// one_left_out.
			activity.overridePendingTransition(0, R.anim.one_left_out);
		}
	}

	/**
	 * 分享内容的字数提示(随输入更新)
	 */
	public void textChangeUpDateTextCount(EditText editText, final TextView textCount, final int maxCount) {
		// The watcher fires only on edits made after it is attached, so callers attach it before
		// setting the initial text to get a correct first count.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The length is measured by EditTextLimitedUtils.String_length, not by s.length().
				int tempCount = EditTextLimitedUtils.String_length(s.toString());
				// Shows the characters left, clamped at 0: with maxCount 280 and a measured length
				// of 300, the counter reads 0, not -20.
				textCount.setText(String.valueOf(Math.max(maxCount - tempCount, 0)));
			}
		});
	}

	/**
	 * 按字体类型设置短评页面的字体大小
	 * 
	 * @param type 5:微小 0:小 1:中 3:默认 2:大 4:特大
	 */
	public void contentPageChoiseTextSize(String type, TextView title, TextView author, TextView content,
			TextView authorIntroduce, TextView laudNumber) {
		// 字体类型按从小到大排列的顺序
		int index = type == null || "".equals(type) ? -1 : "501324".indexOf(type);
		// "501324" lists the types from smallest to largest, so a type's position is its size
		// step: "5"→0, "0"→1, "1"→2, "3"→3, "2"→4, "4"→5. A null, empty or unknown type leaves
		// every view unchanged.
		if (index < 0) {
			return;
		}
		// The content size is 13 sp plus the step, and the other texts are offset from it. The
		// default type "3" gives content 16, title 20, author and introduction 15, and laud count
		// 13.
		int contentSize = 13 + index;
		setTextSize(title, contentSize + 4);
		setTextSize(author, contentSize - 1);
		setTextSize(content, contentSize);
		setTextSize(authorIntroduce, contentSize - 1);
		setTextSize(laudNumber, contentSize - 3);
	}

	/**
	 * Null views are skipped, so callers pass null for parts their page lacks. Sizes are in sp, so
	 * they follow the system font scale.
	 */
	private void setTextSize(TextView textView, int size) {
		if (textView != null) {
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		}
	}

	/**
	 * 把保存的屏幕亮度用到页面上
	 */
	public void setScreenBrightness(Activity activity) {
		String strBrightness = getBrightnessValue();
		// Nothing is applied until a value has been saved, which leaves the window on the system
		// brightness.
		if (activity != null && !"".equals(strBrightness)) {
			systemManager.setBrightness(activity, Integer.parseInt(strBrightness));
		}
	}

	/**
	 * 保存屏幕亮度(0～255)
	 */
	public boolean putBrightnessValue(Context context, String strBrightness) {
		// commit writes synchronously and returns whether the write succeeded. The value is stored
		// as text and parsed back with Integer.parseInt.
		return context.getSharedPreferences(BRIGHTNESS_NAME, Context.MODE_PRIVATE).edit()
				.putString("brightness", strBrightness).commit();
	}

	/**
	 * 保存的屏幕亮度(未保存时为"")
	 */
	private String getBrightnessValue() {
		// Reads the same "OneBrightness" file and "brightness" key that putBrightnessValue writes.
		return getSharedPreferences(BRIGHTNESS_NAME, Context.MODE_PRIVATE).getString("brightness", "");
	}

	/**
	 * 屏幕亮度
	 */
	protected class SystemManager {

		/**
		 * 当前亮度(0～255)：保存过的亮度，没有时为系统亮度
		 */
		public int getScreenBrightness() {
			// The saved value wins, so the settings slider starts where the user left it.
			// Otherwise the system setting is read, with 255 when it is missing.
			String strBrightness = getBrightnessValue();
			if (!"".equals(strBrightness)) {
				return Integer.parseInt(strBrightness);
			}
			return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
		}

		/**
		 * 设置页面的亮度(0～255)
		 */
		public void setBrightness(Activity activity, int brightness) {
			if (activity != null) {
				WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
				// The window attribute takes 0.0 to 1.0, so the 0 to 255 value is divided by 255:
				// 128 becomes about 0.50 and 255 becomes 1.0. Only this window changes; the system
				// setting is untouched.
				lp.screenBrightness = brightness / 255f;
				activity.getWindow().setAttributes(lp);
			}
		}
	}

	/**
	 * 腾讯微博的授权信息
	 */
	public AccountModel initAccountModelData(AccountModel accountModel) {
		// Both values come from the Tencent SDK's shared storage, written after a successful
		// authorization. The passed object is filled in place and returned.
		accountModel.setAccessToken(Util.getSharePersistent(this, "ACCESS_TOKEN"));
		accountModel.setOpenID(Util.getSharePersistent(this, "OPEN_ID"));
		return accountModel;
	}

	/**
	 * 上传的图片
	 */
	public FormFile[] setFiles(ArrayList<File> files) {
		// One entry per file, each under the form field "pic" and sent as image/jpeg; an empty
		// list gives an empty array.
		FormFile[] formFiles = new FormFile[files.size()];
		for (int i = 0; i < files.size(); i++) {
			formFiles[i] = new FormFile(files.get(i).getName(), files.get(i), "pic", "image/jpeg");
		}
		return formFiles;
	}

	/**
	 * 腾讯微博的应答(HttpCallback.onResult)：ret为0时成功
	 */
	protected static boolean isTencentSuccess(Object result) {
		try {
			// String.valueOf turns null into "null", which does not parse. So null, non-JSON
			// replies and replies without "ret" all count as failure.
			return new JSONObject(String.valueOf(result)).getInt("ret") == 0;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 设备的UUID
	 */
	public String getUuid() {
		// Instance shortcut that uses this activity as the context.
		return getUuid(this);
	}

	/**
	 * 设备的UUID(由ANDROID_ID、设备号、SIM卡序列号生成)
	 */
	public static String getUuid(Context context) {
		// The ID is rebuilt on each call from the same device values, so it stays the same as long
		// as those values do.
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		String tmDevice, tmSerial;
		final String androidId;
		try {
			// Concatenating with "" turns a null from the telephony service into the text "null"
			// instead of failing.
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();
		} catch (SecurityException e) {
			// Android 10以后普通应用不能读取设备号
			tmDevice = "";
			tmSerial = "";
		}
		// ANDROID_ID goes through the same "" concatenation, so a null becomes "null".
		androidId = ""
				+ Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);

		// The UUID's high 64 bits come from the ANDROID_ID hash. The low 64 bits combine the
		// device-ID hash, shifted into the upper half, with the SIM serial hash.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();

		return uniqueId;
	}

	/**
	 * 分享行为统计
	 * 
	 * @param strId 分享的内容ID
	 * @param strPageType 0:首页 1:短评 3:东西
	 * @param strP3 (页面固定为-1)
	 * @param strP4 (页面固定为0)
	 * @param strShareType 0:新浪 1:腾讯 2:微信好友 3:微信朋友圈 4:人人
	 */
	public void shareClassifyStatistics(String strId, String strPageType, String strP3, String strP4,
			String strShareType) {
		// Fire-and-forget post: the response handler is created only for the client call, and
		// nothing here reads the result.
		RequestParams params = new RequestParams();
		params.put("strCi", strId);
		params.put("strCt", strPageType);
		params.put("strP3", strP3);
		params.put("strP4", strP4);
		params.put("strSt", strShareType);
		new AsyncHttpClient().post(FunctionOfUrl.getURL(Function.SHARETYPECOUNTSTATISTICS), params,
				new JsonHttpResponseHandler(Function.SHARETYPECOUNTSTATISTICS, params));
	}

	/**
	 * 同步本次阅读过的短评的阅读数
	 */
	public void syncArticleReadNumber() {
		// No IDs read this session means no request is sent.
		if (OneApplication.readArticleIdList.isEmpty()) {
			return;
		}
		StringBuilder strBuilder = new StringBuilder();
		for (String strId : OneApplication.readArticleIdList) {
			strBuilder.append(strId).append(",");
		}
		RequestParams params = new RequestParams();
		// Drops the comma after the last ID, so IDs "12" and "15" are sent as "12,15". The list
		// itself is not cleared here.
		params.put("strCi", strBuilder.substring(0, strBuilder.length() - 1));
		new AsyncHttpClient().post(FunctionOfUrl.getURL(Function.ARTICLE_READ_STATISTICS), params,
				new JsonHttpResponseHandler(Function.ARTICLE_READ_STATISTICS, params));
	}

	/**
	 * 用户下载量活跃度
	 */
	public void userDownLoadNum() {
		// A fresh UserDownLoad is made each time, bound to this activity for its databases and
		// display metrics.
		new UserDownLoad(this).userDownLoadNum();
	}

	/**
	 * 用户下载量活跃度：上传设备信息，同步收藏(MainActivity也使用)
	 */
	public static class UserDownLoad {

		/**
		 * Used as the context for the databases, the display size and the package manager.
		 */
		private Activity activity;
		private One002hh005DB one002hh005DB;
		private One002hh006DB one002hh006DB;
		private One002hh007DB one002hh007DB;
		private One002hh008DB one002hh008DB;

		/** 本地标记为1的收藏数据，同步成功后删除 **/
		private ArrayList<One001hh001Entity> cStowHpList;
		/**
		 * These lists are filled by fillParams on each run and read by syncServiceStow when the
		 * reply arrives. A later run on the same instance replaces them.
		 */
		private ArrayList<One001hh002Entity> cStowConList;
		private ArrayList<One001hh003Entity> cStowQueList;
		private ArrayList<One002hh007Entity> cStowTingList;

		// 网络类型标识
		private final static String STR_WIFI = "1"; // ＷＩＦＩ
		/**
		 * These codes are sent as strNet; getAPNType returns "-1" for anything it cannot classify.
		 */
		private final static String STR_WAP = "2"; // ＷＡＰ
		private final static String STR_NET = "3"; // ＮＥＴ

		/**
		 * Only opens the favourites databases; nothing is sent until userDownLoadNum is called.
		 */
		public UserDownLoad(Activity activity) {
			this.activity = activity;
			one002hh005DB = new One002hh005DB(activity);
			one002hh006DB = new One002hh006DB(activity);
			one002hh007DB = new One002hh007DB(activity);
			one002hh008DB = new One002hh008DB(activity);
		}

		/**
		 * 用户下载量活跃度
		 */
		public void userDownLoadNum() {

			// Null means the app's own package info could not be read, and then nothing is sent.
			RequestParams requestParams = fillParams();
			if (requestParams != null) {

				AsyncHttpClient client = new AsyncHttpClient();

				String url = FunctionOfUrl.getURL(FunctionOfUrl.Function.ACTIVE);
				client.post(url, requestParams, new One002hh009Handler(
						FunctionOfUrl.Function.ACTIVE, requestParams) {
					@Override
					public void setResult(One002hh009Handler.One002hh009Result snsResult) {
						Log.e("用户下载量活跃度", "请求成功");
						// The reply goes to syncServiceStow, which deletes local favourites only
						// when the result is SUCCESS.
						syncServiceStow(snsResult);
					}

					@Override
					public void onFailure(Throwable arg0) {
						// Failure only logs, so pending favourites stay in the database and are
						// sent again on the next run.
						Log.e("用户下载量活跃度", "请求失败");
					}

				});
			}
		}

		/**
		 * 请求参数
		 * 
		 * @return 请求参数,取不到应用信息时返回null
		 */
		private RequestParams fillParams() {

			// The device ID comes from BaseActivity.getUuid, the app name and mobile type are
			// fixed, and the model comes from Build.MODEL.
			String strDeviceId = getUuid(activity);
			String strAppName = "ONE";
			String strMobileType = "0";
			String strDeviceName = android.os.Build.MODEL;
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			// Screen size as "width*height" in pixels, for example "1080*1920".
			String mobResRatio = width + "*" + height;
			String networktype = getAPNType(activity);

			RequestParams requestParams = null;

			// 检查市场名
			android.content.pm.ApplicationInfo appInfo = null;
			try {
				appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
						android.content.pm.PackageManager.GET_META_DATA);
			} catch (Exception e) {
				// Without application info there is no channel to report, so the whole report is
				// skipped by returning null.
				return requestParams;
			}
			// Bundle.getString returns null when the meta-data value was stored as a number, which
			// leads to the fallback below.
			String strMarket = appInfo.metaData.getString("UMENG_CHANNEL");

			if (strMarket == null || "".equals(strMarket)) {
				// A numeric channel such as 1001 comes back as "1001". A missing key would give
				// "0", so the presence check below replaces it with the fixed default "360".
				strMarket = String.valueOf(appInfo.metaData.getInt("UMENG_CHANNEL"));
				if (!appInfo.metaData.containsKey("UMENG_CHANNEL")) {
					strMarket = "360";
				}
			}

			// 请求参数
			requestParams = new RequestParams();
			// 设备号
			requestParams.put("strDeviceId", strDeviceId);
			// 应用名
			requestParams.put("strAppName", strAppName);
			// 手机类型
			requestParams.put("strMobileType", strMobileType);
			// 市场名
			requestParams.put("strMarket", strMarket);
			// 型号
			requestParams.put("strStyle", strDeviceName);
			// 分辨率
			requestParams.put("strDist", mobResRatio);
			// 网络状况
			requestParams.put("strNet", networktype);

			// 注册用户ID
			String strUid = OneApplication.strServiceUid;

			// Favourite IDs are only added for a bound user; reports without one carry device data
			// alone.
			if (strUid != null && !"".equals(strUid)) {
				// 注册用户ID
				requestParams.put("o_vForm.userId", strUid);
				// 主页收藏(0:收藏ID)
				ArrayList<One001hh001Entity> stowHpList = one002hh005DB
						.getOneHomePage("0");
				// Each favourite type is sent twice: rows flagged "0" go in strI1 to strI4 and
				// rows flagged "1" in strI5 to strI8. An empty or null list sends "", so the
				// server always gets all eight fields.
				if (stowHpList != null && stowHpList.size() != 0) {
					requestParams.put("o_vForm.strI1", convertHpId(stowHpList));
				} else {
					requestParams.put("o_vForm.strI1", "");
				}

				// 主页收藏(1:收藏ID)
				cStowHpList = one002hh005DB.getOneHomePage("1");
				// The flag "1" lists are also kept in fields, because only they are deleted after
				// a successful sync.
				if (cStowHpList != null && cStowHpList.size() != 0) {
					requestParams.put("o_vForm.strI5", convertHpId(cStowHpList));
				} else {
					requestParams.put("o_vForm.strI5", "");
				}

				// 短评收藏(0:收藏ID)
				ArrayList<One001hh002Entity> stowConList = one002hh006DB
						.getOneContent("0");
				if (stowConList != null && stowConList.size() != 0) {
					requestParams.put("o_vForm.strI2", convertConId(stowConList));
				} else {
					requestParams.put("o_vForm.strI2", "");
				}

				// 短评收藏(1:收藏ID)
				cStowConList = one002hh006DB.getOneContent("1");
				if (cStowConList != null && cStowConList.size() != 0) {
					requestParams.put("o_vForm.strI6", convertConId(cStowConList));
				} else {
					requestParams.put("o_vForm.strI6", "");
				}

				// 问答收藏(0:收藏ID)
				ArrayList<One001hh003Entity> stowQueList = one002hh007DB
						.getAllStowQueanswerData("0");
				if (stowQueList != null && stowQueList.size() != 0) {
					requestParams.put("o_vForm.strI3", convertQueId(stowQueList));
				} else {
					requestParams.put("o_vForm.strI3", "");
				}

				// 问答收藏(1:收藏ID)
				cStowQueList = one002hh007DB.getAllStowQueanswerData("1");
				if (cStowQueList != null && cStowQueList.size() != 0) {
					requestParams.put("o_vForm.strI7", convertQueId(cStowQueList));
				} else {
					requestParams.put("o_vForm.strI7", "");
				}

				// 事情收藏(0:收藏ID)
				ArrayList<One002hh007Entity> stowTingList = one002hh008DB
						.getThingData("0");
				if (stowTingList != null && stowTingList.size() != 0) {
					requestParams
							.put("o_vForm.strI4", convertThingId(stowTingList));
				} else {
					requestParams.put("o_vForm.strI4", "");
				}

				// 事情收藏(1:收藏ID)
				cStowTingList = one002hh008DB.getThingData("1");
				if (cStowTingList != null && cStowTingList.size() != 0) {
					requestParams.put("o_vForm.strI8",
							convertThingId(cStowTingList));
				} else {
					requestParams.put("o_vForm.strI8", "");
				}
			}

			// Null only when the package lookup above failed.
			return requestParams;
		}

		/**
		 * 收藏数据同步到服务器成功的话,删除那些标记为1的数据
		 * 
		 * @param snsResult
		 */
		private void syncServiceStow(One002hh009Handler.One002hh009Result snsResult) {
			// 成功解析成对象的情况
			if (snsResult != null) {
				// Any reply other than a parsed SUCCESS keeps every local row.
				if ("SUCCESS".equals(snsResult.getResult())) {
					// 主页收藏
					if (cStowHpList != null && cStowHpList.size() != 0) {
						for (One001hh001Entity one001hh001Entity : cStowHpList) {
							// Rows are deleted by their stored make time, not by the IDs that were
							// sent.
							one002hh005DB.deleteHomePageData(one001hh001Entity
									.getHp_makettime());
						}
					}

					// 短评收藏
					if (cStowConList != null && cStowConList.size() != 0) {
						for (One001hh002Entity one001hh002Entity : cStowConList) {
							one002hh006DB.deleteContentPageData(one001hh002Entity
									.getHp_makettime());
						}
					}

					// 问答收藏
					if (cStowQueList != null && cStowQueList.size() != 0) {
						for (One001hh003Entity one001hh003Entity : cStowQueList) {
							one002hh007DB.deleteStowQuestion(one001hh003Entity
									.getQuestion_makettime());
						}
					}

					// 事情收藏
					if (cStowTingList != null && cStowTingList.size() != 0) {
						for (One002hh007Entity one002hh007Entity : cStowTingList) {
							one002hh008DB.deleteStowThing(one002hh007Entity
									.getStrTm());
						}
					}
				}
			}
		}

		/**
		 * 组包主页收藏ID
		 * 
		 * @param stowHpList
		 * @return
		 */
		private String convertHpId(ArrayList<One001hh001Entity> stowHpList) {
			// Joins the IDs with commas and cuts off the last one, so "101" and "102" give
			// "101,102". The list must not be empty, since substring would get -1; the callers
			// check the size first.
			StringBuilder strBuilder = new StringBuilder();
			for (One001hh001Entity one001hh001Entity : stowHpList) {
				strBuilder.append(one001hh001Entity.getStrHpId());
				strBuilder.append(",");
			}
			return strBuilder.toString().substring(
					0,
					strBuilder.toString().length() - 1);
		}

		/**
		 * 组包短评收藏ID
		 * 
		 * @param stowConList
		 * @return
		 */
		private String convertConId(ArrayList<One001hh002Entity> stowConList) {
			// Same comma join as convertHpId, over the content IDs.
			StringBuilder strBuilder = new StringBuilder();
			for (One001hh002Entity one001hh002Entity : stowConList) {
				strBuilder.append(one001hh002Entity.getHpcontent_id());
				strBuilder.append(",");
			}
			return strBuilder.toString().substring(
					0,
					strBuilder.toString().length() - 1);
		}

		/**
		 * 组包问答收藏ID
		 * 
		 * @param stowQueList
		 * @return
		 */
		private String convertQueId(ArrayList<One001hh003Entity> stowQueList) {
			StringBuilder strBuilder = new StringBuilder();
			for (One001hh003Entity one001hh003Entity : stowQueList) {
				strBuilder.append(one001hh003Entity.getQuestion_id());
				strBuilder.append(",");
			}
			return strBuilder.toString().substring(
					0,
					strBuilder.toString().length() - 1);
		}

		/**
		 * 组包事情收藏ID
		 * 
		 * @param stowThingList
		 * @return
		 */
		private String convertThingId(ArrayList<One002hh007Entity> stowThingList) {
			StringBuilder strBuilder = new StringBuilder();
			for (One002hh007Entity one002hh007Entity : stowThingList) {
				strBuilder.append(one002hh007Entity.getStrId());
				strBuilder.append(",");
			}
			return strBuilder.toString().substring(
					0,
					strBuilder.toString().length() - 1);
		}

		/**
		 * 获取网络类型
		 * 
		 * @return 网络类型
		 */
		private String getAPNType(Context context) {
			// "-1" is returned when there is no active network, for network types other than
			// mobile and Wi-Fi, and when the lookup throws.
			String netType = "-1";
			try {
				ConnectivityManager connMgr = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo == null) {
					return netType;
				}
				int nType = networkInfo.getType();
				if (nType == ConnectivityManager.TYPE_MOBILE) {
					// On mobile data the access point decides the code: "cmnet" in any case gives
					// "3", and anything else, including null, gives "2".
					if ("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())) {
						netType = STR_NET;
					} else {
						netType = STR_WAP;
					}
				} else if (nType == ConnectivityManager.TYPE_WIFI) {
					netType = STR_WIFI;
				}
			} catch (Exception ex) {
				// Exceptions are only printed, and the default "-1" is returned.
				ex.printStackTrace();
			}
			return netType;
		}
	}
}
