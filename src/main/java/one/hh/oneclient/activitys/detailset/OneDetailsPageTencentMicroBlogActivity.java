/*
 * Shows the Tencent microblog binding page. onCreate inflates the layout and caches its views in
 * fields, then applies screen brightness, wires the back button and applies night or day colours
 * to those cached views. tencentReCheck flips the visibility of the clear-binding icon and writes
 * blanks for six stored values through the Weibo SDK Util. Leaving the page goes through finish
 * followed by returnLastActivityAnim, from either the touch listener or the back key.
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

import com.tencent.weibo.sdk.android.api.util.Util;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.BaseActivity;

@SuppressLint("NewApi")
public class OneDetailsPageTencentMicroBlogActivity extends BaseActivity {

	private RelativeLayout tencent_microblog;
	private TextView reset_tencent;
	private ImageView up_line;
	private RelativeLayout one_tencent_microblog;
	private ImageView down_line;
	private TextView title;
	/**
	 * 清除绑定
	 */
	private ImageView clear_tencent_bind;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_details_page_tencent_microblog);
		// These lookups must follow setContentView, and setNightModel reads the fields; a null
		// field would throw inside its try, be swallowed, and leave the page unstyled.
		tencent_microblog = (RelativeLayout)findViewById(R.id.tencent_microblog);
		reset_tencent = (TextView)findViewById(R.id.reset_tencent);
		up_line = (ImageView)findViewById(R.id.up_line);
		one_tencent_microblog = (RelativeLayout)findViewById(R.id.one_tencent_microblog);
		down_line = (ImageView)findViewById(R.id.down_line);
		title = (TextView)findViewById(R.id.title);
		clear_tencent_bind = (ImageView) findViewById(R.id.clear_tencent_bind);
		
		setScreenBrightness(OneDetailsPageTencentMicroBlogActivity.this);
		tencentMicroBlogReturn();
		// Runs last, once every view field has been assigned.
		setNightModel();
	}

	public void tencentMicroBlogReturn() {
		final ImageView returnLayout = (ImageView) findViewById(R.id.returnImage);
		LinearLayout returnShareSet = (LinearLayout) findViewById(R.id.returnShareSet);
		// The listener returns true for every event, and consuming ACTION_DOWN is what lets this
		// view receive the later ACTION_UP.
		returnShareSet.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// The pressed image shows while the finger is down and is restored on release.
					returnLayout.setImageResource(R.drawable.return_button_press_down);
					break;
				case MotionEvent.ACTION_UP:
					returnLayout.setImageResource(R.drawable.return_button);
					// Release closes the page at once; there is no check that the finger is still
					// over the view.
					finish();
					returnLastActivityAnim(OneDetailsPageTencentMicroBlogActivity.this);
					break;
				default:
					break;
				}
				return true;
			}
		});
	}

	/**
	 * 解绑
	 * 
	 * @param v
	 */
	public void tencentReCheck(View v) {
		// Each call flips the icon between GONE and VISIBLE, but the stored values below are
		// blanked on every call, whichever way the icon turns.
		if (clear_tencent_bind.getVisibility() == View.GONE) {
			clear_tencent_bind.setVisibility(View.VISIBLE);
		} else {
			clear_tencent_bind.setVisibility(View.GONE);
		}

		// An empty string is passed for each of the six keys, so any earlier value under these
		// keys is replaced by a blank.
		Util.saveSharePersistent(this, "ACCESS_TOKEN", "");
		Util.saveSharePersistent(this, "EXPIRES_IN", "");
		Util.saveSharePersistent(this, "OPEN_ID", "");
		Util.saveSharePersistent(this, "REFRESH_TOKEN", "");
		Util.saveSharePersistent(this, "CLIENT_ID", "");
		Util.saveSharePersistent(this, "AUTHORIZETIME", "");

	}

	/**
	 * 设置夜间模式
	 */
	private void setNightModel() {
		try {

			// getNightModelFlg is read up to twice; a flag that is neither string changes nothing,
			// so the layout's own colours stay.
			if ("openNightModel".equals(getNightModelFlg(OneDetailsPageTencentMicroBlogActivity.this))) {
				one_tencent_microblog.setBackgroundResource(R.drawable.night_titlebg_icon);
				tencent_microblog.setBackgroundResource(R.color.night_model_bg);
				reset_tencent.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
				up_line.setImageResource(R.color.night_model_controlcolor);
				down_line.setImageResource(R.color.night_model_controlcolor);
				title.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			}else if("closeNightModel".equals(getNightModelFlg(OneDetailsPageTencentMicroBlogActivity.this))){
				one_tencent_microblog.setBackgroundResource(R.drawable.one_title_bg);
				title.setTextColor(getResources().getColor(R.color.one_textcolor));
				tencent_microblog.setBackgroundResource(R.color.white);
				reset_tencent.setTextColor(getResources().getColor(R.color.one_textcolor));
				up_line.setImageResource(R.color.darkgray);
				down_line.setImageResource(R.color.darkgray);
			}
		} catch (Exception ex) {
			// A failure part way through is printed and swallowed, so views already recoloured
			// keep their new look.
			ex.printStackTrace();
		}
	}
	/**
	 * The back key closes the page with the same animation as the on-screen button; false is
	 * returned for every key, so none is reported as consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			returnLastActivityAnim(this);
		}
		return false;
	}
}
