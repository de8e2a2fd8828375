/*
 * Shows the app's personal page: a list of recommended apps headed by a user header, night-mode
 * styling, and Sina Weibo account binding. onCreate finds the views, styles them, starts an HTTP
 * load of the app list and installs a click listener that opens each app's link. Network callbacks
 * do not touch views directly; they post Messages to one of two Handlers, which update the list or
 * the user header. Binding runs SSO authorization, then a Weibo profile fetch, then an upload to
 * the app server, and stores the returned server uid in OneApplication's shared static fields. A
 * second back press within two seconds exits the process.
 */
package one.hh.oneclient.activitys.uiVersion1_7;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.platformtools.Log;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.UsersAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.BaseActivity;
import one.hh.oneclient.activitys.MainActivity;
import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.activitys.OneSettingActivity;
import one.hh.oneclient.activitys.adpter.DetailPageApplyMobileAdapter;
import one.hh.oneclient.activitys.uiVersion1_7.userphotoloader.ImageUtils;
import one.hh.oneclient.http.AsyncHttpClient;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.image.loader.BitmapCache;
import one.hh.oneclient.image.loader.QueueCallback;
import one.hh.oneclient.json.One002hh004Handler;
import one.hh.oneclient.json.One003hh003Handler;
import one.hh.oneclient.model.entity.One002hh001Entity;
import one.hh.oneclient.model.entity.One003hh001Entity;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.utils.StringUtil;
import one.hh.oneclient.weibo.AccessTokenKeeper;
import one.hh.oneclient.weibo.AuthDialogListener;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class OneDetailsPageMobile extends BaseActivity {

	private ListView recom_listview;
	// Created in initControl while applyList is still null; later data reaches it through
	// setApplyList.
	private DetailPageApplyMobileAdapter adapter = null;
	private MyHandler myHandler;
	private View headView;
	private ImageView user_photo;// 用户头像
	private TextView user_name;// 用户名称
	private RelativeLayout individual_set_layout;
	// Stays null until the first non-empty server response; the item click listener reads it, so
	// clicks before loading throw inside that listener's catch and do nothing.
	private ArrayList<One002hh001Entity> applyList; // apply相关的集合
	private ImageView setting_icon;// 旧的图片，保留选择器
	private ImageView detailspage_line01;// 用户信息线
	private ImageView detailspage_line02;// 设置-线
	private ImageView detailspage_line03;// 推荐到手机-线
	private ImageView detailspage_line04;// one在招聘-线
	private TextView setting_text;// 设置字样
	private TextView recommendtitle;// 推荐到手机上字样
	private TextView applyItemHint;
	private ImageView one_title;
	private LinearLayout one_detailspage_layout;

	/* 保存退出时间的SharedPreferences文件名 */
	private static final String EXIT_NAME = "exit_name";

	/** 微博 Web 授权类，提供登陆等功能 */
	private Weibo mWeibo;
	private SsoHandler mSsoHandler;
	// Static, so one token is shared by every instance; each binding step re-reads it from
	// AccessTokenKeeper instead of trusting an earlier value.
	private static Oauth2AccessToken accessToken;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.individual_set_mobile);
		// initControl must run first: it finds every view that checkNightModel styles and creates
		// myHandler, which must exist before initDetailsPage's response is posted.
		initControl();
		checkNightModel();
		initDetailsPage();
		applyItemClick();
	}

	/** 初始化Control **/
	private void initControl() {
		if (myHandler == null) {
			// The no-argument Handler binds to the Looper of the calling thread; since this runs
			// in onCreate, that is the main thread, so handleMessage may touch views.
			myHandler = new MyHandler();// 创建UI主线程
		}

		individual_set_layout = (RelativeLayout) findViewById(R.id.individual_set_layout);
		one_detailspage_layout = (LinearLayout) findViewById(R.id.one_detailspage_layout);
		headView = LayoutInflater.from(this).inflate(R.layout.individual_set_head_mobile, null);

		user_photo = (ImageView) headView.findViewById(R.id.user_photo);
		user_name = (TextView) headView.findViewById(R.id.user_name);
		setting_text = (TextView) headView.findViewById(R.id.setting_text);
		detailspage_line01 = (ImageView) headView.findViewById(R.id.detailspage_line01);
		detailspage_line02 = (ImageView) headView.findViewById(R.id.detailspage_line02);
		detailspage_line03 = (ImageView) headView.findViewById(R.id.detailspage_line03);
		detailspage_line04 = (ImageView) headView.findViewById(R.id.detailspage_line04);
		setting_icon = (ImageView) headView.findViewById(R.id.setting_icon);
		recommendtitle = (TextView) headView.findViewById(R.id.recommendtitle);

		one_title = (ImageView) findViewById(R.id.one_title);

		applyItemHint = (TextView) findViewById(R.id.apply_item_hintText);
		recom_listview = (ListView) findViewById(R.id.recom_listview);
		// The header is added before setAdapter, the order older Android releases require for
		// header views.
		recom_listview.addHeaderView(headView);
		adapter = new DetailPageApplyMobileAdapter(this, applyList);
		recom_listview.setAdapter(adapter);
	}

	/**
	 * 夜间模式开启时 修改样式
	 */
	public void checkNightModel() {
		try {
			// Only the two flag values style the header; any other value skips both branches, and
			// the list below still falls to day colors.
			if ("openNightModel".equals(this.getNightModelFlg(this))) {// 开启
				one_detailspage_layout.setBackgroundDrawable(getResources().getDrawable(R.color.night_model_bg));
				individual_set_layout.setBackgroundResource(R.drawable.night_titlebg_icon);
				one_title.setImageResource(R.drawable.night_title_center_icon);
				// The first argument is a color resource for text, the second a resource id drawn
				// into the divider ImageViews.
				setNightModel(R.color.night_model_controlcolor, R.color.night_model_controlcolor);
			} else if ("closeNightModel".equals(this.getNightModelFlg(this))) {
				one_detailspage_layout.setBackgroundDrawable(getResources().getDrawable(R.color.default_bg_color));
				one_title.setImageResource(R.drawable.one_title);
				setting_icon.setImageResource(R.drawable.setting);
				individual_set_layout.setBackgroundResource(R.drawable.one_title_bg);
				setNightModel(R.color.one_textcolor, R.color.darkgray);
			}

			// 同步listview
			int textColor = 0;
			int lineColor = 0;
			if ("openNightModel".equals(this.getNightModelFlg(this))) {// 开启
				textColor = R.color.night_model_controlcolor;
				lineColor = R.color.night_model_controlcolor;
			} else {
				textColor = R.color.one_textcolor;
				lineColor = R.color.darkgray;
			}
			// The list rows are restyled separately because they belong to the adapter, not to the
			// header views set above.
			adapter.setTextColor(recom_listview, textColor, lineColor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onResume() {
		super.onResume();
		// Runs on every return to this screen, so a bind completed elsewhere is shown without
		// reloading the list.
		setUserInfo();
	}

	/** 设置用户信息 */
	private void setUserInfo() {
		// A null or empty server uid means the account is unbound: the default icon and the
		// welcome text are shown instead of profile data.
		if (OneApplication.strServiceUid == null || "".equals(OneApplication.strServiceUid)) {
			user_photo.setImageResource(R.drawable.user_default_icon);
			user_name.setText("欢迎加入");
		} else {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					(int) (OneApplication.displayWidth * 0.086), (int) (OneApplication.displayWidth * 0.086));
			user_photo.setLayoutParams(params);
			BitmapCache.getInstance().getSingletonImage(OneApplication.strUserIconURL, 1, new QueueCallback() {

				@Override
				public void onErrorResponse() {
					// 如果图片为空就是空白
				}

				@Override
				public void onResponse(Object response) {
					if (response != null) {
						// The loaded Bitmap is given rounded corners before display; a null
						// response leaves the current image in place.
						user_photo.setImageBitmap(ImageUtils.getRoundedCornerBitmap((Bitmap) response));
					}
				}
			});
			user_name.setText(OneApplication.strUserName);
		}
	}

	/** apply条目点击 **/
	@SuppressLint("NewApi")
	private void applyItemClick() {

		recom_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					// 列表第一项是headView，所以位置减一
					Uri content_url = Uri.parse(applyList.get(position - 1).getHp_app_connect());
					intent.setData(content_url);
					startActivity(intent);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 初始化快跑里面的数据 **/
	private void initDetailsPage() {

		// With no network the request is never sent and the hint shows the offline text; the list
		// stays empty until the activity is recreated.
		if (!checkNetwork()) {
			if (applyItemHint != null) {
				applyItemHint.setVisibility(View.VISIBLE);
				applyItemHint.setText("当前没有网络，请连接网络后再试");
			}
		} else {
			if (applyItemHint != null) {
				applyItemHint.setVisibility(View.VISIBLE);
				applyItemHint.setText("加载中...");
			}

			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			// 获得屏幕的像素数
			DisplayMetrics dm = new DisplayMetrics();
			OneDetailsPageMobile.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The server gets the screen width in pixels as strDist.
			params.put("strDist", String.valueOf(dm.widthPixels));
			// 設置跟據不用的url給對應的headler
			client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.DETAILSAPP), params,
					new One002hh004Handler(FunctionOfUrl.Function.DETAILSAPP, params) {

						@Override
						public void setResult(One002hh004Result snsResult) {
							// A null result or null list sends no message, so the hint keeps
							// showing the loading text.
							if (snsResult != null && snsResult.getOne002hh001EntityList() != null) {
								ArrayList<One002hh001Entity> entityList = snsResult.getOne002hh001EntityList();
								Message msg = new Message();
								Bundle b = new Bundle();
								b.putInt("type", 1);
								// The list travels through the Bundle as a Serializable so the
								// main-thread handler can rebuild the adapter contents.
								b.putSerializable("one002hh001Entity", entityList);
								msg.setData(b);
								myHandler.sendMessage(msg);
							}
						}

						@Override
						public void onFailure(Throwable throwable) {
							Message msg = new Message();
							Bundle b = new Bundle();
							b.putInt("type", 2);
							msg.setData(b);
							myHandler.sendMessage(msg);
						}
					});
		}
	}

	// Receives the app-list callbacks on the main thread: type 1 carries the list, type 2 reports
	// a failed request.
	class MyHandler extends Handler {

		public MyHandler() {

		}

		/**
		 * 1: 接口返回的apply数据
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();

			if (bundle.getInt("type") == 1) {
				@SuppressWarnings("unchecked")
				ArrayList<One002hh001Entity> getApplyList = (ArrayList<One002hh001Entity>) bundle
						.getSerializable("one002hh001Entity");
				// An empty list is ignored, leaving the loading hint visible and the previous data
				// in place.
				if (getApplyList != null && getApplyList.size() != 0) {
					// 让listview显示出来
					// 然后把"加载中....提示语"隐藏
					if (applyItemHint != null) {
						applyItemHint.setVisibility(View.GONE);
					}
					// Stored in the field as well because the click listener resolves positions
					// against applyList.
					applyList = getApplyList;
					setApplyList(applyList);
				}
			} else if (bundle.getInt("type") == 2 && applyItemHint != null) {
				applyItemHint.setText("加载失败,请稍候重试");
			}
		}
	}

	/** 个人信息条目 **/
	public void individualClick(View v) {
		// Takes a View, the signature used by a layout onClick attribute. Unbound users get a
		// prompt; bound users go to IndividualInfo.
		if (OneApplication.strServiceUid == null || "".equals(OneApplication.strServiceUid)) {
			// 弹提示窗口
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("现在就去绑定，体验更多功能吧");
			// The confirm text sits in the negative button slot and starts binding; the positive
			// slot holds cancel with no listener, so it only closes the dialog.
			builder.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					sinaBindLogic();
				}
			});
			builder.setPositiveButton("取消", null);
			builder.create().show();

		} else {
			Intent intent = new Intent(this, IndividualInfo.class);
			startActivity(intent);
			jumpNextActivityAnim(getParent());
		}
	}

	/**
	 * 绑定逻辑
	 */
	private void sinaBindLogic() {
		mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://oneclient.example/");
		accessToken = AccessTokenKeeper.readAccessToken(mContext);

		// SSO authorization runs when the stored token is missing, empty, or its expiry time is
		// not later than now.
		if (accessToken.getToken() == null || "".equals(accessToken.getToken())
				|| !(accessToken.getExpiresTime() > System.currentTimeMillis())) {
			mSsoHandler = new SsoHandler(OneDetailsPageMobile.this, mWeibo);
			// On success the progress dialog opens, and the Weibo uid saved by authorization
			// drives the profile fetch; setDataHandler closes the dialog later.
			mSsoHandler.authorize(new AuthDialogListener() {
				@Override
				public void onSuccess() {
					if (opeExecuteDialog != null) {
						opeExecuteDialog.showOpeExecuteDialog();
					}
					// 获取用户信息
					getUserByUid(AccessTokenKeeper.readUid(mContext));
				}

				@Override
				public void onFail() {
					super.onFail();
				}
			});
		} else {
			// 如果是本地已经有用户信息
			if (getSinaBindFlg(mContext) != null && !"".equals(getSinaBindFlg(mContext))) {
				One003hh001Entity entity = one002hh004DB.getUserInfo();
				if (entity != null) {
					OneApplication.strWeiboUid = entity.getStrSinaUid();
					OneApplication.strUserIconURL = entity.getStrUserPhotoUrl();
					OneApplication.strUserName = entity.getStrUserName();
					OneApplication.strServiceUid = entity.getStrServiceId();
				} else {
					// 获取用户信息
					opeExecuteDialog.showOpeExecuteDialog();
					getUserByUid(AccessTokenKeeper.readUid(mContext));
				}
			} else {
				// 获取用户信息
				opeExecuteDialog.showOpeExecuteDialog();
				getUserByUid(AccessTokenKeeper.readUid(mContext));
			}
		}

	}

	/** 获取用户信息 **/
	private void getUserByUid(long userId) {

		accessToken = AccessTokenKeeper.readAccessToken(mContext);
		UsersAPI usersAPI = new UsersAPI(accessToken);

		// Both error callbacks send message 2; a successful response is parsed and passed to
		// uploadUserInfo, and any exception there is only printed.
		usersAPI.show(userId, new RequestListener() {

			@Override
			public void onIOException(IOException arg0) {
				System.out.print("onIOException");
				setDataHandler.sendEmptyMessage(2);
			}

			@Override
			public void onError(WeiboException arg0) {
				System.out.print("onError");
				setDataHandler.sendEmptyMessage(2);
			}

			@Override
			public void onComplete(String arg0) {
				try {
					JSONObject object = new JSONObject(arg0);
					// 上传用户信息
					uploadUserInfo(object);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 上传个人信息获取UId **/
	private void uploadUserInfo(JSONObject object) throws JSONException {
		accessToken = AccessTokenKeeper.readAccessToken(mContext);
		// 返回从sina那获取的个人信息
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
		// Only the first letter of gender is checked: "m" sends 0, "f" sends 1, and anything else
		// sends 2.
		if (strUserSex.substring(0, 1).equals("m")) {
			params.put("strSex", "0");
		} else if (strUserSex.substring(0, 1).equals("f")) {
			params.put("strSex", "1");
		} else {
			params.put("strSex", "2");
		}

		params.put("strRtype", "0");
		params.put("strPu", object.getString("avatar_large"));

		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.SINABIND), params,
				new One003hh003Handler(FunctionOfUrl.Function.SINABIND, params) {

					@Override
					public void setResult(One003hh003Result snsResult) {
						Log.e("绑定成功之后把获取到的用户信息上传到服务器", "请求 成功");
						// Any non-null entity counts as success and sends message 1, even when the
						// returned uid is empty and nothing was stored.
						if (snsResult.getEntity() != null) {
							// strUId 表示在服务器上用户的id
							String strUid = snsResult.getEntity().getStrUId();
							if (strUid != null && !"".equals(strUid)) {
								OneApplication.strServiceUid = strUid;
								// 把服务器上用户的id存到SharedPreferences
								putSinaBindFlg(OneDetailsPageMobile.this, strUid);
								userInfoEntity.setStrServiceId(strUid);
								// 把获取到的信息存到数据库
								if (one002hh004DB.getUserInfo() == null) {
									one002hh004DB.insertUserInfo(userInfoEntity);
								}
							}
							// 通知主线程显示用户信息
							Message setDataMsg = new Message();
							setDataMsg.what = 1;
							setDataHandler.sendMessage(setDataMsg);
						} else {
							setDataHandler.sendEmptyMessage(2);
						}
					}

					@Override
					public void onFailure(Throwable throwable) {
						Log.e("绑定成功之后把获取到的用户信息上传到服务器", "请求 失败");
						setDataHandler.sendEmptyMessage(2);
					}
				});
	}

	// 设置ApplyList数据
	private void setApplyList(ArrayList<One002hh001Entity> applyList) {

		// Reuses the current adapter when present and only swaps its list, so the header view and
		// list position survive the update.
		if (recom_listview != null) {
			if (adapter != null) {
				adapter.setApplyList(applyList);
				adapter.notifyDataSetChanged();
			} else {
				adapter = new DetailPageApplyMobileAdapter(this, applyList);
				recom_listview.setAdapter(adapter);
			}
		}
	}

	// Created as a field initializer on the main thread; receives binding results: 1 closes the
	// progress dialog, refreshes the header and reports success, 2 closes it and reports failure.
	private Handler setDataHandler = new Handler() {
		public void handleMessage(Message msg) {
			synchronized (OneDetailsPageMobile.this) {
				if (msg.what == 1) {
					// 关闭等待进度条
					opeExecuteDialog.closeOpeExecuteDialog();
					// 登录成功后，显示用户信息
					setUserInfo();
					Toast.makeText(OneDetailsPageMobile.this, "绑定成功", Toast.LENGTH_LONG).show();
				} else if (msg.what == 2) {
					// 关闭等待进度条
					opeExecuteDialog.closeOpeExecuteDialog();
					Toast.makeText(OneDetailsPageMobile.this, "绑定失败,请稍候重试", Toast.LENGTH_LONG).show();
				}

			}
		}
	};

	public void settingClick(View v) {
		Intent intent = new Intent(this, OneSettingActivity.class);
		// Request code 8 is how onActivityResult tells the settings return apart from SSO results.
		startActivityForResult(intent, 8);
		jumpNextActivityAnim(getParent());
	}

	/**
	 * 从设置界面返回后同步夜间模式，其余请求交给SSO授权回调
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are dropped before the switch, so the SSO handler only
		// receives OK results.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 8:
				// checkNightModel already recolors the list; the block below repeats it and then
				// pushes the new flag to MainActivity's bottom bar.
				checkNightModel();
				// 同步listview
				int textColor = 0;
				int lineColor = 0;
				if ("openNightModel".equals(this.getNightModelFlg(this))) {// 开启
					textColor = R.color.night_model_controlcolor;
					lineColor = R.color.night_model_controlcolor;
				} else {
					textColor = R.color.one_textcolor;
					lineColor = R.color.darkgray;
				}
				adapter.setTextColor(recom_listview, textColor, lineColor);
				// 同步Buttom Bar
				MainActivity.setStrNightModelFlg(this.getNightModelFlg(this));
				MainActivity.setRadioButtonBg("FIVE");
				break;
			default:
				// SSO 授权回调
				// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResult
				if (mSsoHandler != null) {
					// Any other request code is passed to the SSO handler, which completes the
					// authorization begun in sinaBindLogic.
					mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
				}
			}

		}
	}

	/**
	 * 夜间模式 设置颜色
	 *
	 * @param textDrawable
	 * @param lineDrawable
	 */
	private void setNightModel(int textDrawable, int lineDrawable) {
		try {
			// Text colors are resolved from resources, while the four dividers take the resource
			// id directly as their image.
			user_name.setTextColor(getResources().getColor(textDrawable));
			setting_text.setTextColor(getResources().getColor(textDrawable));
			recommendtitle.setTextColor(getResources().getColor(textDrawable));
			detailspage_line01.setImageResource(lineDrawable);
			detailspage_line02.setImageResource(lineDrawable);
			detailspage_line03.setImageResource(lineDrawable);
			detailspage_line04.setImageResource(lineDrawable);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查用户信息
	 */
	public void checkUserInfo() {
		// 在用户没有获取到用户信息的情况下 返回app 我们才获取用户信息
		if ("欢迎加入".equals(user_name.getText().toString())) {
			// Refreshes only when the header still shows the welcome text and a server uid has
			// since appeared; otherwise nothing happens.
			if (OneApplication.strServiceUid == null || "".equals(OneApplication.strServiceUid)) {
				;
			} else {
				// 用户信息显示
				setUserInfo();
			}
		}
	}

	/**
	 * 点击退出
	 */
	@SuppressWarnings("deprecation")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event of a press is handled; repeats from holding the key are
		// ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 如果是第一次把现在事件存下来
			try {
				String strOldExitTime = getExitAppTime(this);
				// With no stored time, the press records the current time and shows the
				// press-again toast.
				if ("".equals(strOldExitTime) || strOldExitTime == null) {
					putExitAppTime(OneDetailsPageMobile.this, StringUtil.getStrCurrentTime());
					Toast.makeText(OneDetailsPageMobile.this, "再按一次退出一个", Toast.LENGTH_SHORT).show();
				} else {
					// The stored string must be in yyyy-MM-dd HH:mm:ss form; a ParseException is
					// caught and the press does nothing.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date oldExitTime = sdf.parse(strOldExitTime);
					Date newExitTime = new Date();
					// Integer division floors to whole seconds, so presses 1.9 s apart give 1 and
					// exit, while 2.5 s apart give 2 and restart the timer.
					if (((newExitTime.getTime() - oldExitTime.getTime()) / 1000) < 2) {
						// 通知服务器当前下载的文章
						userDownLoadNum();
						// 退出时候判断同步文章阅读数
						syncArticleReadNumber();
						finish();
						// The reporting calls above are made first because System.exit ends the
						// process right after finish.
						System.exit(0);
					} else {
						putExitAppTime(OneDetailsPageMobile.this, StringUtil.getStrCurrentTime());
						Toast.makeText(OneDetailsPageMobile.this, "再按一次退出一个", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Back always returns true, so the default back handling never runs here; other keys go to
		// the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/** 把时间存到到SharedPreferences文件 **/
	private boolean putExitAppTime(Context context, String strRefreshTime) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(EXIT_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("exit_time", strRefreshTime);
		// commit writes synchronously and returns whether the write succeeded.
		return editor.commit();
	}

	/** 从SharedPreferences获取时间 **/
	private String getExitAppTime(Context context) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(EXIT_NAME, Context.MODE_PRIVATE);
		// An empty string when no time is stored, which onKeyDown treats as a first press.
		return sharedPreferences.getString("exit_time", "");
	}
}
