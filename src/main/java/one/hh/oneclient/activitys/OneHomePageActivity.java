/*
 * Runs the app's home tab: a ViewPager of daily picture articles with ad pages mixed in, backed by
 * local tables and server requests, plus a menu for sharing, favourites, likes, night mode and
 * saving the image. initLayout sizes the pager from the stored page count and ad positions, and
 * fetches them first when none are stored. Each page selection binds that page's views into
 * controlEntity and fills the page from the database or through getEveryPageData. Network replies
 * post to setDataHandler and shareHandler, which run on the UI thread and choose the next step by
 * message code. A share goes from the menu through authorization, getShortURL and the editor
 * dialog to one of the send methods, whose results return as share types 3 and 4.
 */
package one.hh.oneclient.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.PutShareUrlParam;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Log;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;
import com.umeng.update.UmengUpdateAgent;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.adpter.OneViewPagerAdapter;
import one.hh.oneclient.activitys.controlentity.HomePageControlEntity;
import one.hh.oneclient.db.One002hh005DB;
import one.hh.oneclient.http.AsyncHttpClient;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.image.loader.BitmapCache;
import one.hh.oneclient.image.loader.QueueCallback;
import one.hh.oneclient.image.loader.SportQueue;
import one.hh.oneclient.json.One001hh007Handler;
import one.hh.oneclient.json.One002hh001Handler;
import one.hh.oneclient.json.One002hh002Handler;
import one.hh.oneclient.json.One002hh007Handler;
import one.hh.oneclient.json.One002hh008Handler;
import one.hh.oneclient.json.One003hh003Handler;
import one.hh.oneclient.json.ShareHandler;
import one.hh.oneclient.model.entity.One001hh001Entity;
import one.hh.oneclient.model.entity.One001hh008Entity;
import one.hh.oneclient.model.entity.One002hh003Entity;
import one.hh.oneclient.model.entity.One003hh001Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.network.FunctionOfUrl.Function;
import one.hh.oneclient.network.NetAsyncTask;
import one.hh.oneclient.utils.CustomToast;
import one.hh.oneclient.utils.DateUtils;
import one.hh.oneclient.utils.EditTextLimitedUtils;
import one.hh.oneclient.utils.StringUtil;
import one.hh.oneclient.utils.UpdateManager;
import one.hh.oneclient.utils.Utils;
import one.hh.oneclient.utils.exception.NetException;
import one.hh.oneclient.weibo.AccessTokenKeeper;
import one.hh.oneclient.weibo.AuthDialogListener;
import one.hh.oneclient.weibo.Authorize;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页页面
 * 
 */
@SuppressLint({ "HandlerLeak", "NewApi", "SimpleDateFormat" })
public class OneHomePageActivity extends BaseActivity implements HttpCallback {
	// Preferences file holding the make time of the newest stored article under key
	// FirstArticleTime; getCurrentPageData derives every other page's date from that reference.
	private static final String SHAREPREFERENCE_NAME = "store_hp_firstpage_maketime";

	// Holds views of the selected page and of its two neighbours, rebound by
	// MyOnPageChangeListener on each selection. Share, stow, laud and night-mode code find the
	// current article through its maketime view, so these fields always describe the page selected
	// last.
	private HomePageControlEntity controlEntity = null; // 首页控件的实体

	// Number of pager pages: the server's page count plus two hidden blank pages, one at index 0
	// and one at the end. For example, a count of "5" gives 7 pages with content on positions 1 to
	// 5.
	private int homePagerNumber; // 总页

	private One002hh005DB one002hh005DB;

	private List<View> listViews; // 页面集合

	private ViewPager viewPager;

	// Codes returned by getAPNType: this one for a mobile connection whose extra info is cmnet,
	// the next for any other mobile connection, and the third for Wi-Fi.
	private static final String STR_NET = "3"; // 联网状态为net

	private static final String STR_WAP = "2"; // 联网状态为wap

	private static final String STR_WIFI = "1"; // 联网状态为wifi

	// String form of the article index that getEveryPageData sends as strRow; getCurrentPageData
	// sets it before each fetch.
	private String strArticleIndex; // 文章的Pager下标值

	// Pager position of the page to fill. getEveryPageData copies it when it sends the request, so
	// a late reply still fills the page it was asked for.
	private String pageIndex; // 一页长图内容，一页广告内容的下标

	// Entity of the page filled last; stowOrCancelStow replaces it with a fresh database read
	// before it saves.
	private One001hh001Entity stowEntity = null;

	// "0" when the current article is not in the favourites table and "1" when it is; set each
	// time the menu opens, and read again when a bind finishes.
	private String strStowFlg; // 文章是否被收藏的标志

	// "notitle" while an ad page is selected and "" on article pages; saveImageToMobile uses it to
	// choose between the ad image and the article image.
	private String currentPageTitle; // 当前页面的标题

	// Sent as strAdId with the click statistics call in homePageAdClick.
	private String strAdId; // 当前广告的id

	// Date derived for the selected article in getCurrentPageData; setNightModel uses it to look
	// up the stored row.
	private String everyArticleDate; // 滑动屏幕动态加载每一页的数据的时间

	// WebView of the ad page shown last; homePageAdClick loads the ad link into it.
	private WebView loading_ad_url; // 当前页面的广告加载显示的wapWeb

	// This field and noAdIndex record the slot that showHomePageAd could not fill, so message 3
	// can retry the same view after the ads are downloaded again. noAdIndex is zero-based, which
	// is why the handler adds one.
	private int noAdcrtViewIndex; // 连续的广告传递的当前视图下标

	private int noAdIndex; // 连续出现广告的时候的当前广告的下标

	// Image URL of the page that setDataForPage filled last; saveImageToMobile saves this image
	// when an article page is selected.
	private String saveCurrentImgUrl; // 当前页面的图片地址

	private ImageView moreApply; // 更多应用下标按钮

	// Static, so every instance shares it; it is reread from AccessTokenKeeper before each use.
	private static Oauth2AccessToken accessToken;

	private SsoHandler mSsoHandler;

	// Cleared when a send starts. It is set again when a result arrives, when the editor is
	// closed, or when the network is missing.
	private boolean shareMicroblogClickFlg = true; // 是否可以点击分享按钮

	// Passed to initAccountModelData to check whether a Tencent Weibo account is already
	// authorized.
	private AccountModel accountMode = new AccountModel();

	// Target folder for saved images, kept in a field so the async callback in saveImageToMobile
	// can reach it.
	private File tmpFile; // 保存图片的路径

	// Created on the UI thread, so network callbacks post here before touching views. what 1 fills
	// a page from the bundled entity; 2 rebuilds the pager once page counts are stored; 3 retries
	// an ad after it is downloaded again; 6 reports a failed bind. Any other value, including 5
	// from a successful bind, closes the progress dialog and reruns the stow with the remembered
	// flag. The whole dispatch runs while holding the activity's monitor.
	private Handler setDataHandler = new Handler() {
		public void handleMessage(Message msg) {
			synchronized (OneHomePageActivity.this) {
				if (msg.what == 1) {
					One001hh001Entity entity = (One001hh001Entity) msg.getData().getSerializable(
							"one001Entity");
					setDataForPage(msg.getData().getString("pageIndex"), entity); // 填充请求时的页面的数据
				} else if (msg.what == 2) { // 获取所有的页面数据以进行页面加载
					initLayout(); // 初始化布局
				} else if (msg.what == 3) {
					// Retries only when the new ad table holds the entry; otherwise showHomePageAd
					// would call getAllAd again.
					if (one001hh005DB.getCurrentAdEntity("0", noAdIndex + 1) != null) { // 重新下载后仍没有这个广告时不再下载
						showHomePageAd(noAdIndex + 1, noAdcrtViewIndex);
					}
				} else if (msg.what == 6) { // 绑定失败
					opeExecuteDialog.closeOpeExecuteDialog();
					Toast.makeText(OneHomePageActivity.this, "绑定失败", Toast.LENGTH_SHORT).show();
				} else {
					opeExecuteDialog.closeOpeExecuteDialog();
					// After message 5 strServiceUid is set, so the rerun passes the login check
					// and completes the pending stow.
					stowOrCancelStow(strStowFlg);
				}
			}

		}
	};

	// URL chosen by saveImageToMobile, kept in a field so the async image callback can pass it on.
	private String homepage_imageurl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initControl creates the database helper, thread pool and view references
		// that controlAction and initLayout use. Exceptions and OutOfMemoryError are caught, so
		// the activity stays open even if setup stops partway.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.one_home_page);
			UmengUpdateAgent.update(this);
			initControl();
			controlAction();
			initLayout();
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		}
	}

	/**
	 * 初始化控件
	 */
	private RelativeLayout one_homepage_bg;

	// Pair of images that startLoadingProgressbar and stopLoadingProgressbar animate as the
	// loading indicator over the pager.
	private ImageView loader_welcome_ad01, loader_welcome_ad02; // 进度条

	// Preferences file that stores the time of the last back press for the double-back exit.
	private static final String EXIT_NAME = "exit_name";

	private void initControl() {
		// The like pool has one thread more than the processor count; four cores give five
		// threads.
		int cpuNums = Runtime.getRuntime().availableProcessors();
		likeThreadPool = Executors.newFixedThreadPool(cpuNums + 1);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width is stored globally; setDataForPage and the menu dialog size themselves from
		// it.
		OneApplication.displayWidth = dm.widthPixels;
		if (controlEntity == null) {
			controlEntity = new HomePageControlEntity();
		}
		if (one002hh005DB == null) {
			one002hh005DB = new One002hh005DB(mContext);
		}
		// Only a warning; initLayout still builds the pager from local data when offline.
		if (!checkNetwork()) {
			CustomToast.makeToast(mContext, "网络连接不可用,请稍候重试");
		}
		homePageScrollViewClick = (LinearLayout) findViewById(R.id.scrollViewClick);
		moreApply = (ImageView) findViewById(R.id.moreApply);
		loader_welcome_ad01 = (ImageView) findViewById(R.id.loader_welcome_ad01);
		loader_welcome_ad02 = (ImageView) findViewById(R.id.loader_welcome_ad02);
		viewPager = (ViewPager) findViewById(R.id.home_ViewPager);
		homepage_title_bg = (RelativeLayout) findViewById(R.id.homepage_title);
		one_title_image = (ImageView) findViewById(R.id.one_title_image);
		one_homepage_bg = (RelativeLayout) findViewById(R.id.one_homepage_bg);
		setScreenBrightness(getParent());
	}

	/**
	 * 控件事件
	 */
	private void controlAction() {
		// Night mode is a stored flag string: "openNightModel" selects the dark resources and any
		// other value selects the day ones.
		if ("openNightModel".equals(getNightModelFlg(this))) {
			if (one_homepage_bg != null) {
				one_homepage_bg.setBackgroundResource(R.color.night_model_bg);
			}
			homepage_title_bg.setBackgroundResource(R.drawable.night_titlebg_icon);
			one_title_image.setImageResource(R.drawable.night_title_center_icon);
			moreApply.setImageResource(R.drawable.night_model_one_more_apply);
		} else {
			if (one_homepage_bg != null) {
				one_homepage_bg.setBackgroundResource(R.color.default_bg_color);
			}
			homepage_title_bg.setBackgroundResource(R.drawable.one_title_bg);
			one_title_image.setImageResource(R.drawable.one_title);
			moreApply.setImageResource(R.drawable.one_more_apply);
		}
		// The spinner keeps running until initLayout or a page fill stops it.
		startLoadingProgressbar(loader_welcome_ad01, loader_welcome_ad02);
		scrollViewClick();
		moreApplyClick();
		// A non-null filePath means an update check is pending; clearing it after the check keeps
		// later creations from repeating it.
		if (OneApplication.getInstance().filePath != null) {
			updateManager = new UpdateManager(mContext);
			updateManager.checkUpdate(OneApplication.getInstance().filePath);
			OneApplication.getInstance().filePath = null;
		}
		initHomePageGuide();
	}

	/**
	 * 初始化布局
	 */
	private ArrayList<String> lstHpPos;

	// Builds one view per pager page from the stored page count and ad positions. Positions listed
	// in lstHpPos get the ad layout and the rest get the pad or phone article layout; the first
	// and last are hidden blanks that onPageSelected bounces away from. With no stored record it
	// fetches one, and message 2 calls back here once the record is saved. Offline, it only stops
	// the spinner.
	private void initLayout() {
		// 先获取总的Pager数
		One002hh003Entity entity = one002hh001DB.getAllPagerNumberAndAdIndex();
		if (entity != null) { // 本地库中已有总的页面，广告，文章页面的信息
			if (entity.getsHpNum() != null && !"".equals(entity.getsHpNum())) {
				// The two extra pages are the blank ends; "5" becomes 7.
				homePagerNumber = Integer.valueOf(entity.getsHpNum()) + 2;
			} else {
				// With zero pages, listViews stays as it was and the pager gets no adapter.
				homePagerNumber = 0;
			}
			lstHpPos = entity.getLstHpPos(); // 获取显示广告的地方
			// 初始化，显示总的页数
			if (homePagerNumber != 0) {
				listViews = new ArrayList<View>();
				LayoutInflater mInflater = getLayoutInflater();
				for (int i = 0; i < homePagerNumber; i++) {
					if (i == 0 || i == homePagerNumber - 1) {
						View view = mInflater.inflate(R.layout.one_blank, null);
						RelativeLayout blank_layout = (RelativeLayout) view
								.findViewById(R.id.blank_layout);
						blank_layout.setVisibility(View.GONE);
						listViews.add(view);
					} else {
						View view;
						// lstHpPos stores pager positions as strings, so the index is compared as
						// text.
						if (lstHpPos.contains(String.valueOf(i))) {
							view = mInflater.inflate(R.layout.one_home_ad, null);
						} else {
							if (isPad()) {
								view = mInflater.inflate(R.layout.one_home_page_item, null);
							} else {
								view = mInflater.inflate(R.layout.one_home_page_item_mobile, null);
							}
						}
						listViews.add(view);
					}
				}
				if (listViews.size() != 0) {
					stopLoadingProgressbar(loader_welcome_ad01, loader_welcome_ad02);
					viewPager.setAdapter(new OneViewPagerAdapter(listViews));
					viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
					// Starts on the first real page and skips the blank at 0.
					viewPager.setCurrentItem(1);
				}
			}
		} else {
			if (checkNetwork()) { // 网络连接可用，获取总的Pager数量
				getAllPagerNumberAndAdIndex();
			} else {
				stopLoadingProgressbar(loader_welcome_ad01, loader_welcome_ad02);
			}
		}
	}

	/**
	 * 获取当前网络状态的类型
	 * 
	 * @param context
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	public String getAPNType(Context context) {
		// Stays "未知" when there is no active network, when the type is neither mobile nor Wi-Fi,
		// or when the lookup throws.
		String netType = "未知";
		try {
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null) {
				int nType = networkInfo.getType();
				if (nType == ConnectivityManager.TYPE_MOBILE) {
					// Only extra info equal to cmnet, in any case, counts as net; null or any
					// other value counts as wap.
					if ("cmnet".equalsIgnoreCase(networkInfo.getExtraInfo())) {
						netType = STR_NET;
					} else {
						netType = STR_WAP;
					}
				} else if (nType == ConnectivityManager.TYPE_WIFI) {
					netType = STR_WIFI;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return netType;
	}

	/**
	 * 获取首页、内容、问题总Pager数、以及广告所在的位置
	 */
	public void getAllPagerNumberAndAdIndex() {
		// Requests page count and ad positions with no parameters. On success the stored table is
		// replaced and message 2 rebuilds the pager; on failure the code only logs.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		client.post(FunctionOfUrl.getURL(Function.ALLPAGERNUMBERANDADINDEX), params,
				new One002hh007Handler(Function.ALLPAGERNUMBERANDADINDEX, params) {
					@Override
					public void setResult(One002hh007Result snsResult) {
						Log.e("获取首页、内容、问题总Pager数、以及广告所在的位置", "请求成功");
						if (snsResult != null && snsResult.getOne002hh003Entity() != null) {
							// Drops the table before inserting, so getAllPagerNumberAndAdIndex
							// reads only the newest record.
							one002hh001DB.isExistAndDelTab("tbl_one_pagernumber_adindex");
							one002hh001DB.insertAllPagerNumberAndAdIndex(snsResult
									.getOne002hh003Entity());
							Message setDataMsg = new Message();
							setDataMsg.what = 2;
							setDataHandler.sendMessage(setDataMsg);
						}
					}

					@Override
					public void onFailure(Throwable error) {
						Log.e("获取首页、内容、问题总Pager数、以及广告所在的位置", "获取失败");
					}
				});
	}

	/**
	 * 页面获取每页的数据
	 */
	private void getEveryPageData() { // 从远程获取数据，本地库没有直接拿本地库的信息
		// Asks the server for the article at strArticleIndex, with today's date; offline it does
		// nothing. The spinner restarts if either of its images is hidden.
		if (checkNetwork()) {
			if (loader_welcome_ad01.getVisibility() == View.GONE
					|| loader_welcome_ad02.getVisibility() == View.GONE) {
				startLoadingProgressbar(loader_welcome_ad01, loader_welcome_ad02);
			}
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String strNowDate = DateUtils.getNowDate();
			params.put("strDate", strNowDate);
			params.put("strRow", strArticleIndex);
			// Copied now because pageIndex changes if the user swipes while the request is in
			// flight.
			final String requestPageIndex = pageIndex; // 请求时的页面下标
			client.post(FunctionOfUrl.getURL(Function.GETHOMEPAGEARTICLEBYINDEX), params,
					new One002hh001Handler(Function.GETHOMEPAGEARTICLEBYINDEX, params) {

						@Override
						public void setResult(One002hh001Result snsResult) {
							try {
								Log.e("首页 页面获取每页的数据", "请求 成功 ");
								if (snsResult != null && snsResult.getOne001hh001Entity() != null) {
									One001hh001Entity entity = snsResult.getOne001hh001Entity();
									if (entity != null && entity.getHp_title() != null
											&& !"".equals(entity.getHp_title())) {
										// Cache bound: once more than 30 articles are stored, the
										// whole table is dropped before this one is inserted, so
										// storage starts over from this article.
										int database_row = 30;
										if (one001hh001DB.getOneHomePage() != null
												&& one001hh001DB.getOneHomePage().size() > database_row) {
											one001hh001DB.isExistAndDelTab("tbl_one001hh001");
										}
										// Insertion and the reference-time update happen only for
										// a make time not yet stored.
										if (one001hh001DB.getHomeData(entity.getHp_makettime()) == null) {
											one001hh001DB.insertOneHandPage(entity);
											// When compareDate returns "storeBig" for this make
											// time against the stored reference, this article's
											// time becomes the reference. In any other case the
											// reference is filled in only when it is empty.
											String strCompareFlg = compareDate(
													entity.getHp_makettime(),
													getFirstArticleTime(OneHomePageActivity.this));
											if ("storeBig".equals(strCompareFlg)) {
												putFirstArticleTime(OneHomePageActivity.this,
														entity.getHp_makettime());
											} else {
												String strFirstArticleDate = getFirstArticleTime(OneHomePageActivity.this);
												if ("".equals(strFirstArticleDate)
														|| strFirstArticleDate == null) {
													putFirstArticleTime(OneHomePageActivity.this,
															entity.getHp_makettime());
												}
											}
										}
										Message setDataMsg = new Message();
										setDataMsg.what = 1;
										Bundle b = new Bundle();
										// The bundle carries the row reread from the database, so
										// the page shows the stored copy, including its local laud
										// flag.
										b.putSerializable("one001Entity",
												one001hh001DB.getHomeData(entity.getHp_makettime()));
										b.putString("pageIndex", requestPageIndex);
										setDataMsg.setData(b);
										setDataHandler.sendMessage(setDataMsg);
									}
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable error) {
							Log.e("首页 页面获取每页的数据", "请求 失败");
						}
					});
		}
	}

	/**
	 * 填充每页的数据
	 * 
	 * @param pageIndex
	 * @param entity
	 */
	private void setDataForPage(String pageIndex, final One001hh001Entity entity) {
		// Fills the pager view at pageIndex from the entity: image, title, authors, date, text,
		// laud count and theme colours. Called from message 1 and from getCurrentPageData. Any
		// exception, such as from a layout missing one of these views, is caught and the rest of
		// the fill is skipped.
		try {
			stowEntity = entity;
			View view = listViews.get(Integer.valueOf(pageIndex));
			ImageView up_line = (ImageView) view.findViewById(R.id.up_line);
			ImageView down_line = (ImageView) view.findViewById(R.id.down_line);
			TextView volNumber = (TextView) view.findViewById(R.id.fPage_tView);
			volNumber.setText(entity.getHp_title());
			final ImageView imageView = (ImageView) view.findViewById(R.id.fPageImage_iView);
			int viewWidth;
			if (isPad()) {
				// Image width is the screen width less a margin of 90 dp on pads or 30 dp on
				// phones, and the height keeps a 4:3 ratio. If dip2px(this, 30) gives 60 on a
				// 720-pixel screen, the image is 660 by 495.
				viewWidth = OneApplication.displayWidth - dip2px(this, 90);
			} else {
				viewWidth = OneApplication.displayWidth - dip2px(this, 30);
			}
			int viewHeight = ((viewWidth) * 3) / 4;
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
			imageView.setLayoutParams(params);
			ImageView loader_imag01 = (ImageView) view.findViewById(R.id.loader_imag01);
			ImageView loader_imag02 = (ImageView) view.findViewById(R.id.loader_imag02);
			// Starts the page's own spinner only when it is not already showing.
			if (loader_imag01.getVisibility() != View.VISIBLE) {
				startLoadingProgressbar(loader_imag01, loader_imag02);
			}
			saveCurrentImgUrl = entity.getHp_img_url();
			// Loads asynchronously and also keeps the bitmap in imgBitmap, which getShareFile uses
			// for ordinary Weibo shares.
			SportQueue.getInstance().loadSportQImageView(entity.getHp_img_url(), new QueueCallback() {

				@Override
				public void onResponse(Object response) {
					if (response != null) {
						imgBitmap = (Bitmap) response;
						imageView.setImageBitmap((Bitmap) response);
					}
				}

				@Override
				public void onErrorResponse() {

				}
			});
			// Tapping the image opens the enlarged view for the same URL.
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(OneHomePageActivity.this,
							OneHomePageImageAmplifyActivity.class);
					intent.putExtra("imageurl", entity.getHp_img_url().toString());
					startActivity(intent);
				}
			});
			TextView author01 = (TextView) view.findViewById(R.id.imageBelow_tView);
			TextView author02 = (TextView) view.findViewById(R.id.imageBelow_tView1);
			// Authors are stored as "first&second". Two parts fill both lines; a single part puts
			// the whole string on the first line and clears the second. An empty author leaves
			// this two-slot array of nulls, which takes the first branch.
			String[] arrAuthor = new String[2];
			if (!Utils.isNull(entity.getHp_author())) {
				arrAuthor = entity.getHp_author().split("&");
			}
			if (arrAuthor != null && arrAuthor.length == 2) {
				author01.setText(arrAuthor[0]);
				author02.setText(arrAuthor[1]);
			} else if (arrAuthor != null && arrAuthor.length == 1) {
				author01.setText(entity.getHp_author());
				author02.setText("");
			}
			TextView dateMonthYear = (TextView) view.findViewById(R.id.date1_tView);
			TextView dateDay = (TextView) view.findViewById(R.id.date_tView);
			// The make time is cut at fixed offsets, so it must begin in yyyy-MM-dd form:
			// characters 0 to 3 give the year, 5 to 6 the month and 8 to 9 the day. Shorter text
			// throws, and the catch skips the rest of the fill.
			String stime = entity.getHp_makettime();
			String getyear = stime.substring(0, 4);
			String getmonth = stime.substring(5, 7);
			String getday = stime.substring(8, 10);
			// homePageChoiseMonth turns the two-digit month into the label shown before the year.
			String updateMonth = new OneHomePagePublicMethod().homePageChoiseMonth(getmonth);
			String sty = updateMonth + "," + getyear;
			dateMonthYear.setText(sty);
			dateDay.setText(getday);
			// Other methods read this hidden date back through controlEntity.maketime to find the
			// article.
			TextView maketime = (TextView) view.findViewById(R.id.home_datetime);
			if (maketime != null) {
				maketime.setText(entity.getHp_makettime());
			}
			TextView item_home_page_id = (TextView) view.findViewById(R.id.item_home_page_id);
			item_home_page_id.setText(entity.getStrHpId());
			TextView imageExplain = (TextView) view.findViewById(R.id.new_tView);
			imageExplain.setText(entity.getHp_content());
			TextView laudNumber = (TextView) view.findViewById(R.id.homepage_laud_num);
			laudNumber.setText(String.valueOf(entity.getHp_laud()));
			ImageView laud_image = (ImageView) view.findViewById(R.id.homepage_laud_icon);
			// The pager-wide spinner stops as soon as any page has content.
			stopLoadingProgressbar(loader_welcome_ad01, loader_welcome_ad02);
			LinearLayout home_page_item_linearlayout = (LinearLayout) view
					.findViewById(R.id.home_page_item_linearlayout);
			home_page_item_linearlayout.setVisibility(View.VISIBLE);
			// Colours are set only for "openNightModel" and "closeNightModel"; any other flag
			// keeps the layout defaults. The pressed laud icon is used when the stored flag is
			// "1".
			if ("openNightModel".equals(getNightModelFlg(this))) {
				// 主体内容的颜色
				up_line.setImageResource(R.color.night_model_controlcolor);
				down_line.setImageResource(R.color.night_model_controlcolor);
				volNumber.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
				author01.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
				author02.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
				dateMonthYear.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
				imageExplain.setBackgroundResource(R.drawable.night_model_one_home_page_text);
				if (isPad()) {
					LinearLayout home_page_laud_layout = (LinearLayout) view
							.findViewById(R.id.home_page_laud_layout);
					home_page_laud_layout.setBackgroundResource(R.drawable.night_model_homepage_laud_bg);
				} else {
					LinearLayout home_page_laud_layout = (LinearLayout) view
							.findViewById(R.id.home_page_laud_layout);
					home_page_laud_layout
							.setBackgroundResource(R.drawable.mobile_night_model_homepage_laud_bg);
				}
				if ("1".equals(entity.getHp_laud_flg())) {
					laud_image.setImageResource(R.drawable.night_model_laud_press_down);
				} else {
					laud_image.setImageResource(R.drawable.night_model_laud);
				}
			} else if ("closeNightModel".equals(getNightModelFlg(this))) {
				up_line.setImageResource(R.color.darkgray);
				down_line.setImageResource(R.color.darkgray);
				volNumber.setTextColor(getResources().getColor(R.color.one_textcolor));
				author01.setTextColor(getResources().getColor(R.color.home_page_author));
				author02.setTextColor(getResources().getColor(R.color.home_page_author));
				dateMonthYear.setTextColor(getResources().getColor(R.color.home_page_date));
				imageExplain.setBackgroundResource(R.drawable.one_home_page_text);
				if (isPad()) {
					LinearLayout home_page_laud_layout = (LinearLayout) view
							.findViewById(R.id.home_page_laud_layout);
					home_page_laud_layout.setBackgroundResource(R.drawable.homepage_laud_bg);
				} else {
					LinearLayout home_page_laud_layout = (LinearLayout) view
							.findViewById(R.id.home_page_laud_layout);
					home_page_laud_layout.setBackgroundResource(R.drawable.mobile_homepage_laud_bg);
				}
				if ("1".equals(entity.getHp_laud_flg())) {
					laud_image.setImageResource(R.drawable.laud_press_down);
				} else {
					laud_image.setImageResource(R.drawable.laud);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Bitmap of the article image loaded last, by setDataForPage or copyImgBitmap; ordinary Weibo
	// shares write it to the temp file.
	private Bitmap imgBitmap;

	// Reloads the image of the article stored under date into imgBitmap, for pages that already
	// show content and so skip the fetch. A row must exist for date, since it is dereferenced
	// directly.
	private void copyImgBitmap(String date) {
		String strImgUrl = one001hh001DB.getHomeData(date).getHp_img_url();
		SportQueue.getInstance().loadSportQImageView(strImgUrl, new QueueCallback() {

			@Override
			public void onResponse(Object response) {
				if (response != null) {
					imgBitmap = (Bitmap) response;
				}
			}

			@Override
			public void onErrorResponse() {

			}
		});
	}

	/**
	 * 屏幕首页广告点击事件
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void homePageAdClick() {
		// Acts only when the selected page has the hidden link view. It loads the link into the
		// page's WebView and reports the click with strAdId. It then asks before opening the link
		// in an external viewer; an empty link only shows a toast.
		try {
			if (controlEntity.adImageURL != null) {
				loading_ad_url.setWebChromeClient(new WebChromeClient());
				loading_ad_url.setWebViewClient(new WebViewClient());
				loading_ad_url.getSettings().setJavaScriptEnabled(true);
				loading_ad_url.loadUrl(controlEntity.adImageURL.getText().toString());
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				params.put("strAdId", strAdId);
				client.post(FunctionOfUrl.getURL(Function.STATISTICS), params,
						new One001hh007Handler(Function.STATISTICS, params) {
							@Override
							public void setResult(One001hh007Result snsResult) {
								Log.e("首页广告点击事件 远程的接口", "请求 成功");
							}

							@Override
							public void onFailure(Throwable error) {
								Log.e("首页广告点击事件 远程的接口", "请求 失败");
							}
						});
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.linkContent);
				builder.setTitle(R.string.linktitle);
				builder.setPositiveButton(R.string.linkComfirm,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogInterface, int i) {
								if (controlEntity.adImageURL != null
										&& !"".equals(controlEntity.adImageURL.getText().toString())) {
									Intent intent = new Intent();
									// ACTION_VIEW with the ad URL lets the system choose an app to
									// open it.
									intent.setAction("android.intent.action.VIEW");
									Uri content_url = Uri.parse(controlEntity.adImageURL.getText()
											.toString());
									intent.setData(content_url);
									startActivity(intent);
								} else {

									Toast.makeText(OneHomePageActivity.this, " 当前链接不可用",
											Toast.LENGTH_SHORT).show();
								}
							}
						});
				builder.setNegativeButton(R.string.linkCancle, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int i) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 加载广告页面
	 * 
	 * @param adIndex
	 */
	private void showHomePageAd(int adIndex, int currentViewIndex) {
		// Looks up the ad by kind "0" and one-based number. A missing entry, or one whose type is
		// not "0", triggers getAllAd, and message 3 then retries using noAdIndex.
		one001hh005Entity = one001hh005DB.getCurrentAdEntity("0", adIndex);
		if (one001hh005Entity != null && "0".equals(one001hh005Entity.getHp_type())) {
			strAdId = one001hh005Entity.getHp_ad_id();
			View adView = listViews.get(currentViewIndex);
			loading_ad_url = (WebView) adView.findViewById(R.id.loading_ad_url);
			final ImageView adImage = (ImageView) adView.findViewById(R.id.home_ad_view);
			TextView hidden_ad_image_url = (TextView) adView.findViewById(R.id.hidden_ad_image_url);
			// The image URL goes into the hidden view so saveImageToMobile can read it through
			// controlEntity.
			hidden_ad_image_url.setText(one001hh005Entity.getHp_ad_3url());
			adImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					homePageAdClick();
				}
			});
			TextView hidden_ad_url = (TextView) adView.findViewById(R.id.hidden_ad_url);
			hidden_ad_url.setText(one001hh005Entity.getHp_ad_link_url());
			TextView hiddenAdImageUrl = (TextView) adView.findViewById(R.id.hidden_ad_image_url);
			hiddenAdImageUrl.setText(one001hh005Entity.getHp_ad_3url());
			if (loader_welcome_ad01.getVisibility() == View.GONE
					|| loader_welcome_ad02.getVisibility() == View.GONE) {
				startLoadingProgressbar(loader_welcome_ad01, loader_welcome_ad02);
			}
			String strUrl;
			// Pads use the futureurl image and fall back to 3url when it is null or empty; phones
			// always use 3url.
			if (isPad()) {
				strUrl = one001hh005Entity.getHp_ad_futureurl();
				if (strUrl == null || "".equals(strUrl)) {
					strUrl = one001hh005Entity.getHp_ad_3url();
				}
			} else {
				strUrl = one001hh005Entity.getHp_ad_3url();
			}
			SportQueue.getInstance().loadSportQImageView(strUrl, new QueueCallback() {

				@Override
				public void onResponse(Object response) {
					if (response != null) {
						adImage.setImageBitmap((Bitmap) response);
					}
				}

				@Override
				public void onErrorResponse() {
				}
			});
		} else {
			if (loader_welcome_ad01.getVisibility() == View.GONE
					|| loader_welcome_ad02.getVisibility() == View.GONE) {
				startLoadingProgressbar(loader_welcome_ad01, loader_welcome_ad02);
			}
			getAllAd();
		}
	}

	/**
	 * 获取所有的广告信息
	 */
	private void getAllAd() {
		// Downloads every ad with strMs "0". On success the ad table is replaced and message 3
		// retries the missing ad.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strMs", "0");
		client.post(FunctionOfUrl.getURL(Function.ALLAD), params, new One002hh008Handler(
				Function.ALLAD, params) {
			@Override
			public void setResult(One002hh008Result snsResult) {
				Log.e("获取首页、内容、问题广告", "获取成功");
				if (snsResult != null && snsResult.getAllAdList() != null) {
					one001hh005DB.isExistAndDelTab("tbl_one001hh005");
					one001hh005DB.insertListHandPage(snsResult.getAllAdList());
					Message setDataMsg = new Message();
					setDataMsg.what = 3;
					setDataHandler.sendMessage(setDataMsg);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				Log.e("获取首页、内容、问题广告", "获取失败");
			}
		});
	}

	/**
	 * 屏幕上更多应用按钮
	 */
	private void moreApplyClick() {
		// A touch listener rather than a click listener lets the icon show its pressed image on
		// down; the menu opens on up. Returning true consumes every event, so no other touch
		// handling on this layout runs.
		RelativeLayout moreApply_layout = (RelativeLayout) findViewById(R.id.imageClick_layout);
		moreApply_layout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					if ("openNightModel".equals(getNightModelFlg(OneHomePageActivity.this))) {
						moreApply.setImageResource(R.drawable.night_model_one_more_apply_press_down);
					} else {
						moreApply.setImageResource(R.drawable.one_more_apply_press_down);
					}
					break;
				case MotionEvent.ACTION_UP:
					if ("openNightModel".equals(getNightModelFlg(OneHomePageActivity.this))) {
						moreApply.setImageResource(R.drawable.night_model_one_more_apply);
					} else {
						moreApply.setImageResource(R.drawable.one_more_apply);
					}
					showMoreOperateAction();
					break;
				default:
					break;
				}
				return true;
			}
		});
	}

	/**
	 * 更多操作对话框
	 */
	private void showMoreOperateAction() {
		// Opens only when the current page shows a date, that is, when an article is displayed.
		// Each option runs through shareDialogAction with a code from "0" to "8", or "-1" to only
		// close.
		if (controlEntity.maketime != null && !"".equals(controlEntity.maketime.getText().toString())) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.setCanceledOnTouchOutside(false);
			if (isPad()) {
				dialog.setContentView(R.layout.share_dialog);
			} else {
				dialog.setContentView(R.layout.share_dialog_mobile);
			}
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			// Full screen width and height with a transparent background, so a tap on share_layout
			// outside the panel closes the menu.
			lp.width = OneApplication.displayWidth;
			lp.height = WindowManager.LayoutParams.FILL_PARENT;
			lp.gravity = Gravity.CENTER;
			dialog.getWindow().setAttributes(lp);
			final RelativeLayout share_layout = (RelativeLayout) dialog.findViewById(R.id.share_layout);
			Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.pub_roll_up);
			final Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.pub_roll_down);
			share_layout.startAnimation(animIn);
			RelativeLayout sina_layout = (RelativeLayout) dialog.findViewById(R.id.sina_layout);
			sina_layout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					shareDialogAction(share_layout, animOut, dialog, "0");
				}
			});
			RelativeLayout tencent_layout = (RelativeLayout) dialog.findViewById(R.id.tencent_layout);
			tencent_layout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					shareDialogAction(share_layout, animOut, dialog, "1");
				}
			});
			RelativeLayout weichat_layout = (RelativeLayout) dialog.findViewById(R.id.weichat_layout);
			weichat_layout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					shareDialogAction(share_layout, animOut, dialog, "2");
				}
			});
			RelativeLayout weichat_fri_layout = (RelativeLayout) dialog
					.findViewById(R.id.weichat_fri_layout);
			weichat_fri_layout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					int wxSdkVersion = OneApplication.api.getWXAppSupportAPI();
					// Timeline sharing proceeds only when the installed client reports a supported
					// API value at least this constant; otherwise the tap does nothing and the
					// menu stays open.
					if (wxSdkVersion >= 0x21020001) {
						shareDialogAction(share_layout, animOut, dialog, "3");
					}
				}
			});
			RelativeLayout renren_layout = (RelativeLayout) dialog.findViewById(R.id.renn_layout);
			renren_layout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					shareDialogAction(share_layout, animOut, dialog, "4");
				}
			});
			// Stow state comes from the favourites table for this date and kind "0"; the label,
			// icon and strStowFlg follow it.
			if (one002hh005DB.getHomeData(controlEntity.maketime.getText().toString(), "0") == null) {
				strStowFlg = "0";
				((TextView) dialog.findViewById(R.id.stow_text)).setText("加入收藏");
				((ImageView) dialog.findViewById(R.id.stow_icon)).setImageResource(R.drawable.stow_icon);
			} else {
				strStowFlg = "1";
				((TextView) dialog.findViewById(R.id.stow_text)).setText("已收藏");
				((ImageView) dialog.findViewById(R.id.stow_icon))
						.setImageResource(R.drawable.have_been_stow_icon);
			}
			RelativeLayout stow_layout = (RelativeLayout) dialog.findViewById(R.id.stow_layout);
			stow_layout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					shareDialogAction(share_layout, animOut, dialog, "5");
				}
			});
			if ("openNightModel".equals(getNightModelFlg(OneHomePageActivity.this))) {
				((ImageView) dialog.findViewById(R.id.night_icon))
						.setImageResource(R.drawable.daytime_model_icon);
				((TextView) dialog.findViewById(R.id.night_model_hint)).setText("日间模式");
				LinearLayout share_dialog_linearlayout = (LinearLayout) dialog
						.findViewById(R.id.share_dialog_linearlayout);
				share_dialog_linearlayout.setBackgroundResource(R.drawable.share_dialog_night_bg);
				setShareDialogTextColor(1, dialog);
			} else if ("closeNightModel".equals(getNightModelFlg(OneHomePageActivity.this))) {
				((ImageView) dialog.findViewById(R.id.night_icon)).setImageResource(R.drawable.night_icon);
				((TextView) dialog.findViewById(R.id.night_model_hint)).setText("夜间模式");
				LinearLayout share_dialog_linearlayout = (LinearLayout) dialog
						.findViewById(R.id.share_dialog_linearlayout);
				share_dialog_linearlayout.setBackgroundResource(R.drawable.one_client_bg);
				setShareDialogTextColor(2, dialog);
			}
			RelativeLayout night_layout = (RelativeLayout) dialog.findViewById(R.id.night_layout);
			night_layout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					shareDialogAction(share_layout, animOut, dialog, "6");
				}
			});
			RelativeLayout discuss_layout = (RelativeLayout) dialog.findViewById(R.id.discuss_layout);
			discuss_layout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					shareDialogAction(share_layout, animOut, dialog, "7");
				}
			});
			RelativeLayout save_image_layout = (RelativeLayout) dialog.findViewById(R.id.save_image_layout);
			save_image_layout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					shareDialogAction(share_layout, animOut, dialog, "8");
				}
			});
			TextView close_share_dialog = (TextView) dialog.findViewById(R.id.close_share_dialog);
			close_share_dialog.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					shareDialogAction(share_layout, animOut, dialog, "-1");
				}
			});
			share_layout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					shareDialogAction(share_layout, animOut, dialog, "-1");
				}
			});
			dialog.show();
		}
	}

	/**
	 * 首页分享对话框
	 */
	private void shareDialogAction(final RelativeLayout share_layout, Animation animOut,
			final Dialog dialog, final String strActionFlg) {
		// The chosen action runs in onAnimationEnd, after the roll-down finishes and the dialog is
		// dismissed. The listener is attached after the start call, but it fires only at the end,
		// so it still runs.
		share_layout.startAnimation(animOut);
		animOut.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Codes: 0 Sina and 1 Tencent go through authorization to the editor; 2 and 3 send
				// to a WeChat chat or timeline; 4 Renren; 5 toggles the favourite; 6 night mode; 7
				// opens the discussion page in a browser; 8 saves the image. "-1" only closes.
				share_layout.setVisibility(View.GONE);
				dialog.dismiss();
				if ("0".equals(strActionFlg)) {
					showShareDialog("ShareToSina");
				} else if ("1".equals(strActionFlg)) {
					showShareDialog("ShareToTencent");
				} else if ("2".equals(strActionFlg)) { // weixin
					sendWeixin(false);
				} else if ("3".equals(strActionFlg)) { // weixin Friend
					sendWeixin(true);
				} else if ("4".equals(strActionFlg)) { // renren
					shareToPeople();
				} else if ("5".equals(strActionFlg)) { // 收藏
					stowOrCancelStow(strStowFlg);
				} else if ("6".equals(strActionFlg)) {
					nightModelChange();
				} else if ("7".equals(strActionFlg)) {
					try {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse("http://discuss.example");
						intent.setData(content_url);
						startActivity(intent);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if ("8".equals(strActionFlg)) {
					saveImageToMobile();
				}
			}
		});
	}

	// flg 1 selects the night text colour and any other value the day colour, applied to every
	// label in the menu.
	private void setShareDialogTextColor(int flg, Dialog dialog) {
		int textColor;
		if (flg == 1) {
			textColor = R.color.night_model_controlcolor;
		} else {
			textColor = R.color.one_textcolor;
		}
		((TextView) dialog.findViewById(R.id.sina_hint)).setTextColor(getResources().getColor(
				textColor));
		((TextView) dialog.findViewById(R.id.tencent_hint)).setTextColor(getResources().getColor(
				textColor));
		((TextView) dialog.findViewById(R.id.weichat_hint)).setTextColor(getResources().getColor(
				textColor));
		((TextView) dialog.findViewById(R.id.weichat_fri_hint)).setTextColor(getResources().getColor(
				textColor));
		((TextView) dialog.findViewById(R.id.renn_hint)).setTextColor(getResources().getColor(
				textColor));
		((TextView) dialog.findViewById(R.id.stow_text)).setTextColor(getResources().getColor(
				textColor));
		((TextView) dialog.findViewById(R.id.night_model_hint)).setTextColor(getResources().getColor(
				textColor));
		((TextView) dialog.findViewById(R.id.discuss_hint)).setTextColor(getResources().getColor(
				textColor));
		((TextView) dialog.findViewById(R.id.show_set_hint)).setTextColor(getResources().getColor(
				textColor));
		((TextView) dialog.findViewById(R.id.close_share_dialog)).setTextColor(getResources()
				.getColor(textColor));
	}

	/**
	 * 夜间模式切换
	 */
	private void nightModelChange() {
		// Flips the stored flag and recolours the current page. It then passes the new flag and
		// tab background to MainActivity's static state.
		if ("openNightModel".equals(getNightModelFlg(OneHomePageActivity.this))) {
			putNightModelFlg(OneHomePageActivity.this, "closeNightModel");
		} else {
			putNightModelFlg(OneHomePageActivity.this, "openNightModel");
		}
		setNightModel("currentPage");
		MainActivity.setStrNightModelFlg(getNightModelFlg(OneHomePageActivity.this));
		MainActivity.setRadioButtonBg("ONE");
	}

	/**
	 * 收藏文章或者把文章添加到收藏列表中
	 */
	private void stowOrCancelStow(String strStowFlg) {
		String strStowText;
		// Favourites need a server user id. Without one, the user is offered the Sina bind, and
		// its message 5 reruns this method.
		if (OneApplication.strServiceUid != null && !"".equals(OneApplication.strServiceUid)) {
			if ("0".equals(strStowFlg)) { // 收藏
				// Rereads the article by page date and saves it with stow_flg "0"; a missing row
				// only shows a toast.
				stowEntity = one001hh001DB.getHomeData(controlEntity.maketime.getText().toString()); // 当前页面的文章
				if (stowEntity != null) {
					stowEntity.setStow_flg("0");
					one002hh005DB.insertOneHandPage(stowEntity);
					strStowText = "收藏成功";
				} else {
					strStowText = "当前页面没有图片";
				}
			} else { // 取消收藏
				// Cancelling goes through updateStowData with the date rather than deleting the
				// row.
				one002hh005DB.updateStowData(controlEntity.maketime.getText().toString());
				strStowText = "取消收藏";
			}
			Toast.makeText(this, strStowText, Toast.LENGTH_LONG).show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("现在就去绑定，体验更多功能吧");
			// The negative button carries the confirm label and starts the bind; the positive "取消"
			// has no listener, so it only closes the dialog.
			builder.setNegativeButton(getResources().getString(R.string.confirm),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							sinaBindLogic();
						}
					});
			builder.setPositiveButton("取消", null);
			builder.create().show();
		}
	}

	/**
	 * 新浪绑定相关的逻辑处理
	 */
	private void sinaBindLogic() {
		mWeibo = Weibo.getInstance("YOUR_SINA_APP_KEY", "http://redirect.example/");
		// Three paths: a valid, unexpired token with a stored bind flag restores the saved user
		// into the OneApplication statics without network. A valid token without the flag fetches
		// the user and uploads it. A missing or expired token runs SSO first and then does the
		// same.
		accessToken = AccessTokenKeeper.readAccessToken(mContext);
		if (accessToken.getToken() != null && !"".equals(accessToken.getToken())
				&& accessToken.getExpiresTime() > System.currentTimeMillis()) {
			String strSina = getSinaBindFlg(mContext);
			if (strSina != null && !"".equals(strSina)) {

				One003hh001Entity entity = one002hh004DB.getUserInfo();
				if (entity != null) {
					OneApplication.strWeiboUid = entity.getStrSinaUid();
					OneApplication.strUserIconURL = entity.getStrUserPhotoUrl();
					OneApplication.strUserName = entity.getStrUserName();
					OneApplication.strServiceUid = entity.getStrServiceId();
				}
			} else { // Sina已经是绑定的状态将用户的信息显示到界面中
				if (dialog != null) {
					dialog.closeDialog();
				}
				opeExecuteDialog.showOpeExecuteDialog();
				getUserByUid(AccessTokenKeeper.readUid(mContext));
			}
		} else { // 新浪的第一次绑定
			mSsoHandler = new SsoHandler(this, mWeibo);
			mSsoHandler.authorize(new AuthDialogListener() {
				@Override
				public void onSuccess() {
					if (dialog != null) {
						dialog.closeDialog();
					}
					opeExecuteDialog.showOpeExecuteDialog();
					getUserByUid(AccessTokenKeeper.readUid(mContext));
				}

				@Override
				public void onFail() {
					super.onFail();
				}
			});
		}
	}

	// Fetches the Weibo user for userId and passes the JSON to uploadUserInfo; I/O errors and SDK
	// errors both send message 6, which closes the progress dialog.
	private void getUserByUid(long userId) {
		accessToken = AccessTokenKeeper.readAccessToken(mContext);
		UsersAPI usersAPI = new UsersAPI(accessToken);
		usersAPI.show(userId, new RequestListener() {
			@Override
			public void onIOException(IOException e) {
				System.out.print("onIOException");
				setDataHandler.sendEmptyMessage(6);
			}

			@Override
			public void onComplete(String response) {
				try {
					JSONObject object = new JSONObject(response);
					uploadUserInfo(object);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void onError(WeiboException e) {
				System.out.print("onError");
				setDataHandler.sendEmptyMessage(6);
			}
		});
	}

	// Copies id, avatar and name into the app statics and userInfoEntity, then registers them with
	// the server. A returned uid stores the bind flag and the user row, and message 5 finishes the
	// pending stow. A null entity or a failed request sends message 6.
	private void uploadUserInfo(JSONObject object) throws JSONException {
		accessToken = AccessTokenKeeper.readAccessToken(mContext);
		OneApplication.strWeiboUid = object.getString("id");
		userInfoEntity.setStrSinaUid(object.getString("id"));
		OneApplication.strUserIconURL = object.getString("avatar_large");
		userInfoEntity.setStrUserPhotoUrl(object.getString("avatar_large"));
		OneApplication.strUserName = object.getString("name");
		userInfoEntity.setStrUserName(object.getString("name"));
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strUi", object.getString("id"));
		params.put("strUn", object.getString("name"));
		String strUserSex = object.getString("gender");
		// Sex code from the first letter of gender: "m" gives "0", "f" gives "1", anything else
		// "2". An empty gender throws from substring, and the bind stops there.
		if (strUserSex.substring(0, 1).equals("m")) {
			params.put("strSex", "0");
		} else if (strUserSex.substring(0, 1).equals("f")) {
			params.put("strSex", "1");
		} else {
			params.put("strSex", "2");
		}
		params.put("strRtype", "0");
		params.put("strPu", object.getString("avatar_large"));
		client.post(FunctionOfUrl.getURL(Function.SINABIND), params, new One003hh003Handler(
				Function.SINABIND, params) {
			@Override
			public void setResult(One003hh003Result snsResult) {
				Log.e("绑定成功之后把获取到的用户信息上传到服务器", "请求 成功");
				if (snsResult.getEntity() != null) {
					String strUid = snsResult.getEntity().getStrUId();
					if (strUid != null && !"".equals(strUid)) {
						OneApplication.strServiceUid = strUid;
						putSinaBindFlg(OneHomePageActivity.this, strUid); // 存储绑定的状态
						userInfoEntity.setStrServiceId(strUid);
						// Only the first bound user is inserted; an existing row is left as it is.
						if (one002hh004DB.getUserInfo() == null) {
							one002hh004DB.insertUserInfo(userInfoEntity);
						}
					}
					Message setDataMsg = new Message();
					setDataMsg.what = 5;
					setDataHandler.sendMessage(setDataMsg);
				} else {
					setDataHandler.sendEmptyMessage(6);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				Log.e("绑定成功之后把获取到的用户信息上传到服务器", "请求 失败");
				setDataHandler.sendEmptyMessage(6);
			}
		});
	}

	/**
	 * 发送内容给微信好友
	 * 
	 * @param flg
	 */
	private void sendWeixin(boolean flg) {
		// Needs the WeChat client and a page with text. The message links share_microblog_url with
		// the title, the content and a 150 by 150 thumbnail of the bundled logo.
		if (!OneApplication.api.isWXAppInstalled()) {
			Toast.makeText(this, " 发送失败，未安装微信", Toast.LENGTH_LONG).show();
		} else {
			if (controlEntity.imageExplain == null
					|| "".equals(controlEntity.imageExplain.getText().toString())) {
				return;
			}
			One001hh001Entity one001hh001Entity = one001hh001DB.getHomeData(controlEntity.maketime
					.getText().toString());
			if (one001hh001Entity != null) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weixinlogo);
				WXWebpageObject page = new WXWebpageObject();
				page.webpageUrl = one001hh001Entity.getShare_microblog_url();
				WXMediaMessage msg = new WXMediaMessage(page);
				String hp_content = one001hh001Entity.getHp_content();
				msg.title = one001hh001Entity.getHp_title();
				msg.description = hp_content + "";
				try {
					Bitmap map = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
					if (bitmap != null && !bitmap.isRecycled()) {
					}
					msg.thumbData = Utils.bmpToByteArray(map, true);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// true sends to the timeline and false to a chat; the last statistics argument is
				// "3" or "2" to match.
				if (flg) {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
					shareClassifyStatistics(controlEntity.item_home_page_id.getText().toString(), "0",
							"-1", "0", "3");
				} else {
					req.scene = SendMessageToWX.Req.WXSceneSession;
					shareClassifyStatistics(controlEntity.item_home_page_id.getText().toString(), "0",
							"-1", "0", "2");
				}
				// The current time in milliseconds becomes the request's transaction id.
				req.transaction = System.currentTimeMillis() + "";
				req.message = msg;
				OneApplication.api.sendReq(req);
			}
		}
	}

	/**
	 * 分享内容给人人
	 */
	private RennClient rennClient;

	// Night state captured when a share starts; showShareDialog uses it to show the dark overlay.
	private boolean checkNightModelFlg;

	// Article being shared. getShareContent reads it, so it must be set before that call.
	private One001hh001Entity shareEntity;

	// Text put into the share editor; it is replaced by the user's edited text when they press
	// send.
	private String shareDefaultText;

	// Renren request that executeShareRenn builds and shareToRenRen sends.
	private PutShareUrlParam putShareUrlParam;

	private void shareToPeople() {
		if (!checkNetwork()) {
			Toast.makeText(this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
		} else {
			if (controlEntity.imageExplain == null
					|| "".equals(controlEntity.imageExplain.getText().toString())) {
				return;
			}
			if ("openNightModel".equals(getNightModelFlg(this))) {
				checkNightModelFlg = true;
			} else {
				checkNightModelFlg = false;
			}
			// A client that is not logged in gets the app keys, scope and bearer token type and is
			// sent to login, whose success callback continues with executeShareRenn. A logged-in
			// client goes there directly.
			rennClient = RennClient.getInstance(OneHomePageActivity.this);
			if (!rennClient.isLogin()) {
				rennClient.init(PEOPLE_APP_ID, PEOPLE_APP_KEY, PEOPLE_SECRET_KEY);
				/**
				 * 设置权限AccessScope说明: RennClient.ACCESS_SCOPE_READ_INFO 获取您的个人资料 RennClient.ACCESS_SCOPE_READ_USER_STATUS
				 * 执行“获取指定用户的状态更新列表”调用的权限 RennClient.ACCESS_SCOPE_PUBLISH_FEED 使用“记录分享”的权限 RennClient.ACCESS_SCOPE_READ_USER_STATUS
				 * 执行“获取指定用户的状态更新列表”调用的权限 RennClient.ACCESS_SCOPE_READ_USER_SHARE 执行“获取指定用户的分享”调用的权限
				 * RennClient.ACCESS_SCOPE_READ_USER_ALBUM 执行“获取指定用户的相册”调用的权限 RennClient.ACCESS_SCOPE_READ_USER_PHOTO 执行“获取指定用户的照片”调用的权限
				 * RennClient.ACCESS_SCOPE_READ_USER_COMMENT 执行“获取指定用户的评论列表”调用的权限 RennClient.ACCESS_SCOPE_PUBLISH_SHARE 执行“分享一个链接”调用的权限
				 * RennClient.ACCESS_SCOPE_SEND_NOTIFICATION 执行“发送新鲜事”调用的权限 RennClient.ACCESS_SCOPE_STATUS_UPDATE 使用“状态修改”的API权限
				 * RennClient.ACCESS_SCOPE_PUBLISH_BLOG 使用“发布日志”的API权限 RennClient.ACCESS_SCOPE_PHOTO_UPLOAD 使用“上传照片”的API权限
				 * RennClient.ACCESS_SCOPE_CREATE_ALBUM 创建相册 RennClient.ACCESS_SCOPE_PUBLISH_COMMENT 发布评论权限
				 */
				rennClient.setScope("read_user_blog read_user_photo read_user_status read_user_album "
						+ "read_user_comment read_user_share publish_blog publish_share send_notification "
						+ "photo_upload status_update create_album publish_comment publish_feed");
				rennClient.setTokenType("bearer");
				loginRennClient();
			} else {
				rennClient = RennClient.getInstance(this);
				executeShareRenn();
			}
		}
	}

	/**
	 * 登录人人,这里的scope的验证在门户网站可以设置，也可以在接口中进行设置
	 */
	private void loginRennClient() {
		rennClient.setLoginListener(new RennClient.LoginListener() {
			@Override
			public void onLoginSuccess() {
				executeShareRenn();
			}

			@Override
			public void onLoginCanceled() {
			}
		});
		rennClient.login(this);
	}

	// Builds the Renren text and request from the current article, then share type 1 opens the
	// editor. shareDefaultText is the content, a space and the share URL; the request gets content
	// plus the space as comment and the URL separately.
	private void executeShareRenn() {
		shareFlg = "ShareToRenRen";
		One001hh001Entity one001hh001Entity = one001hh001DB.getHomeData(controlEntity.maketime
				.getText().toString());
		shareEntity = one001hh001Entity;
		shareDefaultText = getShareContent().append(shareEntity.getShare_microblog_url()).toString();
		putShareUrlParam = new PutShareUrlParam();
		putShareUrlParam.setComment(getShareContent().toString());
		putShareUrlParam.setUrl(shareEntity.getShare_microblog_url());
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putInt("type", 1);
		msg.setData(b);
		shareHandler.sendMessage(msg);
	}

	/**
	 * 显示分享的AlertDialog
	 */
	private void showShareDialog(String strShareFlg) {
		// Stores the target in shareFlg and makes sure the account is authorized before
		// getShortURL. Sina needs an unexpired token, or else SSO runs and its success calls
		// getShortURL. Tencent needs a stored open id, or else authorization starts with the app
		// key and secret from the SDK config.
		try {
			if (controlEntity.imageExplain == null
					|| "".equals(controlEntity.imageExplain.getText().toString())) {
				return;
			}
			if (!checkNetwork()) {
				Toast.makeText(this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
			} else {
				shareFlg = strShareFlg;
				if ("openNightModel".equals(getNightModelFlg(this))) {
					checkNightModelFlg = true;
				} else {
					checkNightModelFlg = false;
				}
				if ("ShareToSina".equals(shareFlg)) { // 如果AccessToken为null或者过期，会提示用户进行重新授权
					Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(mContext);
					if (!"".equals(token.getToken()) && token.getToken() != null
							&& token.getExpiresTime() > System.currentTimeMillis()) {
						getShortURL();
					} else {
						mSsoHandler = new SsoHandler(OneHomePageActivity.this, mWeibo);
						mSsoHandler.authorize(new AuthDialogListener() {
							@Override
							public void onSuccess() {
								getShortURL();
							}

							@Override
							public void onFail() {
								super.onFail();
							}
						});
					}
				} else if ("ShareToTencent".equals(shareFlg)) {
					AccountModel mAccountMode = initAccountModelData(accountMode);
					if (!"".equals(mAccountMode.getOpenID()) && mAccountMode.getOpenID() != null) {
						getShortURL();
					} else {
						long appid = Long.parseLong(Util.getConfig().getProperty("APP_KEY"));
						String app_secket = Util.getConfig().getProperty("APP_KEY_SEC");
						auth(appid, app_secket);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/* 设置腾讯验证的公钥以及私钥 */
	private void auth(long appid, String app_secket) {
		// Registers the listener first, then starts authorization; results arrive in
		// MyOnAuthListener.
		AuthHelper.register(getApplicationContext(), appid, app_secket, new MyOnAuthListener());
		AuthHelper.auth(OneHomePageActivity.this, "");
	}

	// On success, saves the token, expiry, open id, client id and authorization time in seconds to
	// the SDK's preferences, then continues with getShortURL. When the client is missing or too
	// old, the web Authorize screen opens with request code 2, which onActivityResult treats as
	// done. A failure does nothing.
	class MyOnAuthListener implements OnAuthListener {

		// 授权失败
		@Override
		public void onAuthFail(int result, String err) {
		}

		// 授权成功。
		@Override
		public void onAuthPassed(String name, WeiboToken token) {
			Util.saveSharePersistent(OneHomePageActivity.this, "ACCESS_TOKEN", token.accessToken);
			Util.saveSharePersistent(OneHomePageActivity.this, "EXPIRES_IN", String.valueOf(token.expiresIn));
			Util.saveSharePersistent(OneHomePageActivity.this, "OPEN_ID", token.openID);
			Util.saveSharePersistent(OneHomePageActivity.this, "REFRESH_TOKEN", "");
			Util.saveSharePersistent(OneHomePageActivity.this, "CLIENT_ID", Util.getConfig()
					.getProperty("APP_KEY"));
			Util.saveSharePersistent(OneHomePageActivity.this, "AUTHORIZETIME",
					String.valueOf(System.currentTimeMillis() / 1000L));
			getShortURL();
		}

		// 如果未安装微博手机客户端，使用web授权页面
		@Override
		public void onWeiBoNotInstalled() {
			Intent intent = new Intent(OneHomePageActivity.this, Authorize.class);
			startActivityForResult(intent, 2);
		}

		// 如果微博客户端版本过低
		@Override
		public void onWeiboVersionMisMatch() {
			Intent intent = new Intent(OneHomePageActivity.this, Authorize.class);
			startActivityForResult(intent, 2);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Code 1 continues only with result 1; code 2 continues whatever the result. Any other
			// code goes to the Sina SSO handler when one exists.
			if (requestCode == 1) {
				if (resultCode == 1) {
					getShortURL();
				}
			} else if (requestCode == 2) {
				getShortURL();
			} else {
				if (mSsoHandler != null) {
					if (dialog != null) {
						dialog.closeDialog();
					}
					mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Takes url_short from the first entry of "urls" and appends it after the content and space to
	// form shareDefaultText; share type 1 then opens the editor. A reply without "urls" ends the
	// flow with no message.
	@Override
	public void onConvertSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.optJSONArray("urls") != null) {
				String url_short = jsonObject.optJSONArray("urls").getJSONObject(0)
						.getString("url_short");
				StringBuilder builder = getShareContent();
				builder.append(url_short);
				shareDefaultText = builder.toString();
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("type", 1);
				msg.setData(b);
				shareHandler.sendMessage(msg);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	// Send completed: share type 3 closes the share UI and shows a success toast.
	@Override
	public void onComplete(String response) {
		super.onComplete(response);
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putInt("type", 3);
		msg.setData(b);
		shareHandler.sendMessage(msg);
	}

	// Send failed: share type 4 closes the share UI and shows a failure toast.
	@Override
	public void onError(one.hh.oneclient.weibo.WeiboException e) {
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putInt("type", 4);
		msg.setData(b);
		shareHandler.sendMessage(msg);
	}

	// Tencent result: isTencentSuccess maps it to type 3 or type 4.
	@Override
	public void onResult(Object result) {
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putInt("type", isTencentSuccess(result) ? 3 : 4);
		msg.setData(b);
		shareHandler.sendMessage(msg);
	}

	// Share steps from SDK callbacks arrive here on the UI thread. Type 1 opens the editor. Types
	// 3 and 4 re-enable sending, close the progress dialog and show a toast; they close the editor
	// and its progress bar only if the user has not closed them already.
	protected Handler shareHandler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.getData().getInt("type")) {
				case 1:
					showShareDialog();
					break;
				case 3:
				case 4: // 分享失败
					shareMicroblogClickFlg = true;
					if (defaultCloseShareDialogFlg) {
						if (share_progressbar != null) {
							share_progressbar.setVisibility(View.GONE);
						}
						if (shareDialog != null) {
							shareDialog.dismiss();
						}
					}
					if (opeExecuteDialog != null) {
						opeExecuteDialog.closeOpeExecuteDialog();
					}
					CustomToast.makeToast(mContext, msg.getData().getInt("type") == 3 ? "分享成功" : "分享失败");
					break;
				default:
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 获取短链地址
	 */
	private void getShortURL() {
		// Needs the current page's date and its stored article, which becomes shareEntity. It
		// shortens the share URL, or opens the editor with the content alone when the article has
		// no URL.
		try {
			if (controlEntity.maketime != null && controlEntity.maketime.getText() != null
					&& !Utils.isNull(controlEntity.maketime.getText().toString())) {
				One001hh001Entity one001hh001Entity = one001hh001DB.getHomeData(controlEntity.maketime
						.getText().toString());
				if (one001hh001Entity != null) {
					shareEntity = one001hh001Entity;
					if (one001hh001Entity.getShare_microblog_url() != null
							&& !"".equals(one001hh001Entity.getShare_microblog_url())) {
						shorten(one001hh001Entity.getShare_microblog_url());
					} else {
						StringBuilder builder = getShareContent();
						shareDefaultText = builder.toString();
						Message msg = new Message();
						Bundle b = new Bundle();
						b.putInt("type", 1);
						msg.setData(b);
						shareHandler.sendMessage(msg);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 获取分享内容
	 * 
	 * @return
	 */
	private StringBuilder getShareContent() {
		// Content, plus one trailing space when a share URL exists, ready for the caller to append
		// a link.
		StringBuilder strbuilder = new StringBuilder();
		strbuilder.append(shareEntity.getHp_content());
		if (shareEntity.getShare_microblog_url() != null
				&& !"".equals(shareEntity.getShare_microblog_url())) {
			strbuilder.append(" ");
		}
		return strbuilder;
	}

	/**
	 * 分享弹出对话框
	 */
	private String shareFlg; // 分享的标志

	// Editor dialog of the pending share; the result handler dismisses it.
	private Dialog shareDialog; // 我的发现分享内容的弹框

	// Progress bar inside the editor, shown while a send is running.
	private ProgressBar share_progressbar;

	// Builds the editor. Remaining characters are counted against 140, or 240 for Renren: text
	// counted as 100 shows 40, and anything at or over the limit shows 0. The long-weibo row is
	// shown only for Sina and Tencent.
	private void showShareDialog() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int displayWidth = dm.widthPixels;
		shareDialog = new Dialog(this);
		shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		shareDialog.setCanceledOnTouchOutside(false);
		shareDialog.setCancelable(false);
		shareDialog.show();
		if (isPad()) {
			shareDialog.setContentView(R.layout.share_edit_dialog);
		} else {
			shareDialog.setContentView(R.layout.share_edit_dialog_mobile);
		}
		WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
		lp.width = displayWidth;
		shareDialog.getWindow().setAttributes(lp);
		RelativeLayout night_model_usebg = (RelativeLayout) shareDialog
				.findViewById(R.id.night_model_usebg);
		if (checkNightModelFlg) {
			night_model_usebg.setVisibility(View.VISIBLE);
		} else {
			night_model_usebg.setVisibility(View.GONE);
		}
		ImageView sine_icon = (ImageView) shareDialog.findViewById(R.id.sine_icon);
		TextView share_hint = (TextView) shareDialog.findViewById(R.id.share_hint);
		final EditText share_edit_text = (EditText) shareDialog.findViewById(R.id.share_edit_text);
		// A space follows the default text and the cursor is placed at the end for typing.
		share_edit_text.setText(shareDefaultText + " ");
		Editable etext = share_edit_text.getText();
		Selection.setSelection(etext, etext.length());
		final TextView show_edittext_number = (TextView) shareDialog
				.findViewById(R.id.show_edittext_number);
		if (!"ShareToRenRen".equals(shareFlg)) {
			EditTextLimitedUtils.lengthFilter(mContext, share_edit_text, 140, true);
			share_edit_text.requestFocus();
			int tempCount = EditTextLimitedUtils.String_length(share_edit_text.getText().toString());
			if (140 - tempCount > 0) {
				show_edittext_number.setText(String.valueOf(140 - tempCount));
			} else {
				show_edittext_number.setText("0");
			}
		} else {
			EditTextLimitedUtils.lengthFilter(mContext, share_edit_text, 240, true);
			share_edit_text.requestFocus();
			int tempCount = EditTextLimitedUtils.String_length(share_edit_text.getText().toString());
			if (240 - tempCount > 0) {
				show_edittext_number.setText(String.valueOf(240 - tempCount));
			} else {
				show_edittext_number.setText("0");
			}
		}
		// Keeps the counter updated while typing, with the same limit.
		textChangeUpDateTextCount(share_edit_text, show_edittext_number, "ShareToRenRen".equals(shareFlg) ? 240 : 140);
		share_progressbar = (ProgressBar) shareDialog.findViewById(R.id.share_progressbar);
		LinearLayout long_weibo_layout = (LinearLayout) shareDialog.findViewById(R.id.long_weibo_layout);
		long_weibo_checkbox = (ImageView) shareDialog.findViewById(R.id.long_weibo_checkbox);
		TextView long_weibo_hint = (TextView) shareDialog.findViewById(R.id.long_weibo_hint);
		if ("ShareToSina".equals(shareFlg)) {
			sine_icon.setImageResource(R.drawable.share_to_sinaweibo_icon);
			share_hint.setText(R.string.share_to_sina);
			long_weibo_layout.setVisibility(View.VISIBLE);
			long_weibo_hint.setVisibility(View.VISIBLE);
		} else if ("ShareToTencent".equals(shareFlg)) {
			sine_icon.setImageResource(R.drawable.share_to_weibo_icon);
			share_hint.setText(R.string.share_to_tencent);
			long_weibo_layout.setVisibility(View.VISIBLE);
			long_weibo_hint.setVisibility(View.VISIBLE);
		} else if ("ShareToRenRen".equals(shareFlg)) {
			sine_icon.setImageResource(R.drawable.login_ren);
			share_hint.setText(R.string.share_to_renren);
		}
		RelativeLayout long_weibo_layout_area = (RelativeLayout) shareDialog
				.findViewById(R.id.long_weibo_layout_area);
		long_weibo_layout_area.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tick's visibility is the checked state: VISIBLE means the long image is
				// wanted.
				int visiStatus = long_weibo_checkbox.getVisibility();
				if (visiStatus == View.VISIBLE) {
					long_weibo_checkbox.setVisibility(View.INVISIBLE);
				} else {
					long_weibo_checkbox.setVisibility(View.VISIBLE);
				}
			}
		});
		LinearLayout share_btn_normal = (LinearLayout) shareDialog.findViewById(R.id.share_btn_normal);
		share_btn_normal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareMicroblogClickFlg = true;
				shareBtnClickAction(share_edit_text);
			}
		});
		ImageView close_share_dialog = (ImageView) shareDialog.findViewById(R.id.close_share_dialog);
		close_share_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing this stops a later result from touching the closed editor; the result
				// still shows its toast.
				defaultCloseShareDialogFlg = false;
				shareMicroblogClickFlg = true;
				if (share_progressbar != null) {
					share_progressbar.setVisibility(View.GONE);
				}
				if (shareDialog != null) {
					shareDialog.dismiss();
				}
			}
		});
	}

	// Tick of the long-weibo option; sinaShareAction and tencentShareAction read its visibility.
	private ImageView long_weibo_checkbox;

	// Takes the edited text as the final share text and hides the keyboard. It logs the channel in
	// the statistics ("0" Sina, "1" Tencent, "4" Renren) and starts the send. Without network, the
	// flag is restored so the user can try again.
	private void shareBtnClickAction(EditText share_edit_text) {
		if (shareMicroblogClickFlg) {
			shareMicroblogClickFlg = false;
			if (checkNetwork()) {
				// The result handler closes the editor only while this is true.
				defaultCloseShareDialogFlg = true;
				shareDefaultText = share_edit_text.getText().toString();
				hideSoftInput(share_edit_text);
				if ("ShareToSina".equals(shareFlg)) {
					shareClassifyStatistics(controlEntity.item_home_page_id.getText().toString(), "0",
							"-1", "0", "0");
					sinaShareAction();
				} else if ("ShareToTencent".equals(shareFlg)) {
					shareClassifyStatistics(controlEntity.item_home_page_id.getText().toString(), "0",
							"-1", "0", "1");
					tencentShareAction();
				} else if ("ShareToRenRen".equals(shareFlg)) { // renren
					share_progressbar.setVisibility(View.VISIBLE);
					shareClassifyStatistics(controlEntity.item_home_page_id.getText().toString(), "0",
							"-1", "0", "4");
					shareToRenRen();
				}
			} else {
				shareMicroblogClickFlg = true;
				Toast.makeText(OneHomePageActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	/**
	 * 分享到新浪微博的操作
	 */
	private void sinaShareAction() {
		// When the long option is ticked and the article has a long image URL, the editor gives
		// way to the progress dialog and the long image is loaded and uploaded. Otherwise the
		// article bitmap in imgBitmap is used.
		int visiStatus = long_weibo_checkbox.getVisibility();
		final String strLongWbURL = shareEntity.getLongWeiboUrl();
		if (visiStatus == View.VISIBLE && strLongWbURL != null && !"".equals(strLongWbURL)) {
			if (shareDialog != null) {
				shareDialog.dismiss();
			}
			opeExecuteDialog.showOpeExecuteDialog();
			opeExecuteDialog.setExecuteHint("正在生成长微博...");
			SportQueue.getInstance().loadSportQImageView(strLongWbURL, new QueueCallback() {

				@Override
				public void onResponse(Object response) {
					if (response != null) {
						opeExecuteDialog.setExecuteHint("正在分享到新浪微博...");
						shareContent(1, strLongWbURL, "long_weibo_img", (Bitmap) response);
					}
				}

				@Override
				public void onErrorResponse() {
				}
			});
		} else {
			share_progressbar.setVisibility(View.VISIBLE);
			shareContent(1, shareEntity.getHp_img_url(), "weibo_img", null);
		}
	}

	// Makes the same choice as sinaShareAction. The long image goes through TencentShareThread,
	// and the plain path passes the article image URL.
	private void tencentShareAction() {
		int visiStatus = long_weibo_checkbox.getVisibility();
		share_progressbar.setVisibility(View.VISIBLE);
		final String strLongWbURL = shareEntity.getLongWeiboUrl();
		if (visiStatus == View.VISIBLE && strLongWbURL != null && !"".equals(strLongWbURL)) {
			if (shareDialog != null) {
				shareDialog.dismiss();
			}
			opeExecuteDialog.showOpeExecuteDialog();
			opeExecuteDialog.setExecuteHint("正在生成长微博...");
			SportQueue.getInstance().loadSportQImageView(strLongWbURL, new QueueCallback() {

				@Override
				public void onResponse(Object response) {
					if (response != null) {
						opeExecuteDialog.setExecuteHint("正在分享到腾讯微博...");
						shareContent(2, strLongWbURL, "long_weibo_img", (Bitmap) response);
					}
				}

				@Override
				public void onErrorResponse() {
				}
			});
		} else {
			shareContent(2, shareEntity.getHp_img_url(), "weibo_img", null);
		}
	}

	/**
	 * 分享到人人网
	 */
	private void shareToRenRen() {
		try {
			// Sends putShareUrlParam asynchronously; success maps to share type 3 and failure to
			// type 4.
			rennClient.getRennService().sendAsynRequest(putShareUrlParam, new RennExecutor.CallBack() {
				@Override
				public void onSuccess(RennResponse response) {
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putInt("type", 3);
					msg.setData(b);
					shareHandler.sendMessage(msg);
				}

				@Override
				public void onFailed(String errorCode, String errorMessage) {
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putInt("type", 4);
					msg.setData(b);
					shareHandler.sendMessage(msg);
				}
			});
		} catch (RennException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 分享内容
	 */
	private void shareContent(int type, String shareImageURL, String strImgFlg, Bitmap bitmap) {
		// Type 1, Sina: writes the image to a temp file and uploads the text with it, mapping the
		// three callbacks to types 3 and 4; with no bitmap, getShareFile returns null and nothing
		// is sent. Type 2, Tencent: the long image goes through TencentShareThread, otherwise
		// addPicUrl runs with this activity as callback and ends in onResult.
		if (controlEntity.maketime != null && controlEntity.maketime.getText() != null
				&& !Utils.isNull(controlEntity.maketime.getText().toString())) {
			if (type == 1) {
				File imgFile = getShareFile(shareImageURL, strImgFlg, bitmap);
				if (imgFile != null) {
					Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(mContext);
					StatusesAPI statusesAPI = new StatusesAPI(token);
					statusesAPI.upload(shareDefaultText, imgFile.getAbsolutePath(), "", "",
							new RequestListener() {
								@Override
								public void onIOException(IOException arg0) {
									Message msg = new Message();
									Bundle b = new Bundle();
									b.putInt("type", 4);
									msg.setData(b);
									shareHandler.sendMessage(msg);
								}

								@Override
								public void onComplete(String arg0) {
									Message msg = new Message();
									Bundle b = new Bundle();
									b.putInt("type", 3);
									msg.setData(b);
									shareHandler.sendMessage(msg);
								}

								@Override
								public void onError(WeiboException arg0) {
									Message msg = new Message();
									Bundle b = new Bundle();
									b.putInt("type", 4);
									msg.setData(b);
									shareHandler.sendMessage(msg);
								}
							});
				}
			} else {
				try {
					if ("long_weibo_img".equals(strImgFlg)) {
						TencentShareThread thread = new TencentShareThread(
								initAccountModelData(new AccountModel()), bitmap, shareImageURL);
						thread.execute();
					} else {
						WeiboAPI weiboApi = new WeiboAPI(initAccountModelData(new AccountModel()));
						weiboApi.addPicUrl(this, shareDefaultText, null, 0, 0, shareImageURL, 0, 0,
								OneHomePageActivity.this, null, 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 把要分享的图片写入临时文件
	 * 
	 * @param bitmap
	 * @return
	 */
	private File getShareFile(String imgURL, String strImgFlg, Bitmap bitmap) {
		// Long images use the bitmap passed in; others use imgBitmap. Returns null when the chosen
		// bitmap is null.
		File file = null;
		if ("long_weibo_img".equals(strImgFlg)) {
			if (bitmap != null) {
				file = StringUtil.makeTempFile(bitmap, WEIBO_SHARE_IMG_PATH);
			}
		} else {
			if (imgBitmap != null) {
				file = StringUtil.makeTempFile(imgBitmap, WEIBO_SHARE_IMG_PATH);
			}
		}
		return file;
	}

	// Fixed file name for the temp image that every Weibo share writes.
	private static final String WEIBO_SHARE_IMG_PATH = "sina_weiboimg.jpg";

	/**
	 * 首页点赞事件
	 * 
	 * @param v
	 */
	public void homepageLaudClick(View v) {
		// Sends the like to the server with the device id, app "ONE", item "HP" and article id,
		// then toggles the local state without waiting for the reply.
		if (checkNetwork()) {
			String deviceId = getUuid();
			String strAppName = "ONE";
			String strPraiseItem = "HP";
			One001hh001Entity one001hh001Entity = one001hh001DB.getHomeData(controlEntity.maketime
					.getText().toString());
			if (one001hh001Entity != null) {
				String strId = one001hh001Entity.getStrHpId();
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				params.put("strDeviceId", deviceId);
				params.put("strAppName", strAppName);
				params.put("strPraiseItem", strPraiseItem);
				params.put("strPraiseItemId", strId);
				client.post(FunctionOfUrl.getURL(Function.LAUD), params, new One002hh002Handler(
						Function.LAUD, params) {
					@Override
					public void setResult(One002hh002Result snsResult) {
						Log.e("首页赞点击事件", "请求 成功");
					}

					@Override
					public void onFailure(Throwable error) {
						Log.e("首页赞点击事件", "请求 失败");
					}
				});
				// Flag not "1": the count rises by one and the flag becomes "1", so 5 becomes 6,
				// and a count of 0 or less becomes 1. Flag "1": the count falls by one, so 6
				// becomes 5, and it never goes below 0. The label and the database row are updated
				// together.
				int laud_num = one001hh001Entity.getHp_laud();
				if (controlEntity.laudNumber != null
						&& !"1".equals(one001hh001Entity.getHp_laud_flg())) {
					// The icon is swapped after a 300 ms delay on the pool; false shows the
					// pressed icon and true the plain one.
					likeThreadPool.submit(new LikeThread(controlEntity.laudImage, false));
					if (laud_num <= 0) {
						controlEntity.laudNumber.setText("1");
						one001hh001DB.updateMainData("1", 1, controlEntity.maketime.getText().toString());
					} else {
						controlEntity.laudNumber.setText(String.valueOf(laud_num + 1));
						one001hh001DB.updateMainData("1", laud_num + 1, controlEntity.maketime.getText()
								.toString());
					}
				} else if (controlEntity.laudNumber != null
						&& "1".equals(one001hh001Entity.getHp_laud_flg())) {
					likeThreadPool.submit(new LikeThread(controlEntity.laudImage, true));
					if (laud_num <= 0) {
						controlEntity.laudNumber.setText("0");
						one001hh001DB.updateMainData("0", 0, controlEntity.maketime.getText().toString());
					} else {
						controlEntity.laudNumber.setText(String.valueOf(laud_num - 1));
						one001hh001DB.updateMainData("0", laud_num - 1, controlEntity.maketime.getText()
								.toString());
					}
				}
			}
		} else {
			CustomToast.makeToast(mContext, "网络连接不可用,请稍候重试");
		}
	}

	// Created in initControl; LikeThread tasks run here.
	private ExecutorService likeThreadPool;

	// Waits 300 ms on a pool thread, then swaps the icon on the UI thread through runOnUiThread,
	// because views may be changed only there.
	private class LikeThread implements Runnable {
		private boolean likeFlg;
		private ImageView laudImageView;

		public LikeThread(ImageView laudImageView, boolean likeFlg) {
			this.laudImageView = laudImageView;
			this.likeFlg = likeFlg;
		}

		@Override
		public synchronized void run() {
			try {
				Thread.sleep(300);
				runOnUiThread(new Runnable() { // 刷新UI
					@Override
					public synchronized void run() {
						if (likeFlg) {
							laudImageView.setImageDrawable(getResources().getDrawable(R.drawable.laud));
						} else {
							laudImageView.setImageDrawable(getResources().getDrawable(
									R.drawable.laud_press_down));
						}
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 保存图片到手机上
	 */
	private void saveImageToMobile() {
		// Needs mounted external storage. It saves into DCIM/Camera under external storage and
		// creates the folder when it is absent.
		if (!Environment.getExternalStorageState().equals(

		Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, " 请插入SD卡", Toast.LENGTH_LONG).show();
		} else {
			String baseFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/DCIM/Camera";
			tmpFile = new File(baseFilePath);
			if (!tmpFile.exists()) {
				tmpFile.mkdir();
			}
			// On ad pages the URL comes from the hidden ad image view; on article pages it comes
			// from saveCurrentImgUrl.
			if (!"notitle".equals(currentPageTitle)) { // 首页图片加载
				homepage_imageurl = saveCurrentImgUrl;
			} else { // 广告图片加载
				if (controlEntity.hidden_ad_image_url != null) {
					homepage_imageurl = controlEntity.hidden_ad_image_url.getText().toString();
				}
			}
			BitmapCache.getInstance().getSingletonImage(homepage_imageurl, 1, new QueueCallback() {

				@Override
				public void onResponse(Object response) {
					if (response != null) {
						executeSaveImage((Bitmap) response, homepage_imageurl, tmpFile);
					}
				}

				@Override
				public void onErrorResponse() {
				}
			});
		}
	}

	// Names the file from the current date and time with '-', ':' and spaces removed. If
	// getSystemDateToString returns yyyy-MM-dd HH:mm:ss, the name becomes yyyyMMddHHmmss.jpg, so a
	// second save in the same second finds the file and reports that it exists. Writes JPEG at
	// quality 100, then broadcasts a media scan for the file.
	private void executeSaveImage(Bitmap bitmap, String homepage_imageurl, File tmpFile) {
		try {
			String strImageName = DateUtils.getSystemDateToString().replaceAll("-", "")
					.replaceAll(":", "").replaceAll(" ", "")
					+ ".jpg";
			File myImage = new File(tmpFile, strImageName);
			File f = new File(myImage.toString());
			if (!f.exists()) {
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(myImage.toString());
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					// The finally block closes the stream again; closing a FileOutputStream a
					// second time has no effect.
					fos.close();
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(f);
					intent.setData(uri);
					sendBroadcast(intent);
					Toast.makeText(this, " 图片保存成功", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(this, " 图片保存失败", Toast.LENGTH_LONG).show();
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
				Toast.makeText(this, " 该图片已经存在", Toast.LENGTH_LONG).show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
		}
	}

	private LinearLayout homePageScrollViewClick;

	// A tap on the title strip scrolls the current page's scroll view back to the top after 200
	// ms, through runnable.
	public void scrollViewClick() {
		homePageScrollViewClick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Handler handler = new Handler();
				handler.postDelayed(runnable, 200);
			}
		});
	}

	// Reads homepageScrollView when it runs, so it scrolls whichever page is selected at that
	// moment.
	private Runnable runnable = new Runnable() {
		public void run() {
			if (controlEntity.homepageScrollView != null) {
				controlEntity.homepageScrollView.scrollTo(0, 0);
			}
		}
	};

	private void initHomePageGuide() { // 首页用户展示引导
		// Shows the guide only when no guide row exists or the home guide is not "1". It saves "1"
		// for the home guide and "0" for the content and question guides before showing, so the
		// guide appears once; the close image dismisses it.
		One001hh008Entity one001hh008Entity = one001hh007DB.getOneGuide();
		if (one001hh008Entity == null || !"1".equals(one001hh008Entity.getHp_home_guide())) {
			if (one001hh008Entity == null) {
				one001hh008Entity = new One001hh008Entity();
			}
			one001hh008Entity.setHp_home_guide("1");
			one001hh008Entity.setHp_content_guide("0");
			one001hh008Entity.setHp_question_guide("0");
			one001hh007DB.insertOneHandPage(one001hh008Entity);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			int displayWidth = dm.widthPixels;
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			dialog.setContentView(R.layout.one_home_page_guide);
			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
			lp.width = displayWidth;
			dialog.getWindow().setAttributes(lp);
			ImageView guideImage = (ImageView) dialog.findViewById(R.id.closeGuide);
			if (guideImage != null) {
				guideImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
			}
		}
	}

	/**
	 * 设置首页夜间模式
	 * 
	 * @param
	 */
	public void setNightModel(String strNightModelFlg) {
		// "currentPage" recolours the selected page's views. Any other value recolours the
		// neighbour pages bound by beforePageAllID and afterPageAllID, which keeps adjacent pages
		// in step while swiping. Background, title and menu icon always follow the stored flag.
		// Nothing happens before the pager exists, and errors are caught.
		try {
			if (viewPager != null) {
				One001hh001Entity entity = null;
				if (everyArticleDate != null) {
					entity = one001hh001DB.getHomeData(everyArticleDate);
				}
				if ("openNightModel".equals(getNightModelFlg(this))) {
					if (one_homepage_bg != null) {
						one_homepage_bg.setBackgroundResource(R.color.night_model_bg);
					}
					if (homepage_title_bg != null) {
						homepage_title_bg.setBackgroundResource(R.drawable.night_titlebg_icon);
					}
					if (one_title_image != null) {
						one_title_image.setImageResource(R.drawable.night_title_center_icon);
					}
					if (moreApply != null) {
						moreApply.setImageResource(R.drawable.night_model_one_more_apply);
					}
					if ("currentPage".equals(strNightModelFlg)) {
						if (controlEntity.imageExplain != null) {
							controlEntity.imageExplain
									.setBackgroundResource(R.drawable.night_model_one_home_page_text);
						}
						if (controlEntity.up_line != null) {
							controlEntity.up_line.setImageResource(R.color.night_model_controlcolor);
						}
						if (controlEntity.down_line != null) {
							controlEntity.down_line.setImageResource(R.color.night_model_controlcolor);
						}
						if (controlEntity.volNumber != null) {
							controlEntity.volNumber.setTextColor(getResources().getColor(
									R.color.night_model_controlcolor));
						}
						if (controlEntity.author01 != null) {
							controlEntity.author01.setTextColor(getResources().getColor(
									R.color.night_model_controlcolor));
						}
						if (controlEntity.author02 != null) {
							controlEntity.author02.setTextColor(getResources().getColor(
									R.color.night_model_controlcolor));
						}
						if (controlEntity.dateMonthYear != null) {
							controlEntity.dateMonthYear.setTextColor(getResources().getColor(
									R.color.night_model_controlcolor));
						}
						if (controlEntity.laud_layout != null) {
							if (isPad()) {
								controlEntity.laud_layout
										.setBackgroundResource(R.drawable.night_model_homepage_laud_bg);
							} else {
								controlEntity.laud_layout
										.setBackgroundResource(R.drawable.mobile_night_model_homepage_laud_bg);
							}
						}
						if (controlEntity.laudImage != null) {
							if (everyArticleDate == null) {
								if (entity != null) {
									if ("1".equals(entity.getHp_laud_flg())) {
										controlEntity.laudImage
												.setImageResource(R.drawable.night_model_laud_press_down);
									} else {
										controlEntity.laudImage
												.setImageResource(R.drawable.night_model_laud);
									}
								} else {
									controlEntity.laudImage.setImageResource(R.drawable.night_model_laud);
								}
							} else {
								controlEntity.laudImage.setImageResource(R.drawable.night_model_laud);
							}
						}
					} else {
						if (controlEntity.beforeImageExplain != null) {
							controlEntity.beforeImageExplain
									.setBackgroundResource(R.drawable.night_model_one_home_page_text);
						}
						if (controlEntity.before_up_line != null) {
							controlEntity.before_up_line
									.setImageResource(R.color.night_model_controlcolor);
						}
						if (controlEntity.before_down_line != null) {
							controlEntity.before_down_line
									.setImageResource(R.color.night_model_controlcolor);
						}
						if (controlEntity.beforeVolNumber != null) {
							controlEntity.beforeVolNumber.setTextColor(getResources().getColor(
									R.color.night_model_controlcolor));
						}
						if (controlEntity.beforeAuthor01 != null) {
							controlEntity.beforeAuthor01.setTextColor(getResources().getColor(
									R.color.night_model_controlcolor));
						}
						if (controlEntity.beforeAuthor02 != null) {
							controlEntity.beforeAuthor02.setTextColor(getResources().getColor(
									R.color.night_model_controlcolor));
						}
						if (controlEntity.beforeDateMonthYear != null) {
							controlEntity.beforeDateMonthYear.setTextColor(getResources().getColor(
									R.color.night_model_controlcolor));
						}
						if (controlEntity.before_laud_layout != null) {
							if (isPad()) {
								controlEntity.before_laud_layout
										.setBackgroundResource(R.drawable.night_model_homepage_laud_bg);
							} else {
								controlEntity.before_laud_layout
										.setBackgroundResource(R.drawable.mobile_night_model_homepage_laud_bg);
							}
						}
						if (controlEntity.afterImageExplain != null) {
							controlEntity.afterImageExplain
									.setBackgroundResource(R.drawable.night_model_one_home_page_text);
						}
						if (controlEntity.after_up_line != null) {
							controlEntity.after_up_line
									.setImageResource(R.color.night_model_controlcolor);
						}
						if (controlEntity.after_down_line != null) {
							controlEntity.after_down_line
									.setImageResource(R.color.night_model_controlcolor);
						}
						if (controlEntity.afterVolNumber != null) {
							controlEntity.afterVolNumber.setTextColor(getResources().getColor(
									R.color.night_model_controlcolor));
						}
						if (controlEntity.afterAuthor01 != null) {
							controlEntity.afterAuthor01.setTextColor(getResources().getColor(
									R.color.night_model_controlcolor));
						}
						if (controlEntity.afterAuthor02 != null) {
							controlEntity.afterAuthor02.setTextColor(getResources().getColor(
									R.color.night_model_controlcolor));
						}
						if (controlEntity.afterDateMonthYear != null) {
							controlEntity.afterDateMonthYear.setTextColor(getResources().getColor(
									R.color.night_model_controlcolor));
						}
						if (controlEntity.after_laud_layout != null) {
							if (isPad()) {
								controlEntity.after_laud_layout
										.setBackgroundResource(R.drawable.night_model_homepage_laud_bg);
							} else {
								controlEntity.after_laud_layout
										.setBackgroundResource(R.drawable.mobile_night_model_homepage_laud_bg);
							}
						}
						if (everyArticleDate == null) {
							if (entity != null) {
								if ("1".equals(entity.getHp_laud_flg())) {
									if (controlEntity.before_laudImage != null) {
										controlEntity.before_laudImage
												.setImageResource(R.drawable.night_model_laud_press_down);
									}
									if (controlEntity.after_laudImage != null) {
										controlEntity.after_laudImage
												.setImageResource(R.drawable.night_model_laud_press_down);
									}
								} else {
									if (controlEntity.before_laudImage != null) {
										controlEntity.before_laudImage
												.setImageResource(R.drawable.night_model_laud);
									}
									if (controlEntity.after_laudImage != null) {
										controlEntity.after_laudImage
												.setImageResource(R.drawable.night_model_laud);
									}
								}
							} else {
								if (controlEntity.before_laudImage != null) {
									controlEntity.before_laudImage.setImageResource(R.drawable.night_model_laud);
								}
								if (controlEntity.after_laudImage != null) {
									controlEntity.after_laudImage.setImageResource(R.drawable.night_model_laud);
								}
							}
						} else {
							if (controlEntity.before_laudImage != null) {
								controlEntity.before_laudImage.setImageResource(R.drawable.night_model_laud);
							}
							if (controlEntity.after_laudImage != null) {
								controlEntity.after_laudImage.setImageResource(R.drawable.night_model_laud);
							}
						}
					}
				} else if ("closeNightModel".equals(getNightModelFlg(OneHomePageActivity.this))) {
					if (one_homepage_bg != null) {
						one_homepage_bg.setBackgroundResource(R.color.default_bg_color);
					}
					if (homepage_title_bg != null) {
						homepage_title_bg.setBackgroundResource(R.drawable.one_title_bg);
					}
					if (one_title_image != null) {
						one_title_image.setImageResource(R.drawable.one_title);
					}
					if (moreApply != null) {
						moreApply.setImageResource(R.drawable.one_more_apply);
					}
					if ("currentPage".equals(strNightModelFlg)) {
						if (controlEntity.imageExplain != null) {
							controlEntity.imageExplain.setBackgroundResource(R.drawable.one_home_page_text);
						}
						if (controlEntity.up_line != null) {
							controlEntity.up_line.setImageResource(R.color.darkgray);
						}
						if (controlEntity.down_line != null) {
							controlEntity.down_line.setImageResource(R.color.darkgray);
						}
						if (controlEntity.volNumber != null) {
							controlEntity.volNumber.setTextColor(getResources().getColor(
									R.color.one_textcolor));
						}
						if (controlEntity.author01 != null) {
							controlEntity.author01.setTextColor(getResources().getColor(
									R.color.home_page_author));
						}
						if (controlEntity.author02 != null) {
							controlEntity.author02.setTextColor(getResources().getColor(
									R.color.home_page_author));
						}
						if (controlEntity.dateMonthYear != null) {
							controlEntity.dateMonthYear.setTextColor(getResources().getColor(
									R.color.home_page_date));
						}
						if (controlEntity.laud_layout != null) {
							if (isPad()) {
								controlEntity.laud_layout.setBackgroundResource(R.drawable.homepage_laud_bg);
							} else {
								controlEntity.laud_layout
										.setBackgroundResource(R.drawable.mobile_homepage_laud_bg);
							}
						}
						if (controlEntity.laudImage != null) {
							if (everyArticleDate == null) {
								if (entity != null) {
									if ("1".equals(entity.getHp_laud_flg())) {
										controlEntity.laudImage.setImageResource(R.drawable.laud_press_down);
									} else {
										controlEntity.laudImage.setImageResource(R.drawable.laud);
									}
								} else {
									controlEntity.laudImage.setImageResource(R.drawable.laud);
								}
							} else {
								controlEntity.laudImage.setImageResource(R.drawable.laud);
							}
						}
					} else {
						if (controlEntity.beforeImageExplain != null) {
							controlEntity.beforeImageExplain
									.setBackgroundResource(R.drawable.one_home_page_text);
						}
						if (controlEntity.before_up_line != null) {
							controlEntity.before_up_line.setImageResource(R.color.darkgray);
						}
						if (controlEntity.before_down_line != null) {
							controlEntity.before_down_line.setImageResource(R.color.darkgray);
						}
						if (controlEntity.beforeVolNumber != null) {
							controlEntity.beforeVolNumber.setTextColor(getResources().getColor(
									R.color.one_textcolor));
						}
						if (controlEntity.beforeAuthor01 != null) {
							controlEntity.beforeAuthor01.setTextColor(getResources().getColor(
									R.color.home_page_author));
						}
						if (controlEntity.beforeAuthor02 != null) {
							controlEntity.beforeAuthor02.setTextColor(getResources().getColor(
									R.color.home_page_author));
						}
						if (controlEntity.beforeDateMonthYear != null) {
							controlEntity.beforeDateMonthYear.setTextColor(getResources().getColor(
									R.color.home_page_date));
						}
						if (controlEntity.before_laud_layout != null) {
							if (isPad()) {
								controlEntity.before_laud_layout
										.setBackgroundResource(R.drawable.homepage_laud_bg);
							} else {
								controlEntity.before_laud_layout
										.setBackgroundResource(R.drawable.mobile_homepage_laud_bg);
							}
						}
						if (controlEntity.afterImageExplain != null) {
							controlEntity.afterImageExplain
									.setBackgroundResource(R.drawable.one_home_page_text);
						}
						if (controlEntity.after_up_line != null) {
							controlEntity.after_up_line.setImageResource(R.color.darkgray);
						}
						if (controlEntity.after_down_line != null) {
							controlEntity.after_down_line.setImageResource(R.color.darkgray);
						}
						if (controlEntity.afterVolNumber != null) {
							controlEntity.afterVolNumber.setTextColor(getResources().getColor(
									R.color.one_textcolor));
						}
						if (controlEntity.afterAuthor01 != null) {
							controlEntity.afterAuthor01.setTextColor(getResources().getColor(
									R.color.home_page_author));
						}
						if (controlEntity.afterAuthor02 != null) {
							controlEntity.afterAuthor02.setTextColor(getResources().getColor(
									R.color.home_page_author));
						}
						if (controlEntity.afterDateMonthYear != null) {
							controlEntity.afterDateMonthYear.setTextColor(getResources().getColor(
									R.color.home_page_date));
						}
						if (controlEntity.after_laud_layout != null) {
							if (isPad()) {
								controlEntity.after_laud_layout
										.setBackgroundResource(R.drawable.homepage_laud_bg);
							} else {
								controlEntity.after_laud_layout
										.setBackgroundResource(R.drawable.mobile_homepage_laud_bg);
							}
						}
						if (everyArticleDate == null) {
							if (entity != null) {
								if ("1".equals(entity.getHp_laud_flg())) {
									if (controlEntity.before_laudImage != null) {
										controlEntity.before_laudImage.setImageResource(R.drawable.laud_press_down);
									}
									if (controlEntity.after_laudImage != null) {
										controlEntity.after_laudImage.setImageResource(R.drawable.laud_press_down);
									}
								} else {
									if (controlEntity.before_laudImage != null) {
										controlEntity.before_laudImage.setImageResource(R.drawable.laud);
									}
									if (controlEntity.after_laudImage != null) {
										controlEntity.after_laudImage.setImageResource(R.drawable.laud);
									}
								}
							} else {
								if (controlEntity.before_laudImage != null) {
									controlEntity.before_laudImage.setImageResource(R.drawable.laud);
								}
								if (controlEntity.after_laudImage != null) {
									controlEntity.after_laudImage.setImageResource(R.drawable.laud);
								}
							}
						} else {
							if (controlEntity.before_laudImage != null) {
								controlEntity.before_laudImage.setImageResource(R.drawable.laud);
							}
							if (controlEntity.after_laudImage != null) {
								controlEntity.after_laudImage.setImageResource(R.drawable.laud);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 文章第一次访问首页所用的时间
	 * 
	 * @param context
	 * @param strFirstArticleTime 文章访问的时间
	 * @return
	 */
	private boolean putFirstArticleTime(Context context, String strFirstArticleTime) {
		// Saves synchronously with commit and returns whether the write succeeded.
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
		editor.putString("FirstArticleTime", strFirstArticleTime);
		return editor.commit();
	}

	/**
	 * 读取存储的第一篇文章的时间
	 */
	private String getFirstArticleTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREPREFERENCE_NAME,
				Context.MODE_PRIVATE);
		// Returns "" when nothing is stored; callers treat that as having no reference date.
		return sharedPreferences.getString("FirstArticleTime", "");
	}

	private UpdateManager updateManager;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press stores the time and shows a hint. A second press in under two whole
		// seconds reports the counters, finishes and ends the process: 1500 ms gives 1500/1000 = 1
		// and exits, while 2100 ms gives 2 and restarts the wait. The stored time must parse as
		// yyyy-MM-dd HH:mm:ss; a parse failure is caught and the press does nothing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			try {
				String strOldExitTime = getExitAppTime(this);
				if (!"".equals(strOldExitTime) && strOldExitTime != null) {
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date oldExitTime = format.parse(strOldExitTime);
					Date nowExitTime = new Date();
					long longDiff = nowExitTime.getTime() - oldExitTime.getTime();
					if (longDiff / 1000 < 2) {
						userDownLoadNum();
						syncArticleReadNumber();
						this.finish();
						System.exit(0);
					} else {
						String strCurrentTime = StringUtil.getStrCurrentTime();
						putExitAppTime(this, strCurrentTime);
						Toast.makeText(this, "再按一次退出一个", Toast.LENGTH_SHORT).show();
					}
				} else {
					String strCurrentTime = StringUtil.getStrCurrentTime();
					putExitAppTime(this, strCurrentTime);
					Toast.makeText(this, "再按一次退出一个", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Returns true for every key, so no key press reaches default handling.
		return true;
	}

	/**
	 * 退出应用的时间
	 * 
	 * @param context
	 * @param strRefreshTime
	 * @return
	 */

	private boolean putExitAppTime(Context context, String strRefreshTime) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(EXIT_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
		editor.putString("exit_time", strRefreshTime);
		return editor.commit();
	}

	/**
	 * 退出应用的时间
	 * 
	 * @param context
	 */
	private String getExitAppTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(EXIT_NAME,
				Context.MODE_PRIVATE);
		return sharedPreferences.getString("exit_time", "");
	}

	// Reacts to swipes. The blank end pages bounce back, ad positions load an ad, and other
	// positions bind controls and load article data. It also shows a one-time mobile-data hint.
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Position selected last, read by the hint check.
		 */
		private int checkPageForNetwork = 0;

		/**
		 * Limits the hint to once per listener.
		 */
		private boolean adviceFlg = true;

		@Override
		public void onPageSelected(int position) {
			checkPageForNetwork = position;
			try {
				// Position 0 is the blank page before the newest article, so the pager is sent
				// back to 1.
				if (position == 0) {
					Toast.makeText(mContext, "已是最新内容", Toast.LENGTH_SHORT).show();
					viewPager.setCurrentItem(position + 1);
				} else if (position == homePagerNumber - 1) {
					viewPager.setCurrentItem(position - 1);
				} else { // 加载每个页面不同的内容
					getCurrentPageAllId(position);
					if (lstHpPos.contains(String.valueOf(position))) { // 广告的地方
						// indexOf gives the zero-based ad number; showHomePageAd takes it
						// one-based, so the second listed position loads ad 2.
						int adIndex = lstHpPos.indexOf(String.valueOf(position));
						noAdIndex = adIndex;
						noAdcrtViewIndex = position;
						showHomePageAd(adIndex + 1, position);
						currentPageTitle = "notitle";
					} else { // 其他的页面加载
						currentPageTitle = "";
						if (controlEntity.imageExplain != null
								&& "".equals(controlEntity.imageExplain.getText().toString())) {
							startLoadingProgressbar(loader_welcome_ad01, loader_welcome_ad02);
						}
						pageIndex = String.valueOf(position);
						// getCurrentArticleIndex skips ad positions, so articles are numbered
						// without gaps.
						getCurrentPageData(position, getCurrentArticleIndex(position));
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int pageStated) {
			if (adviceFlg) { // Wap网络提示用户获取到全部内容的时候采用WIFI联网状态下
				// Shown when the page reached is position 3 and the stored flag is not "1";
				// storing "1" keeps it from appearing on later launches.
				if (checkPageForNetwork == 3 && !"1".equals(Utils.getMsg(mContext))) {
					adviceFlg = false;
					Toast.makeText(OneHomePageActivity.this, "继续左拉可显示往期内容，建议在WiFi网络环境下使用，以节省流量",
							Toast.LENGTH_LONG).show();
					Utils.putMsg(mContext, "1");
				}
			}
			// Each scroll state change recolours the neighbour pages to the current theme.
			setNightModel("anotherPage"); // 用户滑动的时候检测到当前的手机是否是夜间模式
		}

		/**
		 * 加载画面中需要填充内容的实体
		 * 
		 * @param currentIndex
		 */
		private void getCurrentPageAllId(int currentIndex) {
			// Binds controlEntity to the selected page's views. The previous page is bound only
			// when it lies past the blank at 0. The next page always exists, because this runs
			// only for positions 1 to homePagerNumber minus 2, so adding 1 reaches at most the
			// trailing blank.
			View currentView = listViews.get(currentIndex);
			controlEntity.maketime = (TextView) currentView.findViewById(R.id.home_datetime);
			controlEntity.volNumber = (TextView) currentView.findViewById(R.id.fPage_tView);
			controlEntity.imageView = (ImageView) currentView.findViewById(R.id.fPageImage_iView);
			controlEntity.adImageURL = (TextView) currentView.findViewById(R.id.hidden_ad_url);
			controlEntity.hidden_ad_image_url = (TextView) currentView
					.findViewById(R.id.hidden_ad_image_url);
			controlEntity.homepageScrollView = (ScrollView) currentView.findViewById(R.id.scrollView1);
			controlEntity.up_line = (ImageView) currentView.findViewById(R.id.up_line);
			controlEntity.down_line = (ImageView) currentView.findViewById(R.id.down_line);
			controlEntity.item_home_page_id = (TextView) currentView
					.findViewById(R.id.item_home_page_id);
			controlEntity.author01 = (TextView) currentView.findViewById(R.id.imageBelow_tView);
			controlEntity.author02 = (TextView) currentView.findViewById(R.id.imageBelow_tView1);
			controlEntity.dateDay = (TextView) currentView.findViewById(R.id.date_tView);
			controlEntity.dateMonthYear = (TextView) currentView.findViewById(R.id.date1_tView);
			controlEntity.imageExplain = (TextView) currentView.findViewById(R.id.new_tView);
			controlEntity.laudNumber = (TextView) currentView.findViewById(R.id.homepage_laud_num);
			controlEntity.laudImage = (ImageView) currentView.findViewById(R.id.homepage_laud_icon);
			controlEntity.laud_layout = (LinearLayout) currentView
					.findViewById(R.id.home_page_laud_layout);
			if (currentIndex - 1 > 0) {
				beforePageAllID(currentIndex - 1);
			}
			afterPageAllID(currentIndex + 1);
			setNightModel("currentPage");
		}

		private void beforePageAllID(int currentIndex) {
			View currentView = listViews.get(currentIndex);
			controlEntity.before_up_line = (ImageView) currentView.findViewById(R.id.up_line);
			controlEntity.before_down_line = (ImageView) currentView.findViewById(R.id.down_line);
			controlEntity.beforeHomePageImage = (ImageView) currentView
					.findViewById(R.id.fPageImage_iView);
			controlEntity.beforeVolNumber = (TextView) currentView.findViewById(R.id.fPage_tView);
			controlEntity.beforeImageExplain = (TextView) currentView.findViewById(R.id.new_tView);
			controlEntity.beforeDateDay = (TextView) currentView.findViewById(R.id.date_tView);
			controlEntity.beforeDateMonthYear = (TextView) currentView.findViewById(R.id.date1_tView);
			controlEntity.beforeAuthor01 = (TextView) currentView.findViewById(R.id.imageBelow_tView);
			controlEntity.beforeAuthor02 = (TextView) currentView.findViewById(R.id.imageBelow_tView1);
			controlEntity.beforeLaudNumber = (TextView) currentView.findViewById(R.id.homepage_laud_num);
			controlEntity.before_laud_layout = (LinearLayout) currentView
					.findViewById(R.id.home_page_laud_layout);
			controlEntity.before_laudImage = (ImageView) currentView.findViewById(R.id.homepage_laud_icon);
		}

		private void afterPageAllID(int currentIndex) {
			View currentView = listViews.get(currentIndex);
			controlEntity.after_up_line = (ImageView) currentView.findViewById(R.id.up_line);
			controlEntity.after_down_line = (ImageView) currentView.findViewById(R.id.down_line);
			controlEntity.afterHomePageImage = (ImageView) currentView
					.findViewById(R.id.fPageImage_iView);
			controlEntity.afterVolNumber = (TextView) currentView.findViewById(R.id.fPage_tView);
			controlEntity.afterImageExplain = (TextView) currentView.findViewById(R.id.new_tView);
			controlEntity.afterDateMonthYear = (TextView) currentView.findViewById(R.id.date1_tView);
			controlEntity.afterDateDay = (TextView) currentView.findViewById(R.id.date_tView);
			controlEntity.afterAuthor01 = (TextView) currentView.findViewById(R.id.imageBelow_tView);
			controlEntity.afterAuthor02 = (TextView) currentView.findViewById(R.id.imageBelow_tView1);
			controlEntity.afterLaudNumber = (TextView) currentView.findViewById(R.id.homepage_laud_num);
			controlEntity.after_laud_layout = (LinearLayout) currentView
					.findViewById(R.id.home_page_laud_layout);
			controlEntity.after_laudImage = (ImageView) currentView.findViewById(R.id.homepage_laud_icon);
		}

		/**
		 * 获取当前页面的数据
		 * 
		 * @param viewPagerIndex 当前的ViewPager的下标
		 * @param articleIndex 当前的文章对应的下标
		 */
		private void getCurrentPageData(int viewPagerIndex, int articleIndex) {
			// Online with a stored reference date, the article date is derived from that date and
			// the index. On "twoDateEqual" or "nowDateBig", a page without text is fetched, and a
			// page with text only refreshes imgBitmap. On "storeBig", a stored article fills the
			// page and a missing one is fetched. With no reference date, the page is fetched.
			strArticleIndex = String.valueOf(articleIndex);
			if (checkNetwork()) { // 当前网络状态可用
				String strFirstArticleDate = getFirstArticleTime(OneHomePageActivity.this);
				if (!"".equals(strFirstArticleDate) && strFirstArticleDate != null) {
					everyArticleDate = DateUtils.getCurrentArticleOfDate(strFirstArticleDate,
							articleIndex); // 判断每篇文章发布的时间
					String strCompareFlg = compareDate(strFirstArticleDate, everyArticleDate);
					if ("twoDateEqual".equals(strCompareFlg) || "nowDateBig".equals(strCompareFlg)) {
						// 当前页面还没有内容时从服务器获取数据
						if (one001hh001DB.getHomeData(everyArticleDate) != null) {
							stopLoadingProgressbar(loader_welcome_ad01, loader_welcome_ad02);
						}
						if (controlEntity.imageExplain != null
								&& "".equals(controlEntity.imageExplain.getText().toString())) {
							getEveryPageData();
						} else {
							copyImgBitmap(everyArticleDate); // 为长微博生成提供图片
						}
					} else if ("storeBig".equals(strCompareFlg)) {
						if (one001hh001DB.getHomeData(everyArticleDate) != null) {
							if (controlEntity.imageExplain != null
									&& controlEntity.imageExplain.getText().toString() != null
									&& !"".equals(controlEntity.imageExplain.getText().toString())) {
								stopLoadingProgressbar(loader_welcome_ad01, loader_welcome_ad02);
							}
							setDataForPage(String.valueOf(viewPagerIndex),
									one001hh001DB.getHomeData(everyArticleDate));
						} else {
							getEveryPageData();
						}
					}
				} else {
					getEveryPageData();
				}
			} else {
				// Offline: a stored article fills a page that has no text yet. A missing one steps
				// back one page, unless already at 1, and shows a network warning.
				String strFirstArticleDate = getFirstArticleTime(OneHomePageActivity.this);
				String date = DateUtils.getCurrentArticleOfDate(strFirstArticleDate, articleIndex); // 判断每篇文章发布的时间
				if (one001hh001DB.getHomeData(date) != null) {
					if (controlEntity.imageExplain != null
							&& controlEntity.imageExplain.getText().toString() != null
							&& !"".equals(controlEntity.imageExplain.getText().toString())) {
						stopLoadingProgressbar(loader_welcome_ad01, loader_welcome_ad02);
					} else {
						setDataForPage(String.valueOf(viewPagerIndex), one001hh001DB.getHomeData(date)); // 填充当前页面的数据
					}
				} else {
					if (viewPagerIndex != 1) {
						viewPager.setCurrentItem(viewPagerIndex - 1);
					}
					stopLoadingProgressbar(loader_welcome_ad01, loader_welcome_ad02);
					CustomToast.makeToast(mContext, "网络连接不可用,请稍候重试");
				}
			}
		}

		/**
		 * Counts the ad positions before the given position and subtracts them. With ads at "3"
		 * and "6", position 5 gives 5 minus 1 = 4 and position 8 gives 8 minus 2 = 6.
		 */
		private int getCurrentArticleIndex(int viewPagerIndex) {
			int articleIndex = 0;
			for (int i = 0; i < lstHpPos.size(); i++) {
				if (Integer.valueOf(lstHpPos.get(i)).intValue() < viewPagerIndex) {
					articleIndex++;
				}
			}
			return viewPagerIndex - articleIndex;
		}
	}

	// Posts a Tencent Weibo share with the long image as a file upload through NetAsyncTask. The
	// parameters come from the account model and shareDefaultText.
	private class TencentShareThread extends NetAsyncTask {

		private ShareHandler.ShareResult result = null;

		private Bitmap mBitmap;

		private String shareImageURL;

		private AccountModel mAccountModel;

		public TencentShareThread(AccountModel accountModel, Bitmap bitmap, String shareImgUrl) {
			this.mAccountModel = accountModel;
			this.mBitmap = bitmap;
			this.shareImageURL = shareImgUrl;
		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... arg0) throws NetException, IOException,
				JSONException {
			Map<String, String> params = new HashMap<String, String>();
			params.put("oauth_consumer_key", String.valueOf(Util.getConfig().getProperty("APP_KEY")));
			params.put("access_token", mAccountModel.getAccessToken());
			params.put("openid", mAccountModel.getOpenID());
			params.put("scope", "all");
			params.put("oauth_version", "2.a");
			params.put("format", "");
			params.put("content", shareDefaultText);
			params.put("longitude", "0");
			params.put("latitude", "0");
			ArrayList<File> imgPathList = new ArrayList<File>();
			// The bitmap passed in is written to the shared temp file and sent as the only
			// attachment.
			imgPathList.add(getShareFile(shareImageURL, "long_weibo_img", mBitmap));
			result = (ShareHandler.ShareResult) httptask.getReqPOSTForFile(Function.TENCENTWEIBOSHARE, params,
					setFiles(imgPathList));
			// "0" when a reply was parsed and "1" otherwise.
			return result != null ? "0" : "1";
		}

		@Override
		protected void handleResult() {
			// Only a reply message of "SUCCESS" sends share type 3 to close the share UI.
			String strMsg = result.getStrMsg();
			if ("SUCCESS".equals(strMsg)) {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("type", 3);
				msg.setData(b);
				shareHandler.sendMessage(msg);
			}
		}
	}
}
