/*
 * Shows one saved question and its answer, taking the data from one of three places: a local
 * record looked up by make-time when a question id is passed, an older local record looked up by
 * title when it is not, or a server request when neither supplies content. onCreate calls
 * initControl, then wires the unsave touch area, then applies the day or night colours. A server
 * reply is stored locally, then passed to setDataHandler with what 1, which renders it and sets
 * getDataFromServiceFlg so that a later unsave also notifies the server. Each way out of the page
 * goes through returnStowList, which returns a result saying whether the item was unsaved.
 */
package one.hh.oneclient.activitys.uiVersion1_7;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import one.hh.oneclient.activitys.OneHomePagePublicMethod;
import one.hh.oneclient.db.One001hh004DB;
import one.hh.oneclient.db.One002hh007DB;
import one.hh.oneclient.http.AsyncHttpClient;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.json.One004hh003Handler;
import one.hh.oneclient.model.entity.One001hh003Entity;
import one.hh.oneclient.model.entity.One001hh004Entity;
import one.hh.oneclient.model.entity.One002hh002Entity;
import one.hh.oneclient.network.AsyncHttpPost;
import one.hh.oneclient.network.DefaultThreadPool;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.network.RequestResultCallback;
import one.hh.oneclient.utils.RequestParameter;

/**
 * 收藏的问题详情页
 */
@SuppressLint("HandlerLeak")
public class StowQuestionPageActivity extends BaseActivity {
	private TextView question_title, question_content, question_answer_title, question_answer_content, make_time;
	/**
	 * strQueId chooses the new-version or old-version path and is the id sent to the server;
	 * strMakeTime keys the new-version local record; strExecuteFlg stays null unless the item is
	 * unsaved, when it becomes "cancel.stow".
	 */
	private String strTitle, strMakeTime, strQueId, strExecuteFlg;
	private One001hh003Entity entity;
	private One001hh004DB one001hh004DB;
	private One001hh004Entity one001hh004Entity;
	private One002hh007DB one002hh007DB;
	private ImageView down_line, up_line, moreApply, loader_icon01, loader_icon02, one_title, return_image;
	private LinearLayout return_layout;
	private Dialog deleteDialog;
	private RelativeLayout contentpage_title_layout, one_contentpage_bg;
	/**
	 * Set to true only after data from a server response has been rendered; deleteStowFromDB calls
	 * clickStowRequestService only when it is true.
	 */
	private boolean getDataFromServiceFlg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stow_questionpage);
		// checkNightModel uses the views that initControl looks up, so initControl must run first;
		// if any step throws, the steps after it are skipped and the trace is printed.
		try {
			//页面按钮以及View控件的初始化
			initControl();
			//点击删除收藏
			deleteStowAction();
			//检测夜间模式
			checkNightModel();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initControl() {
		make_time = (TextView)this.findViewById(R.id.make_time);
		up_line = (ImageView)this.findViewById(R.id.up_line);
		moreApply = (ImageView)this.findViewById(R.id.moreApply);
		down_line = (ImageView)this.findViewById(R.id.down_line);
		one_title = (ImageView)this.findViewById(R.id.one_title);
		loader_icon01 = (ImageView)this.findViewById(R.id.loader_icon01);
		loader_icon02 = (ImageView)this.findViewById(R.id.loader_icon02);
		return_image = (ImageView)this.findViewById(R.id.return_image);
		return_layout = (LinearLayout)this.findViewById(R.id.return_layout);
		one_contentpage_bg = (RelativeLayout)this.findViewById(R.id.one_contentpage_bg);
		contentpage_title_layout = (RelativeLayout)this.findViewById(R.id.contentpage_title_layout);
		question_title = (TextView)this.findViewById(R.id.question_title);
		question_content = (TextView)this.findViewById(R.id.question_content);
		question_answer_title = (TextView)this.findViewById(R.id.question_answer_title);
		question_answer_content = (TextView)this.findViewById(R.id.question_answer_content);

		// Each DB helper is created at most once and reused by the lookups below and by
		// deleteStowFromDB.
		if (one002hh007DB == null) {
			one002hh007DB = new One002hh007DB(mContext);
		}
		if (one001hh004DB == null) {
			one001hh004DB = new One001hh004DB(mContext);
		}

		if (this.getIntent() != null) {
			strMakeTime = this.getIntent().getStringExtra("question.page.maketime");
			strQueId = this.getIntent().getStringExtra("question.id");
			strTitle = this.getIntent().getStringExtra("question.name");
			// A non-empty id selects the new-version record, fetched by make-time with flag "0"; a
			// null or empty id falls back to the old-version record, fetched by title with flag
			// "1".
			if (strQueId != null && !"".equals(strQueId)) {
				//获取本地数据
				entity = one002hh007DB.getQueanswerData(strMakeTime, "0");
			} else {
				//老版本收藏的问题
				one001hh004Entity = one001hh004DB.getStowDataCheck(strTitle, "1");
			}
		}

		//返回按钮事件
		return_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Masking with ACTION_MASK strips the pointer index bits. ACTION_DOWN shows the
				// pressed image, and ACTION_UP restores it and leaves the page.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					return_image.setImageResource(R.drawable.return_button_press_down);
					break;
				case MotionEvent.ACTION_UP:
					return_image.setImageResource(R.drawable.return_button);
					returnStowList();
					break;
				default:
					break;
				}
				// Returning true consumes the gesture, so the ACTION_UP that leaves the page is
				// delivered to this listener.
				return true;
			}
		});

		//调整屏幕亮度
		setScreenBrightness(this);

		// A local record counts only if it has question content; the flag stays false, so an
		// unsave here only touches the local database.
		if (entity != null && entity.getQuestion_content() != null) {
			//已经存在本地数据库内
			getDataFromServiceFlg = false;
			showDataForLayoutFromNewVersion();
		} else if (one001hh004Entity != null) {
			//老版本数据
			showDataForLayout(one001hh004Entity.getStow_makettime(), one001hh004Entity.getStow_title(),
					one001hh004Entity.getStow_question_content(), one001hh004Entity.getStow_answer_title(),
					one001hh004Entity.getStow_answer_content());
		} else {
			//启动圈圈缓冲动画
			this.startLoadingProgressbar(loader_icon01, loader_icon02);
			//访问服务器获取数据
			getDataFromService();
		}
	}

	/**
	 * 从服务器获取展示的数据
	 */
	private void getDataFromService() {
		// Sends the user id as strUi, "2" as strCt and the question id as strCi, the same three
		// values that clickStowRequestService sends.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("strUi", OneApplication.strServiceUid);
		params.put("strCt", "2");
		params.put("strCi", strQueId);
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GET_STOW_APPOINT_DATA), params,
				new One004hh003Handler(FunctionOfUrl.Function.GET_STOW_APPOINT_DATA, params) {
			@Override
			public void setResult(One004hh003Result snsResult) {
				entity = snsResult.getOne001hh003Entity();
				// Stored with stow flag "0", the same flag initControl uses to look the record up
				// by make-time.
				entity.setStow_flg("0");
				one002hh007DB.insertServiceData(entity);
				// Fills strMakeTime from the response when the intent did not supply it, because
				// deleteStowFromDB unsaves the new-version record by that key.
				if (strMakeTime == null) {
					strMakeTime = entity.getQuestion_makettime();
				}
				//发送消息给Handler
				Message setDataMsg = new Message();
				setDataMsg.what = 1;
				setDataHandler.sendMessage(setDataMsg);
			}
			@Override
			public void onFailure(Throwable arg0) {
				Log.e("获取个人主页收藏数据", "获取失败");
				//停止圈圈缓冲动画并提示
				stopLoadingProgressbar(loader_icon01, loader_icon02);
				Toast.makeText(StowQuestionPageActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
			}
		});
	}

	//异步消息
	private Handler setDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			synchronized (StowQuestionPageActivity.this) {
				try {
					// Acts only on message 1 with an entity present. It sets the flag before
					// rendering so that unsaving this item also tells the server.
					if (msg.what == 1 && entity != null) {
						getDataFromServiceFlg = true;
						//停止圈圈缓冲动画
						stopLoadingProgressbar(loader_icon01, loader_icon02);
						showDataForLayoutFromNewVersion();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	};

	private void showDataForLayoutFromNewVersion() {
		showDataForLayout(entity.getQuestion_makettime(), entity.getQuestion_title(), entity.getQuestion_content(),
				entity.getAnswer_title(), entity.getAnswer_content());
	}

	/**
	 * setTime is read by fixed positions: characters 0–3 are the year, 5–6 the month and 8–9 the
	 * day. The month digits are turned into text, giving "<month> <day>, <year>". A string shorter
	 * than 10 characters makes substring throw.
	 */
	private void showDataForLayout(String setTime, String strQueTitle, String strQueContent, String strAnswerTitle, String strAnswerContent) {
		String updateMonth = new OneHomePagePublicMethod().contentPageChoiseMonth(setTime.substring(5 , 7));
		StringBuilder publishTime = new StringBuilder();
		publishTime.append(updateMonth).append(" ").append(setTime.substring(8 , 10)).append(", ").append(setTime.substring(0 , 4));
		make_time.setText(publishTime.toString());
		question_title.setText(strQueTitle);
		question_content.setText(Html.fromHtml(strQueContent));
		question_answer_title.setText(strAnswerTitle);
		// Any occurrence of "img", even in plain text, switches to rendering with imgGetter so
		// that embedded images can load.
		if (strAnswerContent.indexOf("img") == -1) {
			question_answer_content.setText(Html.fromHtml(strAnswerContent));
		} else {
			question_answer_content.setText(Html.fromHtml(strAnswerContent, imgGetter, null));
		}
		// The content container is shown only after every field has been filled.
		LinearLayout home_page_item_linearlayout = (LinearLayout)findViewById(R.id.home_page_item_linearlayout);
		home_page_item_linearlayout.setVisibility(View.VISIBLE);

		One002hh002Entity one002hh002Entity = one001hh009DB.getFontFaceData();
		// When a font setting is stored, its question font type sizes the four text views.
		if (one002hh002Entity != null) {
			contentPageChoiseTextSize(one002hh002Entity.getQuestion_fontface_type(), question_title, question_answer_title,
					question_content, question_answer_content, null);
		}
	}

	/**
	 * 点击删除收藏
	 */
	private void deleteStowAction() {
		// Touches are taken on imageClick_layout while the moreApply icon changes. Each event
		// checks night mode again to pick the matching pressed or normal icon.
		RelativeLayout moreApplyLayout = (RelativeLayout)this.findViewById(R.id.imageClick_layout);
		moreApplyLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					if ("openNightModel".equals(getNightModelFlg(StowQuestionPageActivity.this))) {
						moreApply.setImageResource(R.drawable.night_model_one_more_apply_press_down);
					} else {
						moreApply.setImageResource(R.drawable.one_more_apply_press_down);
					}
					break;
				case MotionEvent.ACTION_UP:
					if ("openNightModel".equals(getNightModelFlg(StowQuestionPageActivity.this))) {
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
	 * 选击删除收藏操作
	 */
	private void showMoreOperateAction() {
		// The dialog opens only once a title has been rendered, so there is no unsave before data
		// is shown.
		if (question_title != null && !"".equals(question_title.getText().toString())) {
			final String[] moreList = {"取消收藏", "取消"};
			deleteDialog = new AlertDialog.Builder(this)
			.setTitle("取消操作")
			.setItems(moreList, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Index 0 is "取消收藏"; any other index closes the dialog.
					if (which == 0) {
						//取消收藏
						deleteStowFromDB();
					} else {
						deleteDialog.dismiss();
					}
				}
			})
			.show();
		}
	}

	/**
	 * 取消收藏(单独取消某一个)
	 */
	private void deleteStowFromDB() {
		// Uses the same branching as initControl: the new-version record is updated by make-time,
		// and the old-version record is deleted by title with flag "1".
		if (strQueId != null && !"".equals(strQueId)) {
			//取消当前收藏的问题
			one002hh007DB.updateStowData(strMakeTime);
		} else {
			//取消老版本收藏的问题
			one001hh004DB.deleteData(strTitle, "1");
		}
		// Set before returnStowList so the result intent reports the unsave.
		strExecuteFlg = "cancel.stow";
		Toast.makeText(this, "取消收藏", Toast.LENGTH_LONG).show();
		//删除服务器上的收藏数据
		if (getDataFromServiceFlg) {
			clickStowRequestService();
		}
		returnStowList();
	}

	private void clickStowRequestService() {
		try {
			// With no network the server request is skipped without notice, and the local unsave
			// still stands.
			if (checkNetwork()) {
				List<RequestParameter> parameterList = new ArrayList<RequestParameter>();
				parameterList.add(new RequestParameter("strUi", OneApplication.strServiceUid));
				parameterList.add(new RequestParameter("strCi", strQueId));
				parameterList.add(new RequestParameter("strCt", "2"));
				AsyncHttpPost httpget = new AsyncHttpPost(null,
						FunctionOfUrl.getURL(FunctionOfUrl.Function.CLICKSTOW),
						parameterList,
						new RequestResultCallback() {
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
				// The running request is also added to the inherited requestList.
				this.requestList.add(httpget);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 返回收藏列表，带回是否取消了收藏
	 */
	private void returnStowList() {
		Intent intent = new Intent();
		// The extra is null when nothing was unsaved and "cancel.stow" otherwise; the result code
		// is RESULT_OK either way.
		intent.putExtra("cancel.stow", strExecuteFlg);
		setResult(RESULT_OK, intent);
		finish();
		returnLastActivityAnim(StowQuestionPageActivity.this);
	}

	private void checkNightModel() {
		// textColor holds a resolved colour value, while lineColor holds a resource id that is
		// applied to the two line images as an image resource.
		int textColor, lineColor;
		if ("openNightModel".equals(getNightModelFlg(this))) {
			textColor = getResources().getColor(R.color.night_model_controlcolor);
			lineColor = R.color.night_model_controlcolor;
			one_contentpage_bg.setBackgroundResource(R.color.night_model_bg);
			contentpage_title_layout.setBackgroundResource(R.drawable.night_titlebg_icon);
			one_title.setImageResource(R.drawable.night_title_center_icon);
			moreApply.setImageResource(R.drawable.night_model_one_more_apply);
		} else {
			textColor = getResources().getColor(R.color.one_textcolor);
			lineColor = R.color.darkgray;
			one_contentpage_bg.setBackgroundResource(R.color.white);
			contentpage_title_layout.setBackgroundResource(R.drawable.one_title_bg);
			one_title.setImageResource(R.drawable.one_title);
			moreApply.setImageResource(R.drawable.one_more_apply);
		}
		up_line.setImageResource(lineColor);
		down_line.setImageResource(lineColor);
		make_time.setTextColor(textColor);
		question_title.setTextColor(textColor);
		question_content.setTextColor(textColor);
		question_answer_title.setTextColor(textColor);
		question_answer_content.setTextColor(textColor);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through returnStowList so that the caller still receives the unsave
		// result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnStowList();
		}
		return false;
	}
}
