/*
 * Shows one saved ("stowed") article and lets the user remove it from the saved list. onCreate
 * picks a layout by screen type, and initControl reads the intent extras. It then looks the
 * article up in one of two local stores: by make time when a content id is given, otherwise by
 * title. Stored content is rendered directly. If nothing usable is found, the article is fetched
 * from the server, cached, and handed to the UI thread through setDataHandler. Removing the
 * article updates the matching local store, notifies the server only when the content came from
 * the server, and finishes with a "cancel.stow" result, which the back and return paths also
 * carry.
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
import one.hh.oneclient.db.One002hh006DB;
import one.hh.oneclient.http.AsyncHttpClient;
import one.hh.oneclient.http.RequestParams;
import one.hh.oneclient.json.One004hh002Handler;
import one.hh.oneclient.model.entity.One001hh002Entity;
import one.hh.oneclient.model.entity.One001hh004Entity;
import one.hh.oneclient.model.entity.One002hh002Entity;
import one.hh.oneclient.network.AsyncHttpPost;
import one.hh.oneclient.network.DefaultThreadPool;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.network.RequestResultCallback;
import one.hh.oneclient.utils.RequestParameter;

/**
 * HandlerLeak is suppressed because setDataHandler is a non-static inner Handler that holds a
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class StowContentPageActivity extends BaseActivity {
	/**
	 * These views are bound once in initControl; checkNightModel and both show methods assume
	 * every one is non-null, so onCreate must call initControl first.
	 */
	private TextView content_page_title, content_page_author, content_page_article, content_page_author_novel,
			article_author, article_weibo_author, article_author_intro, make_time;
	/**
	 * strConId decides which store is used, both for loading and for deleting. strExecuteFlg stays
	 * null until a delete runs, so the result extra is null when the user only reads.
	 */
	private String strTitle, strMakeTime, strConId, strExecuteFlg;
	/**
	 * Article in the newer format, from the local cache or the server; one001hh004Entity holds the
	 * older title-keyed record and is only looked up when no content id is passed.
	 */
	private One001hh002Entity entity;
	private One001hh004DB one001hh004DB;
	private One001hh004Entity one001hh004Entity;
	private One002hh006DB one002hh006DB;
	private ImageView down_line, up_line, moreApply, loader_icon01, loader_icon02, one_title, return_image;
	private LinearLayout return_layout;
	private Dialog deleteDialog;
	private RelativeLayout contentpage_title_layout, one_contentpage_bg;
	/**
	 * Set true only when the shown content arrived through the server fetch; deleteStowFromDB
	 * reads it to decide whether to send the server request.
	 */
	private boolean getDataFromServiceFlg = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isPad()) {
			setContentView(R.layout.stow_contentpage);
		} else {
			setContentView(R.layout.stow_contentpage_mobile);
		}
		// Any exception during setup is printed and swallowed, so the activity stays open with
		// whatever views were already filled in.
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
		content_page_title = (TextView)this.findViewById(R.id.content_page_title);
		one_contentpage_bg = (RelativeLayout)this.findViewById(R.id.one_contentpage_bg);
		contentpage_title_layout = (RelativeLayout)this.findViewById(R.id.contentpage_title_layout);
		content_page_author = (TextView)this.findViewById(R.id.content_page_author);
		content_page_article = (TextView)this.findViewById(R.id.content_page_article);
		content_page_author_novel = (TextView)this.findViewById(R.id.content_page_author_novel);
		article_author = (TextView)this.findViewById(R.id.article_author);
		article_weibo_author = (TextView)this.findViewById(R.id.article_weibo_author);
		article_author_intro = (TextView)this.findViewById(R.id.article_author_intro);
		
		// The stores are created once per activity instance; the null checks keep a repeated
		// initControl call from replacing them.
		if (one002hh006DB == null) {
			one002hh006DB = new One002hh006DB(mContext);
		}
		if (one001hh004DB == null) {
			one001hh004DB = new One001hh004DB(mContext);
		}
		
		// Only one of the two records is looked up: a non-empty content id selects the make-time
		// lookup, and a null or empty id selects the title lookup.
		if (this.getIntent() != null) {
			strMakeTime = this.getIntent().getStringExtra("content.page.maketime");
			strConId = this.getIntent().getStringExtra("content.page.id");
			strTitle = this.getIntent().getStringExtra("content.page.title");
			//一个内容头部对象
			if (strConId != null && !"".equals(strConId)) {
				//获取本地数据
				entity = one002hh006DB.getOneDateContent(strMakeTime, "0");
			} else {
				//获取本地数据
				one001hh004Entity = one001hh004DB.getStowDataCheck(strTitle, "0");
			}
		}
		
		//返回按钮事件
		return_layout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Masking keeps only the action code, so pointer index bits in multi-touch events
				// do not hide ACTION_DOWN or ACTION_UP.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					return_image.setImageResource(R.drawable.return_button_press_down);
					break;
				// Release restores the normal image and returns the same result as the back key,
				// carrying strExecuteFlg.
				case MotionEvent.ACTION_UP:
					return_image.setImageResource(R.drawable.return_button);
					Intent intent = new Intent();
					intent.putExtra("cancel.stow", strExecuteFlg);
					setResult(RESULT_OK, intent);
					finish();
					returnLastActivityAnim(StowContentPageActivity.this);
					break;
				default:
					break;
				}
				// Returning true from ACTION_DOWN consumes the gesture, so this listener keeps
				// receiving the later ACTION_UP.
				return true;
			}
		});
		
		//调整屏幕亮度
		setScreenBrightness(this);
		
		//从数据库获取数据展示在页面床体中
		if (entity != null && entity.getHp_content() != null) {
			//不用再从服务器取数据
			getDataFromServiceFlg = false;
			//已经存在本地数据库内
			this.showDataForLayoutFromNewVersion();
		} else {
			// This branch runs when no new-format entity exists or its content is null. The old
			// record is used only if entity is null. An entity with null content goes to the
			// server instead, as does a title with no old record.
			if (one001hh004Entity != null && entity == null){
				//老版本数据
				this.showDataForLayoutFromOldVersion();
			} else {
				//启动圈圈缓冲动画
				this.startLoadingProgressbar(loader_icon01, loader_icon02);
				//访问服务器获取数据
				getDataFromService();
			}
		}
	}
	
	/**
	 * 从服务器获取展示的数据
	 */
	private void getDataFromService() {
		//获取数据
		AsyncHttpClient client = new AsyncHttpClient();
		// strCt is sent as "1" here and in clickStowRequestService. strCi is the content id, which
		// is empty or null when the title lookup found nothing.
		RequestParams params = new RequestParams();
		params.put("strUi", OneApplication.strServiceUid);
		params.put("strCt", "1");
		params.put("strCi", strConId);
		client.post(FunctionOfUrl.getURL(FunctionOfUrl.Function.GET_STOW_APPOINT_DATA), params, 
				new One004hh002Handler(FunctionOfUrl.Function.GET_STOW_APPOINT_DATA, params) {
			@Override
			public void setResult(final One004hh002Result snsResult) {
				// The fetched article is marked with stow flag "0" and cached in one002hh006DB
				// before display. strMakeTime is filled from it when the intent gave none, because
				// deleteStowFromDB later uses that make time.
				entity = snsResult.getOne001hh002Entity();
				entity.setStow_flg("0");
				one002hh006DB.insertServiceCon(entity);
				if (strMakeTime == null) {
					strMakeTime = entity.getHp_makettime();
				}
				//发送消息给Handler
				Message setDataMsg = new Message();
				// what = 1 is the only code handleMessage acts on; the view work is handed off
				// rather than done inside this callback.
				setDataMsg.what = 1;
				setDataHandler.sendMessage(setDataMsg);
			}
			@Override
			public void onFailure(Throwable arg0) {
				// On failure the spinner stops and a toast is shown; nothing is cached and the
				// flag stays false.
				Log.e("获取个人主页收藏数据", "获取失败");
				//停止圈圈缓冲动画并提示
				stopLoadingProgressbar(loader_icon01, loader_icon02);
				Toast.makeText(StowContentPageActivity.this, "网络连接失败，请稍后再试", Toast.LENGTH_LONG).show();
			}
		});
	}
	
	//异步消息
	private Handler setDataHandler = new Handler() {
		// The Handler is created as a field during construction on the main thread, so its
		// messages run on the UI thread, where views may be touched.
		@Override
		public void handleMessage(Message msg) {
			synchronized (StowContentPageActivity.this) {
				try {
					// This is the only place the flag becomes true, so it marks content that came
					// through the server fetch.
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
	
	/**
	 * Fills the page from entity, which must be non-null, with non-null content and a make time of
	 * at least ten characters.
	 */
	private void showDataForLayoutFromNewVersion() {
		String setTime = entity.getHp_makettime();
		// Make time is read by position. For a value shaped like yyyy-MM-dd, characters 5 to 7
		// give MM for the month lookup, 8 to 10 give dd, and 0 to 4 give yyyy, so the label reads
		// "<month> dd, yyyy".
		String updateMonth = new OneHomePagePublicMethod().contentPageChoiseMonth(setTime.substring(5 , 7));
		StringBuilder publishTime = new StringBuilder();
		publishTime.append(updateMonth).append(" ").append(setTime.substring(8 , 10)).append(", ").append(setTime.substring(0 , 4));
		make_time.setText(publishTime.toString());
		content_page_author.setText(entity.getHp_author());
		// Content containing the letters "img" anywhere is parsed with imgGetter so embedded
		// images can be loaded; any other content is parsed as plain HTML.
		if (entity.getHp_content().indexOf("img") == -1) {
			content_page_article.setText(Html.fromHtml(entity.getHp_content()));
		} else {
			content_page_article.setText(Html.fromHtml(entity.getHp_content(), imgGetter, null));
		}
		content_page_title.setText(entity.getHp_title());
		article_author.setText(entity.getHp_author());
		article_weibo_author.setText(entity.getsWbN());
		article_author_intro.setText(entity.getsAuth());
		content_page_author_novel.setText(entity.getHp_author_introduce());
		LinearLayout home_page_item_linearlayout = (LinearLayout)findViewById(R.id.home_page_item_linearlayout);
		home_page_item_linearlayout.setVisibility(View.VISIBLE);
		
		// Font settings come from one001hh009DB; when none are stored, the layout's own text
		// styling stays.
		One002hh002Entity one002hh002Entity = one001hh009DB.getFontFaceData();
		if (one002hh002Entity != null) {
			setContentTextFace(one002hh002Entity.getContent_fontface_type());
		}
	}
	
	/**
	 * Renders the older record, which supplies no weibo name or author intro, so those three
	 * author views are hidden. INVISIBLE keeps their space in the layout.
	 */
	private void showDataForLayoutFromOldVersion() {
		String setTime = one001hh004Entity.getStow_makettime();
		String updateMonth = new OneHomePagePublicMethod().contentPageChoiseMonth(setTime.substring(5 , 7));
		StringBuilder publishTime = new StringBuilder();
		publishTime.append(updateMonth).append(" ").append(setTime.substring(8 , 10)).append(", ").append(setTime.substring(0 , 4));
		make_time.setText(publishTime.toString());
		content_page_author.setText(one001hh004Entity.getStow_content_author());
		if (one001hh004Entity.getStow_content_content().indexOf("img") == -1) {
			content_page_article.setText(Html.fromHtml(one001hh004Entity.getStow_content_content()));
		} else {
			content_page_article.setText(Html.fromHtml(one001hh004Entity.getStow_content_content(), imgGetter, null));
		}
		content_page_title.setText(one001hh004Entity.getStow_title());
		article_author.setVisibility(View.INVISIBLE);
		article_weibo_author.setVisibility(View.INVISIBLE);
		article_author_intro.setVisibility(View.INVISIBLE);
		LinearLayout home_page_item_linearlayout = (LinearLayout)findViewById(R.id.home_page_item_linearlayout);
		home_page_item_linearlayout.setVisibility(View.VISIBLE);
		
		One002hh002Entity one002hh002Entity = one001hh009DB.getFontFaceData();
		if (one002hh002Entity != null) {
			setContentTextFace(one002hh002Entity.getContent_fontface_type());
		}
	}
	
	/**
	 * Passes the title, author and article views to contentPageChoiseTextSize, with null for its
	 * last two arguments.
	 */
	public void setContentTextFace(String strType) {
		contentPageChoiseTextSize(strType, content_page_title, content_page_author, content_page_article, null, null);
	}
	
	/**
	 * 点击删除收藏
	 */
	private void deleteStowAction() {
		// The touch target is the imageClick_layout container, while only the moreApply image
		// inside it changes its picture.
		RelativeLayout moreApplyLayout = (RelativeLayout)this.findViewById(R.id.imageClick_layout);
		moreApplyLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// The pressed image depends on the night mode flag read on each touch, so it
					// matches the icon that checkNightModel set.
					if ("openNightModel".equals(getNightModelFlg(StowContentPageActivity.this))) {
						moreApply.setImageResource(R.drawable.night_model_one_more_apply_press_down);
					} else {
						moreApply.setImageResource(R.drawable.one_more_apply_press_down);
					}
					break;
				case MotionEvent.ACTION_UP:
					if ("openNightModel".equals(getNightModelFlg(StowContentPageActivity.this))) {
						moreApply.setImageResource(R.drawable.night_model_one_more_apply);
					} else {
						moreApply.setImageResource(R.drawable.one_more_apply);
					}
					// The menu opens on release, not on press.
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
		// The menu opens only when the title view holds text, which normally means content has
		// been displayed.
		if (content_page_title != null && !"".equals(content_page_title.getText().toString())) {
			final String[] moreList = {"取消收藏", "取消"};
			deleteDialog = new AlertDialog.Builder(this)
			.setTitle("取消操作")
			.setItems(moreList, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Item 0 removes the saved article; item 1 only closes the dialog.
					switch (which) {
					case 0:
						//取消收藏
						deleteStowFromDB();
						break;
					case 1:
						deleteDialog.dismiss();
						break;
					default:
						break;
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
		//取消收藏
		if (strConId != null && !"".equals(strConId)) {
			//取消当前收藏的文章(从服务器获取中得到的文章)
			one002hh006DB.updateStowData(strMakeTime);
		} else {
			//取消当前收藏的文章(内部保存的)
			one001hh004DB.deleteData(strTitle, "0");
		}
		// The local removal always happens, but the server call is made only when
		// getDataFromServiceFlg is true, so content shown from the local stores is removed locally
		// only.
		strExecuteFlg = "cancel.stow";
		Toast.makeText(this, "取消收藏", Toast.LENGTH_LONG).show();
		//删除服务器上的收藏数据
		if (getDataFromServiceFlg) {
			clickStowRequestService();
		}
		// Same result as the back path, now carrying "cancel.stow".
		Intent intent = new Intent();
		intent.putExtra("cancel.stow", strExecuteFlg);
		setResult(RESULT_OK, intent);
		finish();
		returnLastActivityAnim(StowContentPageActivity.this);
	}
	
	/**
	 * Sends the same strUi, strCi and strCt values as the fetch, to the CLICKSTOW URL, on
	 * DefaultThreadPool; the callbacks only print the outcome.
	 */
	private void clickStowRequestService() {
		try {
			// Without a network connection nothing is sent, and nothing is retried later.
			if (checkNetwork()) {
				List<RequestParameter> parameterList = new ArrayList<RequestParameter>();
				parameterList.add(new RequestParameter("strUi", OneApplication.strServiceUid));
				parameterList.add(new RequestParameter("strCi", strConId));
				parameterList.add(new RequestParameter("strCt", "1"));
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
				// The running request is also recorded in requestList.
				this.requestList.add(httpget);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Only the two exact flag values change colors; any other value leaves the layout's own
	 * colors. It runs after initControl, so every view field is already bound.
	 */
	private void checkNightModel() {
		if ("openNightModel".equals(getNightModelFlg(this))) {
			up_line.setImageResource(R.color.night_model_controlcolor);
			down_line.setImageResource(R.color.night_model_controlcolor);
			make_time.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			content_page_title.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			content_page_author.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			content_page_article.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			content_page_author_novel.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			
			one_contentpage_bg.setBackgroundResource(R.color.night_model_bg);
			contentpage_title_layout.setBackgroundResource(R.drawable.night_titlebg_icon);
			one_title.setImageResource(R.drawable.night_title_center_icon);
			
			article_author.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			article_author_intro.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			moreApply.setImageResource(R.drawable.night_model_one_more_apply);
		} else if ("closeNightModel".equals(getNightModelFlg(this))){
			up_line.setImageResource(R.color.darkgray);
			down_line.setImageResource(R.color.darkgray);
			make_time.setTextColor(getResources().getColor(R.color.one_textcolor));
			content_page_title.setTextColor(getResources().getColor(R.color.one_textcolor));
			content_page_author.setTextColor(getResources().getColor(R.color.darkgray));
			content_page_article.setTextColor(getResources().getColor(R.color.one_textcolor));
			content_page_author_novel.setTextColor(getResources().getColor(R.color.one_textcolor));
			
			one_contentpage_bg.setBackgroundResource(R.color.white);
			contentpage_title_layout.setBackgroundResource(R.drawable.one_title_bg);
			one_title.setImageResource(R.drawable.one_title);
			
			article_author.setTextColor(getResources().getColor(R.color.one_textcolor));
			article_author_intro.setTextColor(getResources().getColor(R.color.one_textcolor));
			moreApply.setImageResource(R.drawable.one_more_apply);
		}
	}
	
	/**
	 * Back finishes with the current strExecuteFlg, which is null unless a delete ran. Returning
	 * false for every key, back included, reports the event as not consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("cancel.stow", strExecuteFlg);
			setResult(RESULT_OK, intent);
			finish();
			returnLastActivityAnim(StowContentPageActivity.this);
		}
		return false;
	}
}
