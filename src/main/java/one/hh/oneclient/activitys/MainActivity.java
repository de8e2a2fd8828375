package one.hh.oneclient.activitys;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.tencent.mm.sdk.platformtools.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.UUID;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.uiVersion1_7.OneDetailsPage1_7;
import one.hh.oneclient.activitys.uiVersion1_7.OneDetailsPageMobile;
import one.hh.oneclient.activitys.uiVersion1_7.OneQuePageActivity1_7;
import one.hh.oneclient.activitys.uiVersion1_7.ThingActivity;
import one.hh.oneclient.db.One002hh005DB;
import one.hh.oneclient.db.One002hh006DB;
import one.hh.oneclient.db.One002hh007DB;
import one.hh.oneclient.db.One002hh008DB;
import one.hh.oneclient.http.AsyncHttpClient;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.json.One002hh009Handler;
import one.hh.oneclient.model.entity.One001hh001Entity;
import one.hh.oneclient.model.entity.One001hh002Entity;
import one.hh.oneclient.model.entity.One001hh003Entity;
import one.hh.oneclient.model.entity.One002hh007Entity;
import one.hh.oneclient.network.FunctionOfUrl;

/**
 * 主导航界面TabActivity
 */

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener, TabHost.OnTabChangeListener {
	private TabHost mHost;
	private One002hh005DB one002hh005DB;
	private One002hh006DB one002hh006DB;
	private One002hh007DB one002hh007DB;
	private One002hh008DB one002hh008DB;
	private static Context context;

	private static RadioButton one_home_page_button;
	private static RadioButton one_content_page_button;
	private static RadioButton one_question_page_button;
	private static RadioButton one_stow_page_button;
	private static RadioButton one_details_page_button;
	public static RadioGroup radioderGroup;

	/** 是否是夜间模式onOff的标记　成员变量 **/
	private static String strNightModelFlg;

	/** 本地标记为1的收藏数据，同步成功后删除 **/
	private ArrayList<One001hh001Entity> cStowHpList;
	private ArrayList<One001hh002Entity> cStowConList;
	private ArrayList<One001hh003Entity> cStowQueList;
	private ArrayList<One002hh007Entity> cStowTingList;

	/** SharePrence文件名　NightModel **/
	private static final String SHAREPREFERENCE_NAME = "OneNightModel";

	// 网络类型标识
	private final static String STR_WIFI = "1"; // ＷＩＦＩ
	private final static String STR_WAP = "2"; // ＷＡＰ
	private final static String STR_NET = "3"; // ＮＥＴ

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (isPad()) {
			setContentView(R.layout.one_main_tabs); // 底部导航栏
		} else {
			setContentView(R.layout.one_main_tabs_mobile); // Mobile
		}

		context = this;

		mHost = getTabHost();

		one002hh005DB = new One002hh005DB(this);
		one002hh006DB = new One002hh006DB(this);
		one002hh007DB = new One002hh007DB(this);
		one002hh008DB = new One002hh008DB(this);

		radioderGroup = (RadioGroup) findViewById(R.id.main_radio);

		one_home_page_button = (RadioButton) findViewById(R.id.one_home_page_button); // 首页
		one_content_page_button = (RadioButton) findViewById(R.id.one_content_page_button);// 短评
		one_question_page_button = (RadioButton) findViewById(R.id.one_question_page_button);// 问答
		one_stow_page_button = (RadioButton) findViewById(R.id.one_stow_page_button);// 收藏馆
		one_details_page_button = (RadioButton) findViewById(R.id.one_details_page_button);// 设置

		// 首页
		mHost.addTab(mHost.newTabSpec("ONE").setIndicator("ONE")
				.setContent(new Intent(this, OneHomePageActivity.class)));
		// 短评
		mHost.addTab(mHost.newTabSpec("TWO").setIndicator("TWO")
				.setContent(new Intent(this, OneContentPageActivity.class)));
		// 问答
		mHost.addTab(mHost.newTabSpec("THREE").setIndicator("THREE")
				.setContent(new Intent(this, OneQuePageActivity1_7.class)));
		// 收藏馆
		mHost.addTab(mHost.newTabSpec("FOUR").setIndicator("FOUR")
				.setContent(new Intent(this, ThingActivity.class)));
		// 设置
		if (isPad()) {
			mHost.addTab(mHost.newTabSpec("FIVE").setIndicator("FIVE")
					.setContent(new Intent(this, OneDetailsPage1_7.class)));
		} else {
			mHost.addTab(mHost.newTabSpec("FIVE").setIndicator("FIVE")
					.setContent(new Intent(this, OneDetailsPageMobile.class)));
		}

		strNightModelFlg = getNightModelFlg(this);
		setRadioButtonBg("ONE");

		// 首页 设置 选中状态
		mHost.setCurrentTabByTag("ONE");

		radioderGroup.setOnCheckedChangeListener(this);

		// 用户下载量活跃度处理
		userDownLoadNum();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {

		// 首页
		case R.id.one_home_page_button:
			mHost.setCurrentTabByTag("ONE");
			System.gc();

			((OneHomePageActivity) getCurrentActivity())
					.setNightModel("currentPage");

			setRadioButtonBg("ONE");
			break;
		// 短评
		case R.id.one_content_page_button:
			mHost.setCurrentTabByTag("TWO");
			System.gc();

			final OneContentPageActivity oneContentPageActivity = (OneContentPageActivity) getCurrentActivity();
			oneContentPageActivity.checkContenPageFontSize();
			oneContentPageActivity.setNightModel("currentPage");

			setRadioButtonBg("TWO");

			break;
		// 问答
		case R.id.one_question_page_button:
			mHost.setCurrentTabByTag("THREE");
			System.gc();

			final OneQuePageActivity1_7 oneQuePageActivity = (OneQuePageActivity1_7) getCurrentActivity();
			oneQuePageActivity.checkQuestionPageFontSize();
			oneQuePageActivity.setNightModel("currentPage");

			setRadioButtonBg("THREE");

			break;
		// 收藏馆
		case R.id.one_stow_page_button:
			mHost.setCurrentTabByTag("FOUR");
			System.gc();

			((ThingActivity) getCurrentActivity())
					.setNightModel("currentPage");

			setRadioButtonBg("FOUR");

			break;
		// 设置
		case R.id.one_details_page_button:
			mHost.setCurrentTabByTag("FIVE");
			System.gc();

			if (isPad()) {
				final OneDetailsPage1_7 oneDetailsPage = (OneDetailsPage1_7) getCurrentActivity();
				oneDetailsPage.checkNightModel();
				oneDetailsPage.checkUserInfo();
			} else {
				final OneDetailsPageMobile oneDetailsPage = (OneDetailsPageMobile) getCurrentActivity();
				oneDetailsPage.checkNightModel();
				oneDetailsPage.checkUserInfo();
			}

			setRadioButtonBg("FIVE");

			break;
		default:
			break;
		}
	}

	@Override
	public void onTabChanged(String tabId) {
	}

	/**
	 * 取得夜间模式的标记值(SharePrence里面的)
	 */
	private String getNightModelFlg(Context context) {
		SharedPreferences sp = context.getSharedPreferences(SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		return sp.getString("night.mode.flg", "");
	}

	/**
	 * 隐藏和显示底部工具条的按钮
	 * 
	 * @param isVisibility
	 *            true:隐藏radioderGroup; false:显示radioderGroup;
	 */
	public static void hideOrShowTabButton(boolean isVisibility,
			Context context, Animation animation) {
		if (isVisibility) {
			if (radioderGroup.getVisibility() == View.VISIBLE) {
				radioderGroup.startAnimation(animation);
				radioderGroup.setVisibility(View.GONE);
			}
		} else {
			radioderGroup.setVisibility(View.VISIBLE);
		}
	}

	public static void contentPageClearOtherBtnColor(
			String strNightModelFLg
	) {
	}

	/**
	 * 设置存放夜间模式的Flag
	 * 
	 * @param strNightModelFlg
	 */
	public static void setStrNightModelFlg(String strNightModelFlg) {
		MainActivity.strNightModelFlg = strNightModelFlg;
	}

	/**
	 * 用户下载量活跃度
	 */
	private void userDownLoadNum() {

		RequestParams requestParams = fillParams();
		if (requestParams != null) {

			AsyncHttpClient client = new AsyncHttpClient();

			String url = FunctionOfUrl.getURL(FunctionOfUrl.Function.ACTIVE);
			client.post(url, requestParams, new One002hh009Handler(
					FunctionOfUrl.Function.ACTIVE, requestParams) {
				@Override
				public void setResult(One002hh009Handler.One002hh009Result snsResult) {
					Log.e("用户下载量活跃度", "请求成功");
					syncServiceStow(snsResult);
				}

				@Override
				public void onFailure(Throwable arg0) {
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

		String strDeviceId = getUuid();
		String strAppName = "ONE";
		String strMobileType = "0";
		String strDeviceName = android.os.Build.MODEL;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		String mobResRatio = width + "*" + height;
		String networktype = getAPNType(this);

		RequestParams requestParams = null;

		// 检查市场名
		ApplicationInfo appInfo = null;
		try {
			appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
		} catch (Exception e) {
			return requestParams;
		}
		String strMarket = (String) appInfo.metaData.getString("UMENG_CHANNEL");

		if (strMarket == null || "".equals(strMarket)) {
			strMarket = String.valueOf(appInfo.metaData.getInt("UMENG_CHANNEL"));
			if (strMarket == null || "".equals(strMarket)) {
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

		if (strUid != null && !"".equals(strUid)) {
			// 注册用户ID
			requestParams.put("o_vForm.userId", strUid);
			// 主页收藏(0:收藏ID)
			ArrayList<One001hh001Entity> stowHpList = one002hh005DB
					.getOneHomePage("0");
			if (stowHpList != null && stowHpList.size() != 0) {
				requestParams.put("o_vForm.strI1", convertHpId(stowHpList));
			} else {
				requestParams.put("o_vForm.strI1", "");
			}

			// 主页收藏(1:收藏ID)
			cStowHpList = one002hh005DB.getOneHomePage("1");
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
			if ("SUCCESS".equals(snsResult.getResult())) {
				// 主页收藏
				if (cStowHpList != null && cStowHpList.size() != 0) {
					for (One001hh001Entity one001hh001Entity : cStowHpList) {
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
	@SuppressLint("DefaultLocale")
	private String getAPNType(Context context) {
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
				if (networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
					netType = STR_NET;
				} else {
					netType = STR_WAP;
				}
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = STR_WIFI;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return netType;
	}

	/**
	 * UUID 定义
	 * 
	 * @return
	 */
	@SuppressLint("NewApi")
	private String getUuid() {
		final TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ Settings.Secure.getString(
						getContentResolver(),
						Settings.Secure.ANDROID_ID);

		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uniqueId = deviceUuid.toString();

		return uniqueId;
	}

	/**
	 * 是不是pad
	 * 
	 * @return true:是pad false:不是pad
	 */
	private boolean isPad() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float width = dm.widthPixels / dm.xdpi;
		float height = dm.heightPixels / dm.ydpi;

		double screenInches = Math.sqrt(Math.pow(width, 2)
				+ Math.pow(height, 2));
		// 6寸以上且屏幕布局至少为xlarge则为Pad
		boolean isPad = false;
		if (screenInches >= 6.0) {
			Log.e("屏幕的尺寸是：", String.valueOf(screenInches));
			if (Build.VERSION.SDK_INT >= 11) {
				Configuration con = getResources().getConfiguration();
				try {
					Method mIsLayoutSizeAtLeast = con.getClass().getMethod(
							"isLayoutSizeAtLeast", int.class);
					Boolean r = (Boolean) mIsLayoutSizeAtLeast.invoke(con,
							Configuration.SCREENLAYOUT_SIZE_XLARGE);
					System.err.println("pad");
					isPad = r;
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("not pad");
					isPad = false;
				}
			} else {
				System.err.println("not pad");
				isPad = false;
			}
		} else {
			Log.e("屏幕的尺寸是：", String.valueOf(screenInches));
			isPad = false;
		}
		return isPad;
	}

	/**
	 * 设置RadioButton背景(区分黑夜模式)
	 * 
	 * @param strClickFlg
	 *            被点击的按钮标记(ONE～FIVE)
	 */
	public static void setRadioButtonBg(String strClickFlg
	) {

		// 黑夜模式
		if ("openNightModel".equals(strNightModelFlg)) {
			// 首页按钮背景改变
			if (OneApplication.isPad(context)) // pad
			{
				one_home_page_button
						.setBackgroundResource(R.drawable.night_homepage_btn);
			} else // mobile
			{
				one_home_page_button
						.setBackgroundResource(R.drawable.mobile_night_homepage_btn);
			}
			// 短评按钮背景改变
			if (OneApplication.isPad(context)) // pad
			{
				one_content_page_button
						.setBackgroundResource(R.drawable.night_contentpage_btn);
			} else // mobile
			{
				one_content_page_button
						.setBackgroundResource(R.drawable.mobile_night_contentpage_btn);
			}
			// 问答按钮背景改变
			if (OneApplication.isPad(context)) // pad
			{
				one_question_page_button
						.setBackgroundResource(R.drawable.night_questionpage_btn);
			} else // mobile
			{
				one_question_page_button
						.setBackgroundResource(R.drawable.mobile_night_questionpage_btn);
			}
			// 收藏馆按钮背景改变
			if (OneApplication.isPad(context)) // pad
			{
				one_stow_page_button
						.setBackgroundResource(R.drawable.night_stowpage_btn);
			} else // mobile
			{
				one_stow_page_button
						.setBackgroundResource(R.drawable.mobile_night_stowpage_btn);
			}
			// 设置按钮背景改变
			if (OneApplication.isPad(context)) // pad
			{
				one_details_page_button
						.setBackgroundResource(R.drawable.night_settingpage_btn);
			} else // mobile
			{
				one_details_page_button
						.setBackgroundResource(R.drawable.mobile_night_settingpage_btn);
			}

			// 点击首页
			if ("ONE".equals(strClickFlg)) {
				if (OneApplication.isPad(context)) // pad
				{
					one_home_page_button
							.setBackgroundResource(R.drawable.night_homepage_btn_press);
				} else // mobile
				{
					one_home_page_button
							.setBackgroundResource(R.drawable.mobile_night_homepage_btn_press);
				}
			}
			// 点击短评
			else if ("TWO".equals(strClickFlg)) {
				if (OneApplication.isPad(context)) // pad
				{
					one_content_page_button
							.setBackgroundResource(R.drawable.night_contentpage_btn_press);
				} else // mobile
				{
					one_content_page_button
							.setBackgroundResource(R.drawable.mobile_night_contentpage_btn_press);
				}
			}
			// 点击问答
			else if ("THREE".equals(strClickFlg)) {
				if (OneApplication.isPad(context)) // pad
				{
					one_question_page_button
							.setBackgroundResource(R.drawable.night_questionpage_btn_press);
				} else // mobile
				{
					one_question_page_button
							.setBackgroundResource(R.drawable.mobile_night_questionpage_btn_press);
				}
			}
			// 点击收藏馆
			else if ("FOUR".equals(strClickFlg)) {
				if (OneApplication.isPad(context)) // pad
				{
					one_stow_page_button
							.setBackgroundResource(R.drawable.night_stowpage_btn_press);
				} else // mobile
				{
					one_stow_page_button
							.setBackgroundResource(R.drawable.mobile_night_stowpage_btn_press);
				}
			}
			// 点击设置
			else if ("FIVE".equals(strClickFlg)) {
				if (OneApplication.isPad(context)) // pad
				{
					one_details_page_button
							.setBackgroundResource(R.drawable.night_settingpage_btn_press);
				} else // mobile
				{
					one_details_page_button
							.setBackgroundResource(R.drawable.mobile_night_settingpage_btn_press);
				}
			}

		} else {
			// 首页按钮正常背景改变
			if (OneApplication.isPad(context)) // pad
			{
				one_home_page_button
						.setBackgroundResource(R.drawable.one_home_page_button);
			} else // mobile
			{
				one_home_page_button
						.setBackgroundResource(R.drawable.mobile_one_home_page_button);
			}
			// 短评按钮正常背景改变
			if (OneApplication.isPad(context)) // pad
			{
				one_content_page_button
						.setBackgroundResource(R.drawable.one_content_page_button);
			} else // mobile
			{
				one_content_page_button
						.setBackgroundResource(R.drawable.mobile_one_content_page_button);
			}
			// 问答按钮正常背景改变
			if (OneApplication.isPad(context)) // pad
			{
				one_question_page_button
						.setBackgroundResource(R.drawable.one_question_page_button);
			} else // mobile
			{
				one_question_page_button
						.setBackgroundResource(R.drawable.mobile_one_question_page_button);
			}
			// 收藏馆按钮正常背景改变
			if (OneApplication.isPad(context)) // pad
			{
				one_stow_page_button
						.setBackgroundResource(R.drawable.one_stow_page_button);
			} else // mobile
			{
				one_stow_page_button
						.setBackgroundResource(R.drawable.mobile_one_stow_page_button);
			}

			// 设置按钮正常背景改变
			if (OneApplication.isPad(context)) // pad
			{
				one_details_page_button
						.setBackgroundResource(R.drawable.one_details_page_button);
			} else // mobile
			{
				one_details_page_button
						.setBackgroundResource(R.drawable.mobile_one_details_page_button);
			}

			// 点击首页
			if ("ONE".equals(strClickFlg)) {
				if (OneApplication.isPad(context)) // pad
				{
					one_home_page_button
							.setBackgroundResource(R.drawable.one_home_page_press_down);
				} else // mobile
				{
					one_home_page_button
							.setBackgroundResource(R.drawable.mobile_one_home_page_press_down);
				}
			}
			// 点击短评
			else if ("TWO".equals(strClickFlg)) {
				if (OneApplication.isPad(context)) // pad
				{
					one_content_page_button
							.setBackgroundResource(R.drawable.one_content_page_press_down);
				} else // mobile
				{
					one_content_page_button
							.setBackgroundResource(R.drawable.mobile_one_content_page_press_down);
				}
			}
			// 点击问答
			else if ("THREE".equals(strClickFlg)) {
				if (OneApplication.isPad(context)) // pad
				{
					one_question_page_button
							.setBackgroundResource(R.drawable.one_question_page_press_down);
				} else // mobile
				{
					one_question_page_button
							.setBackgroundResource(R.drawable.mobile_one_question_page_press_down);
				}
			}
			// 点击收藏馆
			else if ("FOUR".equals(strClickFlg)) {
				if (OneApplication.isPad(context)) // pad
				{
					one_stow_page_button
							.setBackgroundResource(R.drawable.one_stow_page_press_down);
				} else // mobile
				{
					one_stow_page_button
							.setBackgroundResource(R.drawable.mobile_one_stow_page_press_down);
				}
			}
			// 点击设置
			else if ("FIVE".equals(strClickFlg)) {
				if (OneApplication.isPad(context)) // pad
				{
					one_details_page_button
							.setBackgroundResource(R.drawable.one_details_page_press_down);
				} else // mobile
				{
					one_details_page_button
							.setBackgroundResource(R.drawable.mobile_one_details_page_press_down);
				}
			}
		}
	}

}
