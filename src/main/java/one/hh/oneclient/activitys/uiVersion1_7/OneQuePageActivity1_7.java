/*
 * Question-and-answer screen. A ViewPager holds the question count plus two pages: blank first and
 * last pages that bounce back, ad pages at positions stored in the database, and question pages
 * elsewhere. Selecting a page stores its views and its neighbours' views in controlEntity, maps
 * the position to a question index, and loads the question from cache or server, followed by its
 * answer list. Network replies arrive on other threads and reach the UI through setDataHandler. A
 * menu offers sharing to Weibo, Tencent Weibo, WeChat and Renren, plus favourites, night mode and
 * display settings. Favourites and answers need a bound Weibo account, and binding resumes the
 * pending action.
 */
package one.hh.oneclient.activitys.uiVersion1_7;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renn.rennsdk.RennClient;
import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;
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
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.BaseActivity;
import one.hh.oneclient.activitys.MainActivity;
import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.activitys.OneHomePagePublicMethod;
import one.hh.oneclient.activitys.adpter.OneViewPagerAdapter;
import one.hh.oneclient.activitys.controlentity.OneQuePage1_7Entity;
import one.hh.oneclient.activitys.uiVersion1_7.userdefine_control.UserDefineListView;
import one.hh.oneclient.db.One001hh003DB;
import one.hh.oneclient.db.One001hh004DB;
import one.hh.oneclient.db.One002hh003DB;
import one.hh.oneclient.db.One002hh007DB;
import one.hh.oneclient.http.AsyncHttpClient;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.image.loader.QueueCallback;
import one.hh.oneclient.image.loader.SportQueue;
import one.hh.oneclient.json.One001hh003Handler;
import one.hh.oneclient.json.One001hh007Handler;
import one.hh.oneclient.json.One003hh003Handler;
import one.hh.oneclient.json.One003hh006Handler;
import one.hh.oneclient.json.One003hh007Handler;
import one.hh.oneclient.model.entity.One001hh003Entity;
import one.hh.oneclient.model.entity.One002hh002Entity;
import one.hh.oneclient.model.entity.One002hh003Entity;
import one.hh.oneclient.model.entity.One002hh008Entity;
import one.hh.oneclient.network.AsyncHttpPost;
import one.hh.oneclient.network.DefaultThreadPool;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.network.FunctionOfUrl.Function;
import one.hh.oneclient.network.RequestResultCallback;
import one.hh.oneclient.utils.CustomToast;
import one.hh.oneclient.utils.DateUtils;
import one.hh.oneclient.utils.EditTextLimitedUtils;
import one.hh.oneclient.utils.RequestParameter;
import one.hh.oneclient.utils.StringUtil;
import one.hh.oneclient.utils.Utils;
import one.hh.oneclient.weibo.AccessTokenKeeper;
import one.hh.oneclient.weibo.AuthDialogListener;
import one.hh.oneclient.weibo.Authorize;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问答页面(1.7)：按序号翻看每天的问题和读者的回答
 */
@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
@SuppressWarnings("deprecation")
public class OneQuePageActivity1_7 extends BaseActivity implements HttpCallback {

	// Preference file holding the time of the last Back press, used by onKeyDown.
	private static final String EXIT_NAME = "exit_name";
	// Preference file that keeps the make time of the newest question fetched, which is the base
	// date for finding cached questions.
	private static final String SHAREPREFERENCE_NAME = "store_question_maketime";
	/** 字体类型由小到大及其名称 **/
	private static final String[] TEXT_SIZE_TYPES = { "5", "0", "1", "3", "2", "4" };
	// Parallel to TEXT_SIZE_TYPES, in the same small-to-large order that contentPageChoiseTextSize
	// uses; index 3 is type "3", the default.
	private static final String[] TEXT_SIZE_NAMES = { "微小", "小", "中", "默认", "大", "特大" };
	// The brightness slider covers 30 to 255, so the screen cannot be dimmed below 30.
	private static final int MINIMUM_BACKLIGHT = 30;
	private static final int MAXIMUM_BACKLIGHT = 255;

	private List<View> listViews;
	private ViewPager viewPager;
	private OneQuePage1_7Entity controlEntity;
	// Pager page count: the question count from the database plus the two blank edge pages.
	private int questionPagerNumber;
	// Page positions, as strings, that show ads instead of questions.
	private ArrayList<String> lstQuePos;
	private RelativeLayout one_question_bg;
	private ImageView moreApply, loader_ques_icon01, loader_ques_icon02;
	private One001hh003DB one001hh003DB;
	private One001hh004DB one001hh004DB;
	private One002hh003DB one002hh003DB;
	private One002hh007DB one002hh007DB;
	/** 收藏标志 0:未收藏 1:已收藏 2:老版本收藏 **/
	private String strStowFlg;
	/** 绑定完成后继续的操作 0:收藏 1:写回答 **/
	private String strBindAction;
	// Together with strBindAction, remembers which page asked to write an answer, so the dialog
	// can open after binding.
	private int bindPageIndex;
	/** 分享 0:新浪 1:腾讯 4:人人 **/
	private String shareType, shareDefaultText;
	// The question being shared. It is set before checkShareAuthorize and read by every later
	// share step.
	private One001hh003Entity shareEntity;
	// Kept so that the share result message can close it.
	private Dialog shareDialog;
	private RennClient rennClient;
	// The last font type read from the database; the answer adapter applies it to every row.
	private String strTextSizeType;

	// what 1:显示问题 2:显示回答列表 3:绑定完成 4:回答发送成功 5:分享成功 6:分享失败 7:绑定失败
	private Handler setDataHandler = new Handler() {
		// The handler is created in a field of the activity, so messages run on the main thread,
		// where views may be touched.
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Holds the activity's lock while one message is handled.
			synchronized (OneQuePageActivity1_7.this) {
				if (msg.what == 1) {
					setDataForPage(msg.arg1, (One001hh003Entity) msg.obj);
				} else if (msg.what == 2) {
					showAnswerList(msg.arg1, (ArrayList<One002hh008Entity>) msg.obj);
				} else if (msg.what == 3) {
					opeExecuteDialog.closeOpeExecuteDialog();
					if ("0".equals(strBindAction)) {
						stowOrCancelStow();
					} else {
						showSendAnswerDialog(bindPageIndex);
					}
				} else if (msg.what == 4) {
					((Dialog) msg.obj).dismiss();
					// After a new answer, the newest-answers list ("1") is reloaded so the answer
					// appears.
					Toast.makeText(mContext, "回答成功", Toast.LENGTH_SHORT).show();
					getAnswerList(msg.arg1, "1");
				} else if (msg.what == 5 || msg.what == 6) {
					// shareDialog is null until an edit dialog has been opened.
					if (shareDialog != null) {
						shareDialog.dismiss();
					}
					CustomToast.makeToast(mContext, msg.what == 5 ? "分享成功" : "分享失败");
				} else if (msg.what == 7) {
					// Binding failed, so the pending action is dropped.
					opeExecuteDialog.closeOpeExecuteDialog();
					Toast.makeText(mContext, "绑定失败,请稍候重试", Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Setup errors, including running out of memory while inflating, are only printed; the
		// page keeps whatever was built before the error.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.one_question_1_7);
			initControl();
			controlAction();
			initLayout();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// The database helpers need mContext, which BaseActivity.onCreate has set by now.
	private void initControl() {
		controlEntity = new OneQuePage1_7Entity();
		one001hh003DB = new One001hh003DB(mContext);
		one001hh004DB = new One001hh004DB(mContext);
		one002hh003DB = new One002hh003DB(mContext);
		one002hh007DB = new One002hh007DB(mContext);
		viewPager = (ViewPager) findViewById(R.id.question_ViewPager);
		moreApply = (ImageView) findViewById(R.id.moreApply);
		homepage_title_bg = (RelativeLayout) findViewById(R.id.question_title);
		one_title_image = (ImageView) findViewById(R.id.one_title_image);
		one_question_bg = (RelativeLayout) findViewById(R.id.one_question_bg);
		loader_ques_icon01 = (ImageView) findViewById(R.id.loader_ques_icon01);
		loader_ques_icon02 = (ImageView) findViewById(R.id.loader_ques_icon02);
	}

	private void controlAction() {
		// Applies the saved day or night colours to the title bar before any page exists.
		setNightModel("currentPage");
		startLoadingProgressbar(loader_ques_icon01, loader_ques_icon02);
		// On DOWN the menu icon switches to its pressed image; on UP it switches back and the menu
		// opens. Returning true is what keeps UP events coming after DOWN.
		findViewById(R.id.imageClick_layout).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean night = "openNightModel".equals(getNightModelFlg(OneQuePageActivity1_7.this));
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					moreApply.setImageResource(night ? R.drawable.night_model_one_more_apply_press_down : R.drawable.one_more_apply_press_down);
					break;
				case MotionEvent.ACTION_UP:
					moreApply.setImageResource(night ? R.drawable.night_model_one_more_apply : R.drawable.one_more_apply);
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
	 * 按问题总数和广告位置生成各页(首尾为空白页)
	 */
	private void initLayout() {
		// Page count and ad positions come from the database; without them the loader stops and
		// the pager stays empty.
		One002hh003Entity entity = one002hh001DB.getAllPagerNumberAndAdIndex();
		if (entity == null) {
			stopLoadingProgressbar(loader_ques_icon01, loader_ques_icon02);
			return;
		}
		// Example: a stored count "10" gives 12 pages, with positions 0 and 11 blank. An empty
		// count gives 0.
		questionPagerNumber = (entity.getsQNum() != null && !"".equals(entity.getsQNum())) ? Integer.valueOf(entity.getsQNum()) + 2 : 0;
		lstQuePos = entity.getLstQuePos();
		// Two pages or fewer would be only the blank edges, so there is nothing to show.
		if (questionPagerNumber <= 2) {
			stopLoadingProgressbar(loader_ques_icon01, loader_ques_icon02);
			return;
		}
		listViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		// Every page is inflated up front and kept in listViews, so a position maps directly to
		// its view.
		for (int i = 0; i < questionPagerNumber; i++) {
			View view;
			// The edge pages are blank with their content hidden; selecting one bounces back in
			// onPageSelected.
			if (i == 0 || i == questionPagerNumber - 1) {
				view = mInflater.inflate(R.layout.one_blank, null);
				view.findViewById(R.id.blank_layout).setVisibility(View.GONE);
			} else if (lstQuePos.contains(String.valueOf(i))) {
				view = mInflater.inflate(R.layout.one_home_ad, null);
			} else {
				view = mInflater.inflate(R.layout.one_que_item_1_7, null);
				// Captured per page, so each button acts on its own page even after the user
				// swipes away.
				final int pageIndex = i;
				view.findViewById(R.id.hot_answer_layout).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getAnswerList(pageIndex, "0");
					}
				});
				view.findViewById(R.id.new_answer_layout).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getAnswerList(pageIndex, "1");
					}
				});
				view.findViewById(R.id.add_answer_layout).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Writing an answer needs a bound server user. Without one, the action and
						// page are remembered and the bind prompt is shown; message 3 resumes the
						// action later.
						if (OneApplication.strServiceUid == null || "".equals(OneApplication.strServiceUid)) {
							strBindAction = "1";
							bindPageIndex = pageIndex;
							showBindPrompt();
						} else {
							showSendAnswerDialog(pageIndex);
						}
					}
				});
				((UserDefineListView) view.findViewById(R.id.answer_listview)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
						// The adapter is taken from the list itself, so the popup acts on the
						// answers currently shown on that page.
						showAnswerPopWindow(itemView, (AnswerListAdapter) parent.getAdapter(), position);
					}
				});
			}
			listViews.add(view);
		}
		stopLoadingProgressbar(loader_ques_icon01, loader_ques_icon02);
		viewPager.setAdapter(new OneViewPagerAdapter(listViews));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Moving from 0 to 1 fires onPageSelected, which loads the newest question.
		viewPager.setCurrentItem(1);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
			// State 1 is dragging. The neighbours get their font and colours before they slide in,
			// using the views stored at the last selection.
			if (state == 1) {
				checkQuestionPageFontSize("before");
				setNightModel("anotherPage");
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			try {
				// Position 0 sits before the newest question, so it shows a toast and snaps back
				// to 1.
				if (position == 0) {
					Toast.makeText(mContext, "已是最新内容", Toast.LENGTH_SHORT).show();
					viewPager.setCurrentItem(position + 1);
				} else if (position == questionPagerNumber - 1) {
					// The last page is blank too, so it snaps back one page.
					viewPager.setCurrentItem(position - 1);
				} else {
					// Views are gathered first, because the ad and question code below and the
					// font and night-mode code read them from controlEntity.
					getCurrentPageAllId(position);
					if (lstQuePos.contains(String.valueOf(position))) {
						// The ad number is the 1-based rank of this position among the ad
						// positions: with ads at "3" and "7", position 7 loads ad 2.
						showQuestionPageAd(lstQuePos.indexOf(String.valueOf(position)) + 1, position);
					} else {
						// The question index leaves out the ad pages before this position.
						getCurrentPageData(position, getCurrentQuestionIndex(position));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Stores the current page's views and its two neighbours' views. index - 1 and index + 1
		 * are always valid, because the edge pages never reach this call. Pages without a given
		 * view id leave that field null.
		 */
		private void getCurrentPageAllId(int index) {
			View currentView = listViews.get(index);
			controlEntity.question_page_item_layout = (LinearLayout) currentView.findViewById(R.id.question_page_item_layout);
			controlEntity.question_textview = (TextView) currentView.findViewById(R.id.question_textview);
			controlEntity.que_pub_time = (TextView) currentView.findViewById(R.id.question_publish_time);
			controlEntity.q_datetime = (TextView) currentView.findViewById(R.id.q_datetime);
			controlEntity.question_id = (TextView) currentView.findViewById(R.id.question_id);
			controlEntity.answer_listview = (UserDefineListView) currentView.findViewById(R.id.answer_listview);
			controlEntity.up_line = (ImageView) currentView.findViewById(R.id.up_line);
			controlEntity.down_line = (ImageView) currentView.findViewById(R.id.down_line);
			controlEntity.hidden_ad_url = (TextView) currentView.findViewById(R.id.hidden_ad_url);
			View beforeView = listViews.get(index - 1);
			controlEntity.before_question_textview = (TextView) beforeView.findViewById(R.id.question_textview);
			controlEntity.before_que_pub_time = (TextView) beforeView.findViewById(R.id.question_publish_time);
			controlEntity.before_answer_listview = (UserDefineListView) beforeView.findViewById(R.id.answer_listview);
			controlEntity.before_up_line = (ImageView) beforeView.findViewById(R.id.up_line);
			controlEntity.before_down_line = (ImageView) beforeView.findViewById(R.id.down_line);
			View afterView = listViews.get(index + 1);
			controlEntity.after_question_textview = (TextView) afterView.findViewById(R.id.question_textview);
			controlEntity.after_que_pub_time = (TextView) afterView.findViewById(R.id.question_publish_time);
			controlEntity.after_answer_listview = (UserDefineListView) afterView.findViewById(R.id.answer_listview);
			controlEntity.after_up_line = (ImageView) afterView.findViewById(R.id.up_line);
			controlEntity.after_down_line = (ImageView) afterView.findViewById(R.id.down_line);
			// Font and night colours are reapplied to the newly selected page.
			checkQuestionPageFontSize();
			setNightModel("currentPage");
		}

		/**
		 * 取得当前页的问题：最新一页有网络时从服务器取，其它页先读缓存
		 */
		private void getCurrentPageData(int viewPagerIndex, int questionIndex) {
			// A page whose question text is already set has been loaded, so nothing is refetched.
			if (controlEntity.question_textview != null && !"".equals(controlEntity.question_textview.getText().toString())) {
				return;
			}
			// No saved newest date means nothing has been cached yet, so the cache lookup is
			// skipped.
			String strFirstDate = getFirstQuestionTime();
			One001hh003Entity entity = null;
			if (!"".equals(strFirstDate)) {
				// DateUtils.getCurrentArticleOfDate derives the cached question's date from the
				// newest date and the index, and that date is the cache key.
				entity = one001hh003DB.getOneDateQuestion(DateUtils.getCurrentArticleOfDate(strFirstDate, questionIndex));
			}
			// Index 1, the newest question, is always refetched when online; other indexes use the
			// cache when it has them.
			if (checkNetwork() && (entity == null || questionIndex == 1)) {
				startLoadingProgressbar(loader_ques_icon01, loader_ques_icon02);
				getEveryPageData(viewPagerIndex, questionIndex);
			} else if (entity != null) {
				setDataForPage(viewPagerIndex, entity);
			} else {
				// Offline with no cached copy: the pager steps back one page, never before page 1,
				// and a toast reports the missing network.
				if (viewPagerIndex != 1) {
					viewPager.setCurrentItem(viewPagerIndex - 1);
				}
				stopLoadingProgressbar(loader_ques_icon01, loader_ques_icon02);
				CustomToast.makeToast(mContext, "网络连接不可用,请稍候重试");
			}
		}

		/**
		 * 去掉之前的广告页后的问题序号
		 */
		private int getCurrentQuestionIndex(int index) {
			// Counts the ad positions before this page. With ads at "3" and "7", position 5 has
			// one ad before it and becomes question 4, and position 8 becomes question 6.
			int num = 0;
			for (int i = 0; i < lstQuePos.size(); i++) {
				if (Integer.valueOf(lstQuePos.get(i)) < index) {
					num++;
				}
			}
			return index - num;
		}
	}

	/**
	 * 按序号从服务器获取问题，保存到缓存
	 */
	private void getEveryPageData(final int viewPagerIndex, int questionIndex) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams paras = new RequestParams();
		// The server picks the question by today's date and the row index.
		paras.put("strDate", DateUtils.getNowDate());
		paras.put("strRow", String.valueOf(questionIndex));
		client.post(FunctionOfUrl.getURL(Function.GETQUSPAGEARTICLEBYINDEX), paras,
				new One001hh003Handler(Function.GETQUSPAGEARTICLEBYINDEX, paras) {
			@Override
			public void setResult(One001hh003Result snsResult) {
				One001hh003Entity entity = snsResult.getOne001hh003Entity();
				// Only a successful reply with a make time is stored and shown.
				if ("SUCCESS".equals(snsResult.getResult()) && entity.getQuestion_makettime() != null) {
					// Once more than 20 questions are cached, isExistAndDelTab is called on the
					// question table before the new question is inserted.
					if (one001hh003DB.getQuestionCount() > 20) {
						one001hh003DB.isExistAndDelTab(One001hh003DB.TBL_NAME);
					}
					one001hh003DB.insertOneQuestion(entity);
					String strFirstDate = getFirstQuestionTime();
					// The saved newest date only moves forward: it is set when empty, or when the
					// new question's date is later.
					if ("".equals(strFirstDate) || "storeBig".equals(compareDate(entity.getQuestion_makettime(), strFirstDate))) {
						putFirstQuestionTime(entity.getQuestion_makettime());
					}
					// The entity goes to the main thread as message 1, with the page in arg1.
					setDataHandler.obtainMessage(1, viewPagerIndex, 0, entity).sendToTarget();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				Log.e("问答页面获取每页的数据", "请求 失败");
				// Stops the loader. The page's text stays empty, so the next time the page is
				// selected it is fetched again.
				stopLoadingProgressbar(loader_ques_icon01, loader_ques_icon02);
			}
		});
	}

	/**
	 * 把问题显示到页面上，然后取回答列表
	 */
	private void setDataForPage(int index, One001hh003Entity entity) {
		// Views are found on the page's own view rather than through controlEntity, so a reply for
		// a page the user has left still lands on that page.
		View currentView = listViews.get(index);
		StringBuilder question = new StringBuilder();
		// Builds HTML with the question title and body, then the answer title and body. Images
		// appear only if imgGetter finds them cached.
		question.append("<b>").append(entity.getQuestion_title()).append("</b><br/>").append(entity.getQuestion_content());
		question.append("<br/><br/><b>").append(Utils.toString(entity.getAnswer_title())).append("</b><br/>");
		question.append(Utils.toString(entity.getAnswer_content()));
		((TextView) currentView.findViewById(R.id.question_textview)).setText(Html.fromHtml(question.toString(), imgGetter, null));
		// Expects a make time that starts "yyyy-MM-dd": "2013-05-08" shows as the month name for
		// "05", then "08, 2013".
		String setTime = entity.getQuestion_makettime();
		String updateMonth = new OneHomePagePublicMethod().contentPageChoiseMonth(setTime.substring(5, 7));
		((TextView) currentView.findViewById(R.id.question_publish_time)).setText(
				updateMonth + " " + setTime.substring(8, 10) + ", " + setTime.substring(0, 4));
		((TextView) currentView.findViewById(R.id.q_datetime)).setText(setTime);
		((TextView) currentView.findViewById(R.id.question_id)).setText(entity.getQuestion_id());
		// q_datetime and question_id, filled above, are hidden keys that getCurrentQuestion and
		// getAnswerList read later.
		currentView.findViewById(R.id.question_page_item_layout).setVisibility(View.VISIBLE);
		stopLoadingProgressbar(loader_ques_icon01, loader_ques_icon02);
		checkQuestionPageFontSize();
		setNightModel("currentPage");
		// Loading ends by fetching the hot answers for this page.
		getAnswerList(index, "0");
	}

	/**
	 * 当前页面的问题
	 */
	private One001hh003Entity getCurrentQuestion() {
		// The current page's hidden make time is the key into the question cache. An unloaded page
		// gives null, which blocks the menu and sharing.
		if (controlEntity.q_datetime == null || "".equals(controlEntity.q_datetime.getText().toString())) {
			return null;
		}
		return one001hh003DB.getOneDateQuestion(controlEntity.q_datetime.getText().toString());
	}

	// ================================回答列表===========================================

	/**
	 * 取得回答列表：有网络时从服务器取并缓存，否则读缓存
	 * @param strFlg 0:热门 1:最新
	 */
	private void getAnswerList(final int pageIndex, final String strFlg) {
		View pageView = listViews.get(pageIndex);
		final String strQuestionId = ((TextView) pageView.findViewById(R.id.question_id)).getText().toString();
		// An empty hidden ID means the question is not loaded yet, so there is nothing to list.
		if ("".equals(strQuestionId)) {
			return;
		}
		// 选中的一项下面显示矢量线
		boolean hot = "0".equals(strFlg);
		// The icon under the chosen tab is shown; the other is hidden but keeps its space.
		pageView.findViewById(R.id.hot_answer_icon).setVisibility(hot ? View.VISIBLE : View.INVISIBLE);
		pageView.findViewById(R.id.new_answer_icon).setVisibility(hot ? View.INVISIBLE : View.VISIBLE);
		if (!checkNetwork()) {
			ArrayList<One002hh008Entity> answerList = new ArrayList<One002hh008Entity>();
			// Offline: the cache holds answers per tab, so they are filtered down to this
			// question.
			for (One002hh008Entity entity : one002hh003DB.getQueanswerData(strFlg)) {
				if (strQuestionId.equals(entity.getQuestionId())) {
					answerList.add(entity);
				}
			}
			showAnswerList(pageIndex, answerList);
			return;
		}
		pageView.findViewById(R.id.loader_levmsg_layout).setVisibility(View.VISIBLE);
		startLoadingProgressbar((ImageView) pageView.findViewById(R.id.loader_lvemsg_icon01), (ImageView) pageView.findViewById(R.id.loader_lvemsg_icon02));
		List<RequestParameter> params = new ArrayList<RequestParameter>();
		params.add(new RequestParameter("strQi", strQuestionId));
		params.add(new RequestParameter("tpcFlg", strFlg));
		// Runs on DefaultThreadPool. The callback arrives off the main thread, so the list goes
		// through the handler.
		AsyncHttpPost httpPost = new AsyncHttpPost(new One003hh006Handler(), FunctionOfUrl.getURL(Function.GETANSWERLIST), params,
				new RequestResultCallback() {
					@Override
					public void onSuccess(Object obj) {
						One003hh006Handler.One003hh006Result result = (One003hh006Handler.One003hh006Result) obj;
						if (result.getEntityList() != null) {
							// The cache for this tab is replaced, so it holds only the last list
							// fetched, for whichever question that was.
							one002hh003DB.deleteAnswerData(strFlg);
							one002hh003DB.insertListHandPage(result.getEntityList());
							// A null list sends no message, and the loader stays visible.
							setDataHandler.obtainMessage(2, pageIndex, 0, result.getEntityList()).sendToTarget();
						}
					}

					@Override
					public void onFail(Exception e) {
						e.printStackTrace();
					}
				});
		DefaultThreadPool.getInstance().execute(httpPost);
		// Tracked with the page's other requests.
		requestList.add(httpPost);
	}

	// Hides the loader and sets a new adapter, so the list shows exactly these answers.
	private void showAnswerList(int pageIndex, ArrayList<One002hh008Entity> answerList) {
		View pageView = listViews.get(pageIndex);
		stopLoadingProgressbar((ImageView) pageView.findViewById(R.id.loader_lvemsg_icon01), (ImageView) pageView.findViewById(R.id.loader_lvemsg_icon02));
		pageView.findViewById(R.id.loader_levmsg_layout).setVisibility(View.GONE);
		((UserDefineListView) pageView.findViewById(R.id.answer_listview)).setAdapter(new AnswerListAdapter(answerList));
	}

	/**
	 * 回答列表的适配器
	 */
	private class AnswerListAdapter extends BaseAdapter {
		/**
		 * The list passed in is used directly, and laudAnswer changes its entities in place.
		 */
		private ArrayList<One002hh008Entity> answerList;

		public AnswerListAdapter(ArrayList<One002hh008Entity> answerList) {
			this.answerList = answerList;
		}

		@Override
		public int getCount() {
			return answerList.size();
		}

		@Override
		public One002hh008Entity getItem(int position) {
			return answerList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, and every field is set again below so nothing from an earlier
			// answer remains.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.answer_item, null);
			}
			One002hh008Entity entity = answerList.get(position);
			TextView user_name = (TextView) convertView.findViewById(R.id.user_name);
			TextView user_levmsg = (TextView) convertView.findViewById(R.id.user_levmsg);
			TextView levmsg_time = (TextView) convertView.findViewById(R.id.levmsg_time);
			TextView cmt_laud_number = (TextView) convertView.findViewById(R.id.cmt_laud_number);
			user_name.setText(entity.getStrUn());
			user_levmsg.setText(entity.getStrCnt());
			levmsg_time.setText(entity.getStrD());
			cmt_laud_number.setText(entity.getStrPn());
			((TextView) convertView.findViewById(R.id.cmt_id)).setText(entity.getStrAnswerId());
			final ImageView user_icon = (ImageView) convertView.findViewById(R.id.user_icon);
			// The default icon is set before the asynchronous load, so a reused row does not show
			// the previous user's picture.
			user_icon.setImageResource(R.drawable.user_default_icon);
			if (!StringUtil.isNull(entity.getStrWu())) {
				SportQueue.getInstance().loadSportQImageView(entity.getStrWu(), new QueueCallback() {
					@Override
					public void onResponse(Object response) {
						if (response != null) {
							user_icon.setImageBitmap((Bitmap) response);
						}
					}

					@Override
					public void onErrorResponse() {
					}
				});
			}
			// Colour and size are read on each call, so notifyDataSetChanged is enough to apply a
			// night-mode or font change.
			int textColor = getResources().getColor("openNightModel".equals(getNightModelFlg(OneQuePageActivity1_7.this))
					? R.color.night_model_controlcolor : R.color.one_textcolor);
			user_name.setTextColor(textColor);
			user_levmsg.setTextColor(textColor);
			levmsg_time.setTextColor(textColor);
			// Only the answer text takes the size, using the last strTextSizeType read.
			contentPageChoiseTextSize(strTextSizeType, null, null, user_levmsg, null, null);
			return convertView;
		}
	}

	/**
	 * 点击回答后的操作：赞、分享、复制
	 */
	private void showAnswerPopWindow(View itemView, final AnswerListAdapter adapter, final int position) {
		View popView = getLayoutInflater().inflate(R.layout.popwindow, null);
		// The popup is focusable and closes when the user touches outside it.
		final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		final One002hh008Entity entity = adapter.getItem(position);
		popView.findViewById(R.id.laud_answer_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// The count is raised on the entity, and the adapter refresh makes the new number
				// show.
				laudAnswer(entity);
				adapter.notifyDataSetChanged();
			}
		});
		popView.findViewById(R.id.share_answer_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// Sharing an answer goes only to Sina Weibo (type "0"), with the answer's author
				// and text placed before the link.
				shareEntity = getCurrentQuestion();
				if (shareEntity != null) {
					shareDefaultText = entity.getStrUn() + "：" + entity.getStrCnt() + "  ";
					shareType = "0";
					checkShareAuthorize();
				}
			}
		});
		popView.findViewById(R.id.copy_answer_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setText(entity.getStrCnt());
				Toast.makeText(mContext, "已复制", Toast.LENGTH_SHORT).show();
			}
		});
		// Offset a third of the row width to the right and one row height up, so the popup sits
		// over the tapped row.
		popupWindow.showAsDropDown(itemView, itemView.getWidth() / 3, -itemView.getHeight());
	}

	/**
	 * 赞一个回答(服务器计数，本地加一)
	 */
	private void laudAnswer(One002hh008Entity entity) {
		if (!checkNetwork()) {
			CustomToast.makeToast(mContext, "网络连接不可用,请稍候重试");
			return;
		}
		List<RequestParameter> params = new ArrayList<RequestParameter>();
		params.add(new RequestParameter("strId", entity.getStrAnswerId()));
		sendRequest(Function.LAUDQUESANSWER, params);
		// The local count goes up without waiting for the server: "7" becomes "8", and a value
		// that StringUtil.isNull rejects counts as 0.
		int laudNumber = StringUtil.isNull(entity.getStrPn()) ? 0 : Integer.valueOf(entity.getStrPn());
		entity.setStrPn(String.valueOf(laudNumber + 1));
	}

	/**
	 * 不需要结果的请求(赞回答、收藏同步)
	 */
	private void sendRequest(Function function, List<RequestParameter> params) {
		// A null parser means onSuccess receives the raw reply, which is only printed.
		AsyncHttpPost httpPost = new AsyncHttpPost(null, FunctionOfUrl.getURL(function), params, new RequestResultCallback() {
			@Override
			public void onSuccess(Object obj) {
				System.out.println(obj.toString());
			}

			@Override
			public void onFail(Exception e) {
				e.printStackTrace();
			}
		});
		DefaultThreadPool.getInstance().execute(httpPost);
		requestList.add(httpPost);
	}

	/**
	 * 写回答
	 */
	private void showSendAnswerDialog(final int pageIndex) {
		// The question ID is read when the dialog opens, so the answer stays tied to that
		// question.
		final String strQuestionId = ((TextView) listViews.get(pageIndex).findViewById(R.id.question_id)).getText().toString();
		final Dialog answerDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
		answerDialog.setContentView(R.layout.send_answer);
		final EditText write_answer_edittext = (EditText) answerDialog.findViewById(R.id.write_answer_edittext);
		answerDialog.findViewById(R.id.return_icon).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				answerDialog.dismiss();
			}
		});
		answerDialog.findViewById(R.id.send_answer_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank or space-only input is refused before any network check.
				String strAnswer = write_answer_edittext.getText().toString().trim();
				if ("".equals(strAnswer)) {
					Toast.makeText(mContext, "请输入回答内容", Toast.LENGTH_SHORT).show();
					return;
				}
				if (!checkNetwork()) {
					CustomToast.makeToast(mContext, "网络连接不可用,请稍候重试");
					return;
				}
				hideSoftInput(write_answer_edittext);
				List<RequestParameter> params = new ArrayList<RequestParameter>();
				params.add(new RequestParameter("strQi", strQuestionId));
				params.add(new RequestParameter("strUi", OneApplication.strServiceUid));
				params.add(new RequestParameter("strCnt", strAnswer));
				AsyncHttpPost httpPost = new AsyncHttpPost(new One003hh007Handler(), FunctionOfUrl.getURL(Function.SENDQUESLEVMSG), params,
						new RequestResultCallback() {
							@Override
							public void onSuccess(Object obj) {
								// Success needs a parsed entity. Message 4 then closes the dialog
								// and reloads the newest answers; otherwise the dialog stays open.
								if (((One003hh007Handler.One003hh007Result) obj).getEntity() != null) {
									setDataHandler.obtainMessage(4, pageIndex, 0, answerDialog).sendToTarget();
								}
							}

							@Override
							public void onFail(Exception e) {
								e.printStackTrace();
							}
						});
				DefaultThreadPool.getInstance().execute(httpPost);
				requestList.add(httpPost);
			}
		});
		answerDialog.show();
	}

	// ================================广告页===========================================

	private void showQuestionPageAd(int adIndex, int currentViewIndex) {
		// Loads the ad of type "2" with this rank into the base field one001hh005Entity. With none
		// stored, the page stays as inflated.
		one001hh005Entity = one001hh005DB.getCurrentAdEntity("2", adIndex);
		if (one001hh005Entity == null) {
			return;
		}
		final String strAdId = one001hh005Entity.getHp_ad_id();
		final String strAdUrl = one001hh005Entity.getHp_ad_link_url();
		View adView = listViews.get(currentViewIndex);
		((TextView) adView.findViewById(R.id.hidden_ad_url)).setText(strAdUrl);
		final ImageView adImage = (ImageView) adView.findViewById(R.id.home_ad_view);
		String strImgUrl = one001hh005Entity.getHp_ad_3url();
		// Tablets use the alternate image when it has a URL; otherwise the standard image is used.
		if (isPad() && !StringUtil.isNull(one001hh005Entity.getHp_ad_futureurl())) {
			strImgUrl = one001hh005Entity.getHp_ad_futureurl();
		}
		// The image is set only when a bitmap arrives; errors leave the view unchanged.
		SportQueue.getInstance().loadSportQImageView(strImgUrl, new QueueCallback() {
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
		adImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				questionPageAdClick(strAdId, strAdUrl);
			}
		});
	}

	/**
	 * 广告的点击：统计后确认跳转
	 */
	private void questionPageAdClick(String strAdId, final String strAdUrl) {
		RequestParams paras = new RequestParams();
		paras.put("strAdId", strAdId);
		// The click is counted before the confirmation, so jumps the user cancels are counted too.
		new AsyncHttpClient().post(FunctionOfUrl.getURL(Function.STATISTICS), paras, new One001hh007Handler(Function.STATISTICS, paras));
		new AlertDialog.Builder(this).setTitle("提示").setMessage("将跳转到相关页面")
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A missing link only shows a toast after the user confirms.
				if (StringUtil.isNull(strAdUrl)) {
					Toast.makeText(mContext, " 当前链接不可用", Toast.LENGTH_SHORT).show();
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strAdUrl)));
				}
			}
		}).setNegativeButton("取消", null).show();
	}

	// ================================更多操作===========================================

	private void showMoreOperateAction() {
		// With no loaded question on this page (blank, ad or still loading), no menu opens.
		if (getCurrentQuestion() == null) {
			return;
		}
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(isPad() ? R.layout.share_dialog : R.layout.share_dialog_mobile);
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		// Full screen width, full height, centred.
		lp.width = OneApplication.displayWidth;
		lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(lp);
		// 收藏状态
		String strMakeTime = controlEntity.q_datetime.getText().toString();
		// The flag becomes "1" for a favourite in the current table (flag "0", keyed by make
		// time), "2" for one in the older table (flag "1", matched by title), and "0" otherwise.
		// stowOrCancelStow reads it later.
		if (one002hh007DB.getQueanswerData(strMakeTime, "0") != null) {
			strStowFlg = "1";
		} else if (one001hh004DB.getStowDataCheck(getCurrentQuestion().getQuestion_title(), "1") != null) {
			strStowFlg = "2";
		} else {
			strStowFlg = "0";
		}
		((TextView) dialog.findViewById(R.id.stow_text)).setText("0".equals(strStowFlg) ? "加入收藏" : "已收藏");
		((ImageView) dialog.findViewById(R.id.stow_icon)).setImageResource("0".equals(strStowFlg) ? R.drawable.stow_icon : R.drawable.have_been_stow_icon);
		// 夜间模式
		boolean night = "openNightModel".equals(getNightModelFlg(this));
		((ImageView) dialog.findViewById(R.id.night_icon)).setImageResource(night ? R.drawable.daytime_model_icon : R.drawable.night_icon);
		((TextView) dialog.findViewById(R.id.night_model_hint)).setText(night ? "日间模式" : "夜间模式");
		dialog.findViewById(R.id.share_dialog_linearlayout).setBackgroundResource(night ? R.drawable.share_dialog_night_bg : R.drawable.one_client_bg);
		// Every label gets the same day or night text colour.
		int[] hintIds = { R.id.sina_hint, R.id.tencent_hint, R.id.weichat_hint, R.id.weichat_fri_hint, R.id.renn_hint, R.id.stow_text,
				R.id.night_model_hint, R.id.discuss_hint, R.id.show_set_hint, R.id.close_share_dialog };
		for (int hintId : hintIds) {
			((TextView) dialog.findViewById(hintId)).setTextColor(getResources().getColor(night ? R.color.night_model_controlcolor : R.color.one_textcolor));
		}
		((ImageView) dialog.findViewById(R.id.album_save_icon)).setImageResource(R.drawable.show_set_icon);
		((TextView) dialog.findViewById(R.id.show_set_hint)).setText("显示设置");
		// 各操作：0-4 分享 5 收藏 6 夜间模式 7 讨论 8 显示设置 -1 关闭
		final RelativeLayout share_layout = (RelativeLayout) dialog.findViewById(R.id.share_layout);
		// There are 11 targets. The first nine map to actions 0 to 8; the close button and the
		// share_layout backdrop map to -1, which only closes the menu.
		int[] actionIds = { R.id.sina_layout, R.id.tencent_layout, R.id.weichat_layout, R.id.weichat_fri_layout, R.id.renn_layout,
				R.id.stow_layout, R.id.night_layout, R.id.discuss_layout, R.id.save_image_layout, R.id.close_share_dialog, R.id.share_layout };
		for (int i = 0; i < actionIds.length; i++) {
			final int action = i < 9 ? i : -1;
			dialog.findViewById(actionIds[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every target hides the panel and closes the menu before acting.
					share_layout.setVisibility(View.GONE);
					dialog.dismiss();
					moreOperateAction(action);
				}
			});
		}
		share_layout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.pub_roll_up));
		dialog.show();
	}

	private void moreOperateAction(int action) {
		if (action >= 0 && action <= 4) {
			shareEntity = getCurrentQuestion();
			shareType = String.valueOf(action);
			// The default text is "【title】content" plus two spaces, and the link follows it.
			shareDefaultText = "【" + shareEntity.getQuestion_title() + "】" + shareEntity.getQuestion_content() + "  ";
			// The share type equals the action: 0 Sina, 1 Tencent, 2 WeChat friend, 3 WeChat
			// moments, 4 Renren. WeChat skips authorization and the edit dialog.
			if (action == 2 || action == 3) {
				sendWeixin(action == 3);
			} else {
				checkShareAuthorize();
			}
		} else if (action == 5) {
			// Favourites need a bound user; "0" tells message 3 to resume this step after binding.
			if (OneApplication.strServiceUid == null || "".equals(OneApplication.strServiceUid)) {
				strBindAction = "0";
				showBindPrompt();
			} else {
				stowOrCancelStow();
			}
		} else if (action == 6) {
			// Toggles the saved flag, recolours this page, and passes the new flag to
			// MainActivity's shared state.
			putNightModelFlg(this, "openNightModel".equals(getNightModelFlg(this)) ? "closeNightModel" : "openNightModel");
			setNightModel("currentPage");
			MainActivity.setStrNightModelFlg(getNightModelFlg(this));
			MainActivity.setRadioButtonBg("THREE");
		} else if (action == 7) {
			// Opens an external discussion page in the browser.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://discuss.example")));
		} else if (action == 8) {
			showLayoutSet();
		}
	}

	/**
	 * 收藏或取消收藏(同步到服务器)
	 */
	private void stowOrCancelStow() {
		// strStowFlg is the value worked out when the menu last opened.
		One001hh003Entity entity = getCurrentQuestion();
		if (entity == null) {
			return;
		}
		if ("0".equals(strStowFlg)) {
			// New favourites are stored with flag "0".
			entity.setStow_flg("0");
			one002hh007DB.insertOneStow(entity);
			Toast.makeText(this, "收藏成功", Toast.LENGTH_LONG).show();
		} else {
			if ("1".equals(strStowFlg)) {
				one002hh007DB.updateStowData(entity.getQuestion_makettime());
			} else {
				// Favourites in the older table are deleted by title.
				one001hh004DB.deleteData(entity.getQuestion_title(), "1");
			}
			Toast.makeText(this, "取消收藏", Toast.LENGTH_LONG).show();
		}
		List<RequestParameter> params = new ArrayList<RequestParameter>();
		params.add(new RequestParameter("strUi", OneApplication.strServiceUid));
		params.add(new RequestParameter("strCi", entity.getQuestion_id()));
		params.add(new RequestParameter("strCt", "2"));
		// The same CLICKSTOW request with content type "2" is sent for both adding and removing;
		// its reply is only printed.
		sendRequest(Function.CLICKSTOW, params);
	}

	/**
	 * 显示设置：屏幕亮度和字体大小
	 */
	private void showLayoutSet() {
		// Tablets and phones use different layouts, and the popup is 100 pixels narrower than the
		// screen.
		View popView = getLayoutInflater().inflate(isPad() ? R.layout.show_layout_set : R.layout.show_layout_set_mobile, null);
		final PopupWindow mPopupWindow = new PopupWindow(popView, OneApplication.displayWidth - 100, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		mPopupWindow.showAtLocation(one_question_bg, Gravity.CENTER, 0, 0);
		// 亮度
		SeekBar brightnessBar = (SeekBar) popView.findViewById(R.id.seekbar);
		brightnessBar.setMax(MAXIMUM_BACKLIGHT - MINIMUM_BACKLIGHT);
		// Slider values 0 to 225 map to brightness 30 to 255. A saved 128 puts the slider at 98,
		// and a system value below 30 starts it at 0.
		brightnessBar.setProgress(Math.max(systemManager.getScreenBrightness() - MINIMUM_BACKLIGHT, 0));
		brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Each change is applied and saved at once. The target is getParent(), and
				// setBrightness ignores a null activity.
				systemManager.setBrightness(getParent(), progress + MINIMUM_BACKLIGHT);
				putBrightnessValue(mContext, String.valueOf(progress + MINIMUM_BACKLIGHT));
			}
		});
		// 字体大小
		final TextView textsize_change_hint = (TextView) popView.findViewById(R.id.textsize_change_hint);
		One002hh002Entity entity = one001hh009DB.getFontFaceData();
		// A one-element array lets the listener change the index; 3 is the default size when
		// nothing is saved or matched.
		final int[] sizeIndex = { 3 };
		for (int i = 0; entity != null && i < TEXT_SIZE_TYPES.length; i++) {
			if (TEXT_SIZE_TYPES[i].equals(entity.getQuestion_fontface_type())) {
				sizeIndex[0] = i;
			}
		}
		textsize_change_hint.setText(TEXT_SIZE_NAMES[sizeIndex[0]]);
		View.OnClickListener textSizeListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Amplify steps +1 and narrow steps -1; a step outside 0 to 5 only shows a toast.
				int index = sizeIndex[0] + (v.getId() == R.id.amplify_textsize_icon ? 1 : -1);
				if (index < 0) {
					Toast.makeText(mContext, "当前字体已经是最小字体", Toast.LENGTH_LONG).show();
				} else if (index >= TEXT_SIZE_TYPES.length) {
					Toast.makeText(mContext, "当前字体已经是最大字体", Toast.LENGTH_LONG).show();
				} else {
					sizeIndex[0] = index;
					textsize_change_hint.setText(TEXT_SIZE_NAMES[index]);
					saveTextSize(TEXT_SIZE_TYPES[index]);
				}
			}
		};
		popView.findViewById(R.id.narrow_textsize_icon).setOnClickListener(textSizeListener);
		popView.findViewById(R.id.amplify_textsize_icon).setOnClickListener(textSizeListener);
	}

	/**
	 * 保存字体大小(短评和问答页面共用)
	 */
	private void saveTextSize(String strType) {
		if (one001hh009DB.getFontFaceData() == null) {
			One002hh002Entity entity = new One002hh002Entity();
			// The font row uses ID "1", and the same type is saved for both content and question
			// pages.
			entity.setFontface_id("1");
			entity.setContent_fontface_type(strType);
			entity.setQuestion_fontface_type(strType);
			one001hh009DB.insertFontFaceData(entity);
		} else {
			one001hh009DB.updateFontFaceData(strType, strType, 1);
		}
		// Applies the new size to the current page at once.
		checkQuestionPageFontSize();
	}

	// ================================新浪微博绑定===========================================

	private void showBindPrompt() {
		// The confirm button starts Sina binding; cancel only closes the prompt.
		new AlertDialog.Builder(this).setTitle("提示").setMessage("现在就去绑定，体验更多功能吧")
		.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				sinaBindLogic();
			}
		}).setPositiveButton("取消", null).show();
	}

	private void sinaBindLogic() {
		mWeibo = Weibo.getInstance("YOUR_SINA_APP_KEY", "http://redirect.example/");
		// A valid saved token skips authorization and goes straight to the user lookup. Otherwise
		// SSO runs first, and its result returns through onActivityResult.
		if (AccessTokenKeeper.readAccessToken(mContext).isSessionValid()) {
			opeExecuteDialog.showOpeExecuteDialog();
			getUserByUid(AccessTokenKeeper.readUid(mContext));
		} else {
			mSsoHandler = new SsoHandler(this, mWeibo);
			mSsoHandler.authorize(new AuthDialogListener() {
				@Override
				public void onSuccess() {
					opeExecuteDialog.showOpeExecuteDialog();
					getUserByUid(AccessTokenKeeper.readUid(mContext));
				}
			});
		}
	}

	private void getUserByUid(long uid) {
		new UsersAPI(AccessTokenKeeper.readAccessToken(mContext)).show(uid, new RequestListener() {
			@Override
			public void onIOException(IOException e) {
				System.out.print("onIOException");
				// Network or API errors send message 7, which closes the progress dialog.
				setDataHandler.sendEmptyMessage(7);
			}

			@Override
			public void onComplete(String response) {
				try {
					// The user JSON is uploaded; a parse error is only printed.
					uploadUserInfo(new JSONObject(response));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(WeiboException e) {
				System.out.print("onError");
				setDataHandler.sendEmptyMessage(7);
			}
		});
	}

	private void uploadUserInfo(JSONObject object) throws JSONException {
		// The id, avatar and name are kept both in OneApplication and in userInfoEntity for the
		// local user record.
		OneApplication.strWeiboUid = object.getString("id");
		userInfoEntity.setStrSinaUid(object.getString("id"));
		OneApplication.strUserIconURL = object.getString("avatar_large");
		userInfoEntity.setStrUserPhotoUrl(object.getString("avatar_large"));
		OneApplication.strUserName = object.getString("name");
		userInfoEntity.setStrUserName(object.getString("name"));
		RequestParams paras = new RequestParams();
		paras.put("strUi", object.getString("id"));
		paras.put("strUn", object.getString("name"));
		String strUserSex = object.getString("gender");
		// Gender starting with "m" becomes "0", with "f" becomes "1", and anything else "2".
		paras.put("strSex", strUserSex.startsWith("m") ? "0" : strUserSex.startsWith("f") ? "1" : "2");
		paras.put("strRtype", "0");
		paras.put("strPu", object.getString("avatar_large"));
		new AsyncHttpClient().post(FunctionOfUrl.getURL(Function.SINABIND), paras, new One003hh003Handler(Function.SINABIND, paras) {
			@Override
			public void setResult(One003hh003Result result) {
				if (result.getEntity() != null) {
					String strServiceId = result.getEntity().getStrUId();
					// Only a non-empty server ID is saved: in OneApplication, in preferences and
					// in the user record, which is inserted only if none exists.
					if (strServiceId != null && !"".equals(strServiceId)) {
						OneApplication.strServiceUid = strServiceId;
						putSinaBindFlg(OneQuePageActivity1_7.this, strServiceId);
						userInfoEntity.setStrServiceId(strServiceId);
						if (one002hh004DB.getUserInfo() == null) {
							one002hh004DB.insertUserInfo(userInfoEntity);
						}
					}
					// Message 3 is sent even when the ID was empty, so the pending action still
					// resumes.
					setDataHandler.sendEmptyMessage(3);
				} else {
					setDataHandler.sendEmptyMessage(7);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				Log.e("绑定成功之后把获取到的用户信息上传到服务器", "请求 失败");
				setDataHandler.sendEmptyMessage(7);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 2 is the Tencent web authorization started in checkShareAuthorize, and it continues
		// to the short URL whatever the result. Other codes go to the Sina SSO handler, if one was
		// started.
		if (requestCode == 2) {
			getShortURL();
		} else if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	// ================================分享===========================================

	/**
	 * 分享前检查授权：新浪、腾讯微博、人人网
	 */
	private void checkShareAuthorize() {
		// Every branch ends at the share edit dialog, either directly or after authorization.
		if (!checkNetwork()) {
			Toast.makeText(this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
		} else if ("0".equals(shareType) && !AccessTokenKeeper.readAccessToken(mContext).isSessionValid()) {
			// Sina without a valid token runs SSO first, then fetches the short URL.
			mSsoHandler = new SsoHandler(this, mWeibo);
			mSsoHandler.authorize(new AuthDialogListener() {
				@Override
				public void onSuccess() {
					getShortURL();
				}
			});
		} else if ("1".equals(shareType) && StringUtil.isNull(initAccountModelData(new AccountModel()).getOpenID())) {
			// Tencent without a saved open ID: the app key and secret come from the SDK config. A
			// successful authorization stores the token values that initAccountModelData reads.
			AuthHelper.register(getApplicationContext(), Long.valueOf(Util.getConfig().getProperty("APP_KEY")),
					Util.getConfig().getProperty("APP_KEY_SEC"), new OnAuthListener() {
				@Override
				public void onAuthPassed(String name, WeiboToken token) {
					Util.saveSharePersistent(mContext, "ACCESS_TOKEN", token.accessToken);
					Util.saveSharePersistent(mContext, "EXPIRES_IN", String.valueOf(token.expiresIn));
					Util.saveSharePersistent(mContext, "OPEN_ID", token.openID);
					Util.saveSharePersistent(mContext, "REFRESH_TOKEN", "");
					Util.saveSharePersistent(mContext, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
					Util.saveSharePersistent(mContext, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000l));
					getShortURL();
				}

				@Override
				public void onWeiBoNotInstalled() {
					// Without the Tencent Weibo app, or with an incompatible version, the web
					// authorization page opens with request code 2.
					startActivityForResult(new Intent(mContext, Authorize.class), 2);
				}

				@Override
				public void onWeiboVersionMisMatch() {
					startActivityForResult(new Intent(mContext, Authorize.class), 2);
				}

				@Override
				public void onAuthFail(int result, String err) {
				}
			});
			AuthHelper.auth(this, "");
		} else if ("4".equals(shareType)) {
			rennClient = RennClient.getInstance(this);
			if (rennClient.isLogin()) {
				// Renren gets the full link, not a shortened one.
				showShareEditDialog(shareEntity.getShare_microblog_url());
			} else {
				// Login is set up with the class's app credentials, publish and status scopes and
				// bearer tokens; a successful login opens the edit dialog.
				rennClient.init(PEOPLE_APP_ID, PEOPLE_APP_KEY, PEOPLE_SECRET_KEY);
				rennClient.setScope("publish_share status_update");
				rennClient.setTokenType("bearer");
				rennClient.setLoginListener(new RennClient.LoginListener() {
					@Override
					public void onLoginSuccess() {
						showShareEditDialog(shareEntity.getShare_microblog_url());
					}

					@Override
					public void onLoginCanceled() {
					}
				});
				rennClient.login(this);
			}
		} else {
			// A Sina or Tencent share that is already authorized goes straight on.
			getShortURL();
		}
	}

	/**
	 * 分享链接转成短链接(结果在onConvertSuccess)
	 */
	private void getShortURL() {
		// Without a link, the dialog opens with the default text alone. Otherwise the link is
		// shortened, and the dialog opens from onConvertSuccess.
		if (StringUtil.isNull(shareEntity.getShare_microblog_url())) {
			showShareEditDialog("");
		} else {
			shorten(shareEntity.getShare_microblog_url());
		}
	}

	@Override
	public void onConvertSuccess(String s) {
		try {
			// Takes url_short from the first entry of "urls"; a reply of another shape is only
			// printed, and no dialog opens.
			showShareEditDialog(new JSONObject(s).getJSONArray("urls").getJSONObject(0).getString("url_short"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 编辑分享内容后分享
	 */
	private void showShareEditDialog(String strUrl) {
		shareDialog = new Dialog(this);
		shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		shareDialog.setContentView(isPad() ? R.layout.share_edit_dialog : R.layout.share_edit_dialog_mobile);
		WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
		lp.width = OneApplication.displayWidth;
		shareDialog.getWindow().setAttributes(lp);
		shareDialog.findViewById(R.id.night_model_usebg).setVisibility(
				"openNightModel".equals(getNightModelFlg(this)) ? View.VISIBLE : View.GONE);
		// Renren allows 240 characters, the others 280.
		int maxCount = "4".equals(shareType) ? 240 : 280;
		ImageView sine_icon = (ImageView) shareDialog.findViewById(R.id.sine_icon);
		TextView share_hint = (TextView) shareDialog.findViewById(R.id.share_hint);
		sine_icon.setImageResource("0".equals(shareType) ? R.drawable.share_to_sinaweibo_icon
				: "1".equals(shareType) ? R.drawable.share_to_weibo_icon : R.drawable.login_ren);
		share_hint.setText("0".equals(shareType) ? R.string.share_to_sina
				: "1".equals(shareType) ? R.string.share_to_tencent : R.string.share_to_renren);
		final EditText share_edit_text = (EditText) shareDialog.findViewById(R.id.share_edit_text);
		TextView show_edittext_number = (TextView) shareDialog.findViewById(R.id.show_edittext_number);
		// The counter is attached before the text is set, so it already shows the remaining count
		// for the prefilled text.
		textChangeUpDateTextCount(share_edit_text, show_edittext_number, maxCount);
		share_edit_text.setText(shareDefaultText + strUrl);
		// The cursor goes to the end so the user types after the link.
		share_edit_text.setSelection(share_edit_text.getText().length());
		// lengthFilter caps input at the same maximum the counter uses.
		EditTextLimitedUtils.lengthFilter(mContext, share_edit_text, maxCount, true);
		shareDialog.findViewById(R.id.share_btn_normal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInput(share_edit_text);
				shareContent(share_edit_text.getText().toString());
			}
		});
		shareDialog.findViewById(R.id.close_share_dialog).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
			}
		});
		shareDialog.show();
	}

	private void shareContent(String strText) {
		if (!checkNetwork()) {
			Toast.makeText(this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
			return;
		}
		// The share is counted as page type "2" before posting, so failed shares are counted too.
		shareClassifyStatistics(shareEntity.getQuestion_id(), "2", "-1", "0", shareType);
		if ("0".equals(shareType)) {
			new StatusesAPI(AccessTokenKeeper.readAccessToken(mContext)).update(strText, "", "", new RequestListener() {
				@Override
				public void onIOException(IOException e) {
					setDataHandler.sendEmptyMessage(6);
				}

				@Override
				public void onError(WeiboException e) {
					setDataHandler.sendEmptyMessage(6);
				}

				@Override
				public void onComplete(String response) {
					setDataHandler.sendEmptyMessage(5);
				}
			});
		} else if ("1".equals(shareType)) {
			// Tencent posts report back through onResult, since this activity is the HttpCallback.
			new WeiboAPI(initAccountModelData(new AccountModel())).addWeibo(this, strText, null, 0.0, 0.0, 0, 0, this, null, 0);
		} else {
			// Renren posts the text as a status, and the result reaches the handler as 5 or 6.
			// Errors while starting the request are only printed.
			ShareStatusParam shareStatusParam = new ShareStatusParam();
			shareStatusParam.setContent(strText);
			shareStatusParam.setOwnerId(561974052L);
			shareStatusParam.setStatusId(0L);
			try {
				rennClient.getRennService().sendAsynRequest(shareStatusParam, new RennExecutor.CallBack() {
					@Override
					public void onSuccess(RennResponse response) {
						setDataHandler.sendEmptyMessage(5);
					}

					@Override
					public void onFailed(String errorCode, String errorMessage) {
						setDataHandler.sendEmptyMessage(6);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResult(Object o) {
		// In the Tencent reply, "ret" 0 is success (message 5) and anything else is failure (6).
		setDataHandler.sendEmptyMessage(isTencentSuccess(o) ? 5 : 6);
	}

	/**
	 * 分享给微信好友或微信朋友圈
	 * @param flg:true 朋友圈 false 好友
	 */
	private void sendWeixin(boolean flg) {
		// Needs WeChat installed; otherwise only a toast is shown.
		if (!OneApplication.api.isWXAppInstalled()) {
			Toast.makeText(this, " 发送失败，未安装微信", Toast.LENGTH_LONG).show();
			return;
		}
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = shareEntity.getShare_microblog_url();
		WXMediaMessage msg = new WXMediaMessage(page);
		msg.title = shareEntity.getQuestion_title();
		msg.description = shareEntity.getQuestion_content();
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weixinlogo);
		// The thumbnail is the app's logo scaled to 150×150.
		msg.thumbData = Utils.bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 150, 150, true), true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// true posts to moments, and false sends to a chat.
		req.scene = flg ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// The current milliseconds serve as a unique transaction ID for this request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// Counted as type "3" for moments and "2" for a friend.
		shareClassifyStatistics(shareEntity.getQuestion_id(), "2", "-1", "0", flg ? "3" : "2");
		OneApplication.api.sendReq(req);
	}

	// ================================字体和夜间模式===========================================

	public void checkQuestionPageFontSize() {
		// Public entry point that applies the font to the current page.
		checkQuestionPageFontSize("current");
	}

	/**
	 * 按保存的字体设置问答页面的字体大小
	 * @param strCheck current:当前页 before:前后页
	 */
	private void checkQuestionPageFontSize(String strCheck) {
		One002hh002Entity entity = one001hh009DB.getFontFaceData();
		// With no saved font, the sizes from the layout stay as they are.
		if (entity != null) {
			setQuestionTextFace(entity.getQuestion_fontface_type(), strCheck);
		}
	}

	private void setQuestionTextFace(String textFaceType, String strCheck) {
		// Stored so that answer rows drawn later use the same size.
		strTextSizeType = textFaceType;
		if ("current".equals(strCheck)) {
			contentPageChoiseTextSize(textFaceType, null, null, controlEntity.question_textview, null, null);
			// The answer list is redrawn so its rows take the new size.
			refreshAnswerList(controlEntity.answer_listview);
		} else {
			// Neighbour pages get only the question text size; their answer lists are updated when
			// they become current.
			contentPageChoiseTextSize(textFaceType, null, null, controlEntity.before_question_textview, null, null);
			contentPageChoiseTextSize(textFaceType, null, null, controlEntity.after_question_textview, null, null);
		}
	}

	private void refreshAnswerList(UserDefineListView listView) {
		// Pages without a list, or with no answers loaded yet, are skipped.
		if (listView != null && listView.getAdapter() != null) {
			((AnswerListAdapter) listView.getAdapter()).notifyDataSetChanged();
		}
	}

	/**
	 * 夜间模式切换
	 * @param strNightModelFlg currentPage:当前页 anotherPage:前后页
	 */
	public void setNightModel(String strNightModelFlg) {
		boolean night = "openNightModel".equals(getNightModelFlg(this));
		// The title views exist only once initControl has run.
		if (homepage_title_bg != null) {
			homepage_title_bg.setBackgroundResource(night ? R.drawable.night_titlebg_icon : R.drawable.one_title_bg);
			one_title_image.setImageResource(night ? R.drawable.night_title_center_icon : R.drawable.one_title);
			one_question_bg.setBackgroundResource(night ? R.color.night_model_bg : R.color.default_bg_color);
			moreApply.setImageResource(night ? R.drawable.night_model_one_more_apply : R.drawable.one_more_apply);
		}
		if ("currentPage".equals(strNightModelFlg)) {
			setPageColor(night, controlEntity.question_textview, controlEntity.que_pub_time, controlEntity.up_line, controlEntity.down_line);
			refreshAnswerList(controlEntity.answer_listview);
		} else {
			// Neighbours are recoloured during a drag, using the views stored at the last
			// selection.
			setPageColor(night, controlEntity.before_question_textview, controlEntity.before_que_pub_time, controlEntity.before_up_line, controlEntity.before_down_line);
			setPageColor(night, controlEntity.after_question_textview, controlEntity.after_que_pub_time, controlEntity.after_up_line, controlEntity.after_down_line);
			refreshAnswerList(controlEntity.before_answer_listview);
			refreshAnswerList(controlEntity.after_answer_listview);
		}
	}

	private void setPageColor(boolean night, TextView question, TextView publishTime, ImageView upLine, ImageView downLine) {
		// A null question view means the page has no question layout, so nothing is coloured.
		if (question != null) {
			int textColor = getResources().getColor(night ? R.color.night_model_controlcolor : R.color.one_textcolor);
			question.setTextColor(textColor);
			publishTime.setTextColor(textColor);
			upLine.setImageResource(night ? R.color.night_model_controlcolor : R.color.darkgray);
			downLine.setImageResource(night ? R.color.night_model_controlcolor : R.color.darkgray);
		}
	}

	// ================================保存的日期和退出===========================================

	private void putFirstQuestionTime(String strFirstQuestionTime) {
		// Keeps the newest date across launches.
		getSharedPreferences(SHAREPREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString("FirstQuestionTime", strFirstQuestionTime).commit();
	}

	private String getFirstQuestionTime() {
		return getSharedPreferences(SHAREPREFERENCE_NAME, Context.MODE_PRIVATE).getString("FirstQuestionTime", "");
	}

	/**
	 * 两秒内按两次返回键退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeated events from a held key are ignored, so only the first press counts.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			try {
				SharedPreferences preferences = getSharedPreferences(EXIT_NAME, Context.MODE_PRIVATE);
				String strOldExitTime = preferences.getString("exit_time", "");
				// A second press within 2000 ms of the saved time exits. If the saved time is
				// 10:00:00, a press at 10:00:01 exits, while a press at 10:00:03 resets the time.
				if (!"".equals(strOldExitTime)
						&& new java.util.Date().getTime() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(strOldExitTime).getTime() < 2000) {
					// The activity report and the read counts are started before the process ends.
					userDownLoadNum();
					syncArticleReadNumber();
					finish();
					System.exit(0);
				} else {
					// Otherwise the current time is stored, and a toast asks for another press.
					preferences.edit().putString("exit_time", StringUtil.getStrCurrentTime()).commit();
					Toast.makeText(this, "再按一次退出一个", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Back is always consumed, so the default Back handling never runs; other keys fall
		// through to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
