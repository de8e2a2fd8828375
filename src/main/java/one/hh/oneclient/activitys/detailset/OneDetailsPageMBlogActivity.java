/*
 * Shows whether a Sina Weibo account is bound and lets the user unbind it. onCreate inflates the
 * layout, binds the views and shows the cleared mark only when OneApplication.strServiceUid is
 * null or empty. It then applies screen brightness, the back control and the night or day colors.
 * Unbinding is handed to OneSettingActivity.clearSinaInfo together with the cleared-mark view.
 * Both the back touch and the back key finish the activity and play the return animation.
 */
package one.hh.oneclient.activitys.detailset;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.BaseActivity;
import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.activitys.OneSettingActivity;

/**
 * 新浪微博账号页面：显示是否绑定新浪账号，可解除绑定
 */
@SuppressLint("NewApi")
public class OneDetailsPageMBlogActivity extends BaseActivity {

	private RelativeLayout sine_microblog;
	private TextView reset_sina;
	private ImageView up_line;
	private RelativeLayout one_sine_microblog;
	private ImageView down_line;
	private TextView title;
	/**
	 * 清除绑定
	 */
	private ImageView clear_sina_bind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_details_page_sine_microblog);
		sine_microblog = (RelativeLayout)findViewById(R.id.sine_microblog);
		reset_sina = (TextView)findViewById(R.id.reset_sina);
		up_line = (ImageView)findViewById(R.id.up_line);
		one_sine_microblog = (RelativeLayout)findViewById(R.id.one_sine_microblog);
		down_line = (ImageView)findViewById(R.id.down_line);
		title = (TextView)findViewById(R.id.title);
		clear_sina_bind = (ImageView) findViewById(R.id.clear_sina_bind);
		//未绑定新浪账号时显示已清除的标志
		if (OneApplication.strServiceUid != null && !"".equals(OneApplication.strServiceUid)) {
			clear_sina_bind.setVisibility(View.GONE);
		} else {
			clear_sina_bind.setVisibility(View.VISIBLE);
		}

		setScreenBrightness(OneDetailsPageMBlogActivity.this);
		sinaMicroBlogReturn();
		// Must run after the views are bound, since it recolors those fields.
		setNightModel();
	}

	public void sinaMicroBlogReturn() {
		// Final so the touch listener can swap its image between the pressed and normal drawables.
		final ImageView returnLayout = (ImageView) findViewById(R.id.returnImage);
		LinearLayout returnShareSet = (LinearLayout) findViewById(R.id.returnShareSet);
		returnShareSet.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Masking strips the pointer index bits, so the down and up events of multi-touch
				// gestures still match these cases.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					returnLayout.setImageResource(R.drawable.return_button_press_down);
					break;
				case MotionEvent.ACTION_UP:
					returnLayout.setImageResource(R.drawable.return_button);
					finish();
					returnLastActivityAnim(OneDetailsPageMBlogActivity.this);
					break;
				default:
					break;
				}
				// Returning true consumes the gesture, which is needed for ACTION_UP to be
				// delivered after ACTION_DOWN.
				return true;
			}
		});
	}

	/**
	 * 解绑(与设置页面的新浪微博注销相同)
	 * 
	 * @param v
	 */
	public void sinaReCheck(View v) {
		// Passes the cleared-mark view along so clearSinaInfo can update it after unbinding.
		OneSettingActivity.clearSinaInfo(this, clear_sina_bind);
	}

	/**
	 * 设置夜间模式
	 */
	private void setNightModel() {
		try {
			// A flag other than the two known strings leaves the layout's own colors; any
			// exception is printed and ignored.
			if ("openNightModel".equals(getNightModelFlg(OneDetailsPageMBlogActivity.this))) {
				one_sine_microblog.setBackgroundResource(R.drawable.night_titlebg_icon);
				sine_microblog.setBackgroundResource(R.color.night_model_bg);
				reset_sina.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
				up_line.setImageResource(R.color.night_model_controlcolor);
				down_line.setImageResource(R.color.night_model_controlcolor);
				title.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			}else if("closeNightModel".equals(getNightModelFlg(OneDetailsPageMBlogActivity.this))){
				one_sine_microblog.setBackgroundResource(R.drawable.one_title_bg);
				title.setTextColor(getResources().getColor(R.color.one_textcolor));
				sine_microblog.setBackgroundResource(R.color.white);
				reset_sina.setTextColor(getResources().getColor(R.color.one_textcolor));
				up_line.setImageResource(R.color.darkgray);
				down_line.setImageResource(R.color.darkgray);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false even after handling back, so the key is not reported as consumed; other
		// keys are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			returnLastActivityAnim(this);
		}
		return false;
	}
}
