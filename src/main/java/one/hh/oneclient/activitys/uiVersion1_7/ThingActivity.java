/*
 * Shows a swipeable pager of daily article pages mixed with ad pages, and fills each article page
 * from a local database cache or from a server request. Each article page also gets a menu for
 * sharing to Sina Weibo, Tencent Weibo, WeChat and Renren, adding to or removing from favorites,
 * switching night mode, opening a discussion page and saving the image. initLayout builds the page
 * views from a stored page count and a list of ad positions. The page-change listener turns each
 * pager index into an article index and then a date, and either renders cached data or posts a
 * request whose reply comes back through setDataHandler. controlEntity holds the widgets of the
 * current, previous and next pages, which the menu, sharing and night-mode code all read. The
 * share flows send shareHandler messages of type 1 (open the edit dialog), 3 (success) or 4
 * (failure).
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
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Selection;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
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
import java.util.List;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.BaseActivity;
import one.hh.oneclient.activitys.MainActivity;
import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.activitys.OneHomePagePublicMethod;
import one.hh.oneclient.activitys.adpter.OneViewPagerAdapter;
import one.hh.oneclient.activitys.controlentity.AdvertiserAdEntity;
import one.hh.oneclient.http.AsyncHttpClient;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.image.loader.QueueCallback;
import one.hh.oneclient.image.loader.SportQueue;
import one.hh.oneclient.json.One001hh007Handler;
import one.hh.oneclient.json.One003hh003Handler;
import one.hh.oneclient.json.One003hh005Handler;
import one.hh.oneclient.model.entity.One002hh003Entity;
import one.hh.oneclient.model.entity.One002hh007Entity;
import one.hh.oneclient.model.entity.One003hh001Entity;
import one.hh.oneclient.network.AsyncHttpPost;
import one.hh.oneclient.network.DefaultThreadPool;
import one.hh.oneclient.network.FunctionOfUrl;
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

@SuppressLint("HandlerLeak")
public class ThingActivity extends BaseActivity implements HttpCallback {
	private ViewPager viewPager;
	/**
	 * Pager indices, held as strings, that show ad pages instead of articles. It is filled in
	 * initLayout and searched with contains and indexOf.
	 */
	private ArrayList<String> lstThingPos;
	private ImageView loader_ad01, loader_ad02;
	/**
	 * Blocks repeated taps on the share button. It is cleared again by a type 3 or 4 shareHandler
	 * message, by the close button, or when the network check fails.
	 */
	private boolean shareMicroblogClickFlg = true;
	/**
	 * strStowFlg is "0" when the current article is not a favorite yet and "1" when it is.
	 * strArticleIndex is the article row sent to the server as strRow.
	 */
	private String strAdId, strStowFlg, shareDefaultText, saveCurrentImgUrl, strArticleIndex;
	private ProgressBar share_progressbar;
	/**
	 * shareEntity is the article being shared, loaded by the current page's date. stowEntity is
	 * the last entity passed to setDataForPage, and it is what gets saved as a favorite.
	 */
	private One002hh007Entity shareEntity, stowEntity;
	private Dialog shareDialog;
	/**
	 * Share target key: "ShareToSina", "ShareToTencent" or "ShareToRenRen". The shareHandler
	 * dialog chooses its icon, hint, length limit and send action from it.
	 */
	private String shareFlg;
	/**
	 * Holds references to widgets on the selected page and its two neighbours. They are rebound on
	 * every page change by getCurrentPageAllId.
	 */
	private AdvertiserAdEntity controlEntity;
	private List<View> listViews;
	/**
	 * Night-mode state captured when a share starts. The edit dialog uses it to show or hide its
	 * dark overlay.
	 */
	private boolean checkNightModelFlg;
	/**
	 * Pager index of the article page being loaded. getEveryPageAdvertiserAdData copies it when it
	 * sends a request.
	 */
	private String pageIndex;
	/**
	 * Set to empty on every article page selection. saveImageToMobile keeps homepage_imageurl only
	 * when this equals "notitle".
	 */
	private String currentPageTitle;
	private File tmpFile;
	private WebView loading_ad_url;
	private String homepage_imageurl;
	/**
	 * Preferences file that keeps the date of the first article. All other article dates are
	 * worked out from it.
	 */
	private final static String SHAREPREFERENCE_NAME = "store_thing_maketime";
	private PutShareUrlParam putShareUrlParam;
	private RennClient rennClient;
	private ImageView moreApply;
	/**
	 * Number of pager pages: the stored article-plus-ad count plus two blank edge pages.
	 */
	private int advPagerNumber;
	private final static String WEIBO_SHARE_IMG_PATH = "sina_weiboimg.jpg";
	private static Oauth2AccessToken accessToken;
	private AccountModel accountMode = new AccountModel();

	// what 1: 显示获取到的页面数据; what 5: 绑定完成后继续收藏操作; what 6: 绑定失败
	private Handler setDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Locks on the activity while the shared fields are updated, so page filling and
			// resumed favorite actions run one at a time.
			synchronized (ThingActivity.this) {
				if (msg.what == 1) {
					// The entity and the page index travel in the message Bundle under the keys
					// set in getEveryPageAdvertiserAdData.
					One002hh007Entity entity = (One002hh007Entity) msg.getData().getSerializable("advertiser.ad.entity");
					setDataForPage(msg.getData().getString("pageIndex"), entity); // 填充请求时的页面的数据
				} else if (msg.what == 5) {
					// A Sina binding has just finished. Close the progress dialog and retry the
					// favorite action with the flag recorded when the menu was opened.
					opeExecuteDialog.closeOpeExecuteDialog();
					stowOrCancelStow(strStowFlg);
				} else if (msg.what == 6) {
					opeExecuteDialog.closeOpeExecuteDialog();
					Toast.makeText(ThingActivity.this, "绑定失败,请稍候重试", Toast.LENGTH_LONG).show();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initControl must find the pager and loader views before initLayout uses them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_advertiser_ad);
		initControl();
		controlAction();
		initLayout();
	}

	private void initControl() {
		// A failed network check only shows a warning. Startup continues so that cached pages can
		// still be shown.
		boolean bool = checkNetwork();
		if (!bool) {
			CustomToast.makeToast(mContext, "网络连接不可用,请稍候重试");
		}
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		loader_ad01 = (ImageView) findViewById(R.id.loader_ad01);
		loader_ad02 = (ImageView) findViewById(R.id.loader_ad02);
		// controlEntity is created only once. Later calls reuse it, and getCurrentPageAllId fills
		// its widget fields.
		if (controlEntity == null) {
			controlEntity = new AdvertiserAdEntity();
		}
		moreApply = (ImageView) findViewById(R.id.moreApply);
		homepage_title_bg = (RelativeLayout) findViewById(R.id.advertiser_title);
		one_title_image = (ImageView) findViewById(R.id.one_title_image);
		controlEntity.one_advertiser_ad_bg = (RelativeLayout) findViewById(R.id.one_advertiser_ad_bg);
	}

	private void controlAction() {
		// The more button's touch handling is the only action wired up when the activity is
		// created.
		moreApplyClick();
	}

	// ================================响应更多操作事件
	// start===========================================
	private void moreApplyClick() {
		((RelativeLayout) findViewById(R.id.imageClick_layout)).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The action is masked so that pointer-index bits do not hide DOWN or UP.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// The pressed icon depends on the stored night-mode flag, so it matches the
					// current theme.
					if ("openNightModel".equals(ThingActivity.this.getNightModelFlg(ThingActivity.this))) {
						moreApply.setImageResource(R.drawable.night_model_one_more_apply_press_down);
					} else {
						moreApply.setImageResource(R.drawable.one_more_apply_press_down);
					}
					break;
				case MotionEvent.ACTION_UP:
					if ("openNightModel".equals(ThingActivity.this.getNightModelFlg(ThingActivity.this))) {
						moreApply.setImageResource(R.drawable.night_model_one_more_apply);
					} else {
						moreApply.setImageResource(R.drawable.one_more_apply);
					}
					// The menu opens on finger up, after the normal icon is put back.
					showMoreOperateAction();
					// 执行点击后的动作
					break;
				}
				// Returning true consumes the gesture. Without it the layout would not receive the
				// ACTION_UP that opens the menu.
				return true;
			}
		});
	}

	private void showMoreOperateAction() {
		// The menu opens only once an article page has been bound and filled. advertiser_datetime
		// is null before the first page selection, and its text is empty on ad pages or pages not
		// yet loaded.
		if (controlEntity.advertiser_datetime != null) {
			if (!"".equals(controlEntity.advertiser_datetime.getText().toString())) {
				final Dialog dialog = new Dialog(ThingActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				dialog.setCanceledOnTouchOutside(false);
				// Tablets and phones use different menu layouts. Both are expected to contain the
				// same view ids.
				if (isPad()) {
					dialog.setContentView(R.layout.share_dialog);
				} else {
					dialog.setContentView(R.layout.share_dialog_mobile);
				}
				WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
				// The menu is as wide as the app's stored display width, fills the full height and
				// is centred.
				lp.width = OneApplication.displayWidth;
				lp.height = WindowManager.LayoutParams.MATCH_PARENT;
				lp.gravity = Gravity.CENTER;
				dialog.getWindow().setAttributes(lp);
				// 加载动画
				final RelativeLayout share_layout = (RelativeLayout) dialog.findViewById(R.id.share_layout);
				// The menu slides in with pub_roll_up. Every button plays pub_roll_down before it
				// acts.
				final Animation animIn = AnimationUtils.loadAnimation(mContext, R.anim.pub_roll_up);
				final Animation animOut = AnimationUtils.loadAnimation(mContext, R.anim.pub_roll_down);
				share_layout.startAnimation(animIn);
				// sina分享
				((RelativeLayout) dialog.findViewById(R.id.sina_layout)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each button sends a one-character code to shareDialogAction: "0" Sina,
						// "1" Tencent, "2" WeChat chat, "3" WeChat Moments, "4" Renren, "5"
						// favorite, "6" night mode, "7" discussion, "8" save image, "-1" close.
						shareDialogAction(share_layout, animOut, dialog, "0");
					}
				});
				// 腾讯分享
				((RelativeLayout) dialog.findViewById(R.id.tencent_layout)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareDialogAction(share_layout, animOut, dialog, "1");
					}
				});
				// 微信朋友分享
				((RelativeLayout) dialog.findViewById(R.id.weichat_layout)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareDialogAction(share_layout, animOut, dialog, "2");
					}
				});
				// 微信朋友圈分享
				((RelativeLayout) dialog.findViewById(R.id.weichat_fri_layout)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Moments sharing starts only when the installed WeChat reports a
						// supported API level at or above this constant. Otherwise the tap does
						// nothing and the menu stays open.
						if (OneApplication.api.getWXAppSupportAPI() >= 0x21020001) {
							shareDialogAction(share_layout, animOut, dialog, "3");
						}
					}
				});
				// 人人网分享
				((RelativeLayout) dialog.findViewById(R.id.renn_layout)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareDialogAction(share_layout, animOut, dialog, "4");
					}
				});
				// 加入收藏
				if (one002hh008DB.getThingData(controlEntity.advertiser_datetime.getText().toString(), "0") == null) {
					strStowFlg = "0";
					((TextView) dialog.findViewById(R.id.stow_text)).setText("加入收藏");
					((ImageView) dialog.findViewById(R.id.stow_icon)).setImageResource(R.drawable.stow_icon);
				} else {
					strStowFlg = "1";
					((TextView) dialog.findViewById(R.id.stow_text)).setText("已收藏");
					((ImageView) dialog.findViewById(R.id.stow_icon)).setImageResource(R.drawable.have_been_stow_icon);
				}
				((RelativeLayout) dialog.findViewById(R.id.stow_layout)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareDialogAction(share_layout, animOut, dialog, "5");
					}
				});
				// 添加夜间模式
				if ("openNightModel".equals(getNightModelFlg(ThingActivity.this))) {
					((ImageView) dialog.findViewById(R.id.night_icon)).setImageResource(R.drawable.daytime_model_icon);
					((TextView) dialog.findViewById(R.id.night_model_hint)).setText("日间模式");
					((LinearLayout) dialog.findViewById(R.id.share_dialog_linearlayout)).setBackgroundResource(R.drawable.share_dialog_night_bg);
					// Flag 1 selects night text colours, and any other value selects day colours.
					setShareDialogTextColor(1, dialog);
				} else if ("closeNightModel".equals(getNightModelFlg(ThingActivity.this))) {
					((ImageView) dialog.findViewById(R.id.night_icon)).setImageResource(R.drawable.night_icon);
					((TextView) dialog.findViewById(R.id.night_model_hint)).setText("夜间模式");
					((LinearLayout) dialog.findViewById(R.id.share_dialog_linearlayout)).setBackgroundResource(R.drawable.one_client_bg);
					setShareDialogTextColor(2, dialog);
				}
				((RelativeLayout) dialog.findViewById(R.id.night_layout)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareDialogAction(share_layout, animOut, dialog, "6");
					}
				});
				// 打开讨论网页
				((RelativeLayout) dialog.findViewById(R.id.discuss_layout)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareDialogAction(share_layout, animOut, dialog, "7");
					}
				});
				// 保存图片
				((RelativeLayout) dialog.findViewById(R.id.save_image_layout)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareDialogAction(share_layout, animOut, dialog, "8");
					}
				});
				// 关闭对话框
				((TextView) dialog.findViewById(R.id.close_share_dialog)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareDialogAction(share_layout, animOut, dialog, "-1");
					}
				});
				// A tap on the sliding layout itself closes the menu, the same as the close
				// button.
				share_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						shareDialogAction(share_layout, animOut, dialog, "-1");
					}
				});
				// Any exception raised while building the menu is not caught here and goes to the
				// caller.
				dialog.show();
			}
		}
	}

	private void shareDialogAction(final RelativeLayout share_layout, final Animation animOut, final Dialog dialog, final String strActionFlg) {
		// The chosen action runs only after the roll-down animation ends, so the menu closes
		// before a new dialog or screen appears. Every button of one menu shares animOut, so the
		// listener set on the latest tap is the one that runs.
		share_layout.startAnimation(animOut);
		animOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The layout is hidden first so it does not flash back into place between the end
				// of the animation and the dismiss.
				share_layout.setVisibility(View.GONE);
				dialog.dismiss();
				// Any code not listed, such as "-1", only closes the menu.
				if ("0".equals(strActionFlg)) {
					showShareDialog("ShareToSina");
				} else if ("1".equals(strActionFlg)) {
					showShareDialog("ShareToTencent");
				} else if ("2".equals(strActionFlg)) {
					sendWeixin(false);
				} else if ("3".equals(strActionFlg)) {
					sendWeixin(true);
				} else if ("4".equals(strActionFlg)) {
					shareToPeople();
				} else if ("5".equals(strActionFlg)) {
					stowOrCancelStow(strStowFlg);
				} else if ("6".equals(strActionFlg)) {
					nightModelChange();
				} else if ("7".equals(strActionFlg)) {
					try {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						// The fixed discussion page opens in whatever app handles VIEW. If no app
						// can, the exception is printed and nothing else happens.
						Uri content_url = Uri.parse("http://discuss-site.example");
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

	/**
	 * Gives every text label in the menu the same night or day colour. flg 1 means night, and any
	 * other value means day.
	 */
	private void setShareDialogTextColor(int flg, Dialog dialog) {
		int textColor;
		if (flg == 1) {
			textColor = R.color.night_model_controlcolor;
		} else {
			textColor = R.color.one_textcolor;
		}
		((TextView) dialog.findViewById(R.id.sina_hint)).setTextColor(getResources().getColor(textColor));
		((TextView) dialog.findViewById(R.id.tencent_hint)).setTextColor(getResources().getColor(textColor));
		((TextView) dialog.findViewById(R.id.weichat_hint)).setTextColor(getResources().getColor(textColor));
		((TextView) dialog.findViewById(R.id.weichat_fri_hint)).setTextColor(getResources().getColor(textColor));
		((TextView) dialog.findViewById(R.id.renn_hint)).setTextColor(getResources().getColor(textColor));
		((TextView) dialog.findViewById(R.id.stow_text)).setTextColor(getResources().getColor(textColor));
		((TextView) dialog.findViewById(R.id.night_model_hint)).setTextColor(getResources().getColor(textColor));
		((TextView) dialog.findViewById(R.id.discuss_hint)).setTextColor(getResources().getColor(textColor));
		((TextView) dialog.findViewById(R.id.show_set_hint)).setTextColor(getResources().getColor(textColor));
		((TextView) dialog.findViewById(R.id.close_share_dialog)).setTextColor(getResources().getColor(textColor));
	}

	private void nightModelChange() {
		// Any stored value other than "openNightModel", including a value that was never set, is
		// switched to "openNightModel".
		if ("openNightModel".equals(ThingActivity.this.getNightModelFlg(ThingActivity.this))) {
			ThingActivity.this.putNightModelFlg(ThingActivity.this, "closeNightModel");
		} else {
			ThingActivity.this.putNightModelFlg(ThingActivity.this, "openNightModel");
		}
		// Repaints the selected page, then passes the new flag to MainActivity so its own tab
		// images follow the change.
		setNightModel("currentPage");
		MainActivity.setStrNightModelFlg(ThingActivity.this.getNightModelFlg(ThingActivity.this));
		MainActivity.setRadioButtonBg("FOUR");
	}

	// 收藏当前页面信息
	private void stowOrCancelStow(String strStowFlg) {
		String strStowText;
		// Favorites need a server user id from a Sina binding. Without one, the user is asked to
		// bind first.
		if (OneApplication.strServiceUid != null && !"".equals(OneApplication.strServiceUid)) {
			if ("0".equals(strStowFlg)) {
				// stowEntity is null until some article page has been rendered. In that case
				// nothing is saved and the no-image message is shown.
				if (stowEntity != null) {
					stowEntity.setStow_flg("0");
					one002hh008DB.insertOneHandPage(stowEntity);
					strStowText = "收藏成功";
				} else {
					strStowText = "当前页面没有图片";
				}
			} else {
				// A flag other than "0" removes the favorite by the current page's date text.
				one002hh008DB.updateStowData(controlEntity.advertiser_datetime.getText().toString());
				strStowText = "取消收藏";
			}
			// The server is told about every add or remove, whatever the local result was.
			clickStowRequestService();
			Toast.makeText(ThingActivity.this, strStowText, Toast.LENGTH_LONG).show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(ThingActivity.this);
			builder.setTitle("提示");
			builder.setMessage("现在就去绑定，体验更多功能吧");
			// The confirm label sits on the negative button, and that button starts the binding.
			// The positive button is labelled cancel and just closes the dialog.
			builder.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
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

	private void sinaBindLogic() {
		// Creates the Sina client used both by the SSO login below and by showShareDialog.
		mWeibo = Weibo.getInstance("YOUR_SINA_APP_KEY", "http://oneclient-home.example/");
		accessToken = AccessTokenKeeper.readAccessToken(mContext);
		// A stored token is used only if it is not empty, not null and not yet expired. Otherwise
		// the SSO login starts.
		if (!"".equals(accessToken.getToken()) && accessToken.getToken() != null && accessToken.getExpiresTime() > System.currentTimeMillis()) {
			// A saved bind flag means this device has bound before. The user globals are restored
			// from the local user table, and no handler message is sent in this branch.
			if (getSinaBindFlg(mContext) != null && !"".equals(getSinaBindFlg(mContext))) {
				One003hh001Entity entity = one002hh004DB.getUserInfo();
				if (entity != null) {
					OneApplication.strWeiboUid = entity.getStrSinaUid();
					OneApplication.strUserIconURL = entity.getStrUserPhotoUrl();
					OneApplication.strUserName = entity.getStrUserName();
					OneApplication.strServiceUid = entity.getStrServiceId();
				}
			} else {
				// dialog and opeExecuteDialog are fields inherited from the base activity. The
				// first is closed and the progress dialog is shown before fetching the Sina user.
				if (dialog != null) {
					dialog.closeDialog();
				}
				opeExecuteDialog.showOpeExecuteDialog();
				getUserByUid(AccessTokenKeeper.readUid(mContext));
			}
		} else {
			mSsoHandler = new SsoHandler(ThingActivity.this, mWeibo);
			// After the SSO login succeeds, the same user fetch runs as in the branch above.
			// onFail only does what the listener's base class does.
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

	// 获取新浪微博用户信息
	private void getUserByUid(long userId) {
		accessToken = AccessTokenKeeper.readAccessToken(mContext);
		UsersAPI usersAPI = new UsersAPI(accessToken);
		usersAPI.show(userId, new RequestListener() {
			@Override
			public void onIOException(IOException ex) {
				System.out.print("onIOException");
				setDataHandler.sendEmptyMessage(6);
			}

			@Override
			public void onComplete(String result) {
				try {
					JSONObject object = new JSONObject(result);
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

	/**
	 * Copies the Sina id, large avatar URL and name into the app globals and userInfoEntity, then
	 * posts them to the server's Sina bind endpoint. The server's user id in the reply completes
	 * the binding.
	 */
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
		params.put("strUi", object.getString("id")); // 用户唯一的id
		params.put("strUn", object.getString("name")); // 用户昵称
		String strUserSex = object.getString("gender"); // 得到用户性别
		// The gender field is turned into a code from its first letter: "m" gives "0", "f" gives
		// "1", and anything else gives "2". An empty gender string throws here, and the caller's
		// catch handles it.
		if (strUserSex.substring(0, 1).equals("m")) {
			params.put("strSex", "0");
		} else if (strUserSex.substring(0, 1).equals("f")) {
			params.put("strSex", "1");
		} else {
			params.put("strSex", "2");
		}
		params.put("strRtype", "0");
		params.put("strPu", object.getString("avatar_large")); // 用户头像
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SINABIND), params, new One003hh003Handler(FunctionOfUrl.Function.SINABIND, params) {
			@Override
			public void setResult(One003hh003Handler.One003hh003Result snsResult) {
				Log.e("绑定成功之后把获取到的用户信息上传到服务器", "请求 成功");
				// A reply with an entity always sends message 5 to retry the favorite action. The
				// user id is stored only if it is not empty. If it is empty, the retry finds no
				// server id and asks the user to bind again.
				if (snsResult.getEntity() != null) {
					String strUid = snsResult.getEntity().getStrUId();
					if (strUid != null && !"".equals(strUid)) {
						OneApplication.strServiceUid = strUid;
						ThingActivity.this.putSinaBindFlg(ThingActivity.this, strUid);
						userInfoEntity.setStrServiceId(strUid);
						// The user row is inserted only when the table has none, so binding again
						// does not add a second row.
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
			public void onFailure(Throwable throwable) {
				Log.e("绑定成功之后把获取到的用户信息上传到服务器", "请求 失败");
				setDataHandler.sendEmptyMessage(6);
			}
		});
	}

	// 点击收藏传递ID值
	private void clickStowRequestService() {
		List<RequestParameter> parameterList = new ArrayList<RequestParameter>();
		parameterList.add(new RequestParameter("strUi", OneApplication.strServiceUid));
		One002hh007Entity one002hh007Entity = one002hh002DB.getThingData(controlEntity.advertiser_datetime.getText().toString());
		if (one002hh007Entity != null) {
			parameterList.add(new RequestParameter("strCi", one002hh007Entity.getStrTm()));
		}
		parameterList.add(new RequestParameter("strCt", "3"));
		AsyncHttpPost httpget = new AsyncHttpPost(null, FunctionOfUrl.getURL(FunctionOfUrl.Function.CLICKSTOW), parameterList, new RequestResultCallback() {
			@Override
			public void onSuccess(Object obj) {
				System.out.println(obj.toString());
			}

			@Override
			public void onFail(Exception ex) {
				ex.printStackTrace();
			}
		});
		DefaultThreadPool.getInstance().execute(httpget);
		requestList.add(httpget);
	}

	private void initLayout() {
		// The stored record holds the total page count and the ad positions. If there is no
		// record, nothing is built and no message is shown.
		One002hh003Entity entity = one002hh001DB.getAllPagerNumberAndAdIndex();
		if (entity != null) {
			if (entity.getsTNum() != null && !"".equals(entity.getsTNum())) {
				// Two blank edge pages are added to the stored count. For example, sTNum "5" gives
				// 7 pages: indices 0 and 6 are blank and indices 1 to 5 hold content. A value that
				// is not a number throws here.
				advPagerNumber = (Integer.valueOf(entity.getsTNum()) + 2);
			} else {
				advPagerNumber = 0;
			}
			lstThingPos = entity.getLstThingPos();
			// 0 means no count was stored, and 2 means a count of zero. In both cases there is
			// nothing to page through, so a toast is shown.
			if (advPagerNumber != 0 && advPagerNumber != 2) {
				listViews = new ArrayList<View>();
				LayoutInflater mInflater = getLayoutInflater();
				View view;
				for (int i = 0; i < advPagerNumber; i++) {
					// Blank pages at both ends let the user swipe past the edges. onPageSelected
					// then moves the user back.
					if (i == 0 || i == advPagerNumber - 1) {
						view = mInflater.inflate(R.layout.one_blank, null);
						((RelativeLayout) view.findViewById(R.id.blank_layout)).setVisibility(View.GONE);
						listViews.add(view);
					} else {
						// Ad positions get the ad layout, and every other inner index gets the
						// article layout for tablet or phone.
						if (lstThingPos.contains(String.valueOf(i))) {
							view = mInflater.inflate(R.layout.one_home_ad, null);
						} else {
							if (isPad()) {
								view = mInflater.inflate(R.layout.advertiser_ad_item, null);
							} else {
								view = mInflater.inflate(R.layout.advertiser_ad_item_mobile, null);
							}
						}
						listViews.add(view);
					}
				}
				if (listViews.size() != 0) {
					stopLoadingProgressbar(loader_ad01, loader_ad02);
					viewPager.setAdapter(new OneViewPagerAdapter(listViews));
					viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
					// The listener is attached before index 1 is selected, so onPageSelected(1)
					// loads the first content page.
					viewPager.setCurrentItem(1);
				}
			} else {
				Toast.makeText(ThingActivity.this, "当前还没有东西", Toast.LENGTH_LONG).show();
			}
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			// State 1 is the dragging state. As soon as a drag starts, the neighbour pages are
			// repainted in the current mode so they look right as they slide in.
			if (arg0 == 1) {
				setNightModel("anotherPage");
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			try {
				// Landing on blank page 0 shows that the newest content is already on screen and
				// moves the pager back to page 1. The last blank page moves back one page without
				// a message.
				if (arg0 == 0) {
					Toast.makeText(mContext, "已是最新内容", Toast.LENGTH_SHORT).show();
					viewPager.setCurrentItem(arg0 + 1);
				} else if (arg0 == advPagerNumber - 1) {
					viewPager.setCurrentItem(arg0 - 1);
				} else {
					// controlEntity is pointed at this page's widgets first. The ad, menu and
					// loading code below read those references.
					getCurrentPageAllId(arg0);
					if (lstThingPos.contains(String.valueOf(arg0))) {
						// Ads are numbered from 1 in list order. For example, with lstThingPos
						// ["3","6"], page 6 shows ad number 2.
						int adIndex = lstThingPos.indexOf(String.valueOf(arg0));
						showThingPageAd(adIndex + 1, arg0);
					} else {
						currentPageTitle = "";
						pageIndex = String.valueOf(arg0);
						// The spinner starts only if the page's date label is still empty, which
						// means the page has not been filled yet.
						if (controlEntity.advertiser_ad_time != null && "".equals(controlEntity.advertiser_ad_time.getText().toString())) {
							startLoadingProgressbar(loader_ad01, loader_ad02);
						}
						getCurrentPageData(arg0, getCurrentArticleIndex(arg0));
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} catch (OutOfMemoryError error) {
				error.printStackTrace();
			}
		}

		/**
		 * Works out which date the article index stands for and then fills the page from the cache
		 * or the server. When offline with no cached copy, it goes back a page.
		 */
		private void getCurrentPageData(int viewPageIndex, int articleIndex) {
			boolean bool = checkNetwork();
			if (bool) {
				// strRow in the server request is read from this field, so it must be set before
				// any fetch.
				ThingActivity.this.strArticleIndex = String.valueOf(articleIndex);
				String strCurrentArticleIndexDate;
				String strFirstArticleDate = getFirstAdvertiserAdTime(ThingActivity.this);
				// With no stored first-article date, dates cannot be worked out from the index, so
				// the page is requested from the server.
				if ("".equals(strFirstArticleDate) || strFirstArticleDate == null) {
					getEveryPageAdvertiserAdData();
				} else {
					strCurrentArticleIndexDate = DateUtils.getCurrentArticleOfDate(strFirstArticleDate, articleIndex);
					String strCompareFlg = compareDate(strFirstArticleDate, strCurrentArticleIndexDate);
					// For these two results, a cached row only stops the spinner. A server fetch
					// happens only if the page's date label is still empty.
					if ("twoDateEqual".equals(strCompareFlg) || "nowDateBig".equals(strCompareFlg)) {
						if (one002hh002DB.getThingData(strCurrentArticleIndexDate) != null) {
							stopLoadingProgressbar(loader_ad01, loader_ad02);
						}
						if (controlEntity.advertiser_ad_time != null && "".equals(controlEntity.advertiser_ad_time.getText().toString())) {
							getEveryPageAdvertiserAdData();
						}
					} else if ("storeBig".equals(strCompareFlg)) {
						if (one002hh002DB.getThingData(strCurrentArticleIndexDate) != null) {
							if (controlEntity.advertiser_ad_time != null
									&& controlEntity.advertiser_ad_time.getText().toString() != null
									&& !"".equals(controlEntity.advertiser_ad_time.getText().toString())) {
								stopLoadingProgressbar(loader_ad01, loader_ad02);
							}
							setDataForPage(String.valueOf(viewPageIndex), one002hh002DB.getThingData(strCurrentArticleIndexDate));
						} else {
							getEveryPageAdvertiserAdData();
						}
					}
				}
			} else {
				String strFirstArticle, strCurrentArticleIndexDate;
				// Offline, the date is still worked out from the stored first date. Only the cache
				// can supply the page.
				strFirstArticle = getFirstAdvertiserAdTime(ThingActivity.this);
				strCurrentArticleIndexDate = DateUtils.getCurrentArticleOfDate(strFirstArticle, articleIndex);
				if (one002hh002DB.getThingData(strCurrentArticleIndexDate) != null) {
					// A page whose date label is already filled only has its spinner stopped.
					// Otherwise the cached row is rendered.
					if (controlEntity.advertiser_ad_time != null
							&& controlEntity.advertiser_ad_time.getText().toString() != null
							&& !"".equals(controlEntity.advertiser_ad_time.getText().toString())) {
						stopLoadingProgressbar(loader_ad01, loader_ad02);
					} else {
						setDataForPage(String.valueOf(viewPageIndex), one002hh002DB.getThingData(strCurrentArticleIndexDate));
					}
				} else {
					// With no cached copy the pager steps back one page, which runs onPageSelected
					// again for the earlier index. At page 1 it stays put.
					if (viewPageIndex != 1) {
						viewPager.setCurrentItem(viewPageIndex - 1);
					}
					stopLoadingProgressbar(loader_ad01, loader_ad02);
					CustomToast.makeToast(mContext, "网络连接不可用,请稍候重试");
				}
			}
		}

		// 获取当前页面控件的ID
		private void getCurrentPageAllId(final int currentIndex) {
			View currentView = listViews.get(currentIndex);
			controlEntity.up_line = (ImageView) currentView.findViewById(R.id.up_line);
			controlEntity.down_line = (ImageView) currentView.findViewById(R.id.down_line);
			controlEntity.laud_number = (TextView) currentView.findViewById(R.id.laud_number);
			controlEntity.advertiser_ad_time = (TextView) currentView.findViewById(R.id.advertiser_ad_time);
			controlEntity.advertiser_image = (ImageView) currentView.findViewById(R.id.advertiser_image);
			controlEntity.thing_title = (TextView) currentView.findViewById(R.id.thing_title);
			controlEntity.title_description = (TextView) currentView.findViewById(R.id.title_description);
			controlEntity.advertiser_datetime = (TextView) currentView.findViewById(R.id.advertiser_datetime);
			controlEntity.laud_image = (ImageView) currentView.findViewById(R.id.laud_image);
			controlEntity.hidden_ad_url = (TextView) currentView.findViewById(R.id.hidden_ad_url);
			controlEntity.item_thingpage_id = (TextView) currentView.findViewById(R.id.item_thingpage_id);
			// The previous page is bound only if it is not blank page 0. The next page always
			// exists here, because this method is only called for indices 1 to advPagerNumber-2.
			if ((currentIndex - 1) > 0) {
				beforePageAllID(currentIndex - 1);
			}
			afterPageAllID(currentIndex + 1);
			// Paints the newly bound current page in the stored mode.
			setNightModel("currentPage");
		}

		// 获取前一页面控件的ID
		private void beforePageAllID(int currentIndex) {
			View currentView = listViews.get(currentIndex);
			controlEntity.before_up_line = (ImageView) currentView.findViewById(R.id.up_line);
			controlEntity.before_down_line = (ImageView) currentView.findViewById(R.id.down_line);
			controlEntity.before_laud_number = (TextView) currentView.findViewById(R.id.laud_number);
			controlEntity.before_advertiser_ad_time = (TextView) currentView.findViewById(R.id.advertiser_ad_time);
			controlEntity.before_title = (TextView) currentView.findViewById(R.id.thing_title);
			controlEntity.before_title_description = (TextView) currentView.findViewById(R.id.title_description);
		}

		// 获取后一页面控件的ID
		private void afterPageAllID(int currentIndex) {
			View currentView = listViews.get(currentIndex);
			controlEntity.after_up_line = (ImageView) currentView.findViewById(R.id.up_line);
			controlEntity.after_down_line = (ImageView) currentView.findViewById(R.id.down_line);
			controlEntity.after_laud_number = (TextView) currentView.findViewById(R.id.laud_number);
			controlEntity.after_advertiser_ad_time = (TextView) currentView.findViewById(R.id.advertiser_ad_time);
			controlEntity.after_title = (TextView) currentView.findViewById(R.id.thing_title);
			controlEntity.after_title_description = (TextView) currentView.findViewById(R.id.title_description);
		}

		// 获取当前文章的Index（去掉之前的广告页）
		private int getCurrentArticleIndex(int viewPagerIndex) {
			int articleIndex = 0;
			for (int i = 0; i < lstThingPos.size(); i++) {
				int currentLstThing = Integer.valueOf(lstThingPos.get(i));
				if (currentLstThing < viewPagerIndex) {
					articleIndex = articleIndex + 1;
				}
			}
			return (viewPagerIndex - articleIndex);
		}
	}

	/**
	 * Loads the ad stored for this position and shows it on the ad page. It also records the ad id
	 * and link that homePageAdClick uses.
	 */
	private void showThingPageAd(int adIndex, int currentViewIndex) {
		one001hh005Entity = one001hh005DB.getCurrentAdEntity("4", adIndex);
		// Nothing happens unless the lookup returns an ad whose type is "4".
		if (one001hh005Entity != null && one001hh005Entity.getHp_type().equals("4")) {
			strAdId = one001hh005Entity.getHp_ad_id();
			View adView = listViews.get(currentViewIndex);
			final ImageView adImage = (ImageView) adView.findViewById(R.id.home_ad_view);
			if (adImage != null) {
				adImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						homePageAdClick();
					}
				});
			}
			// The web view of the most recently shown ad page is the one homePageAdClick loads the
			// link into.
			loading_ad_url = (WebView) adView.findViewById(R.id.loading_ad_url);
			// Starts the spinner if either loader is not visible. The spinner stops only when the
			// image arrives.
			if (loader_ad01.getVisibility() != View.VISIBLE || loader_ad02.getVisibility() != View.VISIBLE) {
				startLoadingProgressbar(loader_ad01, loader_ad02);
			}
			String strUrl;
			// Tablets prefer the future-size image URL and fall back to the standard one when it
			// is empty. Phones always use the standard URL.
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
						stopLoadingProgressbar(loader_ad01, loader_ad02);
					}
				}

				@Override
				public void onErrorResponse() {

				}
			});
			final TextView hidden_ad_url = (TextView) adView.findViewById(R.id.hidden_ad_url);
			if (hidden_ad_url != null) {
				// The link is kept as text in a view on the ad page, and the click handler reads
				// it from there.
				hidden_ad_url.setText(one001hh005Entity.getHp_ad_link_url());
			}
		}
	}

	/**
	 * Handles a tap on an ad. It reads the link from the hidden view bound for the current page,
	 * loads it in the ad page's web view, posts the ad id to the statistics endpoint, and then
	 * asks before opening the link in an external app.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void homePageAdClick() {
		try {
			if (controlEntity.hidden_ad_url != null) {

				loading_ad_url.setWebChromeClient(new WebChromeClient());
				loading_ad_url.setWebViewClient(new WebViewClient());
				loading_ad_url.getSettings().setJavaScriptEnabled(true);
				loading_ad_url.loadUrl(controlEntity.hidden_ad_url.getText().toString());
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				params.put("strAdId", strAdId);
				// The statistics request only logs its result, and it does not wait for the user's
				// choice.
				client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.STATISTICS), params, new One001hh007Handler(FunctionOfUrl.Function.STATISTICS, params) {

					@Override
					public void setResult(One001hh007Handler.One001hh007Result snsResult) {
						Log.e("首页广告点击事件 远程的接口", "请求 成功");
					}

					@Override
					public void onFailure(Throwable throwable) {
						Log.e("首页广告点击事件 远程的接口", "请求 失败");
					}

				});
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("将跳转到相关页面");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						// An empty link shows an unavailable-link toast instead of an intent.
						if (controlEntity.hidden_ad_url != null && !"".equals(controlEntity.hidden_ad_url.getText().toString())) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(controlEntity.hidden_ad_url.getText().toString());
							intent.setData(content_url);
							startActivity(intent);
						} else {
							Toast.makeText(ThingActivity.this, " 当前链接不可用", Toast.LENGTH_SHORT).show();
						}
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
				builder.create().show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 获取每一页的数据
	private void getEveryPageAdvertiserAdData() {
		// The spinner restarts if either loader is hidden.
		if (loader_ad01.getVisibility() == View.GONE || loader_ad02.getVisibility() == View.GONE) {
			startLoadingProgressbar(loader_ad01, loader_ad02);
		}
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String strNowDate = DateUtils.getNowDate();
		params.put("strDate", strNowDate);
		params.put("strRow", strArticleIndex);
		// The page index is copied when the request is sent. A late reply then fills the page that
		// asked for it, even if the user has swiped away.
		final String requestPageIndex = pageIndex; // 请求时的页面下标
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GETADVERTISERAD), params, new One003hh005Handler(FunctionOfUrl.Function.GETADVERTISERAD, params) {
			@Override
			public void setResult(One003hh005Handler.One003hh005Result snsResult) {
				Log.e("东西 页面获取每页的数据", "请求 成功");
				if (snsResult != null) {
					if (snsResult.getEntity() != null) {
						One002hh007Entity entity = snsResult.getEntity();
						if (entity != null) {
							// Replies without a date are ignored, because the date is the cache
							// key.
							if (entity.getStrTm() != null && !"".equals(entity.getStrTm())) {
								List<One002hh007Entity> thingDataList = one002hh002DB.getThingData();
								if (thingDataList != null) {
									// The cache is limited by dropping the whole table once it
									// holds more than 30 rows. For example, 31 stored rows are all
									// cleared before the new row goes in.
									if (thingDataList.size() > 30) {
										one002hh002DB.isExistAndDelTab("tbl_one_thing");
									}
								}
								One002hh007Entity one002hh007Entity = one002hh002DB.getThingData(entity.getStrTm());
								// Only an article not already stored is inserted and can change
								// the stored first-article date.
								if (one002hh007Entity == null) {
									one002hh002DB.insertOneHandPage(entity);
									String ForFirstAdTime = getFirstAdvertiserAdTime(ThingActivity.this);
									String strCompareFlg = compareDate(entity.getStrTm(), ForFirstAdTime);
									// compareDate is given the new article's date and the stored
									// first date. "storeBig" replaces the stored date. Any other
									// result sets it only if none is stored yet.
									if ("storeBig".equals(strCompareFlg)) {
										putFirstAdvertiserAdTime(ThingActivity.this, entity.getStrTm());
									} else {
										String strFirstArticleDate = getFirstAdvertiserAdTime(ThingActivity.this);
										if (("".equals(strFirstArticleDate)) || (strFirstArticleDate == null)) {
											putFirstAdvertiserAdTime(ThingActivity.this, entity.getStrTm());
										}
									}
								}
								Message setDataMsg = new Message();
								setDataMsg.what = 1;
								Bundle b = new Bundle();
								// The message carries the row read back from the table, not the
								// server object.
								b.putSerializable("advertiser.ad.entity", one002hh002DB.getThingData(entity.getStrTm()));
								b.putString("pageIndex", requestPageIndex);
								setDataMsg.setData(b);
								setDataHandler.sendMessage(setDataMsg);
							}
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				Log.e("东西 页面获取每页的数据", "请求 失败");
			}
		});
	}

	/**
	 * Fills one article page with an entity's date, image, texts, like state and hidden keys, then
	 * applies the current colour mode to it. stowEntity becomes this entity, so favorites use
	 * whichever page was rendered last.
	 */
	private void setDataForPage(String pageIndex, final One002hh007Entity entity) {
		stowEntity = entity;
		View view = listViews.get(Integer.valueOf(pageIndex));
		ImageView up_line = (ImageView) view.findViewById(R.id.up_line);
		ImageView down_line = (ImageView) view.findViewById(R.id.down_line);
		TextView adv_ad_time = (TextView) view.findViewById(R.id.advertiser_ad_time);
		String setTime = entity.getStrTm();
		// The entity date must be at least ten characters shaped like yyyy-MM-dd. Characters 5-7
		// give the month text, 8-10 the day and 0-4 the year. For example, "2013-06-09" becomes
		// the text for month "06", then " 09, 2013". A shorter date throws here.
		String updateMonth = new OneHomePagePublicMethod().contentPageChoiseMonth(setTime.substring(5, 7));
		StringBuilder publishTime = new StringBuilder();
		publishTime.append(updateMonth).append(" ").append(setTime.substring(8, 10)).append(", ").append(setTime.substring(0, 4));
		adv_ad_time.setText(publishTime.toString());

		final ImageView advertiser_image = (ImageView) view.findViewById(R.id.advertiser_image);
		// The image is square, with sides equal to the display width minus a 90dp margin on
		// tablets or 30dp on phones. For example, a 720px display where 30dp converts to 60px
		// gives a 660x660 image.
		int viewWidth = 0;
		if (isPad()) {
			viewWidth = OneApplication.displayWidth - dip2px(ThingActivity.this, 90);
		} else {
			viewWidth = OneApplication.displayWidth - dip2px(ThingActivity.this, 30);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewWidth);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CLIP_VERTICAL;
		advertiser_image.setLayoutParams(params);
		// Kept for saveImageToMobile, which downloads the image of the last rendered page.
		saveCurrentImgUrl = entity.getStrBu();
		final ImageView loader_imag01 = (ImageView) view.findViewById(R.id.loader_imag01);
		final ImageView loader_imag02 = (ImageView) view.findViewById(R.id.loader_imag02);
		// Only loader_imag01 is checked, and both page loaders are started together.
		if (loader_imag01.getVisibility() != View.VISIBLE) {
			startLoadingProgressbar(loader_imag01, loader_imag02);
		}
		SportQueue.getInstance().loadSportQImageView(entity.getStrBu(), new QueueCallback() {
			@Override
			public void onResponse(Object response) {
				if (response != null) {
					advertiser_image.setImageBitmap((Bitmap) response);
				}
			}

			@Override
			public void onErrorResponse() {

			}
		});
		advertiser_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					// Tapping the image opens the entity's web URL in an external app. Errors,
					// such as no app to handle it, are printed.
					Uri content_url = Uri.parse(entity.getStrWu());
					intent.setData(content_url);
					startActivity(intent);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		TextView thing_title = (TextView) view.findViewById(R.id.thing_title);
		thing_title.setText(entity.getStrTt());

		TextView title_description = (TextView) view.findViewById(R.id.title_description);
		title_description.setText(entity.getStrTc());

		TextView laud_number = (TextView) view.findViewById(R.id.laud_number);
		laud_number.setText(entity.getStrPn());

		ImageView laud_image = (ImageView) view.findViewById(R.id.laud_image);
		// Only "1" shows the pressed like icon.
		if ("1".equals(entity.getHp_laud_flg())) {
			laud_image.setImageResource(R.drawable.laud_press_down);
		} else {
			laud_image.setImageResource(R.drawable.laud);
		}

		TextView advertiser_datetime = (TextView) view.findViewById(R.id.advertiser_datetime);
		// The raw date text is stored on the page. The menu, favorite, share and WeChat code use
		// it as the database key.
		advertiser_datetime.setText(entity.getStrTm());

		TextView item_thingpage_id = (TextView) view.findViewById(R.id.item_thingpage_id);
		item_thingpage_id.setText(entity.getStrId());
		// The activity-wide spinner stops once the page is filled.
		stopLoadingProgressbar(loader_ad01, loader_ad02);
		LinearLayout advertiser_layout = (LinearLayout) view.findViewById(R.id.advertiser_layout);
		advertiser_layout.setVisibility(View.VISIBLE);
		// 设置夜间模式
		if ("openNightModel".equals(getNightModelFlg(ThingActivity.this))) {
			up_line.setImageResource(R.color.night_model_controlcolor);
			down_line.setImageResource(R.color.night_model_controlcolor);
			adv_ad_time.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			thing_title.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			title_description.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			laud_number.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
		} else if ("closeNightModel".equals(getNightModelFlg(ThingActivity.this))) {
			up_line.setImageResource(R.color.darkgray);
			down_line.setImageResource(R.color.darkgray);
			thing_title.setTextColor(getResources().getColor(R.color.one_textcolor));
			adv_ad_time.setTextColor(getResources().getColor(R.color.one_textcolor));
			title_description.setTextColor(getResources().getColor(R.color.one_textcolor));
			laud_number.setTextColor(getResources().getColor(R.color.one_textcolor));
		}
	}

	/**
	 * Runs the share UI on the main thread. Type 1 builds the edit dialog from shareFlg and
	 * shareDefaultText. Types 3 and 4 report success or failure and close the dialog if a send was
	 * started. Other types are ignored.
	 */
	protected Handler shareHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				Bundle data = msg.getData();
				int type = data.getInt("type");
				switch (type) {
				case 1:
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					// The dialog width comes from the live display metrics, not the app's stored
					// width.
					final int displayWidth = dm.widthPixels;
					shareDialog = new Dialog(ThingActivity.this);
					shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					shareDialog.setCanceledOnTouchOutside(false);
					// The dialog cannot be closed by Back or by tapping outside. Only the close
					// button or a finished send closes it.
					shareDialog.setCancelable(false);
					// The dialog is shown before its content is set, and the layout is sized after
					// that.
					shareDialog.show();
					if (isPad()) {
						shareDialog.setContentView(R.layout.share_edit_dialog);
					} else {
						shareDialog.setContentView(R.layout.share_edit_dialog_mobile);
					}
					WindowManager.LayoutParams lp = shareDialog.getWindow().getAttributes();
					lp.width = displayWidth;
					shareDialog.getWindow().setAttributes(lp);

					RelativeLayout night_model_usebg = (RelativeLayout) shareDialog.findViewById(R.id.night_model_usebg);
					// A dark overlay is shown over the dialog when night mode was on at the time
					// the share started.
					if (checkNightModelFlg) {
						night_model_usebg.setVisibility(View.VISIBLE);
					} else {
						night_model_usebg.setVisibility(View.GONE);
					}
					ImageView sine_icon = (ImageView) shareDialog.findViewById(R.id.sine_icon);
					TextView share_hint = (TextView) shareDialog.findViewById(R.id.share_hint);
					final EditText share_edit_text = (EditText) shareDialog.findViewById(R.id.share_edit_text);
					// A trailing space is added and the cursor is placed at the end, so typing
					// continues after the prepared text.
					share_edit_text.setText(shareDefaultText + " ");
					CharSequence text = share_edit_text.getText();
					if (text instanceof Spannable) {
						Spannable spanText = (Spannable) text;
						Selection.setSelection(spanText, text.length());
					}
					TextView show_edittext_number = (TextView) shareDialog.findViewById(R.id.show_edittext_number);
					// Renren text may be 240 units long and the other targets 140, as counted by
					// EditTextLimitedUtils. The counter shows the units left and never goes below
					// 0. For example, a 150-unit text shows "0".
					if (!"ShareToRenRen".equals(shareFlg)) {
						EditTextLimitedUtils.lengthFilter(mContext, share_edit_text, 140, true);
						share_edit_text.requestFocus();
						int tempCount = EditTextLimitedUtils.String_length(share_edit_text.getText().toString());
						if (140 - (tempCount) > 0) {
							show_edittext_number.setText(String.valueOf(140 - (tempCount)));
						} else {
							show_edittext_number.setText("0");
						}
					} else {
						EditTextLimitedUtils.lengthFilter(mContext, share_edit_text, 240, true);
						share_edit_text.requestFocus();
						int tempCount = EditTextLimitedUtils.String_length(share_edit_text.getText().toString());
						if (240 - (tempCount) > 0) {
							show_edittext_number.setText(String.valueOf(240 - (tempCount)));
						} else {
							show_edittext_number.setText("0");
						}
					}
					// Keeps the counter updated as the user edits, with the same limit as above.
					textChangeUpDateTextCount(share_edit_text, show_edittext_number, "ShareToRenRen".equals(shareFlg) ? 240 : 140);
					LinearLayout share_btn_normal = (LinearLayout) shareDialog.findViewById(R.id.share_btn_normal);
					share_progressbar = (ProgressBar) shareDialog.findViewById(R.id.share_progressbar);
					if ("ShareToSina".equals(shareFlg)) {
						sine_icon.setImageResource(R.drawable.share_to_sinaweibo_icon);
						share_hint.setText(R.string.share_to_sina);
					} else if ("ShareToTencent".equals(shareFlg)) {
						sine_icon.setImageResource(R.drawable.share_to_weibo_icon);
						share_hint.setText(R.string.share_to_tencent);
					} else if ("ShareToRenRen".equals(shareFlg)) {
						sine_icon.setImageResource(R.drawable.login_ren);
						share_hint.setText(R.string.share_to_renren);
					}
					share_btn_normal.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Only the first tap runs until the result message or the close button
							// resets the flag.
							if (shareMicroblogClickFlg) {
								shareMicroblogClickFlg = false;
								boolean flg = checkNetwork();
								if (flg) {
									// Tells the type 3 and 4 handlers that the dialog belongs to a
									// send in progress and should be closed when the result
									// arrives.
									defaultCloseShareDialogFlg = true;
									share_progressbar.setVisibility(View.VISIBLE);
									// The edited text replaces the prepared text. shareContent and
									// the Sina upload read it from this field.
									shareDefaultText = share_edit_text.getText().toString();
									hideSoftInput(share_edit_text);
									if ("ShareToSina".equals(shareFlg)) {
										// The last statistics argument names the service, using
										// the same codes as the menu: "0" Sina, "1" Tencent, "4"
										// Renren. The WeChat paths send "2" and "3".
										shareClassifyStatistics(controlEntity.item_thingpage_id.getText().toString(), "3", "-1", "0", "0");
										shareContent(1, shareEntity.getStrBu());
									} else if ("ShareToTencent".equals(shareFlg)) {
										shareClassifyStatistics(controlEntity.item_thingpage_id.getText().toString(), "3", "-1", "0", "1");
										shareContent(2, shareEntity.getStrBu());
									} else if ("ShareToRenRen".equals(shareFlg)) {
										shareClassifyStatistics(controlEntity.item_thingpage_id.getText().toString(), "3", "-1", "0", "4");
										// Renren sends putShareUrlParam, built in
										// executeShareRenn. The edited text is not used for it.
										shareToRenRen();
									}
								} else {
									// With no network the guard is released at once so the user
									// can try again.
									shareMicroblogClickFlg = true;
									Toast.makeText(ThingActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
								}
							}
						}
					});
					ImageView close_share_dialog = (ImageView) shareDialog.findViewById(R.id.close_share_dialog);
					close_share_dialog.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Clearing the flag stops a late result message from trying to close a
							// dialog that is already closed.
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
					break;
				case 3:
				case 4: // 分享失败
					// Both results release the share button. The dialog is closed only if the send
					// button was pressed and the dialog was not closed by hand.
					shareMicroblogClickFlg = true;
					if (defaultCloseShareDialogFlg) {
						if (share_progressbar != null) {
							share_progressbar.setVisibility(View.GONE);
						}
						if (shareDialog != null) {
							shareDialog.dismiss();
						}
					}
					CustomToast.makeToast(mContext, type == 3 ? "分享成功" : "分享失败");
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The base handler still runs after the switch, even when an exception was caught.
			super.handleMessage(msg);
		}
	};

	// 显示分享对话框
	private void showShareDialog(String strShareFlg) {
		try {
			if (controlEntity.thing_title != null && !"".equals(controlEntity.thing_title.getText().toString())) {
				boolean bool = checkNetwork();
				if (bool) {
					shareFlg = strShareFlg;
					if ("openNightModel".equals(getNightModelFlg(ThingActivity.this))) {
						checkNightModelFlg = true;
					} else {
						checkNightModelFlg = false;
					}
					if ("ShareToSina".equals(shareFlg)) // 新浪微博分享
					{
						Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(mContext);
						// A Sina token that is present and not expired skips the SSO login. After
						// a successful login, getShortURL runs from the listener.
						if (!"".equals(token.getToken()) && token.getToken() != null && token.getExpiresTime() > System.currentTimeMillis()) {
							getShortURL();
						} else {
							mSsoHandler = new SsoHandler(ThingActivity.this, mWeibo);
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
					} else if ("ShareToTencent".equals(shareFlg)) // 腾讯微博分享
					{
						// A stored Tencent open id counts as logged in. Otherwise Tencent SSO
						// starts with the app key and secret from the SDK config. A missing or
						// non-numeric key throws and is caught below.
						AccountModel mAccountMode = initAccountModelData(accountMode);
						if (!"".equals(mAccountMode.getOpenID()) && mAccountMode.getOpenID() != null) {
							getShortURL();
						} else {
							long appid = Long.valueOf(Util.getConfig().getProperty("APP_KEY"));
							String app_secket = Util.getConfig().getProperty("APP_KEY_SEC");
							auth(appid, app_secket);
						}
					}
				} else {
					Toast.makeText(ThingActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Registers the listener before starting SSO, so the result reaches MyOnAuthListener.
	 */
	private void auth(long appid, String app_secket) {
		AuthHelper.register(getApplicationContext(), appid, app_secket, new MyOnAuthListener());
		AuthHelper.auth(ThingActivity.this, "");
	}

	/**
	 * Handles Tencent login results. When the Tencent app is missing or too old, a web login
	 * starts with request code 2, and onActivityResult then calls getShortURL. A successful login
	 * saves the token details to the SDK store and continues the share. A failed login does
	 * nothing.
	 */
	class MyOnAuthListener implements OnAuthListener {
		@Override
		public void onWeiBoNotInstalled() {
			Intent intent = new Intent(ThingActivity.this, Authorize.class);
			startActivityForResult(intent, 2);
		}

		@Override
		public void onWeiboVersionMisMatch() {
			Intent intent = new Intent(ThingActivity.this, Authorize.class);
			startActivityForResult(intent, 2);
		}

		@Override
		public void onAuthFail(int result, String err) {
		}

		@Override
		public void onAuthPassed(String name, WeiboToken token) {
			Util.saveSharePersistent(ThingActivity.this, "ACCESS_TOKEN", token.accessToken);
			Util.saveSharePersistent(ThingActivity.this, "EXPIRES_IN", String.valueOf(token.expiresIn));
			Util.saveSharePersistent(ThingActivity.this, "OPEN_ID", token.openID);
			Util.saveSharePersistent(ThingActivity.this, "REFRESH_TOKEN", "");
			Util.saveSharePersistent(ThingActivity.this, "CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
			// The login time is saved in seconds, because the milliseconds are divided by 1000.
			Util.saveSharePersistent(ThingActivity.this, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000l));
			getShortURL();
		}
	}

	/**
	 * Renren share. It needs the network and a page title. If the user is not logged in, the
	 * client is set up with the app credentials and scopes before login, and sharing continues
	 * after login succeeds. A user who is already logged in goes straight to the edit dialog.
	 */
	private void shareToPeople() {
		boolean bool = checkNetwork();
		if (!bool) {
			Toast.makeText(ThingActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
		} else {
			if (controlEntity.thing_title != null && !"".equals(controlEntity.thing_title.getText().toString())) {
				if ("openNightModel".equals(getNightModelFlg(ThingActivity.this))) {
					checkNightModelFlg = true;
				} else {
					checkNightModelFlg = false;
				}
				rennClient = RennClient.getInstance(ThingActivity.this);
				if (!rennClient.isLogin()) {
					rennClient.init(PEOPLE_APP_ID, PEOPLE_APP_KEY, PEOPLE_SECRET_KEY);
					rennClient.setScope("read_user_blog read_user_photo read_user_status read_user_album "
							+ "read_user_comment read_user_share publish_blog publish_share send_notification "
							+ "photo_upload status_update create_album publish_comment publish_feed");
					rennClient.setTokenType("bearer");
					loginRennClient();
				} else {
					rennClient = RennClient.getInstance(ThingActivity.this);
					executeShareRenn();
				}
			}
		}
	}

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
		rennClient.login(ThingActivity.this);
	}

	/**
	 * Prepares a Renren share of the current page's article. The dialog text is the share summary
	 * plus the article URL. The request gets the summary as its comment and the URL as its own
	 * field, and then message type 1 opens the edit dialog.
	 */
	private void executeShareRenn() {
		shareFlg = "ShareToRenRen";
		shareEntity = one002hh002DB.getThingData(controlEntity.advertiser_datetime.getText().toString());
		shareDefaultText = getShareContent().append(shareEntity.getStrWu()).toString();
		putShareUrlParam = new PutShareUrlParam();
		putShareUrlParam.setComment(getShareContent().toString());
		putShareUrlParam.setUrl(shareEntity.getStrWu());
		Message msg = new Message();
		Bundle b = new Bundle();// 存放数据
		b.putInt("type", 1);
		msg.setData(b);
		shareHandler.sendMessage(msg);
	}

	// 微信朋友、微信朋友圈发送逻辑处理
	private void sendWeixin(boolean flg) {
		if (!OneApplication.api.isWXAppInstalled()) {
			Toast.makeText(ThingActivity.this, " 发送失败，未安装微信", Toast.LENGTH_LONG).show();
		} else {
			if (controlEntity.thing_title != null && !"".equals(controlEntity.thing_title.getText().toString())) {
				One002hh007Entity entity = one002hh002DB.getThingData(controlEntity.advertiser_datetime.getText().toString());
				// Nothing is sent unless the current page's date matches a cached article.
				if (entity != null) {
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.weixinlogo);
					WXWebpageObject page = new WXWebpageObject();
					if (entity.getStrWu() != null && !"".equals(entity.getStrWu())) {
						page.webpageUrl = entity.getStrWu();
					} else {
						page.webpageUrl = "http://oneclient-home.example/";
					}
					WXMediaMessage msg = new WXMediaMessage(page);
					String s = entity.getStrTt() + "   ";
					String strTc = entity.getStrTc();
					msg.title = entity.getStrTt();
					msg.description = "「一个」东西：" + s + strTc;

					try {
						// A thumbnail error is printed and the request is still sent, just without
						// thumbData.
						Bitmap map = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
						if (bitmap != null && !bitmap.isRecycled()) {
						}
						msg.thumbData = Utils.bmpToByteArray(map, true);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					if (flg) {
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
						shareClassifyStatistics(controlEntity.item_thingpage_id.getText().toString(), "3", "-1", "0", "3");
					} else {
						req.scene = SendMessageToWX.Req.WXSceneSession;
						shareClassifyStatistics(controlEntity.item_thingpage_id.getText().toString(), "3", "-1", "0", "2");
					}
					// The current time in milliseconds gives each request its own transaction id.
					req.transaction = String.valueOf(System.currentTimeMillis());
					req.message = msg;
					OneApplication.api.sendReq(req);
				}
			}
		}
	}

	// 获取新浪短连接
	private void getShortURL() {
		try {
			String strThingTime = controlEntity.advertiser_datetime.getText().toString();
			if (controlEntity.advertiser_datetime != null && !Utils.isNull(strThingTime)) {
				One002hh007Entity one002hh007Entity = one002hh002DB.getThingData(controlEntity.advertiser_datetime.getText().toString());
				if (one002hh007Entity != null) {
					shareEntity = one002hh007Entity;
					if (one002hh007Entity.getStrWu() != null && !"".equals(one002hh007Entity.getStrWu())) {
						shorten(one002hh007Entity.getStrWu());
					} else {
						StringBuilder builder = getShareContent();
						shareDefaultText = builder.toString();
						Message msg = new Message();
						Bundle b = new Bundle();// 存放数据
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
	 * Builds the share summary: a fixed prefix, the title, three spaces, then the description.
	 * Anything past 137 characters is cut and six dots are added, so a 200-character summary ends
	 * up 143 characters long. Callers may append a link after it.
	 */
	private StringBuilder getShareContent() {
		StringBuilder strbuilder = new StringBuilder();
		strbuilder.append("「一个」东西：");
		strbuilder.append(shareEntity.getStrTt() + "   ");
		strbuilder.append(shareEntity.getStrTc());
		if (strbuilder.length() > 137) {
			strbuilder.setLength(137);
			strbuilder.append("......");
		}
		return strbuilder;
	}

	// 分享内容
	private void shareContent(final int type, final String shareImageURL) {
		// Nothing is sent unless the current page still has a date.
		if (controlEntity.advertiser_datetime != null && !Utils.isNull(controlEntity.advertiser_datetime.getText().toString())) {
			if (type == 1) {
				Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(mContext);
				final StatusesAPI statusesAPI = new StatusesAPI(token);
				SportQueue.getInstance().loadSportQImageView(shareImageURL, new QueueCallback() {
					@Override
					public void onResponse(Object response) {
						if (response != null) {
							statusesAPI.upload(shareDefaultText, getShareFile((Bitmap) response).getAbsolutePath(), "", "", new RequestListener() {
								@Override
								public void onComplete(String result) {
									Message msg = new Message();
									Bundle b = new Bundle();// 存放数据
									b.putInt("type", 3);
									msg.setData(b);
									shareHandler.sendMessage(msg);
								}

								@Override
								public void onError(WeiboException e) {
									Message msg = new Message();
									Bundle b = new Bundle();// 存放数据
									b.putInt("type", 4);
									msg.setData(b);
									shareHandler.sendMessage(msg);
								}

								@Override
								public void onIOException(IOException ex) {
									Message msg = new Message();
									Bundle b = new Bundle();// 存放数据
									b.putInt("type", 4);
									msg.setData(b);
									shareHandler.sendMessage(msg);
								}
							});
						}
					}

					@Override
					public void onErrorResponse() {
						Message msg = new Message();
						Bundle b = new Bundle();// 存放数据
						b.putInt("type", 4);
						msg.setData(b);
						shareHandler.sendMessage(msg);
					}
				});
			} else {
				WeiboAPI weiboApi = new WeiboAPI(initAccountModelData(new AccountModel()));
				// The activity is passed as the callback, so the result arrives in onResult.
				weiboApi.addPicUrl(this, shareDefaultText, null, 0.0, 0.0, shareImageURL, 0, 0, this, null, 0);
			}
		}
	}

	// 人人网分享
	private void shareToRenRen() {
		try {
			rennClient.getRennService().sendAsynRequest(putShareUrlParam, new RennExecutor.CallBack() {
				@Override
				public void onSuccess(RennResponse response) {
					Message msg = new Message();
					Bundle b = new Bundle();// 存放数据
					b.putInt("type", 3);
					msg.setData(b);
					shareHandler.sendMessage(msg);
				}

				@Override
				public void onFailed(String errorCode, String errorMessage) {
					Message msg = new Message();
					Bundle b = new Bundle();// 存放数据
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
	 * Every Sina upload writes to the same temp file name.
	 */
	private File getShareFile(Bitmap bitmap) {
		return StringUtil.makeTempFile(bitmap, WEIBO_SHARE_IMG_PATH);
	}

	/**
	 * Reads the first short link from the "urls" array, appends it to the share summary and opens
	 * the edit dialog. If the array is missing, no dialog opens. A JSON error is only printed.
	 */
	@Override
	public void onConvertSuccess(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.optJSONArray("urls") != null) {
				String url_short = jsonObject.optJSONArray("urls").getJSONObject(0).getString("url_short");
				StringBuilder builder = getShareContent();
				builder.append(url_short);
				shareDefaultText = builder.toString();
				Message msg = new Message();
				Bundle b = new Bundle();// 存放数据
				b.putInt("type", 1);
				msg.setData(b);
				shareHandler.sendMessage(msg);
			}
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onComplete(String response) {
		// The base class handles the response first. The share is then reported as a success.
		super.onComplete(response);
		Message msg = new Message();
		Bundle b = new Bundle();// 存放数据
		b.putInt("type", 3);
		msg.setData(b);
		shareHandler.sendMessage(msg);
	}

	@Override
	public void onError(one.hh.oneclient.weibo.WeiboException e) {
		Message msg = new Message();
		Bundle b = new Bundle();// 存放数据
		b.putInt("type", 4);
		msg.setData(b);
		shareHandler.sendMessage(msg);
	}

	@Override
	public void onResult(Object obj) {
		Message msg = new Message();
		Bundle b = new Bundle();// 存放数据
		// isTencentSuccess decides from the Tencent reply object whether this becomes message type
		// 3 or 4.
		b.putInt("type", isTencentSuccess(obj) ? 3 : 4);
		msg.setData(b);
		shareHandler.sendMessage(msg);
	}

	/**
	 * Saves the last rendered article image to the DCIM/Camera folder of external storage. It
	 * needs mounted storage.
	 */
	private void saveImageToMobile() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(ThingActivity.this, " 请插入SD卡", Toast.LENGTH_LONG).show();
		} else {
			String baseFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "DCIM" + "/Camera";
			tmpFile = new File(baseFilePath);
			if (!tmpFile.exists()) {
				// mkdir creates only the last folder. It assumes DCIM already exists.
				tmpFile.mkdir();
			}
			// Within this class currentPageTitle is only ever set to empty, so the URL always
			// comes from the last page rendered by setDataForPage.
			if (!"notitle".equals(currentPageTitle)) {
				homepage_imageurl = saveCurrentImgUrl;
			}
			SportQueue.getInstance().loadSportQImageView(homepage_imageurl, new QueueCallback() {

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

	/**
	 * Writes the bitmap as a full-quality JPEG named after the current system time. It then
	 * broadcasts a media scan so the gallery shows the file. A file with the same name is never
	 * overwritten.
	 */
	private void executeSaveImage(Bitmap bitmap, String homepage_imageurl, File tmpFile) {
		FileOutputStream fos = null;
		try {
			// Dashes, colons and spaces are removed, so a time shaped like yyyy-MM-dd HH:mm:ss
			// becomes yyyyMMddHHmmss.jpg. Two saves in the same second find the first file and
			// show the already-exists message.
			String strImageName = DateUtils.getSystemDateToString().replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "") + ".jpg";
			File myImage = new File(tmpFile, strImageName);
			File f = new File(myImage.toString());
			if (!f.exists()) {
				try {
					fos = new FileOutputStream(myImage.toString());
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.flush();
					fos.close();
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					Uri uri = Uri.fromFile(f);
					intent.setData(uri);
					sendBroadcast(intent); // 这个广播的目的就是更新图库
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(ThingActivity.this, " 图片保存成功", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(ThingActivity.this, " 该图片已经存在", Toast.LENGTH_LONG).show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Request code 1 goes on to the share only when the result is 1. Code 2, the Tencent web
	 * login, always goes on to getShortURL. Any other code is passed to the Sina SSO handler, if
	 * one exists, after the inherited dialog is closed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (requestCode == 1) {
				if (resultCode == 1) {
					getShortURL();
				}
			} else if (requestCode == 2) {
				getShortURL();
			} else if (mSsoHandler != null) {
				if (dialog != null) {
					dialog.closeDialog();
				}
				mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 设置一个页面的东西的夜间模式和日间模式
	public void setNightModel(String strNightModelFlg) {
		try {
			if (viewPager != null) {
				if ("openNightModel".equals(getNightModelFlg(ThingActivity.this))) // 夜间模式
				{
					if (controlEntity.one_advertiser_ad_bg != null) {
						controlEntity.one_advertiser_ad_bg.setBackgroundResource(R.color.night_model_bg);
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
					if ("currentPage".equals(strNightModelFlg)) // 当前页
					{
						if (controlEntity.up_line != null) {
							controlEntity.up_line.setImageResource(R.color.night_model_controlcolor);
						}
						if (controlEntity.down_line != null) {
							controlEntity.down_line.setImageResource(R.color.night_model_controlcolor);
						}
						if (controlEntity.laud_number != null) {
							controlEntity.laud_number.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						}
						if (controlEntity.advertiser_ad_time != null) {
							controlEntity.advertiser_ad_time.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						}
						if (controlEntity.thing_title != null) {
							controlEntity.thing_title.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						}
						if (controlEntity.title_description != null) {
							controlEntity.title_description.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						}
					} else {
						// 之前一页
						if (controlEntity.before_up_line != null) {
							controlEntity.before_up_line.setImageResource(R.color.night_model_controlcolor);
						}
						if (controlEntity.before_down_line != null) {
							controlEntity.before_down_line.setImageResource(R.color.night_model_controlcolor);
						}
						if (controlEntity.before_laud_number != null) {
							controlEntity.before_laud_number.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						}
						if (controlEntity.before_advertiser_ad_time != null) {
							controlEntity.before_advertiser_ad_time.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						}
						if (controlEntity.before_title != null) {
							controlEntity.before_title.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						}
						if (controlEntity.before_title_description != null) {
							controlEntity.before_title_description.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						}
						// 之后页
						if (controlEntity.after_up_line != null) {
							controlEntity.after_up_line.setImageResource(R.color.night_model_controlcolor);
						}
						if (controlEntity.after_down_line != null) {
							controlEntity.after_down_line.setImageResource(R.color.night_model_controlcolor);
						}
						if (controlEntity.after_laud_number != null) {
							controlEntity.after_laud_number.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						}
						if (controlEntity.after_advertiser_ad_time != null) {
							controlEntity.after_advertiser_ad_time.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						}
						if (controlEntity.after_title != null) {
							controlEntity.after_title.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						}
						if (controlEntity.after_title_description != null) {
							controlEntity.after_title_description.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
						}
					}
				} else if ("closeNightModel".equals(getNightModelFlg(ThingActivity.this))) // 日间模式
				{
					// Day mode uses the default background, dark-gray lines and the normal text
					// colour, instead of the night colours above.
					if (controlEntity.one_advertiser_ad_bg != null) {
						controlEntity.one_advertiser_ad_bg.setBackgroundResource(R.color.default_bg_color);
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
					if ("currentPage".equals(strNightModelFlg)) // 当前页
					{
						if (controlEntity.up_line != null) {
							controlEntity.up_line.setImageResource(R.color.darkgray);
						}
						if (controlEntity.laud_number != null) {
							controlEntity.laud_number.setTextColor(getResources().getColor(R.color.one_textcolor));
						}
						if (controlEntity.advertiser_ad_time != null) {
							controlEntity.advertiser_ad_time.setTextColor(getResources().getColor(R.color.one_textcolor));
						}
						if (controlEntity.down_line != null) {
							controlEntity.down_line.setImageResource(R.color.darkgray);
						}
						if (controlEntity.thing_title != null) {
							controlEntity.thing_title.setTextColor(getResources().getColor(R.color.one_textcolor));
						}
						if (controlEntity.title_description != null) {
							controlEntity.title_description.setTextColor(getResources().getColor(R.color.one_textcolor));
						}
					} else // 其余页
					{
						if (controlEntity.before_up_line != null) {
							controlEntity.before_up_line.setImageResource(R.color.darkgray);
						}
						if (controlEntity.before_down_line != null) {
							controlEntity.before_down_line.setImageResource(R.color.darkgray);
						}
						if (controlEntity.before_laud_number != null) {
							controlEntity.before_laud_number.setTextColor(getResources().getColor(R.color.one_textcolor));
						}
						if (controlEntity.before_advertiser_ad_time != null) {
							controlEntity.before_advertiser_ad_time.setTextColor(getResources().getColor(R.color.one_textcolor));
						}
						if (controlEntity.before_title != null) {
							controlEntity.before_title.setTextColor(getResources().getColor(R.color.one_textcolor));
						}
						if (controlEntity.before_title_description != null) {
							controlEntity.before_title_description.setTextColor(getResources().getColor(R.color.one_textcolor));
						}
						if (controlEntity.after_up_line != null) {
							controlEntity.after_up_line.setImageResource(R.color.darkgray);
						}
						if (controlEntity.after_down_line != null) {
							controlEntity.after_down_line.setImageResource(R.color.darkgray);
						}
						if (controlEntity.after_laud_number != null) {
							controlEntity.after_laud_number.setTextColor(getResources().getColor(R.color.one_textcolor));
						}
						if (controlEntity.after_advertiser_ad_time != null) {
							controlEntity.after_advertiser_ad_time.setTextColor(getResources().getColor(R.color.one_textcolor));
						}
						if (controlEntity.after_title != null) {
							controlEntity.after_title.setTextColor(getResources().getColor(R.color.one_textcolor));
						}
						if (controlEntity.after_title_description != null) {
							controlEntity.after_title_description.setTextColor(getResources().getColor(R.color.one_textcolor));
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// 存储当前页面的发布时间
	private boolean putFirstAdvertiserAdTime(Context context, String strFirstArticleTime) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("FirstArticleTime", strFirstArticleTime);
		return editor.commit();
	}

	// 获得第一次显示当前页面的发布时间
	private String getFirstAdvertiserAdTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREPREFERENCE_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString("FirstArticleTime", "");
	}

	/**
	 * Preferences file that keeps the time of the last back-key press.
	 */
	private final static String EXIT_NAME = "exit_name";

	// 双击退出应用
	@SuppressLint("SimpleDateFormat")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats from holding the key down are ignored, but they are still consumed by the return
		// below.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			try {
				String strOldExitTime = getExitAppTime(ThingActivity.this);
				if (!"".equals(strOldExitTime) && strOldExitTime != null) {
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date oldExitTime = format.parse(strOldExitTime);
					long diff = new Date().getTime() - oldExitTime.getTime();
					// Whole seconds are compared. A gap of 1.5 s gives 1, which is under 2, so the
					// app exits. A gap of 2.3 s gives 2, so the timer starts again.
					if (diff / 1000 < 2) {
						// Download and read counts are synced before the activity finishes and the
						// process exits.
						userDownLoadNum();
						syncArticleReadNumber();
						this.finish();
						System.exit(0);
					} else {
						putExitAppTime(ThingActivity.this, StringUtil.getStrCurrentTime());
						Toast.makeText(ThingActivity.this, "再按一次退出一个", Toast.LENGTH_SHORT).show();
					}
				} else {
					putExitAppTime(ThingActivity.this, StringUtil.getStrCurrentTime());
					Toast.makeText(ThingActivity.this, "再按一次退出一个", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// Back is always consumed here, so the activity never closes through the default Back
		// handling. Other keys go to the base class.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Saves the formatted time of the latest back press that did not exit. onKeyDown reads it back
	 * as yyyy-MM-dd HH:mm:ss.
	 */
	private boolean putExitAppTime(Context context, String strRefreshTime) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(EXIT_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("exit_time", strRefreshTime);
		return editor.commit();
	}

	/**
	 * Returns empty when nothing is stored yet. onKeyDown treats that as the first press.
	 */
	private String getExitAppTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(EXIT_NAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString("exit_time", "");
	}
}
