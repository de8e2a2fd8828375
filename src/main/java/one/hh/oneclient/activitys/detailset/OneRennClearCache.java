/*
 * Shows the RennClient binding page and lets the user drop that binding. onCreate inflates the
 * layout, takes the shared RennClient instance and caches the views, then applies screen
 * brightness, the back button listener and night or day colours. rennReCheck flips the
 * clear-binding icon's visibility and calls logout on that client. Both the on-screen button and
 * the back key close the page with finish followed by returnLastActivityAnim.
 */
package one.hh.oneclient.activitys.detailset;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renn.rennsdk.RennClient;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.BaseActivity;

public class OneRennClearCache extends BaseActivity {

	private RennClient rennClient;
	private RelativeLayout one_renn_title;
	private RelativeLayout renn_microblog;
	private TextView renn_title;
	private TextView reset_renn;
	private ImageView up_line;
	private ImageView down_line;
	/**
	 * 清除绑定
	 */
	private ImageView clear_renn_bind;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.renn_clear_cache);
		
		// rennReCheck calls logout on this field, so the client must be set here before any
		// unbind.
		rennClient = RennClient.getInstance(this);
		one_renn_title = (RelativeLayout) findViewById(R.id.one_renn_title);
		renn_microblog = (RelativeLayout) findViewById(R.id.renn_microblog);
		renn_title = (TextView) findViewById(R.id.renn_title);
		reset_renn = (TextView) findViewById(R.id.reset_renn);
		up_line = (ImageView) findViewById(R.id.up_line);
		down_line = (ImageView) findViewById(R.id.down_line);
		clear_renn_bind = (ImageView) findViewById(R.id.clear_renn_bind);
		
		setScreenBrightness(this);
		setReturn();
		// Runs after every view field is assigned, because it recolours those views.
		setNightModel();
	}

	public void setReturn() {
		final ImageView returnImage = (ImageView) findViewById(R.id.returnImage);
		LinearLayout returnDetailsPage = (LinearLayout) findViewById(R.id.returnShareSet);
		// Returning true for every event consumes ACTION_DOWN, which is needed for this view to
		// receive the matching ACTION_UP.
		returnDetailsPage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					returnImage.setImageResource(R.drawable.return_button_press_down);
					break;
				case MotionEvent.ACTION_UP:
					returnImage.setImageResource(R.drawable.return_button);
					// Release closes the page whether or not the finger is still over the view.
					finish();
					returnLastActivityAnim(OneRennClearCache.this);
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
	public void rennReCheck(View v) {
		// Each call flips the icon between GONE and VISIBLE; logout runs on every call regardless
		// of which way it flips.
		if (clear_renn_bind.getVisibility() == View.GONE) {
			clear_renn_bind.setVisibility(View.VISIBLE);
		} else {
			clear_renn_bind.setVisibility(View.GONE);
		}
		rennClient.logout();
	}
	
	/**
	 * 设置夜间模式
	 */
	private void setNightModel() {
		try {

			// A flag that is neither string leaves every view as the layout defined it.
			if ("openNightModel".equals(getNightModelFlg(OneRennClearCache.this))) {
				one_renn_title.setBackgroundResource(R.drawable.night_titlebg_icon);
				renn_microblog.setBackgroundResource(R.color.night_model_bg);
				reset_renn.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
				up_line.setImageResource(R.color.night_model_controlcolor);
				down_line.setImageResource(R.color.night_model_controlcolor);
				renn_title.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
			}else if("closeNightModel".equals(getNightModelFlg(OneRennClearCache.this))){
				one_renn_title.setBackgroundResource(R.drawable.one_title_bg);
				renn_title.setTextColor(getResources().getColor(R.color.one_textcolor));
				renn_microblog.setBackgroundResource(R.color.white);
				reset_renn.setTextColor(getResources().getColor(R.color.one_textcolor));
				up_line.setImageResource(R.color.darkgray);
				down_line.setImageResource(R.color.darkgray);
			}
		} catch (Exception ex) {
			// Errors while styling are printed and swallowed, so some views may already carry the
			// new colours.
			ex.printStackTrace();
		}
	}
	/**
	 * Back closes with the same exit animation; false is returned for every key, so none is
	 * reported as consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			returnLastActivityAnim(this);
		}
		return false;
	}

}
