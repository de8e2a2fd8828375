package one.hh.oneclient.activitys;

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
import one.hh.oneclient.activitys.detailset.OneDetailsPageCRightActivity;
import one.hh.oneclient.activitys.detailset.OneDetailsPageFeedBackActivity;

/**
 * @Description: 关于我们
 */
@SuppressLint("NewApi")
public class AboutOne extends BaseActivity {
	
	private TextView one_title, go_grade_text;
	
	private RelativeLayout about_one_layout, about_one_layout_title;
	
	private LinearLayout returnShareSet;
	
	/*晚上模式  分割线*/
	private TextView copyright_textview, feedback_textview;
	private ImageView oneDetailsPage_Line1, oneDetailsPage_Line2, oneDetailsPage_Line3, oneDetailsPage_Line5;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_one);
		
		one_title = (TextView) findViewById(R.id.one_title);
		
		about_one_layout = (RelativeLayout) findViewById(R.id.about_one_layout);
		about_one_layout_title = (RelativeLayout) findViewById(R.id.about_one_layout_title);
		
		returnShareSet = (LinearLayout) findViewById(R.id.returnShareSet);
		final ImageView returnImage = (ImageView) findViewById(R.id.returnImage);
		// A touch listener is used instead of a click listener so the icon can show its pressed
		// image on ACTION_DOWN. Returning true consumes the DOWN event, which is needed for the
		// later ACTION_UP to arrive and close the screen.
		returnShareSet.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Masking strips the pointer index bits, so multi-touch events still match the
				// plain DOWN and UP codes.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					if (returnImage != null) {
						returnImage.setImageResource(R.drawable.return_button_press_down);
					}
					break;
				case MotionEvent.ACTION_UP:
					returnImage.setImageResource(R.drawable.return_button);
					AboutOne.this.finish();
					returnLastActivityAnim(AboutOne.this);
					break;

				default:
					break;
				}
				return true;
			}
		});
		
		oneDetailsPage_Line1  = (ImageView) findViewById(R.id.oneDetailsPage_Line1);
		oneDetailsPage_Line2  = (ImageView) findViewById(R.id.oneDetailsPage_Line2);
		oneDetailsPage_Line3  = (ImageView) findViewById(R.id.oneDetailsPage_Line3);
		oneDetailsPage_Line5  = (ImageView) findViewById(R.id.oneDetailsPage_Line5);
		go_grade_text  = (TextView) findViewById(R.id.go_grade_text);
		copyright_textview = (TextView) findViewById(R.id.copyright_textview);
		feedback_textview = (TextView) findViewById(R.id.feedback_textview);
		setScreenBrightness(this);
		// Runs last so that every field setNightModel touches is already bound.
		checkNightModel();
	}
	
	/**
	 * @Description: 检测是否 处于 晚上模式状态
	 */
	private void checkNightModel() {
		/*是 晚上模式时*/
		if ("openNightModel".equals(getNightModelFlg(this))) {
			about_one_layout.setBackgroundDrawable(getResources().getDrawable(R.color.night_model_bg));
			about_one_layout_title.setBackgroundResource(R.drawable.night_titlebg_icon);
			// Night mode uses one colour for both the text and the divider lines.
			setNightModel(R.color.night_model_controlcolor, R.color.night_model_controlcolor);
		/*否 晚上模式 时*/
		} else if ("closeNightModel".equals(getNightModelFlg(this))) {
			about_one_layout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
			about_one_layout_title.setBackgroundResource(R.drawable.one_title_bg);
			setNightModel(R.color.one_textcolor, R.color.darkgray);
		}
	}
	
	 /**
	  * @Description:晚上模式
	  * @param textColor 文字颜色  lineColor   分割线颜色
	  */
	 public void setNightModel(int textColor, int lineColor) {
		 // A failure here, such as a field left null because the layout lacks its id, is printed
		 // and skips the remaining updates. Views after the failing line keep their previous look.
		 try {
			one_title.setTextColor(getResources().getColor(textColor));
			go_grade_text.setTextColor(getResources().getColor(textColor));
			copyright_textview.setTextColor(getResources().getColor(textColor));
			feedback_textview.setTextColor(getResources().getColor(textColor));
			
			// The colour resource is set as the image content, so each divider is filled with that
			// colour.
			oneDetailsPage_Line1.setImageResource(lineColor);
			oneDetailsPage_Line2.setImageResource(lineColor);
			oneDetailsPage_Line3.setImageResource(lineColor);
			oneDetailsPage_Line5.setImageResource(lineColor);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	 }
	
	/**
	 * @Description:跳到 one  版权声明界面
	 */
	public void copyrightOnClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, OneDetailsPageCRightActivity.class);
		startActivity(intent);
		jumpNextActivityAnim(this);
	}
	
	/**
	 * @Description: 跳到 意见反馈界面
	 */
	public void feedbackOnClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, OneDetailsPageFeedBackActivity.class);
		startActivity(intent);
		jumpNextActivityAnim(this);
	}
	
	/**
	 * @Description: 去应用市场评分
	 * @param v
	 */
	public void goGradeOnClick(View v) {  
		// judge returns true when no installed activity resolves the market link, and then nothing
		// happens. This avoids the ActivityNotFoundException that startActivity would throw.
		Intent intent = new GetUri().getIntent(this);
		boolean noMarket = new GetUri().judge(this, intent);
		if (!noMarket) {
			startActivity(intent);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, back included, returns false, so each one is reported as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			returnLastActivityAnim(this);
		}
		return false;
	}



}
