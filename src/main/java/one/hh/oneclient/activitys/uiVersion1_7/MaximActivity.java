/*
 * Full-screen start page that fetches a maxim for today's date, shows it, and moves on to
 * MainActivity after an upward swipe. getMaximData shows the loading icons and queues a request on
 * the thread pool. Its callback hands the result to setDataHandler as message 1 with the entity in
 * a Bundle, or as message 2 when the request fails or the entity is null. The handler stops the
 * loading icons and, on success, fills the three TextViews. dispatchTouchEvent watches each touch,
 * plays roll_up once the finger rises far enough, and onAnimationEnd then starts MainActivity and
 * finishes this page.
 */
package one.hh.oneclient.activitys.uiVersion1_7;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.BaseActivity;
import one.hh.oneclient.activitys.MainActivity;
import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.json.One003hh004Handler;
import one.hh.oneclient.json.One003hh004Handler.One003hh004Result;
import one.hh.oneclient.model.entity.One002hh006Entity;
import one.hh.oneclient.network.AsyncHttpPost;
import one.hh.oneclient.network.DefaultThreadPool;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.network.FunctionOfUrl.Function;
import one.hh.oneclient.network.RequestResultCallback;
import one.hh.oneclient.utils.DateUtils;
import one.hh.oneclient.utils.RequestParameter;

/**
 * 格言Activity
 */
@SuppressLint("HandlerLeak")
public class MaximActivity extends BaseActivity implements
		AnimationListener {

	/**
	 * 页面主内容FrameLayout
	 */
	private FrameLayout maxim_layout;
	/**
	 * 格言内容TextView
	 */
	private TextView maxim_content;
	/**
	 * 格言作者TextView
	 */
	private TextView maxim_author;
	/**
	 * 格言期数TextView
	 */
	private TextView maxim_periods;
	/**
	 * Loading锁屏ImageView
	 */
	private ImageView loader_maxim_icon01;
	/**
	 * Loading锁屏ImageView
	 */
	private ImageView loader_maxim_icon02;

	/**
	 * 格言Animation
	 */
	private Animation transAnimation = null;

	
	//触发上滑动画的滑屏高度
	private static final int scrollLength = OneApplication.displayHeight * 1 / 7;
	
	/**
	 * Set on ACTION_DOWN and compared with endAxlsY on each ACTION_MOVE.
	 */
	private float startAxlsY;// 触摸事件开始Y轴坐标
	private float endAxlsY;// 触摸事件结束Y轴坐标
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView; the platform throws if
		// content is already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.maxim);
		initControl();
		// Must follow initControl, since the loading icons and the TextViews the handler fills are
		// found there.
		getMaximData();
	}

	/**
	 * 初始化控件
	 */
	private void initControl() {
		loader_maxim_icon01 = (ImageView) findViewById(R.id.loader_maxim_icon01);
		loader_maxim_icon02 = (ImageView) findViewById(R.id.loader_maxim_icon02);
		maxim_content = (TextView) findViewById(R.id.maxim_content);
		maxim_author = (TextView) findViewById(R.id.maxim_author);
		maxim_periods = (TextView) findViewById(R.id.maxim_periods);
		maxim_layout = (FrameLayout) findViewById(R.id.maxim_layout);
		
	}

	/**
	 * 获取显示数据
	 */
	private void getMaximData() {
		//Loading开始
		startLoadingProgressbar(loader_maxim_icon01,loader_maxim_icon02);
		List<RequestParameter> params = new ArrayList<RequestParameter>();
		// The only request parameter is strDate, taken from DateUtils.getNowDate().
		params.add(new RequestParameter("strDate", DateUtils.getNowDate()));
		AsyncHttpPost httpget = new AsyncHttpPost(
				new One003hh004Handler(), FunctionOfUrl
						.getURL(Function.GETMAXIM), params,
				new RequestResultCallback() {
					@Override
					public void onSuccess(Object obj) {
						One003hh004Result snsResult = (One003hh004Result) obj;
						// A result without an entity is handled like a failure: message 2 only
						// stops the loading icons and leaves the texts as the layout set them.
						if (snsResult.getEntity() != null) {
							Message setDataMsg = new Message();
							setDataMsg.what = 1;// 获取数据成功
							Bundle b = new Bundle(); // 存放数据
							b.putSerializable("maxim.entity", snsResult
									.getEntity());
							setDataMsg.setData(b);// 拷贝
							setDataHandler.sendMessage(setDataMsg);// 向设置数据的Handler发送消息
						} else {
							setDataHandler.sendEmptyMessage(2);
						}
					}

					@Override
					public void onFail(Exception e) {
						e.printStackTrace();
						setDataHandler.sendEmptyMessage(2);
					}
				});
		DefaultThreadPool.getInstance().execute(httpget);
		// The request is kept in requestList inherited from BaseActivity as well as being queued.
		requestList.add(httpget);
	}

	/**
	 * 处理设置相关数据Handler
	 */
	private Handler setDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			synchronized (MaximActivity.this) {
				switch (msg.what) {
				case 1:
					One002hh006Entity entity = (One002hh006Entity) msg
							.getData().getSerializable("maxim.entity");
					// Success also stops the loading icons, inside showMaximForLayout.
					showMaximForLayout(entity);
					break;
				case 2:// 获取数据失败
					stopLoadingProgressbar(loader_maxim_icon01,loader_maxim_icon02);
					break;
				}
			}
		}
	};

	/**
	 * 更新界面数据
	 */
	private void showMaximForLayout(One002hh006Entity entity) {
		//LoadingProgressbar停止
		stopLoadingProgressbar(loader_maxim_icon01,loader_maxim_icon02);
		maxim_content.setText(entity.getStrM());
		// The author text is prefixed with a dash run.
		maxim_author.setText("———" + entity.getStrA());
		maxim_periods.setText(entity.getStrT());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 手指刚接触屏幕
			startAxlsY = event.getY();//记录触摸事件开始的坐标
			break;
		case MotionEvent.ACTION_MOVE:// 手指在屏幕滑动
			endAxlsY = event.getY();
			// transAnimation doubles as a flag: once loaded it stays non-null, so the animation
			// starts at most once per activity. With a scrollLength of 274, a touch that starts at
			// y=1500 and moves to 1200 gives -300, which is below -274, so the animation plays;
			// moving only to 1300 gives -200, so it does not.
			if(transAnimation == null && endAxlsY - startAxlsY < -scrollLength){//向上滑动超过scrollLength时播放一次上滑动画
				transAnimation = AnimationUtils.loadAnimation(MaximActivity.this, R.anim.roll_up);
				transAnimation.setFillEnabled(true);
				// Fill-after keeps the layout at the animation's final position until the page
				// closes.
				transAnimation.setFillAfter(true);
				maxim_layout.startAnimation(transAnimation);
				transAnimation.setAnimationListener(this);
			}
			break;
		case MotionEvent.ACTION_UP:// 手指从屏幕点击的位置抬起
			break;
		}
		// Touches are only observed here and are still passed on to the views.
		return super.dispatchTouchEvent(event);
	}
	
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Opens MainActivity and then closes this page, so this page is not left behind it.
		Intent intent = new Intent(MaximActivity.this,MainActivity.class);
		startActivity(intent);
		MaximActivity.this.finish();
		// Has to come right after startActivity and finish to replace their transition with a
		// fade.
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

}
