/*
 * Collects user feedback and sends it to the server. submitFeedback checks the network, requires a
 * non-empty email and non-empty content under 140 characters, then sends email, phone, content and
 * the device model through an AsyncHttpGet on DefaultThreadPool. The request callback posts a
 * Message whose Bundle holds an int "type", 1 for success and 2 for failure, to myHandler. The
 * handler clears the content on success and shows a toast with the outcome. feedBackReturn and
 * onKeyDown close the screen with the return animation, and setNightModel recolors the title bar,
 * background and labels.
 */
package one.hh.oneclient.activitys.detailset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.BaseActivity;
import one.hh.oneclient.network.AsyncHttpGet;
import one.hh.oneclient.network.DefaultThreadPool;
import one.hh.oneclient.network.FunctionOfUrl;
import one.hh.oneclient.network.RequestResultCallback;
import one.hh.oneclient.utils.RequestParameter;

/**
 * 
 * @content：意见反馈页面
 * */
@SuppressLint({"HandlerLeak","ResourceAsColor"}) public class OneDetailsPageFeedBackActivity extends BaseActivity {
	// Created in onCreate; the request callbacks in submitFeedback post to it, so it must exist
	// before any submission.
	public MyHandler myHandler;
	// Assigned only in submitFeedback, so it stays null until the first submit; MyHandler checks
	// for null before clearing it.
	private EditText feedbackContentEditText;

	private RelativeLayout feedback_layout, one_feedback;

private   TextView textView1, textView2, textView3, textView4, textView5, textView6, title,emailClew_textView,feedbackClew_textView;
	// Validation results, recomputed on every submit; both must be true for a request to go out.
	private boolean emailFlg = true,contentFlg=true;
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_details_page_feedback);
		// This constructor implicitly calls Handler's no-argument constructor, so the handler is
		// bound to the looper of the thread running onCreate.
		myHandler = new MyHandler(OneDetailsPageFeedBackActivity.this, 1);
		feedback_layout = (RelativeLayout) findViewById(R.id.feedback_layout);
		one_feedback = (RelativeLayout) findViewById(R.id.one_feedback);
		title = (TextView) findViewById(R.id.title);


		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView4 = (TextView) findViewById(R.id.textView4);
		textView6 = (TextView) findViewById(R.id.textView6);
		emailClew_textView = (TextView) findViewById(R.id.emailClew_textView);
		feedbackClew_textView = (TextView) findViewById(R.id.feedbackClew_textView);
		setScreenBrightness(OneDetailsPageFeedBackActivity.this);
		feedBackReturn();
		setNightModel();
	}

	

	public void feedBackReturn() {
		final ImageView returnLayout = (ImageView) findViewById(R.id.returnImage);
		LinearLayout returnDetailsPage = (LinearLayout) findViewById(R.id.returnShareSet);
		// Shows the pressed back icon on touch down; on touch up restores it, closes the screen
		// and plays the return animation.
		returnDetailsPage.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() &MotionEvent.ACTION_MASK){

				case MotionEvent.ACTION_DOWN:
					if (returnLayout != null) {
						returnLayout.setImageResource(R.drawable.return_button_press_down);
					}
					break;
				case MotionEvent.ACTION_UP:
					returnLayout.setImageResource(R.drawable.return_button);
					finish();
					returnLastActivityAnim(OneDetailsPageFeedBackActivity.this);
					break;
				default:
					break;
				}
				// Consuming every action keeps ACTION_UP coming to this listener.
				return true;
			}
		});
	}

	
	/**
	 * @desc 提交用户反馈信息
	 * */
	 public void submitFeedback(View v) {
		// The network is checked first; when offline, nothing is validated and only a toast
		// appears.
		if (checkNetwork()) {
			final TextView emailClew = (TextView) findViewById(R.id.emailClew_textView);
			TextView feedbackClew =  (TextView) findViewById(R.id.feedbackClew_textView);
			EditText mobileText = (EditText) findViewById(R.id.mobile_editText1);
			EditText emailEditText = (EditText) findViewById(R.id.email_editText1);
			feedbackContentEditText = (EditText) findViewById(R.id.feedbackContent_editText);
			// Both checks always run, so the email hint and the content hint can show at the same
			// time.
			if ("".equals(emailEditText.getText().toString())) {
				emailClew.setVisibility(View.VISIBLE);
				emailFlg = false;
			} else {
				emailClew.setVisibility(View.GONE);
				emailFlg = true;
			}
			if ("".equals(feedbackContentEditText.getText().toString())) {
				feedbackClew.setVisibility(View.VISIBLE);
				contentFlg = false;
			} else {
				feedbackClew.setVisibility(View.GONE);
				contentFlg = true;
			}
			if (emailFlg && contentFlg) {
				// The limit counts Java chars in the raw text: 139 characters are sent, while 140
				// or more show the maximum-length toast.
				if (feedbackContentEditText.getText().toString().length() < 140) {
					List<RequestParameter> parameterList = new ArrayList<RequestParameter>();
					parameterList.add(new RequestParameter("strEmail", emailEditText.getText().toString()));
					// Phone is optional and is sent as typed, even when empty.
					parameterList.add(new RequestParameter("strPhone", mobileText.getText().toString()));
					parameterList.add(new RequestParameter("strContent", feedbackContentEditText.getText().toString()));
					// For feedback, strMS carries the device model string.
					parameterList.add(new RequestParameter("strMS",android.os.Build.MODEL));
					try {
						// No response parser is given, and onSuccess ignores its argument; only
						// success or failure is reported.
						AsyncHttpGet httpget = new AsyncHttpGet(null,
								FunctionOfUrl.getURL(FunctionOfUrl.Function.FEEDBACK), parameterList,
								new RequestResultCallback() {
									@Override public void onSuccess(Object obj) {
										// what is left at 0; the Bundle's "type" alone tells
										// success (1) from failure (2).
										Message msg = new Message();
										Bundle b = new Bundle();
										b.putInt("type",1);
										msg.setData(b);
										myHandler.sendMessage(msg);
									}

									@Override public void onFail(Exception e) {
										Message msg = new Message();
										Bundle b = new Bundle();
										b.putInt("type", 2);
										msg.setData(b);
										myHandler.sendMessage(msg);
									}
								});
						DefaultThreadPool.getInstance().execute(httpget);
						// 存入网络请求
						requestList.add(httpget);
					} catch (Exception ex) {
						Toast.makeText(OneDetailsPageFeedBackActivity.this, "提交异常： " + ex.getMessage(),
							Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(OneDetailsPageFeedBackActivity.this, "已超过可输入的最大字数", Toast.LENGTH_LONG)
						.show();
				}
			} else {
				Toast.makeText(OneDetailsPageFeedBackActivity.this, "请检查您输入的是否正确", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(OneDetailsPageFeedBackActivity.this, "网络连接不可用,请稍候重试", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * @desc 用户反馈
	 * @type 提交反馈信息后返回状态
	 * */
	 class MyHandler extends Handler {
		/**
		 * mContext is set only by the two-argument constructor; handleMessage uses the enclosing
		 * activity's members directly instead.
		 */
		public OneDetailsPageFeedBackActivity mContext;
		public MyHandler(Looper looper) {
			super(looper);
		}
		public MyHandler(Context context, int handlerType) {
			mContext =  (OneDetailsPageFeedBackActivity)context;
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle b = msg.getData();
			// Only the content field is cleared on success; email and phone keep their text.
			if(feedbackContentEditText!=null && b.getInt("type") == 1){
				feedbackContentEditText.setText("");
			
			}
			int type = b.getInt("type");
			// Any type other than 1 is treated as failure, including a Bundle without "type",
			// since getInt then returns 0.
			if (type == 1) {
				Toast.makeText(OneDetailsPageFeedBackActivity.this, "反馈成功", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(OneDetailsPageFeedBackActivity.this, "反馈失败,请稍候重试", Toast.LENGTH_LONG).show();
			}
		}
	}
	private void setNightModel(){
	 try {
		// Night mode uses the control color for all labels; day mode uses black for textView1 and
		// dimgray for the others.
		if ("openNightModel".equals(getNightModelFlg(OneDetailsPageFeedBackActivity.this))) {
			one_feedback.setBackgroundResource(R.drawable.night_titlebg_icon);
			feedback_layout.setBackgroundResource(R.color.night_model_bg);
			title.setTextColor(getResources().getColor(R.color.night_model_controlcolor));

			textView1.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			textView2.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			textView3.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			textView4.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			// textView5 is never looked up, so it may be null here
			if (textView5 != null) {
				textView5.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			}
			textView6.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			emailClew_textView.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			feedbackClew_textView.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			
		} else if ("closeNightModel".equals(getNightModelFlg(OneDetailsPageFeedBackActivity.this))) {
			one_feedback.setBackgroundResource(R.drawable.one_title_bg);
			feedback_layout.setBackgroundResource(R.color.white);
			title.setTextColor(getResources().getColor(R.color.one_textcolor));
			textView1.setTextColor(getResources().getColor(R.color.black));
			textView2.setTextColor(getResources().getColor(R.color.dimgray));
			textView3.setTextColor(getResources().getColor(R.color.dimgray));
			textView4.setTextColor(getResources().getColor(R.color.dimgray));
			if (textView5 != null) {
				textView5.setTextColor(getResources().getColor(R.color.dimgray));
			}
			textView6.setTextColor(getResources().getColor(R.color.dimgray));
			emailClew_textView.setTextColor(getResources().getColor(R.color.dimgray));
			feedbackClew_textView.setTextColor(getResources().getColor(R.color.dimgray));
			
		}
	} catch (Exception ex) {
		ex.printStackTrace();
	}
}
	 
	 
	 /**
		 * @desc Android点击物理键
		 * */
		@Override public boolean onKeyDown (int keyCode, KeyEvent event) {
				// Back key takes the same exit as the on-screen control and returns false for
				// every key.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					this.finish();
					returnLastActivityAnim(this);
				}
			return false;
		}
}
