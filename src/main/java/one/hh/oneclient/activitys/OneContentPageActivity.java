/*
 * Shows one article per pager page and hangs liking, sharing, favouriting, night mode, brightness
 * and text size off it. initLayout builds the pages from a cached page count and ad positions,
 * fetching them first when the cache is empty. Each page selection in MyOnPageChangeListener
 * rebinds controlEntity to the views of the current page and its neighbours, then fills the page
 * from the local article cache or an HTTP request. HTTP callbacks hand results to setDataHandler
 * (page data, relayout, account binding) or shareHandler (share dialog and outcome), both created
 * on the main thread so their handleMessage runs there. Most actions find the current article by
 * the make time in controlEntity.dateTime, so they only take effect once that page has been
 * filled.
 */
package one.hh.oneclient.activitys;

import static one.hh.oneclient.network.FunctionOfUrl.getURL;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.RennClient.LoginListener;
import com.renn.rennsdk.RennExecutor.CallBack;
import com.renn.rennsdk.RennResponse;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.ShareStatusParam;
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
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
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
import one.hh.oneclient.activitys.controlentity.ContentPageControlEntity;
import one.hh.oneclient.db.One001hh004DB;
import one.hh.oneclient.db.One002hh006DB;
import one.hh.oneclient.http.AsyncHttpClient;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.image.loader.QueueCallback;
import one.hh.oneclient.image.loader.SportQueue;
import one.hh.oneclient.json.One001hh002Handler;
import one.hh.oneclient.json.One001hh007Handler;
import one.hh.oneclient.json.One002hh002Handler;
import one.hh.oneclient.json.One002hh007Handler;
import one.hh.oneclient.json.One003hh003Handler;
import one.hh.oneclient.json.ShareHandler.ShareResult;
import one.hh.oneclient.model.entity.One001hh001Entity;
import one.hh.oneclient.model.entity.One001hh002Entity;
import one.hh.oneclient.model.entity.One001hh004Entity;
import one.hh.oneclient.model.entity.One001hh008Entity;
import one.hh.oneclient.model.entity.One002hh002Entity;
import one.hh.oneclient.model.entity.One002hh003Entity;
import one.hh.oneclient.model.entity.One003hh001Entity;
import one.hh.oneclient.network.FunctionOfUrl.Function;
import one.hh.oneclient.network.NetAsyncTask;
import one.hh.oneclient.utils.CustomToast;
import one.hh.oneclient.utils.DateUtils;
import one.hh.oneclient.utils.EditTextLimitedUtils;
import one.hh.oneclient.utils.StringUtil;
import one.hh.oneclient.utils.Utils;
import one.hh.oneclient.utils.exception.NetException;
import one.hh.oneclient.utils.img.ImgCallback;
import one.hh.oneclient.weibo.AccessTokenKeeper;
import one.hh.oneclient.weibo.AuthDialogListener;
import one.hh.oneclient.weibo.Authorize;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the Tencent weibo HttpCallback, the overrides onComplete, onError, onConvertSuccess and
 * onResult near the end receive share and link-shortening outcomes; all but onConvertSuccess's
 * failure path end in a message to shareHandler.
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class OneContentPageActivity extends BaseActivity implements
               HttpCallback{

	// One inflated view per pager slot, indexed by pager position. Slot 0 and the last slot are
	// blank pages; every slot in between is an ad page or an article page.
	private List<View> listViews;
	private ViewPager viewPager;
	// Holder of the view references of the current page and of the pages before and after it;
	// getCurrentPageAllId refills it on every page selection, and most actions read the current
	// article's title and make time from it.
	private ContentPageControlEntity controlEntity = null;
	// Server page count plus two for the blank first and last slots; it stays 0 when the count is
	// missing, and then no pages are built.
	private int contentPagerNumber;
	// Clicking this layout scrolls the current page back to the top; it is also the anchor the
	// display-settings popup is shown over.
	private LinearLayout contentScrollViewClick;
	// Pager positions, held as decimal strings, that show an ad instead of an article; both page
	// building and article-index counting read it.
	private ArrayList<String> lstConPos;

	// Preference file holding the time of the last back press, used by onKeyDown for
	// press-twice-to-exit.
	private static final String EXIT_NAME = "exit_name";
	// Preference file holding, under "FirstArticleTime", the make time of the newest article seen;
	// getCurrentPageData derives every page's date from it.
	private static final String SHAREPREFERENCE_NAME = "store_hp_firstpage_maketime";

    private RelativeLayout content_page_bg;
    private WebView loading_ad_url;
    private RelativeLayout moreApplyLayout;
    private ImageView loader_welcome_ad01,loader_welcome_ad02;
    private TextView textsize_change_hint;
    // Label of the current text size in the display-settings popup; changeContentPageTextSize uses
    // it as the state of its step-up and step-down logic.
    private String strTextSizeChangeHint;
    // "0" when the current article is not favourited, "1" when it is in one002hh006DB, "2" when it
    // is only found by title in one001hh004DB. Set when the more-actions dialog opens and reused
    // when binding finishes.
    private String strStowFlg;
    // Stored font-size row read when the popup opens; null means no row exists yet, which makes
    // textAppearance insert one rather than update.
    private One002hh002Entity entity;
    private ImageView long_weibo_checkbox;
    private One001hh004DB one001hh004DB;
    
    // shareDefaultText is the text placed in the share editor and later sent; pageIndex is the
    // pager position of the article page being requested.
    private String shareDefaultText,pageIndex;
    // Article being shared; getShareContent and the long-weibo paths read its title, author,
    // excerpt and URLs.
    private One001hh002Entity shareEntity;
    private Dialog shareDialog;
    private RennClient rennClient;
    private ShareStatusParam shareStatusParam;
    private ProgressBar share_progressbar;
    // Guards the share button against double taps: cleared when a send starts and set again on a
    // result, on closing the dialog, on no network and on a back press.
    private boolean shareMicroblogClickFlg=true;
    private static Oauth2AccessToken accessToken;
    private One002hh006DB one002hh006DB;
    private One001hh002Entity stowEntity;
    private boolean checkNightModelFlg;
    // everyArticleDate is the date computed for the selected page and picks the home-data row
    // setNightModel reads; strArticleIndex is sent as strRow; strAdId goes with the ad click
    // statistics; strDate only has the accessors below.
    private String everyArticleDate,strArticleIndex,strAdId,strDate;
	private AccountModel accountMode = new AccountModel();
	// Sized to the processor count plus one; LikeThread tasks run here so the 300 ms icon delay
	// does not block the main thread.
	private ExecutorService likeThreadPool;//创建线程池
	private ImageView moreApply;
	// "ShareToSina", "ShareToTencent" or "ShareToRenRen"; selects the share dialog's icon, its
	// length limit and which send path the share button takes.
	private String shareFlg;

	// Last applied screen brightness, kept between MINIMUM_BACKLIGHT and MAXIMUM_BACKLIGHT by
	// brightnessSet.
	private int mCurrentBrightness=0;
    private static final int BRIGHTNESS_ON = 255;
    private static final int BRIGHTNESS_DIM = 20;
    // The seek bar spans MAXIMUM_BACKLIGHT - MINIMUM_BACKLIGHT = 225 steps and adds 30 back to the
    // progress, so 30 is the dimmest value a user can set.
    private static final int MINIMUM_BACKLIGHT =30;
    private static final int MAXIMUM_BACKLIGHT =255;

	
	// Runs on the main thread. what 1 fills a page from the Bundle, 2 rebuilds the pager after the
	// page count was stored, 3 means account binding succeeded and retries the pending favourite
	// action, 4 means binding failed. Other values are ignored.
	private Handler setDataHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			synchronized (OneContentPageActivity.this) {
				if(msg.what==1){
					Bundle pageBundle=msg.getData();
					One001hh002Entity pageEntity=(One001hh002Entity) pageBundle.getSerializable("one002Entity");
					// Uses the page index captured when the request was sent, so a late response
					// fills the page it was meant for even if the user has swiped since.
					setDataForPage(pageBundle.getString("pageIndex"),pageEntity);//填充请求时的页面的数据
				}else if(msg.what==2){
					initLayout();
				}else if(msg.what==3){
					// Binding has finished, so the stow action the user first asked for is run
					// again with the flag saved when the dialog opened.
					opeExecuteDialog.closeOpeExecuteDialog();
					stowOrCancelStow(strStowFlg);
				}else if(msg.what==4){//绑定失败
					opeExecuteDialog.closeOpeExecuteDialog();
					Toast.makeText(OneContentPageActivity.this, "绑定失败,请稍候重试", Toast.LENGTH_LONG).show();
				}
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// OutOfMemoryError and other exceptions are only printed, so a failure partway leaves the
		// activity with whatever setup had already run.
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.one_content_page);
			// Must come first: controlAction and initLayout use the views and databases looked up
			// here.
			initControl();
			controlAction();
			initLayout();
		}catch (OutOfMemoryError e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initControl() {
		 // The like pool gets one thread more than the available processors.
		 int cpuNums = Runtime.getRuntime().availableProcessors();
		 likeThreadPool=Executors.newFixedThreadPool(cpuNums+1);
		 
		 // Each helper is created only if absent, so calling initControl again keeps existing
		 // instances.
		 if (controlEntity == null) {
			controlEntity = new ContentPageControlEntity();
		 }
		 if (one002hh006DB == null) {
			one002hh006DB = new One002hh006DB(mContext);
		 }
		 if (one001hh004DB == null) {
			one001hh004DB = new One001hh004DB(mContext);
		 }
		moreApply = (ImageView) findViewById(R.id.moreApply);
		viewPager = (ViewPager) findViewById(R.id.content_page_viewpager);
		contentScrollViewClick = (LinearLayout) findViewById(R.id.scrollViewClick);
		homepage_title_bg = (RelativeLayout) findViewById(R.id.content_title);
		one_title_image = (ImageView) findViewById(R.id.one_title_image);
		content_page_bg = (RelativeLayout) findViewById(R.id.content_page_bg);
		loader_welcome_ad01 = (ImageView) findViewById(R.id.loader_welcome_ad01);
		loader_welcome_ad02 = (ImageView) findViewById(R.id.loader_welcome_ad02);
		
	}

	private void controlAction() {
		
		// Applies the stored day or night theme to the title bar, background and more-actions icon
		// before any page exists; setNightModel later repeats this for page views.
		if ("openNightModel".equals(getNightModelFlg(OneContentPageActivity.this))) {
			content_page_bg.setBackgroundResource(R.color.night_model_bg);
			homepage_title_bg.setBackgroundResource(R.drawable.night_titlebg_icon);
			one_title_image.setImageResource(R.drawable.night_title_center_icon);
			moreApply.setImageResource(R.drawable.night_model_one_more_apply);
		}else {
			content_page_bg.setBackgroundResource(R.color.default_bg_color);
			homepage_title_bg.setBackgroundResource(R.drawable.one_title_bg);
			one_title_image.setImageResource(R.drawable.one_title);
			moreApply.setImageResource(R.drawable.one_more_apply);
		}
		// The loading images stay visible until initLayout has pages or
		// setDataForPage/showContentPageAd place content.
		startLoadingProgressbar(loader_welcome_ad01,loader_welcome_ad02);
		scrollViewClick();
		moreApplyClick();
		initContentPageGuide();
		
	}

	// Builds the pager from the cached page count and ad positions. With nothing cached it
	// requests them, and message 2 from that request calls this method again; with no network it
	// only hides the loading images and the pager stays empty.
	private void initLayout() {
		One002hh003Entity allPagerNumberAndAdIndexEntity = one002hh001DB.getAllPagerNumberAndAdIndex();
		if (allPagerNumberAndAdIndexEntity != null) {
			if (allPagerNumberAndAdIndexEntity.getsConNum() != null && !"".equals(allPagerNumberAndAdIndexEntity.getsConNum())) {
				// Example: sConNum "30" gives 32 slots, blank at 0 and 31, articles or ads at 1 to
				// 30. An empty or null count gives 0 and no pages are built.
				contentPagerNumber = Integer.valueOf(allPagerNumberAndAdIndexEntity.getsConNum()) + 2;
			}else {
				contentPagerNumber = 0;
			}
			lstConPos = allPagerNumberAndAdIndexEntity.getLstConPos();
			
			if (contentPagerNumber != 0) {
				listViews = new ArrayList<View>();
				LayoutInflater mInflater = getLayoutInflater();
				for (int i = 0; i < contentPagerNumber; i++) {
					View view;
					// Edge slots use the blank layout with its content hidden; onPageSelected
					// moves the user straight off them, so they only mark the ends.
					if (i == 0 || i == contentPagerNumber-1) {
						view = mInflater.inflate(R.layout.one_blank, null);
						RelativeLayout blank_layout = (RelativeLayout) view.findViewById(R.id.blank_layout);
						blank_layout.setVisibility(View.GONE);
						listViews.add(view);
					}else {
						// A slot listed in lstConPos gets the ad layout; every other slot gets the
						// tablet or phone article layout, which share the view ids looked up
						// later.
						if (lstConPos.contains(String.valueOf(i))) {
							view = mInflater.inflate(R.layout.one_home_ad, null);
						} else {
							if (isPad()) {
								view = mInflater.inflate(R.layout.one_content_page_item, null);
							}else {
								view = mInflater.inflate(R.layout.one_content_page_item_mobile, null);
							}
						}
						listViews.add(view);
					}
				}
				if (listViews.size() != 0) {
					
					// Only once views exist is the loader hidden and the adapter attached.
					stopLoadingProgressbar(loader_welcome_ad01,loader_welcome_ad02);
					viewPager.setAdapter(new OneViewPagerAdapter(listViews));
					viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
					// Selecting position 1, the first real page, fires
					// MyOnPageChangeListener.onPageSelected, which loads that page's data.
					viewPager.setCurrentItem(1);
				}
			}
		}else {
			
			// No cached layout: fetch it when online, otherwise just hide the loader so it does
			// not spin forever.
			if (checkNetwork()) {
				getAllPagerNumberAndAdIndex();
			}else {
				stopLoadingProgressbar(loader_welcome_ad01,loader_welcome_ad02);
			}
		}
	}
	
	
	// Posts an empty request for the page count and ad positions. On a non-empty result the table
	// is cleared, the new row stored and message 2 rebuilds the pager; a failure is only logged
	// and the loader keeps showing.
	public void getAllPagerNumberAndAdIndex() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams paras = new RequestParams();
		client.post(getURL(Function.ALLPAGERNUMBERANDADINDEX), paras, new One002hh007Handler(
				Function.ALLPAGERNUMBERANDADINDEX, paras) {
			
			@Override
			public void setResult(One002hh007Result snsResult) {
				Log.e("获取首页、内容、问题总Pager数、以及广告所在的位置", "请求成功");
				if (snsResult != null && snsResult.getOne002hh003Entity() != null) {
					// Clearing the table first leaves a single row for getAllPagerNumberAndAdIndex
					// to read.
					one002hh001DB.isExistAndDelTab("tbl_one_pagernumber_adindex");
				    one002hh001DB.insertAllPagerNumberAndAdIndex(snsResult.getOne002hh003Entity());
				    setDataHandler.sendEmptyMessage(2);
				}
			}
			
			@Override
			public void onFailure(Throwable error) {
				Log.e("获取首页、内容、问题总Pager数、以及广告所在的位置", "获取失败");
			}
		});
	}
	
	/**
	 * 
	 * 功能描述：按文章序号获取内容页面的数据
	 */
	private void getEveryPageData() {
		
		// The loader is restarted when either of its two images is hidden, so both show while the
		// request runs.
		if (loader_welcome_ad01.getVisibility() == View.GONE || loader_welcome_ad02.getVisibility()  == View.GONE) {
			startLoadingProgressbar(loader_welcome_ad01,loader_welcome_ad02);
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams paras = new RequestParams();
		// Requests the article at row strArticleIndex counted from today's date; strArticleIndex
		// must already be set by getCurrentPageData.
		paras.put("strMS", "1");
		String strNowDate = DateUtils.getNowDate();
		paras.put("strDate", strNowDate);
		paras.put("strRow", strArticleIndex);
		// pageIndex changes with every swipe, so its value at request time is copied into a final
		// local for the callback.
		final String requestPageIndex = pageIndex;//请求时的页面下标
		client.post(getURL(Function.GETCONPAGEARTICLEBYINDEX), paras, new One001hh002Handler(Function.GETCONPAGEARTICLEBYINDEX, paras) {
			
			@Override
			public void setResult(One001hh002Result snsResult) {
				try {
					Log.e("内容 页面获取每页的数据", "请求 成功");
					if (snsResult != null && snsResult.getOne001hh002Entity() != null) {
						One001hh002Entity one001hh002Entity = snsResult.getOne001hh002Entity();
						if (one001hh002Entity != null && one001hh002Entity.getHp_title() != null && !"".equals(one001hh002Entity.getHp_title())) {
							// Caps the cache: once it holds more than 20 articles the whole table
							// is dropped before the new one is stored.
							if (one001hh002DB.getOneContent() != null && one001hh002DB.getOneContent().size() > 20) {
								one001hh002DB.isExistAndDelTab("tbl_one_hpcontent");
							}
							// A new article is inserted only if no row has its make time; it then
							// becomes FirstArticleTime when compareDate reports it newer
							// ("storeBig") or when nothing has been stored yet.
							if (one001hh002DB.getOneDateContent(one001hh002Entity.getHp_makettime()) == null) {
							    one001hh002DB.insertOneContent(one001hh002Entity);
							    String strCompareFlg = compareDate(one001hh002Entity.getHp_makettime(), getFirstArticleTime(OneContentPageActivity.this));
							    if ("storeBig".equals(strCompareFlg)) {
							    	putFirstArticleTime(OneContentPageActivity.this, one001hh002Entity.getHp_makettime());
								}else {
									String strFirstArticleDate = getFirstArticleTime(OneContentPageActivity.this);
									if ("".equals(strFirstArticleDate) || strFirstArticleDate == null) {
										putFirstArticleTime(OneContentPageActivity.this, one001hh002Entity.getHp_makettime());
									}
								}
							}
							Message setDataMsg = new Message();
							setDataMsg.what = 1;
							Bundle b=new Bundle();
							// The page is filled from the row read back from the database, not the
							// response, so a stored local laud flag is kept.
							b.putSerializable("one002Entity", one001hh002DB.getOneDateContent(one001hh002Entity.getHp_makettime()));
							b.putString("pageIndex", requestPageIndex);
							setDataMsg.setData(b);
							// Views are filled on the main thread through message 1 instead of
							// inside this callback.
							setDataHandler.sendMessage(setDataMsg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable error) {
				Log.e("内容 页面获取每页的数据", "请求 失败");
			}
		});
	}

	
	/**
	 * 功能描述：对获取到的数据赋值
	 * @param entity:获取到的数据
	 */
	@SuppressWarnings("deprecation")
	private void setDataForPage(String currentPageIndex, One001hh002Entity entity) {
		// Errors while filling are printed and leave the page partly filled.
		try {
			// Remembered as the article a "add to favourites" action will store.
			stowEntity = entity;
			// The index arrives as a decimal string from the message Bundle or from
			// getCurrentPageData.
			View currentView = listViews.get(Integer.valueOf(currentPageIndex));
			
			TextView content_page_title = (TextView) currentView.findViewById(R.id.content_page_title);
		    content_page_title.setText(entity.getHp_title());
		    
		    TextView content_page_author = (TextView) currentView.findViewById(R.id.content_page_author);
		    content_page_author.setText(entity.getHp_author());
		    
		    TextView content_page_article = (TextView) currentView.findViewById(R.id.content_page_article);
		    if (content_page_article != null) {
				// imgGetter is passed only when the HTML mentions "img", so plain articles skip
				// image loading.
				if (entity.getHp_content().indexOf("img") == -1) {
					content_page_article.setText(Html.fromHtml(entity.getHp_content()));
				} else {
					content_page_article.setText(Html.fromHtml(entity.getHp_content(), imgGetter, null));
				}
			}
		    
		    ImageView up_line = (ImageView)currentView.findViewById(R.id.up_line);
		    ImageView down_line = (ImageView)currentView.findViewById(R.id.down_line);
		    
	        TextView content_publish_time = (TextView)currentView.findViewById(R.id.content_publish_time);
	        
	        String setTime = entity.getHp_makettime();
	        // Assumes the make time starts with a year-month-day layout: characters 0 to 3 are the
	        // year, 5 and 6 the month (turned into a label), 8 and 9 the day; the text reads
	        // "<month> <day>, <year>".
	        String updateMonth = new OneHomePagePublicMethod().contentPageChoiseMonth(setTime.substring(5,7));
	        
		    StringBuilder publishTime = new StringBuilder();
			publishTime.append(updateMonth).append(" ").append(setTime.substring(8,10)).append(", ").append(setTime.substring(0, 4));
	        content_publish_time.setText(publishTime.toString());
	        
	        
	        TextView content_page_author_novel = (TextView) currentView.findViewById(R.id.content_page_author_novel);
	        content_page_author_novel.setText(entity.getHp_author_introduce());
	        
	        TextView content_page_maketime = (TextView) currentView.findViewById(R.id.content_page_maketime);
	        content_page_maketime.setText(entity.getHp_makettime());
	        TextView laud_number01 = (TextView) currentView.findViewById(R.id.laud_number01);
	        if (laud_number01 != null) {
	        	laud_number01.setText(String.valueOf(entity.getHp_laud()));
			}
	        ImageView laud_image = (ImageView) currentView.findViewById(R.id.laud_image);
	        
	        TextView article_author = (TextView) currentView.findViewById(R.id.article_author);
	        article_author.setText(entity.getHp_author());
	        
	        TextView article_weibo_author = (TextView) currentView.findViewById(R.id.article_weibo_author);
	        article_weibo_author.setText(entity.getsWbN());
	        
	        TextView article_author_intro = (TextView) currentView.findViewById(R.id.article_author_intro);
	        article_author_intro.setText(entity.getsAuth());
	        
	        TextView read_number = (TextView) currentView.findViewById(R.id.read_number);
	        read_number.setText(entity.getsRdNum());
	        
	        TextView item_content_page_id = (TextView) currentView.findViewById(R.id.item_content_page_id);
	        item_content_page_id.setText(entity.getHpcontent_id());
	        // Content is in place, so the loading images are hidden and the article block made
	        // visible.
	        stopLoadingProgressbar(loader_welcome_ad01,loader_welcome_ad02);
	        LinearLayout content_page_item_layout = (LinearLayout) currentView.findViewById(R.id.content_page_item_layout);
	        content_page_item_layout.setVisibility(View.VISIBLE);
	        
	        ImageView read_icon = (ImageView) currentView.findViewById(R.id.read_icon);
	        
	        // Records the article as read once; duplicates are skipped.
	        if (!OneApplication.readArticleIdList.contains(entity.getHpcontent_id())) {
	        	OneApplication.readArticleIdList.add(entity.getHpcontent_id());
	        }
	        
	        // Recolours the filled page for the current mode; with neither mode flag stored the
	        // layout's own colours stay.
	        if ("openNightModel".equals(getNightModelFlg(OneContentPageActivity.this))) {
	        	up_line.setImageResource(R.color.night_model_controlcolor);
	        	down_line.setImageResource(R.color.night_model_controlcolor);
	        	content_page_title.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
	        	content_page_author.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
	        	article_author.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
	        	content_page_article.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
	        	laud_number01.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
	        	content_page_author_novel.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
	        	content_publish_time.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
	        	article_author_intro.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
	        	read_number.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
	        	read_icon.setImageResource(R.drawable.night_model_read_icon);
	        	if (isPad()) {
	        		LinearLayout laud_layout = (LinearLayout) currentView.findViewById(R.id.laud_layout);
					laud_layout.setBackgroundResource(R.drawable.night_model_homepage_laud_bg);
				}else {
					LinearLayout laud_layout = (LinearLayout) currentView.findViewById(R.id.laud_layout);
					laud_layout.setBackgroundResource(R.drawable.mobile_night_model_homepage_laud_bg);
				}
	        	// A laud flag of "1" means the user already liked this article and shows the
	        	// pressed icon.
	        	if ("1".equals(entity.getHp_laud_flg())) {
	        		laud_image.setImageResource(R.drawable.night_model_laud_press_down);
				}else {
					laud_image.setImageResource(R.drawable.night_model_laud);
				}
			}else if ("closeNightModel".equals(getNightModelFlg(OneContentPageActivity.this))) {
				up_line.setImageResource(R.color.darkgray);
	        	down_line.setImageResource(R.color.darkgray);
	        	content_page_title.setTextColor(getResources().getColor(R.color.one_textcolor));
	        	content_page_author.setTextColor(getResources().getColor(R.color.darkgray));
	        	read_number.setTextColor(getResources().getColor(R.color.darkgray));
	        	article_author.setTextColor(getResources().getColor(R.color.one_textcolor));
	        	content_page_article.setTextColor(getResources().getColor(R.color.one_textcolor));
	        	laud_number01.setTextColor(getResources().getColor(R.color.one_textcolor));
	        	content_page_author_novel.setTextColor(getResources().getColor(R.color.one_textcolor));
	        	content_publish_time.setTextColor(getResources().getColor(R.color.one_textcolor));
	        	article_author_intro.setTextColor(getResources().getColor(R.color.one_textcolor));
	        	read_icon.setImageResource(R.drawable.default_read_icon);
	        	if (isPad()) {
	        		LinearLayout laud_layout = (LinearLayout) currentView.findViewById(R.id.laud_layout);
					laud_layout.setBackgroundResource(R.drawable.homepage_laud_bg);
				}else {
					LinearLayout laud_layout = (LinearLayout) currentView.findViewById(R.id.laud_layout);
					laud_layout.setBackgroundResource(R.drawable.mobile_homepage_laud_bg);
				}
				if ("1".equals(entity.getHp_laud_flg())) {
					laud_image.setImageResource(R.drawable.laud_press_down);
				}else {
					laud_image.setImageResource(R.drawable.laud);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * 功能描述：首页的内容广告的点击事件
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void contentPageAdClick() {
		try {
			if (controlEntity.hidden_ad_url != null) {
				loading_ad_url.setWebChromeClient(new WebChromeClient());
			    loading_ad_url.setWebViewClient(new WebViewClient());// 在webview中打开连接
			    loading_ad_url.getSettings().setJavaScriptEnabled(true); // 可用JS
			    loading_ad_url.loadUrl(controlEntity.hidden_ad_url.getText().toString());
			    AsyncHttpClient client = new AsyncHttpClient();
				RequestParams paras = new RequestParams();
				paras.put("strAdId", strAdId);
				client.post(getURL(Function.STATISTICS), paras,
						new One001hh007Handler(Function.STATISTICS, paras) {
							
							@Override
							public void setResult(One001hh007Result snsResult) {
								Log.e("首页广告点击事件 远程的接口", "请求 成功");
							}
							
							@Override
							public void onFailure(Throwable error) {
								Log.e("首页广告点击事件 远程的接口", "请求 失败");
							}
						});
			    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			    builder.setMessage("将跳转到相关页面");
			    builder.setTitle("提示");
			    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			    	@Override
			    	public void onClick(DialogInterface dialog, int which) {
			    		// Checked again here because the link text may be empty, in which case a
			    		// toast replaces the external view.
			    		if (controlEntity.hidden_ad_url != null && !"".equals(controlEntity.hidden_ad_url.getText().toString())) {
			    			Intent intent = new Intent();        
			    			intent.setAction("android.intent.action.VIEW");    
			    			Uri content_url = Uri.parse(controlEntity.hidden_ad_url.getText().toString());   
			    			intent.setData(content_url);  
			    			startActivity(intent);
			    		}else {
							Toast.makeText(OneContentPageActivity.this, " 当前链接不可用", Toast.LENGTH_SHORT).show();
						}
			    	}
			    });
			    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			    builder.create().show();
			    
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	// Toggles the like state of the current article, found by the make time shown on the page. The
	// server request only logs its outcome; the count, flag and icon are changed locally right
	// away. Offline, only a toast is shown.
	public void laudClick(View v){
		try {
			if (checkNetwork()) {
				String strDeviceId = getUuid();
				String strAppName = "ONE";
				String strPraiseItem = "CONTENT";
				One001hh002Entity one001hh002Entity = one001hh002DB.getOneDateContent(controlEntity.dateTime.getText().toString());
				if (one001hh002Entity != null) {
					String strId = one001hh002Entity.getHpcontent_id();
					AsyncHttpClient client = new AsyncHttpClient();
					RequestParams paras = new RequestParams();
					paras.put("strDeviceId", strDeviceId);
					paras.put("strAppName", strAppName);
					paras.put("strPraiseItem", strPraiseItem);
					paras.put("strPraiseItemId", strId);
					client.post(getURL(Function.LAUD), paras, new One002hh002Handler(Function.LAUD, paras) {
						
						@Override
						public void setResult(One002hh002Result snsResult) {
							Log.e("首页赞点击事件", "请求 成功");
						}
						@Override
						public void onFailure(Throwable error) {
							Log.e("首页赞点击事件", "请求 失败");
						}
					});
					
					// Example: count 5 and not liked shows 6 and stores flag "1" with 6; liked
					// again it shows 5 with flag "0". A count of 0 or less becomes 1 when liking
					// and 0 when unliking.
					int laud_num = one001hh002Entity.getHp_laud();
					if (controlEntity.laudNumber != null && !"1".equals(one001hh002Entity.getHp_laud_flg())) {
						// false asks LikeThread for the pressed icon, true for the unpressed one,
						// each after a 300 ms delay.
						likeThreadPool.submit(new LikeThread(controlEntity.laudImage, false));
						if (laud_num <= 0) {
							controlEntity.laudNumber.setText("1");
							one001hh002DB.updateContentData("1", 1, controlEntity.dateTime.getText().toString());
						}else {
							controlEntity.laudNumber.setText(String.valueOf(laud_num+1));
							one001hh002DB.updateContentData("1", laud_num+1, controlEntity.dateTime.getText().toString());
						}
						
					}else if (controlEntity.laudNumber != null && "1".equals(one001hh002Entity.getHp_laud_flg())){
						likeThreadPool.submit(new LikeThread(controlEntity.laudImage, true));
						if (laud_num <= 0) {
							controlEntity.laudNumber.setText("0");
							one001hh002DB.updateContentData("0", 0, controlEntity.dateTime.getText().toString());
						}else {
							controlEntity.laudNumber.setText(String.valueOf(laud_num-1));
							one001hh002DB.updateContentData("0", laud_num-1, controlEntity.dateTime.getText().toString());
						}
					}
				}
			}else {
				CustomToast.makeToast(mContext, "网络连接不可用,请稍候重试");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 功能描述：实现多功能图标的点击事件
	 */
	private void moreApplyClick() {
		moreApplyLayout = (RelativeLayout) findViewById(R.id.imageClick_layout);
		// Swaps in the pressed icon on ACTION_DOWN and restores it and opens the dialog on
		// ACTION_UP. Returning true consumes every event so the up event reaches this listener.
		moreApplyLayout.setOnTouchListener(new OnTouchListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					if ("openNightModel".equals(getNightModelFlg(OneContentPageActivity.this))) {
						moreApply.setImageResource(R.drawable.night_model_one_more_apply_press_down);
					}else {
						moreApply.setImageResource(R.drawable.one_more_apply_press_down);
					}
					break;
				case MotionEvent.ACTION_UP:
					if ("openNightModel".equals(getNightModelFlg(OneContentPageActivity.this))) {
						moreApply.setImageResource(R.drawable.night_model_one_more_apply);
					}else {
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
	 * 功能描述：实现多功能的操作行为
	 */
	@SuppressWarnings("deprecation")
	private void showMoreOperateAction() {
		
		// Opens only when the current page shows a make time, so blank and ad pages get no dialog.
		if (controlEntity.dateTime != null && !"".equals(controlEntity.dateTime.getText().toString())) {
			final Dialog dialog = new Dialog(OneContentPageActivity.this);
		    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		    dialog.setCanceledOnTouchOutside(false);
		    if (isPad()) {
		    	dialog.setContentView(R.layout.share_dialog);
			}else {
				dialog.setContentView(R.layout.share_dialog_mobile);
			}
		    
		    // Full width of the display as recorded in OneApplication and full height, centred.
		    android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		    lp.width= OneApplication.displayWidth;
		    lp.height = LayoutParams.FILL_PARENT;
		    lp.gravity = Gravity.CENTER;
		    dialog.getWindow().setAttributes(lp);
		    final RelativeLayout share_layout = (RelativeLayout) dialog.findViewById(R.id.share_layout);
		    Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.pub_roll_up);
		    // animOut is shared by all options; shareDialogAction plays it and runs the chosen
		    // action when it ends.
		    final Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.pub_roll_down);
		    share_layout.startAnimation(animIn);
		    
		    RelativeLayout sina_layout = (RelativeLayout) dialog.findViewById(R.id.sina_layout);
		    sina_layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Every option below passes a code to shareDialogAction: 0 to 4 are the share
					// targets, 5 favourite, 6 night mode, 7 discussion page, 8 display settings
					// and -1 only closes.
					shareDialogAction(share_layout, animOut, dialog,"0");
				}
			});
		    RelativeLayout tencent_layout = (RelativeLayout) dialog.findViewById(R.id.tencent_layout);
		    tencent_layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					shareDialogAction(share_layout, animOut, dialog,"1");
				}
			});
		    
		    RelativeLayout weichat_layout = (RelativeLayout) dialog.findViewById(R.id.weichat_layout);
		    weichat_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shareDialogAction(share_layout, animOut, dialog,"2");
				}
			});
		    
		    RelativeLayout weichat_fri_layout = (RelativeLayout) dialog.findViewById(R.id.weichat_fri_layout);
		    weichat_fri_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sharing to the timeline proceeds only when the installed app reports a
					// support API at least this threshold; otherwise the tap does nothing.
					if (OneApplication.api.getWXAppSupportAPI() >= 0x21020001) {
						shareDialogAction(share_layout, animOut, dialog,"3");
					}
				}
			});
		    
		    RelativeLayout renn_layout = (RelativeLayout) dialog.findViewById(R.id.renn_layout);
		    renn_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shareDialogAction(share_layout, animOut, dialog,"4");
				}
			});
		    // Decides the favourite state: a row in one002hh006DB for this make time wins ("1"),
		    // else a row in one001hh004DB matching the title ("2"), else "0"; the label and icon
		    // follow.
		    One001hh004Entity oldStowEntity = one001hh004DB.getStowDataCheck(controlEntity.title.getText().toString(), "0");
		    One001hh002Entity contentStowEntity = one002hh006DB.getOneDateContent(controlEntity.dateTime.getText().toString(),"0");
		    if (contentStowEntity != null) {
		    	strStowFlg = "1";
		    	TextView stow_text = (TextView) dialog.findViewById(R.id.stow_text);
		    	stow_text.setText("已收藏");
		    	ImageView stow_icon = (ImageView) dialog.findViewById(R.id.stow_icon);
		    	stow_icon.setImageResource(R.drawable.have_been_stow_icon);
			}else if (oldStowEntity != null) {
				strStowFlg = "2";
				TextView stow_text = (TextView) dialog.findViewById(R.id.stow_text);
		    	stow_text.setText("已收藏");
		    	ImageView stow_icon = (ImageView) dialog.findViewById(R.id.stow_icon);
		    	stow_icon.setImageResource(R.drawable.have_been_stow_icon);
			}else {
				strStowFlg = "0";
				TextView stow_text = (TextView) dialog.findViewById(R.id.stow_text);
				stow_text.setText("加入收藏");
				ImageView stow_icon = (ImageView) dialog.findViewById(R.id.stow_icon);
				stow_icon.setImageResource(R.drawable.stow_icon);
				
			}
		    RelativeLayout stow_layout = (RelativeLayout) dialog.findViewById(R.id.stow_layout);
		    stow_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shareDialogAction(share_layout, animOut, dialog,"5");
				}
			});
		    // Colours the dialog for the mode; setShareDialogTextColor takes 1 for night, 2 for
		    // day.
		    if ("openNightModel".equals(getNightModelFlg(OneContentPageActivity.this))) {
		    	ImageView night_icon = (ImageView) dialog.findViewById(R.id.night_icon);
				night_icon.setImageResource(R.drawable.daytime_model_icon);
				TextView night_model_hint = (TextView) dialog.findViewById(R.id.night_model_hint);
				night_model_hint.setText("日间模式");
				LinearLayout share_dialog_linearlayout = (LinearLayout) dialog.findViewById(R.id.share_dialog_linearlayout);
				share_dialog_linearlayout.setBackgroundResource(R.drawable.share_dialog_night_bg);
				setShareDialogTextColor(1,dialog);
			}else if ("closeNightModel".equals(getNightModelFlg(OneContentPageActivity.this))) {
				ImageView night_icon = (ImageView) dialog.findViewById(R.id.night_icon);
				night_icon.setImageResource(R.drawable.night_icon);
				TextView night_model_hint = (TextView) dialog.findViewById(R.id.night_model_hint);
				night_model_hint.setText("夜间模式");
				LinearLayout share_dialog_linearlayout = (LinearLayout) dialog.findViewById(R.id.share_dialog_linearlayout);
				share_dialog_linearlayout.setBackgroundResource(R.drawable.one_client_bg);
				setShareDialogTextColor(2,dialog);
			}
		    RelativeLayout night_layout = (RelativeLayout) dialog.findViewById(R.id.night_layout);
		    night_layout.setOnClickListener(new OnClickListener() {
		    	@Override
		    	public void onClick(View v) {
		    		shareDialogAction(share_layout, animOut, dialog,"6");
		    	}
		    });
		    RelativeLayout discuss_layout = (RelativeLayout) dialog.findViewById(R.id.discuss_layout);
		    discuss_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shareDialogAction(share_layout, animOut, dialog,"7");
				}
			});
		    // This slot is given the display-settings icon and text, and its code 8 opens
		    // showLayoutSet.
		    ImageView album_save_icon = (ImageView) dialog.findViewById(R.id.album_save_icon);
		    album_save_icon.setImageResource(R.drawable.show_set_icon);
		    TextView show_set_hint = (TextView) dialog.findViewById(R.id.show_set_hint);
		    show_set_hint.setText("显示设置");
		    RelativeLayout save_image_layout = (RelativeLayout)dialog.findViewById(R.id.save_image_layout);
		    save_image_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shareDialogAction(share_layout, animOut, dialog,"8");
				}
			});
		    TextView close_share_dialog = (TextView) dialog.findViewById(R.id.close_share_dialog);
		    close_share_dialog.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shareDialogAction(share_layout, animOut, dialog,"-1");
				}
			});
		    // Tapping share_layout itself, outside its buttons, closes the dialog like the close
		    // button.
		    share_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					shareDialogAction(share_layout, animOut, dialog,"-1");
				}
			});

		    dialog.show();
		}
	   
	}
	
	/**
	 * 功能描述：分享对话框中的每个分享行为
	 * @param share_layout:分享内容的布局
	 * @param animOut:动画效果
	 * @param dialog:Dialog对话框
	 * @param strActionFlg:行为标识位
	 */
	private void shareDialogAction(final RelativeLayout share_layout, Animation animOut, final Dialog dialog,final String strActionFlg) {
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
				share_layout.setVisibility(View.GONE);
				dialog.dismiss();
				// "0" and "1" open the weibo share editor; "2" and "3" send to WeChat chat or
				// timeline; "4" Renren; "5" favourite; "6" night mode; "7" a discussion page; "8"
				// display settings. "-1" and unknown codes only close.
				if ("0".equals(strActionFlg)) {
					showShareDialog("ShareToSina");
				}else if ("1".equals(strActionFlg)) {
					showShareDialog("ShareToTencent");
				}else if ("2".equals(strActionFlg)) {
					sendWeixin(false);
				}else if ("3".equals(strActionFlg)) {
					sendWeixin(true);
				}else if ("4".equals(strActionFlg)) {
					shareToPeople();
				}else if ("5".equals(strActionFlg)) {
					stowOrCancelStow(strStowFlg);
				}else if ("6".equals(strActionFlg)) {
					nightModelChange();
				}else if ("7".equals(strActionFlg)) {
					try {
						Intent intent = new Intent();        
						intent.setAction("android.intent.action.VIEW");    
						// Opened with ACTION_VIEW in an external app; failures are printed.
						Uri content_url = Uri.parse("http://discuss.example");   
						intent.setData(content_url);  
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if ("8".equals(strActionFlg)) {
					showLayoutSet();
				}
			}
		});
	}
	
	// flg 1 picks the night text colour; any other value picks the day colour. The same colour is
	// applied to every label of the more-actions dialog.
	private void setShareDialogTextColor(int flg, Dialog dialog) {
		int color = R.color.one_textcolor;
		if (flg == 1) {
			color = R.color.night_model_controlcolor;
		}else {
			color = R.color.one_textcolor;
		}
		TextView sina_hint = (TextView) dialog.findViewById(R.id.sina_hint);
		sina_hint.setTextColor(getResources().getColor(color));
		
		TextView tencent_hint = (TextView) dialog.findViewById(R.id.tencent_hint);
		tencent_hint.setTextColor(getResources().getColor(color));
		
		TextView weichat_hint = (TextView) dialog.findViewById(R.id.weichat_hint);
		weichat_hint.setTextColor(getResources().getColor(color));
		
		TextView weichat_fri_hint = (TextView) dialog.findViewById(R.id.weichat_fri_hint);
		weichat_fri_hint.setTextColor(getResources().getColor(color));
		
		TextView renn_hint = (TextView) dialog.findViewById(R.id.renn_hint);
		renn_hint.setTextColor(getResources().getColor(color));
		
		TextView stow_text = (TextView) dialog.findViewById(R.id.stow_text);
		stow_text.setTextColor(getResources().getColor(color));
		
		TextView night_model_hint = (TextView) dialog.findViewById(R.id.night_model_hint);
		night_model_hint.setTextColor(getResources().getColor(color));
		
		TextView discuss_hint = (TextView) dialog.findViewById(R.id.discuss_hint);
		discuss_hint.setTextColor(getResources().getColor(color));
		
		TextView show_set_hint = (TextView) dialog.findViewById(R.id.show_set_hint);
		show_set_hint.setTextColor(getResources().getColor(color));
		
		TextView close_share_dialog = (TextView) dialog.findViewById(R.id.close_share_dialog);
		close_share_dialog.setTextColor(getResources().getColor(color));
		
	}
	

	/**
	 * 功能描述：夜间模式切换处理逻辑
	 */
	private void nightModelChange() {
		if ("openNightModel".equals(getNightModelFlg(OneContentPageActivity.this))) {
			putNightModelFlg(OneContentPageActivity.this, "closeNightModel");
		}else {
			putNightModelFlg(OneContentPageActivity.this, "openNightModel");
		}
		setNightModel("currentPage");
		MainActivity.setStrNightModelFlg(getNightModelFlg(OneContentPageActivity.this));
		MainActivity.setRadioButtonBg("TWO");
	}
	
	// Shows the display-settings popup, 100 pixels narrower than the display, centred over the
	// article area. A touch outside the popup dismisses it; the brightness and text-size controls
	// are wired after it is shown.
	private void showLayoutSet() {
		View popView = null;
		if (isPad()) {
			popView = LayoutInflater.from(OneContentPageActivity.this).inflate(R.layout.show_layout_set, null);
		}else {
			popView = LayoutInflater.from(OneContentPageActivity.this).inflate(R.layout.show_layout_set_mobile, null);
		}
		
		final PopupWindow mPopupWindow = new PopupWindow(OneContentPageActivity.this);
		mPopupWindow.setContentView(popView);
		mPopupWindow.setWidth(OneApplication.displayWidth - 100);
		mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		// ACTION_OUTSIDE touches close the popup and are consumed; all others pass through.
		mPopupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int value = event.getAction();
				if (value == MotionEvent.ACTION_OUTSIDE) {
					mPopupWindow.dismiss();
				    return true;
				}
				return false;
			}
		});
		mPopupWindow.showAtLocation(contentScrollViewClick, Gravity.CENTER, 0, 0);

		brightnessSet(popView);
		textSizeSet(popView);
	}
	
	// Starts the seek bar at the current system brightness. Example: system 130 gives progress
	// 100; system 20 would give -10, so progress is clamped to 0 and brightness taken as 30.
	private void brightnessSet(View popView) {
		SeekBar brightnessBar = (SeekBar) popView.findViewById(R.id.seekbar);
		brightnessBar.setMax(MAXIMUM_BACKLIGHT-MINIMUM_BACKLIGHT);
		int sysBrightness = systemManager.getScreenBrightness();
		int progress = sysBrightness - MINIMUM_BACKLIGHT;
		
		if (progress < 0) {
			progress = 0;
			mCurrentBrightness = MINIMUM_BACKLIGHT;
		}else {
			progress = sysBrightness - MINIMUM_BACKLIGHT;
			mCurrentBrightness = sysBrightness;
		}
		brightnessBar.setProgress(progress);
		brightnessBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress p becomes brightness p + 30 (0 gives 30, 225 gives 255), applied at
				// once and stored as a preference string.
				mCurrentBrightness = progress + MINIMUM_BACKLIGHT;
				systemManager.setBrightness(getParent(), mCurrentBrightness);
				putBrightnessValue(OneContentPageActivity.this.mContext, String.valueOf(mCurrentBrightness));
			}
		});
	}
	
	// Shows the stored text size as a label and wires the two size buttons. From smallest to
	// largest the stored types run 5, 0, 1, 3, 2, 4; type 3 is the default.
	private void textSizeSet(View popView) {
		textsize_change_hint = (TextView) popView.findViewById(R.id.textsize_change_hint);
		entity = one001hh009DB.getFontFaceData();
		if (entity != null) {
			// Without a stored row or with an unknown type the label keeps the layout's text.
			String strTextSize = entity.getContent_fontface_type();
			if (strTextSize != null && !"".equals(strTextSize)) {
				if ("0".equals(strTextSize)) {
					textsize_change_hint.setText("小");
					
				}else if ("1".equals(strTextSize)) {
					textsize_change_hint.setText("中");
					
				}else if ("2".equals(strTextSize)) {
					textsize_change_hint.setText("大");
					
				}else if ("3".equals(strTextSize)) {
					textsize_change_hint.setText("默认");
					
				}else if ("4".equals(strTextSize)) {
					textsize_change_hint.setText("特大");
					
				}else if ("5".equals(strTextSize)){
					textsize_change_hint.setText("微小");
				}

			}
		}
		// The shown label becomes the state the size buttons step from.
		strTextSizeChangeHint = textsize_change_hint.getText().toString();
		
		ImageView narrow_textsize_icon = (ImageView) popView.findViewById(R.id.narrow_textsize_icon);
		narrow_textsize_icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// "0" steps the size down, "1" steps it up.
				changeContentPageTextSize("0");
			}
		});
		
		ImageView amplify_textsize_icon = (ImageView) popView.findViewById(R.id.amplify_textsize_icon);
		amplify_textsize_icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				changeContentPageTextSize("1");
			}
		});
	}
	
	// Moves one step along the size scale (5, 0, 1, 3, 2, 4), stores the new type through
	// textAppearance and updates the label and state. Example: at the default (type 3), stepping
	// up stores type 2 and stepping down type 1. At either end a toast replaces the step; an
	// unrecognised label does nothing.
	private void changeContentPageTextSize(String strOperateFlg) {
		if ("特大".equals(strTextSizeChangeHint)) {
			if ("0".equals(strOperateFlg)) {
				textAppearance(entity, "2");
				textsize_change_hint.setText("大");
				strTextSizeChangeHint = "大";
			}else {
				Toast.makeText(this, "当前字体已经是最大字体", Toast.LENGTH_LONG).show();
			}
		}else if ("大".equals(strTextSizeChangeHint)) {
			if ("0".equals(strOperateFlg)) {
				textAppearance(entity, "3");
				textsize_change_hint.setText("默认");
				strTextSizeChangeHint = "默认";
			}else {
				textAppearance(entity, "4");
				textsize_change_hint.setText("特大");
				strTextSizeChangeHint = "特大";
			}
		}else if ("默认".equals(strTextSizeChangeHint)) {
			if ("0".equals(strOperateFlg)) {
				textAppearance(entity, "1");
				textsize_change_hint.setText("中");
				strTextSizeChangeHint = "中";
			}else {
				textAppearance(entity, "2");
				textsize_change_hint.setText("大");
				strTextSizeChangeHint = "大";
			}
		}else if ("中".equals(strTextSizeChangeHint)) {
			if ("0".equals(strOperateFlg)) {
				textAppearance(entity, "0");
				textsize_change_hint.setText("小");
				strTextSizeChangeHint = "小";
			}else {
				textAppearance(entity, "3");
				textsize_change_hint.setText("默认");
				strTextSizeChangeHint = "默认";
			}
		}else if ("小".equals(strTextSizeChangeHint)) {
			if ("0".equals(strOperateFlg)) {
				textAppearance(entity, "5");
				textsize_change_hint.setText("微小");
				strTextSizeChangeHint = "微小";
			}else {
				textAppearance(entity, "1");
				textsize_change_hint.setText("中");
				strTextSizeChangeHint = "中";
			}
		}else if ("微小".equals(strTextSizeChangeHint)) {
			if ("0".equals(strOperateFlg)) {
				Toast.makeText(this, "当前字体已经是最小字体", Toast.LENGTH_LONG).show();
			}else {
				textAppearance(entity, "0");
				textsize_change_hint.setText("小");
				strTextSizeChangeHint = "小";
			}
		}
	}
	
	/**
	 * 
	 * 功能描述：收藏或取消收藏 逻辑处理
	 */
	private void stowOrCancelStow(String strStowFlg) {
		 if (OneApplication.strServiceUid == null || "".equals(OneApplication.strServiceUid)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("现在就去绑定，体验更多功能吧");
			// The negative button carries the confirm label and starts binding; the positive
			// button only closes.
			builder.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					sinaBindLogic();
				}
			});
			builder.setPositiveButton("取消", null);
			builder.create().show();
		}else {
			String strStowText = null;
			if ("0".equals(strStowFlg)) {
				if (stowEntity != null) {
					stowEntity.setStow_flg("0");
					one002hh006DB.insertOneContent(stowEntity);
					strStowText = "收藏成功";
				}else {
					strStowText = "当前页面没有文章";
				}
			} else {
				if ("1".equals(strStowFlg)) {
					one002hh006DB.updateStowData(controlEntity.dateTime.getText().toString());
				}else {
					one001hh004DB.deleteData(controlEntity.title.getText().toString(), "0");
				}
				strStowText = "取消收藏";
			}
			Toast.makeText(this, strStowText, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 功能描述：点击收藏按钮时,没有绑定，现在就去绑定
	 */
	private void sinaBindLogic() {
	    mWeibo = Weibo.getInstance("YOUR_SINA_APP_KEY", "http://redirect.example/");
	    accessToken = AccessTokenKeeper.readAccessToken(mContext);
		if (!"".equals(accessToken.getToken()) && accessToken.getToken() != null && accessToken.getExpiresTime() > System.currentTimeMillis()) {
			if (getSinaBindFlg(mContext) == null || "".equals(getSinaBindFlg(mContext))) {
		    	if (dialog != null) {
		    		dialog.closeDialog();
		    	}
		    	// The progress dialog stays up until setDataHandler gets message 3 or 4.
		    	opeExecuteDialog.showOpeExecuteDialog();
		    	getUserByUid(AccessTokenKeeper.readUid(mContext));
			}else {
				One003hh001Entity entity = one002hh004DB.getUserInfo();
				if (entity != null) {
					OneApplication.strWeiboUid=entity.getStrSinaUid();
					OneApplication.strUserIconURL=entity.getStrUserPhotoUrl();
					OneApplication.strUserName=entity.getStrUserName();
					OneApplication.strServiceUid = entity.getStrServiceId();
				}
			}
		}else {
			mSsoHandler = new SsoHandler(OneContentPageActivity.this, mWeibo);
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
	
	// Reads the user's profile by uid; network and API errors post message 4, a response goes to
	// uploadUserInfo, and JSON problems there are only printed.
	private void getUserByUid(long uid) {
		accessToken = AccessTokenKeeper.readAccessToken(mContext);
		UsersAPI mUsersAPI = new UsersAPI(accessToken);
		mUsersAPI.show(uid, new RequestListener() {
			
			@Override
			public void onIOException(IOException e) {
				System.out.print("onIOException");
				setDataHandler.sendEmptyMessage(4);
			}
			
			@Override
			public void onComplete(String response) {
				try {
					JSONObject object = new JSONObject(response);
					uploadUserInfo(object);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(WeiboException e) {
				System.out.print("onError");
				setDataHandler.sendEmptyMessage(4);
			}
		});
	}
	
	// Copies id, large avatar and name into OneApplication and the user entity, then registers
	// them with the server. On a non-empty server id the bind flag and id are saved, the user row
	// is inserted if none exists, and message 3 is posted; a missing entity or failure posts
	// message 4.
	private void uploadUserInfo(JSONObject object) throws JSONException {
		accessToken = AccessTokenKeeper.readAccessToken(mContext);

		OneApplication.strWeiboUid = object.getString("id");
		userInfoEntity.setStrSinaUid(object.getString("id"));
		OneApplication.strUserIconURL = object.getString("avatar_large");
		userInfoEntity.setStrUserPhotoUrl(object.getString("avatar_large"));
		OneApplication.strUserName = object.getString("name");
		userInfoEntity.setStrUserName(object.getString("name"));
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams paras = new RequestParams();
		paras.put("strUi", object.getString("id"));
		paras.put("strUn", object.getString("name"));
		String strUserSex = object.getString("gender");
		// Only the first letter of gender counts: "m" sends "0", "f" sends "1", anything else "2".
		if (strUserSex.substring(0, 1).equals("m")) {
			paras.put("strSex", "0");
		} else if (strUserSex.substring(0, 1).equals("f")) {
			paras.put("strSex", "1");
		} else {
			paras.put("strSex", "2");
		}
		paras.put("strRtype", "0");
		paras.put("strPu", object.getString("avatar_large"));
		client.post(getURL(Function.SINABIND), paras, new One003hh003Handler(Function.SINABIND, paras) {

			@Override
			public void setResult(One003hh003Result result) {

				Log.e("绑定成功之后把获取到的用户信息上传到服务器", "请求 成功");
				if (result.getEntity() != null) {
					String strServiceId = result.getEntity().getStrUId();
					if (strServiceId != null && !"".equals(strServiceId)) {
						OneApplication.strServiceUid = strServiceId;
						putSinaBindFlg(OneContentPageActivity.this, strServiceId);
						userInfoEntity.setStrServiceId(strServiceId);
						if (one002hh004DB.getUserInfo() == null) {
							// Inserted only when no user row exists, so an existing row is kept.
							one002hh004DB.insertUserInfo(userInfoEntity);
						}
						
					}
					Message loadDataMsg= new Message();
					loadDataMsg.what=3;
					setDataHandler.sendMessage(loadDataMsg);
				}else {
					setDataHandler.sendEmptyMessage(4);
				}

			}

			@Override
			public void onFailure(Throwable error) {
				Log.e("绑定成功之后把获取到的用户信息上传到服务器", "请求 失败");
				setDataHandler.sendEmptyMessage(4);
			}
		});
	}
	
	/**
	 * 
	 * 功能描述：分享给微信好友或微信朋友圈
	 * @param flg:若flg为true则分享给微信朋友圈,若为false,则分享给微信好友
	 */
	private void sendWeixin(boolean flg) {
		if (!OneApplication.api.isWXAppInstalled()) {
			Toast.makeText(OneContentPageActivity.this, " 发送失败，未安装微信", Toast.LENGTH_LONG).show();
			return; 
		}
		if (controlEntity.dateTime != null && controlEntity.dateTime.getText() != null && !Utils.isNull(controlEntity.dateTime.getText().toString())) {
			One001hh002Entity one001hh002Entity = one001hh002DB.getOneDateContent(controlEntity.dateTime.getText().toString());
			if (one001hh002Entity != null) {
				StringBuilder strbuilder = new StringBuilder();
				if (!flg) {
					strbuilder.append("作者/ ");
					strbuilder.append(Utils.toString(one001hh002Entity.getHp_author())).append("  ");
					strbuilder.append(one001hh002Entity.getStrGw());
				}else {
					strbuilder.append(one001hh002Entity.getStrGw());
				}

				WXWebpageObject page = new WXWebpageObject();
				page.webpageUrl = one001hh002Entity.getShare_microblog_url();
				WXMediaMessage msg = new WXMediaMessage(page);
				if (flg) {
					msg.title = "《" + one001hh002Entity.getHp_title() + "》 作者/ " + Utils.toString(one001hh002Entity.getHp_author());
				}else {
					msg.title = "《" + one001hh002Entity.getHp_title() + "》";
				}
				msg.description = strbuilder.toString();
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weixinlogo);
				// The thumbnail is the bundled logo scaled to 150 by 150 pixels.
				Bitmap result = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
				
				msg.thumbData = Utils.bmpToByteArray(result, true);
                
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				if (flg) {
					req.scene = SendMessageToWX.Req.WXSceneTimeline;
					// The last statistics argument names the target: "3" timeline here, "2" chat
					// below, "0", "1" and "4" for the share-button paths.
					shareClassifyStatistics(controlEntity.item_content_page_id.getText().toString(),"1","-1","0","3");
				}else {
					req.scene = SendMessageToWX.Req.WXSceneSession;
					shareClassifyStatistics(controlEntity.item_content_page_id.getText().toString(),"1","-1","0","2");
				}
				
				// The current time in milliseconds serves as the request's transaction id.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				OneApplication.api.sendReq(req);
			}
		}
		
	}
	
	/**
	 * 
	 * 功能描述：分享到人人网
	 */
	private void shareToPeople() {
		if (!checkNetwork()) {
			Toast.makeText(OneContentPageActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
			return ;
		}
		if (controlEntity.title != null && !"".equals(controlEntity.title.getText().toString())) {
			if ("openNightModel".equals(getNightModelFlg(OneContentPageActivity.this))) {
				checkNightModelFlg = true;
			}else {
				checkNightModelFlg = false;
			}
			rennClient = RennClient.getInstance(this);
			if (!rennClient.isLogin()) {
				rennClient.init(PEOPLE_APP_ID, PEOPLE_APP_KEY, PEOPLE_SECRET_KEY);
				rennClient.setScope("read_user_blog read_user_photo read_user_status read_user_album read_user_comment read_user_share publish_blog publish_share send_notification photo_upload status_update create_album publish_comment publish_feed");
				rennClient.setTokenType("bearer");
				loginRennClient();
			}else {
				rennClient = RennClient.getInstance(this);
				executeShareRenn();
			}
		}
	}

	// The listener is set before login so the success callback can continue with executeShareRenn.
	private void loginRennClient() {
		rennClient.setLoginListener(new LoginListener() {
		    @Override
		    public void onLoginSuccess() {
		        executeShareRenn();
		    }
		    @Override
		    public void onLoginCanceled() {
		    }
		});
		rennClient.login(OneContentPageActivity.this);
	}
	
	/**
	 * 
	 * 功能描述：分享到人人网
	 */
	private void executeShareRenn() {
		shareFlg = "ShareToRenRen";
		One001hh002Entity entity = one001hh002DB.getOneDateContent(controlEntity.dateTime.getText().toString());
		shareEntity = entity;
		StringBuilder builder = getShareContent();
		builder.append(shareEntity.getShare_microblog_url());
		shareDefaultText = builder.toString();
		shareStatusParam = new ShareStatusParam();
		shareStatusParam.setContent(shareDefaultText);
		shareStatusParam.setOwnerId(561974052L);
		shareStatusParam.setStatusId(0L);
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putInt("type", 1);
		msg.setData(b);
		shareHandler.sendMessage(msg);
	}
	/**
	 * 
	 * 功能描述：分享具体的操作行为
	 * @param strShareFlg:要分享到的具体对象的标志位
	 */
	private void showShareDialog(String strShareFlg) {
		try {
			if (controlEntity.title != null && !"".equals(controlEntity.title.getText().toString())) {
				if (checkNetwork()) {
					shareFlg = strShareFlg;
					if ("openNightModel".equals(getNightModelFlg(OneContentPageActivity.this))) {
						checkNightModelFlg = true;
					}else if ("closeNightModel".equals(getNightModelFlg(OneContentPageActivity.this))) {
						checkNightModelFlg = false;
					}else {
						checkNightModelFlg = false;
					}
					if ("ShareToSina".equals(shareFlg)) {
						Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(mContext);
						if (!"".equals(accessToken.getToken()) && accessToken.getToken() != null && accessToken.getExpiresTime() > System.currentTimeMillis()) {
							getShortURL();
						}else {
							mSsoHandler = new SsoHandler(this, mWeibo);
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
					}else if ("ShareToTencent".equals(shareFlg)) {
						AccountModel mAccountMode = initAccountModelData(accountMode);
						if (!"".equals(mAccountMode.getOpenID()) && mAccountMode.getOpenID() != null) {
							getShortURL();
						}else {
							// The Tencent app key and secret come from the SDK's configuration
							// properties.
							long APP_KEY = Long.valueOf(Util.getConfig().getProperty("APP_KEY"));
							String APP_KEY_SEC = Util.getConfig().getProperty("APP_KEY_SEC");
							auth(APP_KEY, APP_KEY_SEC);
						}
					}
				}else {
					Toast.makeText(OneContentPageActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// Registers MyOnAuthListener and starts Tencent authorisation; the listener continues the
	// share.
	private void auth(long APP_KEY, String APP_KEY_SEC) {
		AuthHelper.register(this.getApplicationContext(), APP_KEY, APP_KEY_SEC, new MyOnAuthListener());
		AuthHelper.auth(this, "");
	}
	
	// Saves the Tencent token fields as persistent values, the authorisation time in seconds, then
	// continues with getShortURL. When the weibo app is missing or too old, the Authorize activity
	// starts with request code 2 instead.
	class MyOnAuthListener implements OnAuthListener {
		@Override
		public void onAuthPassed(String name, WeiboToken token) {
			Util.saveSharePersistent(OneContentPageActivity.this, "ACCESS_TOKEN", token.accessToken);
			Util.saveSharePersistent(OneContentPageActivity.this, "EXPIRES_IN", String.valueOf(token.expiresIn));
			Util.saveSharePersistent(OneContentPageActivity.this, "OPEN_ID", token.openID);
			Util.saveSharePersistent(OneContentPageActivity.this, "REFRESH_TOKEN", "");
			Util.saveSharePersistent(OneContentPageActivity.this, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
			Util.saveSharePersistent(OneContentPageActivity.this, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis()/1000l));

			getShortURL();
		}
		@Override
		public void onWeiBoNotInstalled() {
			Intent intent = new Intent(OneContentPageActivity.this, Authorize.class);
			OneContentPageActivity.this.startActivityForResult(intent, 2);
		}
		@Override
		public void onWeiboVersionMisMatch() {
			Intent intent = new Intent(OneContentPageActivity.this, Authorize.class);
			OneContentPageActivity.this.startActivityForResult(intent, 2);
		}
		@Override
		public void onAuthFail(int result, String err) {
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if(requestCode == 1) {
				if (resultCode == 1) {
					getShortURL();
				}
			}else if(requestCode == 2){
				getShortURL();
			}else if (mSsoHandler != null) {
				if (dialog != null) {
					dialog.closeDialog();
				}
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	
	
	// Drives page loading: picks data for the selected page and keeps the look of it and its
	// neighbours in step with the stored font size and mode.
	public class MyOnPageChangeListener implements OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int state) {
			// State 1 is dragging; before the neighbour slides in, its font size and colours are
			// applied so it does not flash the old style.
			if (state == 1) {
				One002hh002Entity entity = one001hh009DB.getFontFaceData();
				if (entity != null) {
					setContentTextFace(entity.getContent_fontface_type(),"before");
				}
				setNightModel("anotherPage");
			}
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		@Override
		public void onPageSelected(int position) {
			try {
				// The blank edges are never left selected: position 0 shows a "newest content"
				// toast and returns to 1, the last position returns to the one before.
				if (position == 0) {
					Toast.makeText(mContext, "已是最新内容", Toast.LENGTH_SHORT).show();
					viewPager.setCurrentItem(position + 1);
				} else if (position == contentPagerNumber - 1) {
					viewPager.setCurrentItem(position - 1);
				} else {
					getCurrentPageAllId(position);
					// Ad pages use their 1-based rank in lstConPos. Example: lstConPos ["3","7"]
					// and position 7 gives rank 2.
					if (lstConPos.contains(String.valueOf(position))) {
						int indexOf = lstConPos.indexOf(String.valueOf(position));
						showContentPageAd(indexOf+1,position);
					}else {
						// An empty title means this page has not been filled yet, so the loader is
						// shown.
						if (controlEntity.title != null && "".equals(controlEntity.title.getText().toString())) {
							startLoadingProgressbar(loader_welcome_ad01,loader_welcome_ad02);
						}	
						pageIndex = String.valueOf(position);
						getCurrentPageData(position, getCurrentArticleIndex(position));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		
		/**
		 * Rebinds controlEntity to the views of page index and records its make time as the
		 * app-wide strDate. Views missing from an ad page's layout are stored as null, and most
		 * actions then do nothing.
		 */
		private void getCurrentPageAllId(int index) {
			View currentView = listViews.get(index);
			controlEntity.dateTime = (TextView) currentView.findViewById(R.id.content_page_maketime);
			controlEntity.up_line = (ImageView)currentView.findViewById(R.id.up_line);
			controlEntity.down_line = (ImageView)currentView.findViewById(R.id.down_line);
			controlEntity.author = (TextView)currentView.findViewById(R.id.content_page_author);
		    controlEntity.title = (TextView)currentView.findViewById(R.id.content_page_title);
		    controlEntity.content = (TextView)currentView.findViewById(R.id.content_page_article);
		    controlEntity.contentpageScrollView=(ScrollView)currentView.findViewById(R.id.scrollView1);
		    controlEntity.laudNumber=(TextView)currentView.findViewById(R.id.laud_number01);
		    controlEntity.author_introduce = (TextView) currentView.findViewById(R.id.content_page_author_novel);
		    controlEntity.laudImage = (ImageView) currentView.findViewById(R.id.laud_image);
		    controlEntity.publishDate = (TextView) currentView.findViewById(R.id.content_publish_time);
		    controlEntity.article_author = (TextView) currentView.findViewById(R.id.article_author);
		    controlEntity.hidden_ad_url = (TextView) currentView.findViewById(R.id.hidden_ad_url);
		    controlEntity.item_content_page_id = (TextView)currentView.findViewById(R.id.item_content_page_id);
		    controlEntity.article_author_intro = (TextView) currentView.findViewById(R.id.article_author_intro);
		    controlEntity.laud_layout = (LinearLayout) currentView.findViewById(R.id.laud_layout);
		    controlEntity.read_number = (TextView) currentView.findViewById(R.id.read_number);
		    controlEntity.read_icon = (ImageView) currentView.findViewById(R.id.read_icon);
		    
		    if (controlEntity.dateTime != null) {
		    	OneApplication.getInstance().strDate=controlEntity.dateTime.getText().toString();
			}
		    
		    // The previous page is bound only when it is not the blank slot 0; the next page is
		    // always bound, and may be the blank last slot.
		    if (index - 1 > 0) {
		    	beforePageAllID(index-1);
			}
		    afterPageAllID(index+1);
		    One002hh002Entity entity = one001hh009DB.getFontFaceData();
		    if (entity != null) {
				setContentTextFace(entity.getContent_fontface_type(),"current");
			}
		    setNightModel("currentPage");
		}
		
		private void beforePageAllID(int prePageIndex) {
			View currentView = listViews.get(prePageIndex);
			controlEntity.before_up_line = (ImageView)currentView.findViewById(R.id.up_line);
			controlEntity.before_down_line = (ImageView)currentView.findViewById(R.id.down_line);
			controlEntity.beforeAuthor = (TextView)currentView.findViewById(R.id.content_page_author);
			controlEntity.beforeTitle = (TextView)currentView.findViewById(R.id.content_page_title);
			controlEntity.beforeContent = (TextView)currentView.findViewById(R.id.content_page_article);
			controlEntity.beforeAuthor_introduce = (TextView) currentView.findViewById(R.id.content_page_author_novel);
			controlEntity.beforeLaudNumber = (TextView)currentView.findViewById(R.id.laud_number01);
			controlEntity.beforePublishDate = (TextView) currentView.findViewById(R.id.content_publish_time);
			controlEntity.before_article_author = (TextView) currentView.findViewById(R.id.article_author);
			controlEntity.before_laud_layout = (LinearLayout) currentView.findViewById(R.id.laud_layout);
			controlEntity.before_article_author_intro = (TextView) currentView.findViewById(R.id.article_author_intro);
			controlEntity.before_laudImage = (ImageView) currentView.findViewById(R.id.laud_image);
			controlEntity.before_read_number = (TextView) currentView.findViewById(R.id.read_number);
			controlEntity.before_read_icon = (ImageView) currentView.findViewById(R.id.read_icon);
		}
		
		private void afterPageAllID(int nextPageIndex) {
			View currentView = listViews.get(nextPageIndex);
			controlEntity.after_up_line = (ImageView)currentView.findViewById(R.id.up_line);
			controlEntity.after_down_line = (ImageView)currentView.findViewById(R.id.down_line);
			controlEntity.afterAuthor = (TextView)currentView.findViewById(R.id.content_page_author);
			controlEntity.afterTitle = (TextView)currentView.findViewById(R.id.content_page_title);
			controlEntity.afterAuthor_introduce = (TextView) currentView.findViewById(R.id.content_page_author_novel);
			controlEntity.afterContent = (TextView)currentView.findViewById(R.id.content_page_article);
			controlEntity.afterLaudNumber = (TextView)currentView.findViewById(R.id.laud_number01);
			controlEntity.afterPublishDate = (TextView) currentView.findViewById(R.id.content_publish_time);
			controlEntity.after_article_author = (TextView) currentView.findViewById(R.id.article_author);
			controlEntity.after_laud_layout = (LinearLayout) currentView.findViewById(R.id.laud_layout);
			controlEntity.after_article_author_intro = (TextView) currentView.findViewById(R.id.article_author_intro);
			controlEntity.after_laudImage = (ImageView) currentView.findViewById(R.id.laud_image);
			controlEntity.after_read_number = (TextView) currentView.findViewById(R.id.read_number);
			controlEntity.after_read_icon = (ImageView) currentView.findViewById(R.id.read_icon);
		}
		
		/**
		 * Shows ad number adIndex on its page when the ad row exists and its type is "1": keeps
		 * its id for statistics, wires the click, loads the image (tablets prefer the future URL
		 * and fall back to the 3 URL) and stores the link for contentPageAdClick. Font size is
		 * reapplied in every case.
		 */
		private void showContentPageAd(int adIndex, int currentViewIndex){
			one001hh005Entity = one001hh005DB.getCurrentAdEntity("1", adIndex);
			if (one001hh005Entity != null && one001hh005Entity.getHp_type().equals("1")) {
				strAdId = one001hh005Entity.getHp_ad_id();
				View currentView = listViews.get(currentViewIndex);
				loading_ad_url = (WebView) currentView.findViewById(R.id.loading_ad_url);
				final ImageView adImage = (ImageView) currentView.findViewById(R.id.home_ad_view);
				if (adImage != null) {
					adImage.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							contentPageAdClick();
						}
					});
				}
				
				// The loader restarts when either image is hidden, and stops once the ad bitmap
				// arrives.
				if (loader_welcome_ad01.getVisibility() != View.VISIBLE || loader_welcome_ad02.getVisibility() != View.VISIBLE) {
					startLoadingProgressbar(loader_welcome_ad01,loader_welcome_ad02);
				}
				
				String requestImgUrl;
				if (isPad()) {
					requestImgUrl = one001hh005Entity.getHp_ad_futureurl();
					if (requestImgUrl == null || "".equals(requestImgUrl)) {
						requestImgUrl = one001hh005Entity.getHp_ad_3url();
					}
				}else {
					requestImgUrl = one001hh005Entity.getHp_ad_3url();
				}
				
				SportQueue.getInstance().loadSportQImageView(requestImgUrl,
                        new QueueCallback() {
                            @Override
                            public void onResponse(Object response) {
                                if (response != null) {
    								adImage.setImageBitmap((Bitmap) response);
    								stopLoadingProgressbar(loader_welcome_ad01,loader_welcome_ad02);
                                }
                            }
                            @Override
                            public void onErrorResponse() {
                                
                            }
                        });
				TextView hidden_ad_url = (TextView) currentView.findViewById(R.id.hidden_ad_url);
				hidden_ad_url.setText(one001hh005Entity.getHp_ad_link_url());
			}
			One002hh002Entity entity = one001hh009DB.getFontFaceData();
			if (entity != null) {
				setContentTextFace(entity.getContent_fontface_type(),"current");
			}
		}
		
		/**
		 * Online, with no stored newest time, it fetches the article. Otherwise the page's date is
		 * derived from the newest time and position; "twoDateEqual" or "nowDateBig" fetch only an
		 * unfilled page, and "storeBig" fills from the cache or fetches when nothing is cached.
		 * Offline it fills from the cache or steps back one page with a toast.
		 */
		private void getCurrentPageData(final int viewPagerIndex, int contentPagerIndex) {
			strArticleIndex = String.valueOf(contentPagerIndex);
			if (checkNetwork()) {
				String strFirstArticleDate = getFirstArticleTime(OneContentPageActivity.this);
				if ("".equals(strFirstArticleDate) || strFirstArticleDate == null) {
					getEveryPageData();
				}else {
					// The date for article index contentPagerIndex is computed by DateUtils from
					// FirstArticleTime and kept in everyArticleDate for setNightModel.
					everyArticleDate = DateUtils.getCurrentArticleOfDate(strFirstArticleDate, contentPagerIndex);
					String strCompareFlg = compareDate(strFirstArticleDate, everyArticleDate);
					if ("twoDateEqual".equals(strCompareFlg) || "nowDateBig".equals(strCompareFlg)) {
						if (one001hh002DB.getOneDateContent(everyArticleDate) != null) {
							stopLoadingProgressbar(loader_welcome_ad01,loader_welcome_ad02);
						}
						if (controlEntity.title != null && "".equals(controlEntity.title.getText().toString())) {
							getEveryPageData();
						}
					}else if ("storeBig".equals(strCompareFlg)) {
						if (one001hh002DB.getOneDateContent(everyArticleDate) != null) {
							if (controlEntity.title != null && controlEntity.title.getText().toString() != null && !"".equals(controlEntity.title.getText().toString())) {
								stopLoadingProgressbar(loader_welcome_ad01,loader_welcome_ad02);
							}
							Handler handler = new Handler();
							// The cached article is read again and placed 400 ms later, on the
							// thread that created this Handler.
							handler.postDelayed(new Runnable() {
								public void run() {
									One001hh002Entity one001hh002Entity = one001hh002DB.getOneDateContent(everyArticleDate);
									setDataForPage(String.valueOf(viewPagerIndex),one001hh002Entity);
								}
							}, 400);
						}else {
							getEveryPageData();
						}
					}
				}
			}else {
				String strFirstArticleDate = getFirstArticleTime(OneContentPageActivity.this);
				final String date = DateUtils.getCurrentArticleOfDate(strFirstArticleDate, contentPagerIndex);
				One001hh002Entity one001hh002Entity = one001hh002DB.getOneDateContent(date);
				if (one001hh002Entity != null) {
					// An already filled page only needs the loader hidden; an empty one is filled
					// from the cache after 400 ms.
					if (controlEntity.title != null && controlEntity.title.getText().toString() != null && !"".equals(controlEntity.title.getText().toString())) {
						stopLoadingProgressbar(loader_welcome_ad01,loader_welcome_ad02);
					}else {
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								One001hh002Entity one001hh002Entity = one001hh002DB.getOneDateContent(date);
								setDataForPage(String.valueOf(viewPagerIndex),one001hh002Entity);
							}
						}, 400);
					}
				}else {
					// No cached article offline: step back one page unless already on the first
					// real page, then hide the loader and show a toast.
					if (viewPagerIndex != 1) {
						viewPager.setCurrentItem(viewPagerIndex - 1);
					}
					stopLoadingProgressbar(loader_welcome_ad01,loader_welcome_ad02);
					CustomToast.makeToast(mContext, "网络连接不可用,请稍候重试");
				}
			}
		}
		
		/**
		 * Converts a pager position to an article index by subtracting the ad slots before it.
		 * Example: lstConPos ["3","7"] and index 9 gives 9 - 2 = 7; index 5 gives 4.
		 */
		private int getCurrentArticleIndex(int index) {
			int num = 0;
			for (int i = 0; i < lstConPos.size(); i++) {
				if (Integer.valueOf(lstConPos.get(i)) < index ) {
					num++;
				}
			}
			return index - num;
		}
	}
	/**
	 * 功能描述：实现进入内容页面的时候有指导
	 */
	private void initContentPageGuide() {
		One001hh008Entity contentGuideEntity = one001hh007DB.getOneGuide();
		if (contentGuideEntity == null || !"1".equals(contentGuideEntity.getHp_content_guide())) {
			one001hh007DB.updateContentGuide("1", 1);
			
			final DisplayMetrics dm = new DisplayMetrics(); 
	        getWindowManager().getDefaultDisplay().getMetrics(dm);
	        final int displayWidth = dm.widthPixels;
	        
	        final Dialog dialog = new Dialog(OneContentPageActivity.this);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	        dialog.setCanceledOnTouchOutside(false);
	        dialog.show();
	        // The content is set after show() and the width afterwards to the full display width.
	        dialog.setContentView(R.layout.one_content_question_page_guide);
	        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
	        
	        lp.width=displayWidth;
	        dialog.getWindow().setAttributes(lp);
	        
	        ImageView guideImage = (ImageView) dialog.findViewById(R.id.closeGuide);
	        if (guideImage!=null) {
				guideImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
			}
		}
	}

	// Offers four sizes; item positions 0 to 3 map directly to stored types "0" to "3", and the
	// stored row is read again on each choice.
	public void fontSizeSetDialog(){
		new AlertDialog.Builder(OneContentPageActivity.this)
		.setTitle("字体大小设置")
		.setItems(new String[] {"小", "中", "大", "默认" },
			    new DialogInterface.OnClickListener() {
			         public void onClick(DialogInterface dialog, int which) {
			        	 One002hh002Entity entity = one001hh009DB.getFontFaceData();
			             switch (which) {
			             case 0:
			                 textAppearance(entity, "0");
			                 break;
			             case 1:
			                 textAppearance(entity, "1");
			                 break;
			             case 2:
			                 textAppearance(entity, "2");
			                 break;
			             case 3:
			                 textAppearance(entity, "3");
			                 break;

			             }
			         }
}).show();
	}
	/**
	 * 功能描述:设置内容页面字体大小
	 */
	private void textAppearance(One002hh002Entity entity,String textAppearanceType) {
		if (entity == null) {
			One002hh002Entity fontFaceEntity = new One002hh002Entity();
			if ("0".equals(textAppearanceType)) {
				fontFaceEntity.setFontface_id("1");
				fontFaceEntity.setContent_fontface_type("0");
				fontFaceEntity.setQuestion_fontface_type("0");
				one001hh009DB.insertFontFaceData(fontFaceEntity);
				setContentTextFace("0", "current");
			}else if ("1".equals(textAppearanceType)) {
				fontFaceEntity.setFontface_id("1");
				fontFaceEntity.setContent_fontface_type("1");
				fontFaceEntity.setQuestion_fontface_type("1");
				one001hh009DB.insertFontFaceData(fontFaceEntity);
				setContentTextFace("1", "current");
			}else if ("2".equals(textAppearanceType)) {
				fontFaceEntity.setFontface_id("1");
				fontFaceEntity.setContent_fontface_type("2");
				fontFaceEntity.setQuestion_fontface_type("2");
				one001hh009DB.insertFontFaceData(fontFaceEntity);
				setContentTextFace("2", "current");
			}else if ("3".equals(textAppearanceType)) {
				fontFaceEntity.setFontface_id("1");
				fontFaceEntity.setContent_fontface_type("3");
				fontFaceEntity.setQuestion_fontface_type("3");
				one001hh009DB.insertFontFaceData(fontFaceEntity);
				setContentTextFace("3", "current");
			}else if ("4".equals(textAppearanceType)) {
				fontFaceEntity.setFontface_id("1");
				fontFaceEntity.setContent_fontface_type("4");
				fontFaceEntity.setQuestion_fontface_type("4");
				one001hh009DB.insertFontFaceData(fontFaceEntity);
				setContentTextFace("4", "current");
			}else if ("5".equals(textAppearanceType)) {
				fontFaceEntity.setFontface_id("1");
				fontFaceEntity.setContent_fontface_type("5");
				fontFaceEntity.setQuestion_fontface_type("5");
				one001hh009DB.insertFontFaceData(fontFaceEntity);
				setContentTextFace("5", "current");
			}
		}else {
			if ("0".equals(textAppearanceType) ) {
				one001hh009DB.updateFontFaceData("0", "0", 1);
				setContentTextFace("0", "current");
			}else if ("1".equals(textAppearanceType)) {
				one001hh009DB.updateFontFaceData("1", "1", 1);
				setContentTextFace("1", "current");
			}else if ("2".equals(textAppearanceType)) {
				one001hh009DB.updateFontFaceData("2", "2", 1);
				setContentTextFace("2", "current");
			}else if ("3".equals(textAppearanceType)) {
				one001hh009DB.updateFontFaceData("3", "3", 1);
				setContentTextFace("3", "current");
			}else if ("4".equals(textAppearanceType)) {
				one001hh009DB.updateFontFaceData("4", "4", 1);
				setContentTextFace("4", "current");
			}else if ("5".equals(textAppearanceType)) {
				one001hh009DB.updateFontFaceData("5", "5", 1);
				setContentTextFace("5", "current");
			}
		}
	}

	//根据获取字体大小标志来相应设置内容页面的字体大小
	public void setContentTextFace(String textFaceType,String strCheck) {
		if ("current".equals(strCheck)) {
			contentPageChoiseTextSize(textFaceType, controlEntity.title, controlEntity.author,
					controlEntity.content,controlEntity.author_introduce,controlEntity.laudNumber);
		}
		if ("before".equals(strCheck)) {
			contentPageChoiseTextSize(textFaceType, controlEntity.beforeTitle, controlEntity.beforeAuthor,
					controlEntity.beforeContent,controlEntity.beforeAuthor_introduce,controlEntity.beforeLaudNumber);
			contentPageChoiseTextSize(textFaceType, controlEntity.afterTitle, controlEntity.afterAuthor,
					controlEntity.afterContent,controlEntity.afterAuthor_introduce,controlEntity.afterLaudNumber);
		}
		
	}
	
	// Waits 300 ms on the like pool, then sets the like icon on the main thread: likeFlg true
	// shows the unpressed icon, false the pressed one. Only the day icons are used.
	private class LikeThread implements Runnable{
		private ImageView laudImageView;
		private boolean likeFlg;
		public LikeThread(ImageView laudImageView,boolean likeFlg){
			this.laudImageView=laudImageView;
			this.likeFlg=likeFlg;

		}

		@Override
		public synchronized  void run() {
				try {
					Thread.sleep(300);
					runOnUiThread(new Runnable() {

						@Override
						public synchronized void run() {
							if(likeFlg){
								laudImageView.setImageDrawable(getResources().getDrawable(R.drawable.laud));			
							}else{
								laudImageView.setImageDrawable(getResources().getDrawable(R.drawable.laud_press_down));
							}

						}
					});
				} catch (Exception e) {
					e.printStackTrace();
			}
		
		}

	}

	public String getStrDate() {
		return strDate;
	}

	public void setStrDate(String strDate) {
		this.strDate = strDate;
	}
	
	// Reapplies the stored font size to the current page; nothing happens without a stored row.
	public void checkContenPageFontSize() {
		One002hh002Entity entity = one001hh009DB.getFontFaceData();
		if (entity != null) {
			setContentTextFace(entity.getContent_fontface_type(),"current");
		}
	}
	//首页，内容页面点击夜间模式切换的处理逻辑
	public void setNightModel(String strNightModelFlg) {
		try {
			if (viewPager != null) {
				One001hh001Entity entity = null;
				if (everyArticleDate != null) {
					entity = one001hh001DB.getHomeData(everyArticleDate);
				}
				if ("openNightModel".equals(getNightModelFlg(OneContentPageActivity.this))) {
					if (homepage_title_bg != null) {
						homepage_title_bg.setBackgroundResource(R.drawable.night_titlebg_icon);
					}
					if (one_title_image != null) {
						one_title_image.setImageResource(R.drawable.night_title_center_icon);
					}
					if (content_page_bg != null) {
						content_page_bg.setBackgroundResource(R.color.night_model_bg);
					}
					
					if (moreApply != null) {
						moreApply.setImageResource(R.drawable.night_model_one_more_apply);
					}
					
					if ("currentPage".equals(strNightModelFlg)) {
						// Pages without a title view, such as ads and blanks, are skipped; with a
						// title view present the code expects every other current-page view to
						// exist as well.
						if (controlEntity.title != null) {
							            controlEntity.up_line.setImageResource(R.color.night_model_controlcolor);
				        	            controlEntity.down_line.setImageResource(R.color.night_model_controlcolor);
				        	            controlEntity.title.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
										controlEntity.author.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
		               		            controlEntity.content.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						                controlEntity.author_introduce.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						                controlEntity.laudNumber.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						                controlEntity.publishDate.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						                controlEntity.article_author.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						                controlEntity.read_number.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						                controlEntity.article_author_intro.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						                if (isPad()) {
						                	controlEntity.laud_layout.setBackgroundResource(R.drawable.night_model_homepage_laud_bg);
										}else {
											controlEntity.laud_layout.setBackgroundResource(R.drawable.mobile_night_model_homepage_laud_bg);
										}
						                controlEntity.read_icon.setImageResource(R.drawable.night_model_read_icon);
						                if (controlEntity.laudImage != null) {
						                	if (everyArticleDate == null) {
								                if (entity != null) {
								                	if ("1".equals(entity.getHp_laud_flg())) {
								                		controlEntity.laudImage.setImageResource(R.drawable.night_model_laud_press_down);
									                }else {
									                	controlEntity.laudImage.setImageResource(R.drawable.night_model_laud);
									                }
										        }else {
										        	controlEntity.laudImage.setImageResource(R.drawable.night_model_laud);
							                    }
											}else {
												controlEntity.laudImage.setImageResource(R.drawable.night_model_laud);
											}
										}
						                
					}
					}else {
						// Each neighbour is styled only when its title view exists, and the like
						// icons only when bound.
						if (controlEntity.beforeTitle != null) {
							 
				        	    controlEntity.before_up_line.setImageResource(R.color.night_model_controlcolor);
	        	                controlEntity.before_down_line.setImageResource(R.color.night_model_controlcolor);
	        	                controlEntity.beforeTitle.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
	                            controlEntity.beforeAuthor.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
	                            controlEntity.beforeContent.setTextColor(getResources().getColor(R.color.night_model_controlcolor)); 
			                    controlEntity.beforeAuthor_introduce.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			                    controlEntity.beforeLaudNumber.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			                    controlEntity.beforePublishDate.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			                    controlEntity.before_article_author.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			                    controlEntity.before_article_author_intro.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			                    controlEntity.before_read_number.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			                    if (isPad()) {
			                    	controlEntity.before_laud_layout.setBackgroundResource(R.drawable.night_model_homepage_laud_bg);
								}else {
									controlEntity.before_laud_layout.setBackgroundResource(R.drawable.mobile_night_model_homepage_laud_bg);
								}
			                    controlEntity.before_read_icon.setImageResource(R.drawable.night_model_read_icon);
			                   
			                }
			                if (controlEntity.afterTitle != null) {
			                	controlEntity.after_up_line.setImageResource(R.color.night_model_controlcolor);
	        	                controlEntity.after_down_line.setImageResource(R.color.night_model_controlcolor);
	        	                controlEntity.afterTitle.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
	                            controlEntity.afterAuthor.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
	                            controlEntity.afterContent.setTextColor(getResources().getColor(R.color.night_model_controlcolor)); 
	                            controlEntity.afterLaudNumber.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			                    controlEntity.afterAuthor_introduce.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			                    controlEntity.afterPublishDate.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			                    controlEntity.after_article_author.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			                    controlEntity.after_article_author_intro.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			                    controlEntity.after_read_number.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			                    if (isPad()) {
			                    	controlEntity.after_laud_layout.setBackgroundResource(R.drawable.night_model_homepage_laud_bg);
								}else {
									controlEntity.after_laud_layout.setBackgroundResource(R.drawable.mobile_night_model_homepage_laud_bg);
								}
			                    controlEntity.after_read_icon.setImageResource(R.drawable.night_model_read_icon);
			                }
							if (everyArticleDate == null) {
				                if (entity != null) {
				                	if ("1".equals(entity.getHp_laud_flg())) {
				                		if (controlEntity.before_laudImage != null) {
				                			controlEntity.before_laudImage.setImageResource(R.drawable.night_model_laud_press_down);
										}
				                		if (controlEntity.after_laudImage != null) {
				                			controlEntity.after_laudImage.setImageResource(R.drawable.night_model_laud_press_down);
										}
					                }else {
					                	if (controlEntity.before_laudImage != null) {
					                		controlEntity.before_laudImage.setImageResource(R.drawable.night_model_laud);
										}
					                	if (controlEntity.after_laudImage != null) {
					                		controlEntity.after_laudImage.setImageResource(R.drawable.night_model_laud);
										}
					                }
						        }else {
						        	if (controlEntity.before_laudImage != null) {
			                    		controlEntity.before_laudImage.setImageResource(R.drawable.night_model_laud);
									}
			                    	if (controlEntity.after_laudImage != null) {
			                    		controlEntity.after_laudImage.setImageResource(R.drawable.night_model_laud);
									}
				                }
							}else {
								if (controlEntity.before_laudImage != null) {
			                    	controlEntity.before_laudImage.setImageResource(R.drawable.night_model_laud);
								}
								if (controlEntity.after_laudImage != null) {
			                    	controlEntity.after_laudImage.setImageResource(R.drawable.night_model_laud);
								}
							}
						}
				}else if ("closeNightModel".equals(getNightModelFlg(OneContentPageActivity.this))) {
					if (homepage_title_bg != null) {
						homepage_title_bg.setBackgroundResource(R.drawable.one_title_bg);
					}
					if (one_title_image != null) {
						one_title_image.setImageResource(R.drawable.one_title);
					}
					if (content_page_bg != null) {
						content_page_bg.setBackgroundResource(R.color.default_bg_color);
					}
					if (moreApply != null) {
						moreApply.setImageResource(R.drawable.one_more_apply);
					}
					if ("currentPage".equals(strNightModelFlg)) {
						if (controlEntity.title != null) {
					            controlEntity.up_line.setImageResource(R.color.darkgray);
			        	        controlEntity.down_line.setImageResource(R.color.darkgray);
			        	        controlEntity.title.setTextColor(getResources().getColor(R.color.one_textcolor));
	        	        		controlEntity.author.setTextColor(getResources().getColor(R.color.darkgray));
	        	        		controlEntity.content.setTextColor(getResources().getColor(R.color.one_textcolor));
	        	        		controlEntity.laudNumber.setTextColor(getResources().getColor(R.color.one_textcolor));
	        	        		controlEntity.author_introduce.setTextColor(getResources().getColor(R.color.one_textcolor));
	        	        		controlEntity.publishDate.setTextColor(getResources().getColor(R.color.one_textcolor));
		                        controlEntity.article_author.setTextColor(getResources().getColor(R.color.one_textcolor));
		                        controlEntity.article_author_intro.setTextColor(getResources().getColor(R.color.one_textcolor));
		                        controlEntity.read_number.setTextColor(getResources().getColor(R.color.darkgray));
		                        controlEntity.read_icon.setImageResource(R.drawable.default_read_icon);
		                        if (isPad()) {
		                        	controlEntity.laud_layout.setBackgroundResource(R.drawable.homepage_laud_bg);
								}else {
									controlEntity.laud_layout.setBackgroundResource(R.drawable.mobile_homepage_laud_bg);
								}
		                        if (controlEntity.laudImage != null) {
		                        	if (everyArticleDate == null) {
		                        		if (entity != null) {
			                        		if ("1".equals(entity.getHp_laud_flg())) {
						                		controlEntity.laudImage.setImageResource(R.drawable.laud_press_down);
							                }else {
							                	controlEntity.laudImage.setImageResource(R.drawable.laud);
							                }
								        }else {
								        	controlEntity.laudImage.setImageResource(R.drawable.laud);
						                }
									}else {
										controlEntity.laudImage.setImageResource(R.drawable.laud);
									}
								}
					      }
					}else {
						if (controlEntity.beforeTitle != null) {
						    controlEntity.before_up_line.setImageResource(R.color.darkgray);
        	                controlEntity.before_down_line.setImageResource(R.color.darkgray);
        	                controlEntity.beforeTitle.setTextColor(getResources().getColor(R.color.one_textcolor));
                            controlEntity.beforeAuthor.setTextColor(getResources().getColor(R.color.darkgray));
                            controlEntity.beforeContent.setTextColor(getResources().getColor(R.color.one_textcolor)); 
                            controlEntity.beforeLaudNumber.setTextColor(getResources().getColor(R.color.one_textcolor));
                            controlEntity.beforePublishDate.setTextColor(getResources().getColor(R.color.one_textcolor));
                            controlEntity.before_article_author.setTextColor(getResources().getColor(R.color.one_textcolor));
                            controlEntity.beforeAuthor_introduce.setTextColor(getResources().getColor(R.color.one_textcolor));
                            controlEntity.before_article_author_intro.setTextColor(getResources().getColor(R.color.one_textcolor));
                            controlEntity.before_read_number.setTextColor(getResources().getColor(R.color.darkgray));
                            controlEntity.before_read_icon.setImageResource(R.drawable.default_read_icon);
                            if (isPad()) {
                            	controlEntity.before_laud_layout.setBackgroundResource(R.drawable.homepage_laud_bg);
							}else {
								controlEntity.before_laud_layout.setBackgroundResource(R.drawable.mobile_homepage_laud_bg);
							}
						}
						if (controlEntity.afterTitle != null) {
							controlEntity.after_up_line.setImageResource(R.color.darkgray);
        	                controlEntity.after_down_line.setImageResource(R.color.darkgray);
        	                controlEntity.afterTitle.setTextColor(getResources().getColor(R.color.one_textcolor));
                            controlEntity.afterAuthor.setTextColor(getResources().getColor(R.color.darkgray));
                            controlEntity.afterContent.setTextColor(getResources().getColor(R.color.one_textcolor)); 
                            controlEntity.afterLaudNumber.setTextColor(getResources().getColor(R.color.one_textcolor));
                            controlEntity.afterPublishDate.setTextColor(getResources().getColor(R.color.one_textcolor));
                            controlEntity.after_article_author.setTextColor(getResources().getColor(R.color.one_textcolor));
                            controlEntity.afterAuthor_introduce.setTextColor(getResources().getColor(R.color.one_textcolor));
                            controlEntity.after_article_author_intro.setTextColor(getResources().getColor(R.color.one_textcolor));
                            controlEntity.after_read_number.setTextColor(getResources().getColor(R.color.darkgray));
                            controlEntity.after_read_icon.setImageResource(R.drawable.default_read_icon);
                            if (isPad()) {
                            	controlEntity.after_laud_layout.setBackgroundResource(R.drawable.homepage_laud_bg);
							}else {
								controlEntity.after_laud_layout.setBackgroundResource(R.drawable.mobile_homepage_laud_bg);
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
					            }else {
					            	if (controlEntity.before_laudImage != null) {
					            		controlEntity.before_laudImage.setImageResource(R.drawable.laud);
									}
					            	if (controlEntity.after_laudImage != null) {
					            		controlEntity.after_laudImage.setImageResource(R.drawable.laud);
									}
					            }
					        }else {
					        	if (controlEntity.before_laudImage != null) {
			                		controlEntity.before_laudImage.setImageResource(R.drawable.laud);
								}
			                	if (controlEntity.after_laudImage != null) {
			                		controlEntity.after_laudImage.setImageResource(R.drawable.laud);
								}
					        }
						}else {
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// A Sina weibo send completed; type 3 tells shareHandler the share succeeded.
	@Override
	public void onComplete(String response) {
		super.onComplete(response);
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putInt("type", 3);
		msg.setData(b);
		shareHandler.sendMessage(msg);
	 }
	
	// Type 4 tells shareHandler the share failed.
	@Override
	public void onError(one.hh.oneclient.weibo.WeiboException e) {
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putInt("type", 4);
		msg.setData(b);
		shareHandler.sendMessage(msg);
	}
	
	/**
	 * 获取短连接
	 */
	
	private void getShortURL() {
		try {
			if (controlEntity.dateTime != null && controlEntity.dateTime.getText() != null && !Utils.isNull(controlEntity.dateTime.getText().toString())) {
				One001hh002Entity one001hh002Entity = one001hh002DB.getOneDateContent(controlEntity.dateTime.getText().toString());
				if (one001hh002Entity != null) {
					shareEntity = one001hh002Entity;
					if (one001hh002Entity.getShare_microblog_url() != null && !"".equals(one001hh002Entity.getShare_microblog_url())) {
						shorten(one001hh002Entity.getShare_microblog_url());
					}else {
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	// Builds "《title》 作者/ author", three spaces and the excerpt, and two more spaces when a share
	// URL exists so the appended link stands apart. On an exception the text built so far is
	// returned.
	private StringBuilder getShareContent() {
		StringBuilder strbuilder = new StringBuilder();
		try {
			strbuilder.append("《");
			strbuilder.append(Utils.toString(shareEntity.getHp_title()));
			strbuilder.append("》 作者/ ");
			strbuilder.append(Utils.toString(shareEntity.getHp_author())).append("   ");
			strbuilder.append(shareEntity.getStrGw());
			if (shareEntity.getShare_microblog_url() != null && !"".equals(shareEntity.getShare_microblog_url())) {
				strbuilder.append("  ");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strbuilder;
	}
	
	// Expects a JSON object with a "urls" array and uses the first element's url_short; without
	// the array nothing is posted and the editor does not open.
	@Override
	public void onConvertSuccess(String s) {
		try {
			JSONObject jsonObject = new JSONObject(s);
			if (jsonObject.optJSONArray("urls") != null) {
				String url_short=jsonObject.optJSONArray("urls").getJSONObject(0).getString("url_short");
				StringBuilder builder = getShareContent();
				builder.append(url_short);
				shareDefaultText = builder.toString();
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("type", 1);
				msg.setData(b);
				shareHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// Tencent send outcome: isTencentSuccess picks type 3 or 4.
	@Override
	public void onResult(Object o) {
		Message msg = new Message();
		Bundle b = new Bundle();
		b.putInt("type", isTencentSuccess(o) ? 3 : 4);
		msg.setData(b);
		shareHandler.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	protected Handler shareHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.getData().getInt("type")){
					case 1:
						showShareDialog();
						break;
					case 3:
					case 4://分享失败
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
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.handleMessage(msg);
		}
	};
	
	// Builds and shows the share editor for shareFlg. The dialog is shown before its content is
	// set, and is not cancellable by back or outside touches. The text gets a trailing space and
	// the cursor is placed at its end.
	private void showShareDialog() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int displayWidth = dm.widthPixels;
		shareDialog = new Dialog(OneContentPageActivity.this);
		shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		shareDialog.setCanceledOnTouchOutside(false);
		shareDialog.setCancelable(false);
		shareDialog.show();
		if (isPad()) {
			shareDialog.setContentView(R.layout.share_edit_dialog);
		}else {
			shareDialog.setContentView(R.layout.share_edit_dialog_mobile);
		}
		android.view.WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
		lp.width=displayWidth;
		shareDialog.getWindow().setAttributes(lp);
		
		RelativeLayout night_model_usebg = (RelativeLayout) shareDialog.findViewById(R.id.night_model_usebg);
		if (checkNightModelFlg) {
			night_model_usebg.setVisibility(View.VISIBLE);
		}else {
			night_model_usebg.setVisibility(View.GONE);
		}
		
		ImageView sine_icon = (ImageView) shareDialog.findViewById(R.id.sine_icon);
		TextView share_hint = (TextView) shareDialog.findViewById(R.id.share_hint);
		
		final EditText share_edit_text = (EditText) shareDialog.findViewById(R.id.share_edit_text);
		share_edit_text.setText(shareDefaultText + " ");
		CharSequence text = share_edit_text.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
		final TextView show_edittext_number = (TextView) shareDialog.findViewById(R.id.show_edittext_number);
		if (!"ShareToRenRen".equals(shareFlg)) {
			// Weibo targets allow 280 units and Renren 240. Example: text measuring 100 by
			// EditTextLimitedUtils.String_length shows 180 remaining; textChangeUpDateTextCount
			// updates it while typing.
			EditTextLimitedUtils.lengthFilter(mContext, share_edit_text, 280, true);
			share_edit_text.requestFocus();
			int tempCount = EditTextLimitedUtils.String_length(share_edit_text.getText().toString());
			show_edittext_number.setText(String.valueOf(280 - tempCount));
			
			textChangeUpDateTextCount(share_edit_text, show_edittext_number, 280);
			
		}else {
			EditTextLimitedUtils.lengthFilter(mContext, share_edit_text, 240, true);
			share_edit_text.requestFocus();
			int tempCount = EditTextLimitedUtils.String_length(share_edit_text.getText().toString());
			show_edittext_number.setText(String.valueOf(240  - tempCount));
			textChangeUpDateTextCount(share_edit_text, show_edittext_number, 240);
		}
		
		share_progressbar = (ProgressBar) shareDialog.findViewById(R.id.share_progressbar);
		
		LinearLayout long_weibo_layout = (LinearLayout) shareDialog.findViewById(R.id.long_weibo_layout);
		long_weibo_checkbox = (ImageView) shareDialog.findViewById(R.id.long_weibo_checkbox);
		TextView long_weibo_hint = (TextView) shareDialog.findViewById(R.id.long_weibo_hint);
		// The long-weibo option appears only for Sina and Tencent; Renren keeps the layout's
		// defaults.
		if ("ShareToSina".equals(shareFlg)) {
			sine_icon.setImageResource(R.drawable.share_to_sinaweibo_icon);
			share_hint.setText(R.string.share_to_sina);
			long_weibo_layout.setVisibility(View.VISIBLE);
			long_weibo_hint.setVisibility(View.VISIBLE);
		}else if ("ShareToTencent".equals(shareFlg)) {
			sine_icon.setImageResource(R.drawable.share_to_weibo_icon);
			share_hint.setText(R.string.share_to_tencent);
			long_weibo_layout.setVisibility(View.VISIBLE);
			long_weibo_hint.setVisibility(View.VISIBLE);
		}else if ("ShareToRenRen".equals(shareFlg)) {
			sine_icon.setImageResource(R.drawable.login_ren);
			share_hint.setText(R.string.share_to_renren);
		}
		
		RelativeLayout long_weibo_layout_area = (RelativeLayout) shareDialog.findViewById(R.id.long_weibo_layout_area);
		long_weibo_layout_area.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The checkbox's visibility is its checked state; the share actions read it to
				// choose long-weibo image sharing.
				int visiStatus = long_weibo_checkbox.getVisibility();
				if (visiStatus == View.VISIBLE) {
					long_weibo_checkbox.setVisibility(View.INVISIBLE);
				}else {
					long_weibo_checkbox.setVisibility(View.VISIBLE);
				}
			}
		});
		
		LinearLayout share_btn_normal = (LinearLayout) shareDialog.findViewById(R.id.share_btn_normal);
		share_btn_normal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set back to true before the call so a press after a blocked earlier attempt
				// still proceeds.
				shareMicroblogClickFlg = true;
				shareBtnClickAction(share_edit_text);
			}
		});
		
		ImageView close_share_dialog = (ImageView) shareDialog.findViewById(R.id.close_share_dialog);
		close_share_dialog.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// false tells shareHandler not to touch the editor later, since the user has
				// already closed it.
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
	
	@SuppressWarnings("deprecation")
	private void shareBtnClickAction(EditText share_edit_text) {
		if (shareMicroblogClickFlg) {
			shareMicroblogClickFlg =false;
			if (checkNetwork()) {
				defaultCloseShareDialogFlg = true;
				shareDefaultText = share_edit_text.getText().toString();
				hideSoftInput(share_edit_text);
				if ("ShareToSina".equals(shareFlg)) {
					shareClassifyStatistics(controlEntity.item_content_page_id.getText().toString(),"1","-1","0","0");
					sinaShareAction();
				}else if ("ShareToTencent".equals(shareFlg)) {
					shareClassifyStatistics(controlEntity.item_content_page_id.getText().toString(),"1","-1","0","1");
					tencentShareAction();
				}else if ("ShareToRenRen".equals(shareFlg)) {
					// Renren shows progress here; the weibo paths decide in their own action
					// whether to show progress or the long-weibo dialog.
					share_progressbar.setVisibility(View.VISIBLE);
					shareClassifyStatistics(controlEntity.item_content_page_id.getText().toString(),"1","-1","0","4");
					shareToRenRen();
				}
			}else {
				shareMicroblogClickFlg = true;
				Toast.makeText(OneContentPageActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * 功能描述：分享行为的具体处理逻辑
	 */
	private void sinaShareAction() {
		// With the long-weibo box checked and a long-weibo URL present, the editor closes, the
		// long image loads and is posted with the text; otherwise a plain status is sent with the
		// progress bar showing.
		int visiStatus = long_weibo_checkbox.getVisibility();
		final String strLongWbURL = shareEntity.getLongWeiboUrl();
		if (visiStatus == View.VISIBLE && !"".equals(strLongWbURL) && strLongWbURL != null) {
			if (shareDialog != null) {
				shareDialog.dismiss();
			}
			opeExecuteDialog.showOpeExecuteDialog();
			opeExecuteDialog.setExecuteHint("正在生成长微博...");
			Log.e("长微博的链接是", strLongWbURL);
			OneApplication.imgLoader.loadImg(strLongWbURL, new ImgCallback() {
				
				@Override
				public void refresh(Bitmap bitmap) {
					opeExecuteDialog.setExecuteHint("正在分享到新浪微博...");
					shareImgToSina(strLongWbURL);
				}
			});
		}else {
			if (share_progressbar != null) {
				share_progressbar.setVisibility(View.VISIBLE);
			}
			shareContent(1);
		}
	}
	
	
	// Starts SinaShareThread, which posts shareDefaultText together with the file
	// sina_weiboimg.jpg under CAMARE_PATH.
	private void shareImgToSina(String strLongWbURL) {
		SinaShareThread sinaShareThread = new SinaShareThread();
		sinaShareThread.execute();
	}
	
	private void shareImgToTencent(String strLongWbURL, Bitmap bitmap) {
		try {
			// The loaded long-weibo bitmap is written to the upload file before the Tencent upload
			// thread starts.
			StringUtil.makeTempFile(bitmap, "sina_weiboimg.jpg"); // 长微博图片写入要上传的文件
			AccountModel accountModel = initAccountModelData(new AccountModel());
			TencentShareThread tencentShareThread = new TencentShareThread(accountModel);
			tencentShareThread.execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void tencentShareAction() {
		// Same choice as sinaShareAction, loading the image through SportQueue; a failed load
		// posts type 4 so the progress dialog closes with a failure toast.
		int visiStatus = long_weibo_checkbox.getVisibility();
		final String strLongWbURL = shareEntity.getLongWeiboUrl();
		if (visiStatus == View.VISIBLE && strLongWbURL != null && !"".equals(strLongWbURL)) {
			if (shareDialog != null) {
				shareDialog.dismiss();
			}
			opeExecuteDialog.showOpeExecuteDialog();
			opeExecuteDialog.setExecuteHint("正在生成长微博...");
			Log.e("长微博的链接是", strLongWbURL);
			SportQueue.getInstance().loadSportQImageView(strLongWbURL,
                    new QueueCallback() {
                        @Override
                        public void onResponse(Object response) {
                            if (response != null) {
                            	opeExecuteDialog.setExecuteHint("正在分享到腾讯微博...");
							    shareImgToTencent(strLongWbURL, (Bitmap) response);
                            }
                        }
                        @Override
                        public void onErrorResponse() {
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putInt("type", 4);
                            msg.setData(b);
                            shareHandler.sendMessage(msg);
                        }
                    });
		}else {
			if (share_progressbar != null) {
				share_progressbar.setVisibility(View.VISIBLE);
			}
			shareContent(2);
		}
	}
	
	// Uploads the text and image file to Sina's long-weibo endpoint. handleNetworkProcess returns
	// "0" when a result arrived and "1" otherwise; handleResult posts type 3 when the result
	// message is "SUCCESS" and type 4 for anything else.
	private class SinaShareThread extends NetAsyncTask {

		private ShareResult result = null;
		public SinaShareThread() {
			
		}
		
		@Override
		protected String handleNetworkProcess(String... params) throws NetException,IOException, JSONException {
			Map<String, String> args = new HashMap<String, String>();
			args.put("source", "YOUR_SINA_APP_KEY");
			// The token is read again at send time from AccessTokenKeeper.
			accessToken = AccessTokenKeeper.readAccessToken(mContext);
			args.put("access_token", accessToken.getToken());
			args.put("status", shareDefaultText);
			args.put("visible", "0");
			args.put("lat", "");
			args.put("long", "");
			ArrayList<File> files = new ArrayList<File>();
			files.add(new File(OneApplication.CAMARE_PATH + "sina_weiboimg.jpg"));
			result = (ShareResult) httptask.getReqPOSTForFile(Function.SINALONGWEIBOSHARE, args, setFiles(files));
			return (result != null) ? "0" : "1";
		}

		
		@Override
		protected void handleResult() {
			String strMsg = result.getStrMsg();
			if ("SUCCESS".equals(strMsg)) {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("type", 3);
				msg.setData(b);
				shareHandler.sendMessage(msg);
			}else {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("type", 4);
				msg.setData(b);
				shareHandler.sendMessage(msg);
			}
		}

		@Override
		protected void handlePreExecute() {
			
		}
	}
	
	// Same as SinaShareThread for Tencent, authenticated with the app key, access token and open
	// id from the given account model.
	private class TencentShareThread extends NetAsyncTask {

		private ShareResult result = null;
		private AccountModel mAccountModel;
		public TencentShareThread(AccountModel accountModel) {
			mAccountModel = accountModel;
		}
		
		@Override
		protected String handleNetworkProcess(String... params) throws NetException,IOException, JSONException {
			Map<String, String> args = new HashMap<String, String>();
			args.put("oauth_consumer_key", String.valueOf(Util.getConfig().getProperty("APP_KEY")));
			args.put("access_token",mAccountModel.getAccessToken());
			args.put("openid",mAccountModel.getOpenID());
			args.put("scope","all");
			args.put("oauth_version","2.a");
			args.put("format","");
			args.put("content",shareDefaultText);
			args.put("longitude","0");
			args.put("latitude","0");
			ArrayList<File> files = new ArrayList<File>();
			files.add(new File(OneApplication.CAMARE_PATH + "sina_weiboimg.jpg"));
			result = (ShareResult) httptask.getReqPOSTForFile(Function.TENCENTWEIBOSHARE, args, setFiles(files));
			return (result != null) ? "0" : "1";
		}

		
		@Override
		protected void handleResult() {
			String strMsg = result.getStrMsg();
			if ("SUCCESS".equals(strMsg)) {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("type", 3);
				msg.setData(b);
				shareHandler.sendMessage(msg);
			}else {
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putInt("type", 4);
				msg.setData(b);
				shareHandler.sendMessage(msg);
			}
		}

		@Override
		protected void handlePreExecute() {
			
		}
	}
	
	// Sends the status parameters prepared in executeShareRenn; the callbacks post type 3 or 4. A
	// RennException is only printed.
	private void shareToRenRen() {
		try {
			rennClient.getRennService().sendAsynRequest(shareStatusParam, new CallBack() {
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
		} catch (RennException e) {
			e.printStackTrace();
		}
	}
	
	// type 1 posts a plain Sina status with shareDefaultText, and each callback posts type 3 or 4.
	// Any other type posts to Tencent weibo with this activity as the callback, so the outcome
	// arrives in onResult.
	private void shareContent(int type) {
		if (type == 1) {
			Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(mContext);
			StatusesAPI statusesAPI = new StatusesAPI(accessToken);
			statusesAPI.update(shareDefaultText, "", "", new RequestListener() {
				
				@Override
				public void onIOException(IOException e) {
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putInt("type", 4);
					msg.setData(b);
					shareHandler.sendMessage(msg);
				}
				
				@Override
				public void onError(WeiboException e) {
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putInt("type", 4);
					msg.setData(b);
					shareHandler.sendMessage(msg);
				}
				
				@Override
				public void onComplete(String response) {
					Message msg = new Message();
					Bundle b = new Bundle();
					b.putInt("type", 3);
					msg.setData(b);
					shareHandler.sendMessage(msg);
				}
			});
		}else {
			AccountModel accountModel = initAccountModelData(new AccountModel());
			final WeiboAPI weiboApi = new WeiboAPI(accountModel);
			weiboApi.addWeibo(this, shareDefaultText, null, 0.0, 0.0, 0, 0, this, null, 0);
		}
	}
	
	// Each click scrolls the current page's scroll view to the top 200 ms later.
	public void scrollViewClick() {
		contentScrollViewClick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Handler handler=new Handler();
				handler.postDelayed(runnable, 200);
			}
		});
	}
	
	private Runnable runnable = new Runnable(){  
	    @Override  
	    public void run() {  
	    	// Reads controlEntity at run time, so it scrolls whichever page is current when it
	    	// runs; pages without a scroll view are skipped.
	    	if (controlEntity.contentpageScrollView != null) {
				controlEntity.contentpageScrollView.scrollTo(0, 0);
			}
	    }  
	  
	}; 
	
	// Stores the make time of the newest article; getCurrentPageData counts every page's date back
	// from it.
	@SuppressWarnings("unused")
	private boolean putFirstArticleTime(Context context,
			String strFirstArticleTime) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("FirstArticleTime", strFirstArticleTime);
		return editor.commit();
	}
	
	// Returns "" when nothing has been stored, which callers treat as "no newest article yet".
	@SuppressWarnings("unused")
	private String getFirstArticleTime(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		return preferences.getString("FirstArticleTime", "");
	}
	
	// Stores the last back-press time as text in the form StringUtil.getStrCurrentTime produces,
	// which onKeyDown parses as "yyyy-MM-dd HH:mm:ss".
	@SuppressWarnings("unused")
	private boolean putExitAppTime(Context context, String strRefreshTime) {
		SharedPreferences preferences = context.getSharedPreferences(EXIT_NAME,
				Context.MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putString("exit_time", strRefreshTime);
		return editor.commit();
	}

	@SuppressWarnings("unused")
	private String getExitAppTime(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(EXIT_NAME,
				Context.MODE_PRIVATE);
		return preferences.getString("exit_time", "");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Press back twice within 2 seconds to exit. The gap is in whole seconds, so a second
		// press 1.9 s later gives 1 and exits, while 2.5 s later gives 2 and only stores the new
		// time and repeats the hint. With no stored time the first press stores it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			try {
				String strOldExitTime = getExitAppTime(OneContentPageActivity.this);
				if ("".equals(strOldExitTime) || strOldExitTime == null) {
					putExitAppTime(OneContentPageActivity.this,
							StringUtil.getStrCurrentTime());
					Toast.makeText(OneContentPageActivity.this, "再按一次退出一个",
							Toast.LENGTH_SHORT).show();
				} else {
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date oldExitTime = format.parse(strOldExitTime);
					Date currentExitTime = new Date();
					long between = (currentExitTime.getTime() - oldExitTime
							.getTime()) / 1000;
					if (between < 2) {
						// Before leaving, the download count and read counts are synchronised,
						// then the activity finishes and the process exits.
						userDownLoadNum();
						syncArticleReadNumber();
						finish();
						System.exit(0);
					} else {
						putExitAppTime(OneContentPageActivity.this,
								StringUtil.getStrCurrentTime());
						Toast.makeText(OneContentPageActivity.this, "再按一次退出一个",
								Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			shareMicroblogClickFlg = true;
		}
		// Back is always consumed here; other keys go to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
