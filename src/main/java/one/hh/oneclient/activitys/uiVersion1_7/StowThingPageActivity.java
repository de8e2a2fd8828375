/*
 * Shows the latest details of one saved item and lets the user cancel saving it. The launching
 * intent supplies the item's time and id. The local DB is checked first, and a cached row with
 * description text is rendered at once; otherwise the item is posted for to the server, stored,
 * and handed to a Handler that renders it. Cancelling updates the DB row by time and notifies the
 * server only when this page fetched the data. Every exit (return button, back key, cancel) sets a
 * result whose "cancel.stow" extra is null unless a cancel happened.
 */
package one.hh.oneclient.activitys.uiVersion1_7;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;
import java.util.List;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.BaseActivity;
import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.activitys.OneHomePagePublicMethod;
import one.hh.oneclient.db.One002hh008DB;
import one.hh.oneclient.http.AsyncHttpClient;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.image.loader.QueueCallback;
import one.hh.oneclient.image.loader.SportQueue;
import one.hh.oneclient.json.One004hh004Handler;
import one.hh.oneclient.model.entity.One002hh007Entity;
import one.hh.oneclient.network.AsyncHttpPost;
import one.hh.oneclient.network.DefaultThreadPool;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.network.RequestResultCallback;
import one.hh.oneclient.utils.RequestParameter;

/**
 * 
 * @ClassName: StowThingPageActivity
 * @Description: 收藏List获得最新详细信息
 * 
 */
@SuppressLint("HandlerLeak")
public class StowThingPageActivity extends BaseActivity {

	private String strThingTime; // intent Put过来的出版日期
	private String strThingId; // intent Put过来的出版Id
	// 控件
	private ImageView loader_icon01;
	private ImageView loader_icon02;
	private ImageView loader_imag01;
	private ImageView loader_imag02;
	private ImageView return_image; // 返回图标
	private LinearLayout return_layout; // 返回按钮所在的列布局
	private ImageView stow_thing_image; // 推荐东西图片
	private TextView thing_title; // 推荐图片标题
	private TextView stow_thing_time; // 出版日期
	private TextView title_description; // 描述图片
	private ScrollView stow_thing_scrollview;
	private ImageView up_line;
	private ImageView down_line;
	private ImageView one_title;
	private ImageView moreApply;
	private RelativeLayout thing_title_relativelayout;
	private One002hh008DB one002hh008DB;
	/**
	 * Replaced by the DB lookup or the server result; read later by showDataForLayout and the
	 * image click listener.
	 */
	private One002hh007Entity entity = new One002hh007Entity();
	/**
	 * Null until deleteStowFromDB sets it to "cancel.stow"; every exit path returns it as the
	 * "cancel.stow" extra.
	 */
	private String strExecuteFlg;
	/**
	 * True only after a server-fetched entity has been rendered; deleteStowFromDB uses it to
	 * decide whether to send the cancel request to the server.
	 */
	private boolean getDataFromServiceFlg = false;
	/**
	 * Held in a field so the dialog's own item listener can dismiss it.
	 */
	private Dialog deleteDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isPad()) {
			setContentView(R.layout.stow_thingpage); // 事物页面
		} else {
			setContentView(R.layout.stow_thingpage_mobile); // 事物页面
		}
		// initControl must run first because the later calls use the views it looks up; any
		// exception is only printed, which can leave the page partly set up.
		try {
			initControl(); // 初始化控件
			deleteStowAction();
			checkNightModel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @Function: StowThingPageActivity.initControl
	 * @Description: 初始化控件
	 */
	private void initControl() {
		// Reuses the DB helper if it already exists.
		if (one002hh008DB == null) {
			one002hh008DB = new One002hh008DB(mContext);
		}

		// 取得从上个页面传递的值
		if (getIntent() != null) {
			// Either extra may be null; on the server path a null time is filled from the fetched
			// entity.
			strThingTime = getIntent().getStringExtra("thing.page.maketime");
			strThingId = getIntent().getStringExtra("thing.page.id");
		}
		up_line = (ImageView) findViewById(R.id.up_line); // 下划线
		down_line = (ImageView) findViewById(R.id.down_line); // 下划线
		one_title = (ImageView) findViewById(R.id.one_title); // 标题图片
		loader_imag01 = (ImageView) findViewById(R.id.loader_imag01); // 图片加载完成之前的样式图片
		loader_imag02 = (ImageView) findViewById(R.id.loader_imag02); // 图片加载完成之前的样式图片
		return_image = (ImageView) findViewById(R.id.return_image); // 返回图标
		loader_icon01 = (ImageView) findViewById(R.id.loader_icon01); // 之前的加载图片
		moreApply = (ImageView) findViewById(R.id.moreApply);
		loader_icon02 = (ImageView) findViewById(R.id.loader_icon02); // 之前的加载图片

		return_layout = (LinearLayout) findViewById(R.id.return_layout); // 返回所在的列布局
		stow_thing_image = (ImageView) findViewById(R.id.stow_thing_image); // 推荐图片
		thing_title = (TextView) findViewById(R.id.thing_title); // 推荐图片标题
		stow_thing_time = (TextView) findViewById(R.id.stow_thing_time); // 出版日期
		title_description = (TextView) findViewById(R.id.title_description); // 描述图片
		stow_thing_scrollview = (ScrollView) findViewById(R.id.stow_thing_scrollview);
		thing_title_relativelayout = (RelativeLayout) findViewById(R.id.thing_title_relativelayout);
		// ACTION_DOWN shows the pressed icon and ACTION_UP restores it and finishes with the
		// result; returning true consumes the down event so the up event is delivered to this
		// listener.
		return_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) { // 关于屏幕的触摸时间
				case MotionEvent.ACTION_DOWN: // 屏幕中第一个点被接触
					return_image.setImageResource(R.drawable.return_button_press_down);
					break;
				case MotionEvent.ACTION_UP: // 屏幕上的最后一个点被离开
					return_image.setImageResource(R.drawable.return_button);
					Intent intent = new Intent();
					intent.putExtra("cancel.stow", strExecuteFlg);
					StowThingPageActivity.this.setResult(RESULT_OK, intent);
					StowThingPageActivity.this.finish();
					returnLastActivityAnim(StowThingPageActivity.this); // 关闭动画
					break;
				}
				return true;
			}
		});
		setScreenBrightness(this);
		// A cached row counts only when its description text (getStrTc) is non-null; otherwise the
		// loading animation starts and the data is fetched.
		entity = one002hh008DB.getThingData(strThingTime, "0"); // 获取该时间的事物
		// 判断是否已经存在数据库中
		if (entity != null && entity.getStrTc() != null) {
			getDataFromServiceFlg = false;
			showDataForLayout(); //显示数据
		} else {
			startLoadingProgressbar(loader_icon01, loader_icon02); // 开始加载动画
			getDataFromService(); //获取数据
		}
	}

	/**
	 * 
	 * @Function: StowThingPageActivity.getDataFromService
	 * @Description: 根据ID从服务器上边获取到最新的数据。
	 */
	private void getDataFromService() {
		// Posts user id, content kind "3" and the item id, the same three values
		// clickStowRequestService sends.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strUi", OneApplication.strServiceUid); // 用户Id
		params.put("strCt", "3"); // 内容种类
		params.put("strCi", strThingId); // 内容Id
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GET_STOW_APPOINT_DATA), params, new One004hh004Handler(
				FunctionOfUrl.Function.GET_STOW_APPOINT_DATA, params) {
			@Override
			public void setResult(One004hh004Result snsResult) {
				// Stores the result locally with the save flag "0", then defers rendering to
				// setDataHandler with what = 1, the only code its handleMessage acts on.
				entity = snsResult.getEntity();
				entity.setStow_flg("0"); // 将收藏状态设置为0
				one002hh008DB.insertServiceData(entity);
				// Fills the time when the intent gave none, so a later cancel updates the row by
				// its real time.
				if (strThingTime == null) {
					strThingTime = entity.getStrTm();
				}
				Message setDataMsg = new Message();
				setDataMsg.what = 1;
				setDataHandler.sendMessage(setDataMsg);
			}

			@Override
			public void onFailure(Throwable arg0) {
				Log.e("获取东西收藏数据", "获取失败");
				stopLoadingProgressbar(loader_icon01, loader_icon02); // 停止加载动画并提示
				Toast.makeText(StowThingPageActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * 从服务器取得数据后刷新页面显示
	 */
	private Handler setDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Re-checks entity before rendering and marks the data as server-sourced.
			synchronized (StowThingPageActivity.this) {
				try {
					if (msg.what == 1 && entity != null) {
						getDataFromServiceFlg = true;
						stopLoadingProgressbar(loader_icon01, loader_icon02);
						showDataForLayout();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * 
	 * @Function: StowThingPageActivity.showDataForLayout
	 * @Description: 根据取得的数据进行数据的页面显示
	 */
	private void showDataForLayout() {
		
		// The time must hold at least 10 characters laid out as year 0–4, month 5–7 and day 8–10;
		// for example "2013-04-07" gives contentPageChoiseMonth("04") + " 07, 2013". A shorter
		// string throws, and the exception is caught by the caller.
		String setTime = entity.getStrTm();
		String updateMonth = new OneHomePagePublicMethod().contentPageChoiseMonth(setTime.substring(5, 7));
		StringBuilder publishTime = new StringBuilder();
		publishTime.append(updateMonth).append(" ").append(setTime.substring(8, 10)).append(", ")
				.append(setTime.substring(0, 4));
		stow_thing_time.setText(publishTime.toString()); //出版时间
		// The image is a square whose side is the screen width minus 90dp on a pad or 30dp on a
		// phone; for example, width 720px at density 2 gives 720 − 60 = 660, so 660×660.
		int viewWidth = 0;
		if (isPad()) { //是Pad还是手机
			viewWidth = OneApplication.displayWidth - dip2px(this, 90);
		} else {
			viewWidth = OneApplication.displayWidth - dip2px(this, 30);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewWidth);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CLIP_VERTICAL;
		stow_thing_image.setLayoutParams(params);
		// Starts the image loading animation only if it is not already showing.
		if (loader_imag01.getVisibility() != View.VISIBLE) {
			startLoadingProgressbar(loader_imag01, loader_imag02);
		}
		// 获取到页面上的图片信息。
		SportQueue.getInstance().loadSportQImageView(entity.getStrBu(), new QueueCallback() {

			public void onResponse(Object response) {
				stopLoadingProgressbar(loader_imag01, loader_imag02); // 图片加载完毕，停止加载动画
				if (response != null) {
					stow_thing_image.setImageBitmap((Bitmap) response);
				}
			}

			@Override
			public void onErrorResponse() {
				stopLoadingProgressbar(loader_imag01, loader_imag02);
			}
		});
		// 图片点击事件
		stow_thing_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(entity.getStrWu());
					intent.setData(content_url);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thing_title.setText(entity.getStrTt());
		title_description.setText(entity.getStrTc());
		((LinearLayout) findViewById(R.id.stow_thing_layout)).setVisibility(View.VISIBLE);
	}

	/**
	 * 
	 * @Function: StowThingPageActivity.deleteStowAction
	 * @Description: 点击标题的图标进行删除的操作
	 */
	private void deleteStowAction() {
		// The icon's pressed and normal images follow the current night-mode flag; releasing the
		// touch opens the cancel dialog.
		RelativeLayout moreApplyLayout = (RelativeLayout) findViewById(R.id.imageClick_layout);
		moreApplyLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) { // 关于屏幕的触摸时间
				case MotionEvent.ACTION_DOWN: // 屏幕中第一个点被接触
					if ("openNightModel".equals(getNightModelFlg(StowThingPageActivity.this))) {
						moreApply.setImageResource(R.drawable.night_model_one_more_apply_press_down);
					} else {
						moreApply.setImageResource(R.drawable.one_more_apply_press_down);
					}
					break;
				case MotionEvent.ACTION_UP: // 屏幕上的最后一个点被离开
					if ("openNightModel".equals(getNightModelFlg(StowThingPageActivity.this))) {
						moreApply.setImageResource(R.drawable.night_model_one_more_apply);
					} else {
						moreApply.setImageResource(R.drawable.one_more_apply);
					}
					showMoreOperateAction();
					break;
				}
				return true;
			}
		});
	}

	/**
	 * 
	 * @Function: StowThingPageActivity.showMoreOperateAction
	 * @Description: 显示取消收藏的操作。
	 */
	private void showMoreOperateAction() {
		// The dialog is offered only once a non-empty title has been shown, so cancelling cannot
		// run before the data is displayed.
		if (thing_title != null && !("".equals(thing_title.getText().toString()))) {
			final String[] moreList = { "取消收藏", "取消" };
			deleteDialog = new AlertDialog.Builder(this).setTitle("取消操作").setItems(moreList, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					// Item 0 cancels the save; item 1 only closes the dialog.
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
	 * 
	 * @Function: StowThingPageActivity.deleteStowFromDB
	 * @Description: 删除数据库中的数据,并将该结果上传到服务器上。
	 */
	private void deleteStowFromDB() {
		// Updates the row by time, not by id, so strThingTime must be set by this point.
		one002hh008DB.updateStowData(strThingTime);
		strExecuteFlg = "cancel.stow";
		Toast.makeText(StowThingPageActivity.this, "取消收藏", Toast.LENGTH_LONG).show();
		// Cached entries skip the server request; only data fetched on this page triggers it.
		if (getDataFromServiceFlg) {
			clickStowRequestService(); // 收藏或退订事件发送请求
		}
		Intent intent = new Intent();
		intent.putExtra("cancel.stow", strExecuteFlg);
		StowThingPageActivity.this.setResult(RESULT_OK, intent);
		StowThingPageActivity.this.finish();
		returnLastActivityAnim(StowThingPageActivity.this); // 关闭动画
	}

	/**
	 * 
	 * @Function: StowThingPageActivity.clickStowRequestService
	 * @Description: 收藏或退订时，发送请求
	 */
	private void clickStowRequestService() {
		try {
			// Without a network connection nothing is sent; otherwise the request runs on the
			// shared thread pool, and its result or error is only printed.
			if (checkNetwork()) {
				List<RequestParameter> parameterList = new ArrayList<RequestParameter>(); // 传给服务器的参数
				parameterList.add(new RequestParameter("strUi", OneApplication.strServiceUid));
				parameterList.add(new RequestParameter("strCi", strThingId));
				parameterList.add(new RequestParameter("strCt", "3"));
				AsyncHttpPost httpget = new AsyncHttpPost(null, FunctionOfUrl.getURL(FunctionOfUrl.Function.CLICKSTOW), parameterList,
						new RequestResultCallback() {
							@Override
							public void onSuccess(Object obj) {
								System.out.println(obj == null ? "" : obj.toString());
							}

							@Override
							public void onFail(Exception ex) {
								ex.printStackTrace();
							}
						});
				DefaultThreadPool.getInstance().execute(httpget); // 执行异步请求
				// The request is also added to the inherited requestList.
				requestList.add(httpget);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @Function: StowThingPageActivity.checkNightModel
	 * @Description: 切换昼夜模式
	 */
	private void checkNightModel() {
		// Only the two explicit flag values change the colors; any other value leaves the layout's
		// resources unchanged.
		if ("openNightModel".equals(getNightModelFlg(this))) {
			up_line.setImageResource(R.color.night_model_controlcolor);
			down_line.setImageResource(R.color.night_model_controlcolor);
			stow_thing_time.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			thing_title.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			title_description.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			stow_thing_scrollview.setBackgroundResource(R.color.night_model_bg);
			thing_title_relativelayout.setBackgroundResource(R.drawable.night_titlebg_icon);
			one_title.setImageResource(R.drawable.night_title_center_icon);
			moreApply.setImageResource(R.drawable.night_model_one_more_apply);
		} else if("closeNightModel".equals(getNightModelFlg(this))){
			up_line.setImageResource(R.color.darkgray);
			down_line.setImageResource(R.color.darkgray);
			stow_thing_time.setTextColor(getResources().getColor(R.color.one_textcolor));
			thing_title.setTextColor(getResources().getColor(R.color.stow_thing_title_color));
			title_description.setTextColor(getResources().getColor(R.color.stow_thing_title_color));
			stow_thing_scrollview.setBackgroundResource(R.color.white);
			thing_title_relativelayout.setBackgroundResource(R.drawable.one_title_bg);
			one_title.setImageResource(R.drawable.one_title);
			moreApply.setImageResource(R.drawable.one_more_apply);
		}
	}

	/**
	 * 按下键盘上返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes with the same result extra as the return button; the method
		// returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("cancel.stow", strExecuteFlg);
			StowThingPageActivity.this.setResult(RESULT_OK, intent);
			StowThingPageActivity.this.finish();
			returnLastActivityAnim(StowThingPageActivity.this);
		}
		return false;
	}

}
