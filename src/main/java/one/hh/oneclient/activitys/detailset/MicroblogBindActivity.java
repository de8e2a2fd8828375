/*
 * Shows a screen with two bind entries whose click handlers each open a different activity, plus
 * an on-screen back control. onCreate looks up the views, applies the screen brightness, then
 * setReturn wires the back touch handling and setNightModel recolors the title bar, background,
 * labels and divider lines from the flag that getNightModelFlg returns. Leaving through the back
 * control or the hardware back key both call finish and then returnLastActivityAnim.
 */
package one.hh.oneclient.activitys.detailset;

import android.annotation.SuppressLint;
import android.content.Intent;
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

/**
 * @desc每日一个设置界面
 * */
 @SuppressLint("NewApi") public class MicroblogBindActivity extends BaseActivity {
	 /**
	  * Title bar and page background containers; setNightModel dereferences both, so they must be
	  * looked up in onCreate before it runs.
	  */
	 private RelativeLayout setitemLayout, oneDetailsPageSet;
	 private   TextView sina_text, microblog_text, title;

	/**
	 * imageSet is assigned inside setReturn rather than onCreate; the three line views are
	 * dividers that setNightModel fills with a color resource.
	 */
	private  ImageView imageSet,oneDetailsPageSet_Line1,oneDetailsPageSet_Line2,oneDetailsPageSet_Line3;
	/** Called when the activity is first created. */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_details_page_binditem);
		setitemLayout =  (RelativeLayout) findViewById(R.id.setitem);
		
		sina_text = (TextView) findViewById(R.id.sina_text);
		oneDetailsPageSet = (RelativeLayout) findViewById(R.id.oneDetailsPageSet);
		microblog_text = (TextView) findViewById(R.id.microblog_text);

		oneDetailsPageSet_Line1 = (ImageView) findViewById(R.id.oneDetailsPageSet_Line1);
		oneDetailsPageSet_Line2 = (ImageView) findViewById(R.id.oneDetailsPage_Line2);
		oneDetailsPageSet_Line3 = (ImageView) findViewById(R.id.oneDetailsPage_Line3);
		title = (TextView)findViewById(R.id.title);
		// setReturn and setNightModel come after every findViewById above because both use the
		// looked-up fields directly.
		setScreenBrightness(MicroblogBindActivity.this);
		setReturn();
		setNightModel();
	}

	public void setReturn() {
		imageSet = (ImageView) findViewById(R.id.imageset);
		LinearLayout returnDetailsPage = (LinearLayout) findViewById(R.id.returnShareSet);
		// Shows the pressed back icon on touch down, restores the normal icon on touch up, then
		// closes the screen with the return animation.
		returnDetailsPage.setOnTouchListener(new View.OnTouchListener() {
			@Override public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() &MotionEvent.ACTION_MASK){

				case MotionEvent.ACTION_DOWN:
				
					imageSet.setImageResource(R.drawable.return_button_press_down);
					break;
				case MotionEvent.ACTION_UP:
					imageSet.setImageResource(R.drawable.return_button);
					finish();
					returnLastActivityAnim(MicroblogBindActivity.this);
					break;

				default:
					break;
				}
				// Returning true for ACTION_DOWN keeps the rest of the gesture coming to this
				// listener; without it ACTION_UP would not arrive and the screen would not close.
				return true;
			}
		});
	}

	/**
	 * Takes a single View so it fits the layout onClick convention; starts
	 * OneDetailsPageMBlogActivity and then plays the forward transition.
	 */
	public void sineMicroBlogBindOnClick(View v) {
		Intent intent = new Intent();
		intent.setClass(MicroblogBindActivity.this, OneDetailsPageMBlogActivity.class);
		startActivity(intent);
		jumpNextActivityAnim(MicroblogBindActivity.this);
	}

	/**
	 * Same flow as the entry above, but opens BindONETencentActivity.
	 */
	public void tencentMicroBlogBindOnClick(View v) {
		Intent intent = new Intent();
		intent.setClass(MicroblogBindActivity.this, BindONETencentActivity.class);
		startActivity(intent);
		jumpNextActivityAnim(MicroblogBindActivity.this);
	}

	 
	/**
	 * @desc 设置夜间模式&日间模式
	 * */
	private void setNightModel(){
		try {
			// Only the exact strings "openNightModel" and "closeNightModel" change anything; any
			// other value, including null or empty, keeps the colors from the layout.
			if ("openNightModel".equals(getNightModelFlg(MicroblogBindActivity.this))) {
				oneDetailsPageSet.setBackgroundResource(R.drawable.night_titlebg_icon);
				title.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
				setitemLayout.setBackgroundResource(R.color.night_model_bg);
				sina_text.setTextColor(getResources().getColor(R.color.night_model_controlcolor));
				microblog_text.setTextColor(getResources().getColor(R.color.night_model_controlcolor));

				// Passing a color resource to setImageResource fills each divider image with that
				// solid color.
				oneDetailsPageSet_Line1.setImageResource(R.color.night_model_controlcolor);
				oneDetailsPageSet_Line2.setImageResource(R.color.night_model_controlcolor);
				oneDetailsPageSet_Line3.setImageResource(R.color.night_model_controlcolor);
			} else if ("closeNightModel".equals(getNightModelFlg(MicroblogBindActivity.this))) {
				oneDetailsPageSet.setBackgroundResource(R.drawable.one_title_bg);
				title.setTextColor(getResources().getColor(R.color.one_textcolor));
				setitemLayout.setBackgroundResource(R.color.white);
				sina_text.setTextColor(getResources().getColor(R.color.one_textcolor));
				microblog_text.setTextColor(getResources().getColor(R.color.one_textcolor));
				oneDetailsPageSet_Line1.setImageResource(R.color.darkgray);
				oneDetailsPageSet_Line2.setImageResource(R.color.darkgray);
				oneDetailsPageSet_Line3.setImageResource(R.color.darkgray);

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * @desc Android点击物理键
	 * */
	@Override public boolean onKeyDown (int keyCode, KeyEvent event) {
			// Mirrors the on-screen back control: finish first, then the return animation.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				this.finish();
				returnLastActivityAnim(this);
			}
		// Returns false for every key, the back key included.
		return false;
	}
}
