/*
 * Shows one saved home-page entry and lets the user remove it from the saved list. onCreate builds
 * the views and looks the entry up in the local One002hh005DB by the make-time extra. It either
 * renders the entry at once or fetches it from the server, stores it locally and renders it
 * through setDataHandler. The removal menu is bound only once a local row exists. Removing updates
 * the local row, notifies the server only for server-fetched data, and returns a "cancel.stow"
 * extra that every exit path also sends, null when nothing was removed.
 */
package one.hh.oneclient.activitys.uiVersion1_7;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;
import java.util.List;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.BaseActivity;
import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.activitys.OneHomePageImageAmplifyActivity;
import one.hh.oneclient.activitys.OneHomePagePublicMethod;
import one.hh.oneclient.db.One002hh005DB;
import one.hh.oneclient.http.AsyncHttpClient;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.image.loader.QueueCallback;
import one.hh.oneclient.image.loader.SportQueue;
import one.hh.oneclient.json.One004hh001Handler;
import one.hh.oneclient.model.entity.One001hh001Entity;
import one.hh.oneclient.network.AsyncHttpPost;
import one.hh.oneclient.network.DefaultThreadPool;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.network.RequestResultCallback;
import one.hh.oneclient.utils.RequestParameter;
import one.hh.oneclient.utils.Utils;

/**
 * 显示个人首页，个人中心主页收藏的ｍｅｔａ数据。
 */
@SuppressLint("HandlerLeak")
public class StowHomePageActivity extends BaseActivity {
	private LinearLayout return_layout;
	private One002hh005DB one002hh005DB;
	private RelativeLayout one_homepage_bg, homepage_title;
	private LinearLayout home_page_item_linearlayout;
	private One001hh001Entity entity;
	private ImageView home_page_imageview, up_line, down_line;

	private TextView make_time, date_tView, imageBelow_tView, date1_tView,
			imageBelow_tView1, new_tView;

	private ImageView return_image;
	/**
	 * loader_icon01 滚动条(进度条) loader_icon02 进度条光点
	 */
	private ImageView loader_icon01, loader_icon02;
	/**
	 * loader_imag01 滚动条背景图 loader_imag02 滚动条按钮
	 */
	private ImageView loader_imag01, loader_imag02;

	/**
	 * strExecuteFlg stays null until deleteStowFromDB sets it and is passed back to the caller as
	 * the "cancel.stow" extra; strMakeTime is the key for every local lookup and update in this
	 * class.
	 */
	private String strExecuteFlg, strHpId, strMakeTime;

	/**
	 * True only after the entry was fetched from the server and rendered; deleteStowFromDB reports
	 * the removal to the server only when it is set.
	 */
	private boolean getDataFromServiceFlg = false;

	private Dialog deleteDialog;

	private ImageView one_title, moreApply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置界面显示。

		if (isPad()) {
			setContentView(R.layout.stow_homepage);// 设置主界面
		} else {
			setContentView(R.layout.stow_homepage_mobile);
		}

		// initControl must run before the other two calls, since they use the views and the DB
		// object it creates; an exception in any of them is printed and the screen stays as far as
		// it got.
		try {
			initControl();
			deleteStowAction();// 删除收藏事件
			checkNightModel();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 控件初始化
	 */
	private void initControl() {
		moreApply = (ImageView) findViewById(R.id.moreApply);
		make_time = (TextView) findViewById(R.id.make_time);
		date_tView = (TextView) findViewById(R.id.date_tView);
		date1_tView = (TextView) findViewById(R.id.date1_tView);
		new_tView = (TextView) findViewById(R.id.new_tView);
		one_homepage_bg = (RelativeLayout) findViewById(R.id.one_homepage_bg);
		homepage_title = (RelativeLayout) findViewById(R.id.homepage_title);
		up_line = (ImageView) findViewById(R.id.up_line);
		loader_icon01 = (ImageView) findViewById(R.id.loader_icon01);
		loader_icon02 = (ImageView) findViewById(R.id.loader_icon02);
		down_line = (ImageView) findViewById(R.id.down_line);
		return_image = (ImageView) findViewById(R.id.return_image);
		one_title = (ImageView) findViewById(R.id.one_title);
		home_page_imageview = (ImageView) findViewById(R.id.home_page_imageview);
		// 返回操作按钮
		return_layout = (LinearLayout) findViewById(R.id.return_layout);
		home_page_item_linearlayout = (LinearLayout) findViewById(R.id.home_page_item_linearlayout);

		// 滚动条背景图
		loader_imag01 = (ImageView) findViewById(R.id.loader_imag01);
		// 滚动条按钮
		loader_imag02 = (ImageView) findViewById(R.id.loader_imag02);
		// name_date
		imageBelow_tView = (TextView) findViewById(R.id.imageBelow_tView);
		imageBelow_tView1 = (TextView) findViewById(R.id.imageBelow_tView1);

		// Created before the intent is read because the lookup below and deleteStowAction both
		// query it.
		if (one002hh005DB == null) {
			one002hh005DB = new One002hh005DB(mContext);
		}

		if (super.getIntent() != null) {
			strMakeTime = super.getIntent().getStringExtra("home.page.maketime");
			strHpId = super.getIntent().getStringExtra("home.page.id");
			// The "0" type code matches the strCt value sent in both server requests; a null
			// result or an empty author makes the screen fetch from the server below.
			entity = one002hh005DB.getHomeData(strMakeTime, "0");
		}

		// 返回上一级操作
		return_layout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Masking drops the pointer-index bits so only the action kind is compared;
				// returning true on ACTION_DOWN is what lets ACTION_UP reach this listener, where
				// the icon is restored and the activity finishes with the current strExecuteFlg.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					return_image
							.setImageResource(R.drawable.return_button_press_down);
					break;

				case MotionEvent.ACTION_UP:
					// return press event
					return_image.setImageResource(R.drawable.return_button);
					Intent intent = new Intent();
					intent.putExtra("cancel.stow", strExecuteFlg);
					// 设置返回数据
					setResult(RESULT_OK, intent);
					finish();
					// 返回上一个Activeity，动作。
					returnLastActivityAnim(StowHomePageActivity.this);
					break;
				default:
					break;
				}
				return true;
			}
		});

		setScreenBrightness(this);// 设置屏幕亮度

		// A row without an author counts as not cached: the spinner runs and getDataFromService
		// fills entity later; otherwise the cached row is shown directly and getDataFromServiceFlg
		// stays false, so a later removal is not reported to the server.
		if (entity == null || entity.getHp_author() == null
				|| "".equals(entity.getHp_author())) {
			startLoadingProgressbar(loader_icon01, loader_icon02);
			getDataFromService();// 调用服务端接口获取数据
		} else {
			getDataFromServiceFlg = false;
			showDataForLayout();// 显示界面
		}

	}

	/**
	 * @Title: showDataForLayout
	 * @Description: 显示界面
	 */
	private void showDataForLayout() {
		// The make time needs at least ten characters in yyyy-MM-dd form or the substring calls
		// throw; for "2013-04-09" the month key is "04", the day "09" and the year "2013", giving
		// the month name plus " 09, 2013".
		String setTime = entity.getHp_makettime();// 时间格式：2012-12-12
		String stowDate = new OneHomePagePublicMethod()
				.contentPageChoiseMonth(setTime.substring(5, 7));

		StringBuilder publishTime = new StringBuilder();
		publishTime.append(stowDate).append(" ").append(setTime.substring(8, 10)).append(", ").append(setTime.substring(0, 4));
		make_time.setText(publishTime.toString());// 设置发布时间

		// 设置显示图片高度
		int viewWidth = 0;
		if (isPad()) {
			// The image spans the screen width less 90 dp on a pad or 30 dp on a phone, and its
			// height is three quarters of that width by integer division, so a 1000 px width gives
			// 750 px.
			viewWidth = OneApplication.displayWidth - dip2px(StowHomePageActivity.this, 90);
		} else {
			viewWidth = OneApplication.displayWidth - dip2px(StowHomePageActivity.this, 30);
		}
		int viewHeight = (viewWidth * 3) / 4;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
		home_page_imageview.setLayoutParams(params);
		
		// The image spinner starts only when its background view is not visible, and both image
		// callbacks below stop it whether or not a bitmap arrives.
		if (loader_imag01.getVisibility() != View.VISIBLE) {
			startLoadingProgressbar(loader_imag01, loader_imag02);
		}

		// 显示外部图片
		SportQueue.getInstance().loadSportQImageView(entity.getHp_img_url(),
				new QueueCallback() {
					@Override
					public void onResponse(Object response) {
						// A null response leaves the image view unchanged; only the spinner is
						// stopped.
						stopLoadingProgressbar(loader_imag01, loader_imag02); // 图片加载完毕，停止进度条动画。
						if (response != null) {
							home_page_imageview
									.setImageBitmap((Bitmap) response);
						}
					}

					@Override
					public void onErrorResponse() {
						stopLoadingProgressbar(loader_imag01, loader_imag02);
					}
				});

		/**
		 * 绑定图片点击事件
		 */
		home_page_imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(StowHomePageActivity.this,
						OneHomePageImageAmplifyActivity.class);
				intent.putExtra("imageurl", entity.getHp_img_url().toString());
				StowHomePageActivity.this.startActivity(intent);
			}
		});
		// The author string holds names joined by "&": two parts fill both text views, one part
		// fills the first and clears the second, and three or more leave both untouched; when
		// Utils.isNull holds, the two-slot array of nulls takes the first branch.
		String[] arrAuthor = new String[2];
		if (!Utils.isNull(entity.getHp_author())) {
			arrAuthor = entity.getHp_author().split("&");
		}

		if (arrAuthor != null && arrAuthor.length == 2) {
			imageBelow_tView.setText(arrAuthor[0]);
			imageBelow_tView1.setText(arrAuthor[1]);
		} else if (arrAuthor != null && arrAuthor.length == 1) {
			imageBelow_tView.setText(entity.getHp_author());
			imageBelow_tView1.setText("");
		}

		// 设置出版日期
		String stime = entity.getHp_makettime();// 2012-12-12,根据“2012-12-12”格式，截取时间。

		String getyear = stime.substring(0, 4);
		String getmonth = stime.substring(5, 7);
		String getday = stime.substring(8, 10);
		String updateMonth = new OneHomePagePublicMethod()
				.homePageChoiseMonth(getmonth);
		// For "2013-04-09" date1_tView gets homePageChoiseMonth("04") + ",2013" and date_tView
		// gets "09"; this month formatting uses a different helper from the one used for make_time
		// above.
		String sty = updateMonth + "," + getyear;
		date1_tView.setText(sty);
		date_tView.setText(getday);
		new_tView.setText(entity.getHp_content());

		home_page_item_linearlayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 第一次调用，调用服务端接口，获取数据。
	 */
	private void getDataFromService() {
		// strCt "0" and strCi carrying the home-page id from the intent select one saved entry for
		// the user in strServiceUid.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strUi", OneApplication.strServiceUid);
		params.put("strCt", "0");
		params.put("strCi", strHpId);
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GET_STOW_APPOINT_DATA), params,
				new One004hh001Handler(FunctionOfUrl.Function.GET_STOW_APPOINT_DATA, params) {
					@Override
					public void setResult(One004hh001Handler.One004hh001Result snsResult) {
						// The server copy is marked saved with flag "0" before being written
						// locally, so the deleteStowAction lookup by strMakeTime can find it once
						// the handler runs.
						entity = snsResult.getOne001hh001Entity();
						entity.setStow_flg("0");
						// When the intent carried no make time, the server value becomes the key
						// for later lookups and for deleteStowFromDB.
						if (strMakeTime == null) {
							strMakeTime = entity.getHp_makettime();
						}
						one002hh005DB.insertServiceData(entity);

						// Rendering is handed to setDataHandler rather than done here, so view
						// updates run on the main thread that created the activity and its
						// handler.
						Message setDataMsg = new Message();
						setDataMsg.what = 1;
						setDataHandler.sendMessage(setDataMsg);
					}

					@Override
					public void onFailure(Throwable error) {
						// 请求失败，停止进度条动画并提示。
						Log.e("获取个人主页收藏数据", "获取失败");
						// Nothing is rendered on failure; only the spinner stops and a toast
						// appears.
						stopLoadingProgressbar(loader_icon01, loader_icon02);
						Toast.makeText(StowHomePageActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
					}
				});
	}

	// 加载完成，显示数据
	private Handler setDataHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			synchronized (StowHomePageActivity.this) {
				try {
					// Only message code 1 with a loaded entity is handled; the block locks the
					// activity object, serializing this work with any other code holding the same
					// lock.
					if (msg.what == 1 && entity != null) {
						// Marks the entry as server-fetched; deleteStowAction is repeated because
						// the row now exists locally even if the call from onCreate found none.
						getDataFromServiceFlg = true;
						stopLoadingProgressbar(loader_icon01, loader_icon02); // 加载完毕后，暂停进度条动画。
						showDataForLayout();// 显示界面
						deleteStowAction();// 数据已存入本地，绑定删除收藏事件
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	};

	/**
	 * @Title: deleteStowAction
	 * @Description: 删除操作操作事件
	 */
	private void deleteStowAction() {
		// The listener is attached only when a local row exists for strMakeTime with type "0";
		// otherwise touching the control does nothing.
		if (one002hh005DB.getHomeData(strMakeTime, "0") != null
				&& !"".equals(one002hh005DB.getHomeData(strMakeTime, "0"))) {

			RelativeLayout moreApplyLayout = (RelativeLayout) findViewById(R.id.imageClick_layout);
			moreApplyLayout.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						// The pressed and released icons follow the current night-mode flag, and
						// the menu opens on release.
						if ("openNightModel"
								.equals(getNightModelFlg(StowHomePageActivity.this))) {
							moreApply
									.setImageResource(R.drawable.night_model_one_more_apply_press_down);
						} else {
							moreApply
									.setImageResource(R.drawable.one_more_apply_press_down);
						}
						break;
					case MotionEvent.ACTION_UP:
						if ("openNightModel"
								.equals(getNightModelFlg(StowHomePageActivity.this))) {
							moreApply
									.setImageResource(R.drawable.night_model_one_more_apply);
						} else {
							moreApply
									.setImageResource(R.drawable.one_more_apply);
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
	}

	private void showMoreOperateAction() {
		// The menu opens only when content text is shown, that is after showDataForLayout ran with
		// non-empty content.
		if (new_tView != null && !"".equals(new_tView.getText().toString())) {
			final String[] moreList = { "取消收藏", "取消" };
			deleteDialog = new AlertDialog.Builder(this).setTitle("取消操作")
					.setItems(moreList, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Item 0 removes the entry; item 1 only dismisses the dialog.
							switch (which) {
							case 0:
								deleteStowFromDB();
								break;
							case 1:
								deleteDialog.dismiss();
								break;
							}
						}
					}).show();
		}
	}

	/**
	 * 根据 strMakeTime 这个时间确定唯一一条数据，在本地取消收藏
	 */
	private void deleteStowFromDB() {
		// The local row is updated by make time, which is why strMakeTime must be set on every
		// path before this menu can be reached.
		one002hh005DB.updateStowData(strMakeTime);

		// Once set, this value is returned to the caller by every exit path, including the back
		// key and the return control.
		strExecuteFlg = "cancel.stow";
		Toast.makeText(this, "取消收藏", Toast.LENGTH_LONG).show();
		// 更新服务端数据
		if (getDataFromServiceFlg) {
			clickStowRequestService();// 点击收藏，请求至服务端
		}

		Intent intent = new Intent();
		intent.putExtra("cancel.stow", strExecuteFlg);
		// 设置返回数据
		setResult(RESULT_OK, intent);
		// setResult comes before finish so the caller receives the extra when this activity
		// closes.
		finish();
		// 返回上一个Activeity，动作。
		returnLastActivityAnim(this);
	}

	/**
	 * 点击收藏，发送数据至服务端，后台记录
	 */
	private void clickStowRequestService() {
		try {
			// Without a network the server report is skipped silently; the local change and the
			// returned flag still stand.
			if (checkNetwork()) { // 判断网络

				List<RequestParameter> parameterList = new ArrayList<RequestParameter>();
				parameterList.add(new RequestParameter("strUi",
						OneApplication.strServiceUid));
				parameterList.add(new RequestParameter("strCi", strHpId));
				parameterList.add(new RequestParameter("strCt", "0"));
				// 执行异步http请求
				AsyncHttpPost httpget = new AsyncHttpPost(null, FunctionOfUrl.getURL(FunctionOfUrl.Function.CLICKSTOW), parameterList,
						new RequestResultCallback() {
							public void onSuccess(Object obj) {
								// 成功，暂不处理
							}

							public void onFail(Exception e) {
								// 请求失败
								e.printStackTrace();
							}
						});

				// The request runs on the shared thread pool and is also kept in requestList; its
				// success and failure results are not acted on here.
				DefaultThreadPool.getInstance().execute(httpget);
				requestList.add(httpget);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 判断当前界面模式
	 */
	private void checkNightModel() {
		// Only the two known flag values restyle the screen; any other value leaves the layout's
		// own colors.
		if ("openNightModel".equals(getNightModelFlg(this))) {
			up_line.setImageResource(R.color.night_model_controlcolor);
			down_line.setImageResource(R.color.night_model_controlcolor);
			make_time.setTextColor(getResources().getColor(
					R.color.night_model_controlcolor));
			imageBelow_tView.setTextColor(getResources().getColor(
					R.color.night_model_controlcolor));
			imageBelow_tView1.setTextColor(getResources().getColor(
					R.color.night_model_controlcolor));
			date1_tView.setTextColor(getResources().getColor(
					R.color.night_model_controlcolor));
			new_tView
					.setBackgroundResource(R.drawable.night_model_one_home_page_text);
			one_homepage_bg.setBackgroundResource(R.color.night_model_bg);
			homepage_title.setBackgroundResource(R.drawable.night_titlebg_icon);
			one_title.setImageResource(R.drawable.night_title_center_icon);
			moreApply.setImageResource(R.drawable.night_model_one_more_apply);
		} else if ("closeNightModel"
				.equals(getNightModelFlg(this))) {
			up_line.setImageResource(R.color.darkgray);
			down_line.setImageResource(R.color.darkgray);
			make_time.setTextColor(getResources().getColor(
					R.color.one_textcolor));
			imageBelow_tView.setTextColor(getResources().getColor(
					R.color.home_page_author));
			imageBelow_tView1.setTextColor(getResources().getColor(
					R.color.home_page_author));
			date1_tView.setTextColor(getResources().getColor(
					R.color.home_page_date));
			new_tView.setBackgroundResource(R.drawable.one_home_page_text);
			one_homepage_bg.setBackgroundResource(R.color.white);
			homepage_title.setBackgroundResource(R.drawable.one_title_bg);
			one_title.setImageResource(R.drawable.one_title);
			moreApply.setImageResource(R.drawable.one_more_apply);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key behaves like the return control: it returns the current strExecuteFlg and
		// finishes.
		if (keyCode == event.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("cancel.stow", strExecuteFlg);
			// 设置返回数据
			setResult(RESULT_OK, intent);
			finish();
			// 返回上一个Activeity，动作。
			returnLastActivityAnim(this);
		}
		// false is returned for every key, so the event is reported as not consumed.
		return false;
	}

}
