/*
 * Hosts five activity tabs in a TabHost and switches between them from a bottom RadioGroup,
 * repainting the button backgrounds for day or night mode. onCreate picks a pad or mobile layout
 * and settings activity, adds tabs tagged ONE to FIVE, and shows ONE. Each radio click switches
 * the tab, then calls refresh methods on the activity now showing, then calls setRadioButtonBg
 * with the same tag. The buttons, group, context and night-mode flag are static so other screens
 * can call the static methods, which all need onCreate to have run first.
 */
package one.hh.oneclient.activitys;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.uiVersion1_7.OneDetailsPage1_7;
import one.hh.oneclient.activitys.uiVersion1_7.OneDetailsPageMobile;
import one.hh.oneclient.activitys.uiVersion1_7.OneQuePageActivity1_7;
import one.hh.oneclient.activitys.uiVersion1_7.ThingActivity;

/**
 * 主导航界面TabActivity
 */

@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity implements
		RadioGroup.OnCheckedChangeListener, TabHost.OnTabChangeListener {
	/**
	 * Holds tabs tagged "ONE" to "FIVE"; onCheckedChanged selects them by those tags.
	 */
	private TabHost mHost;
	/**
	 * Set in onCreate; the static setRadioButtonBg has no instance, so it uses this to choose
	 * between pad and mobile drawables.
	 */
	private static Context context;

	/**
	 * Static so setRadioButtonBg can reach the buttons; they stay null until onCreate has run.
	 */
	private static RadioButton one_home_page_button;
	private static RadioButton one_content_page_button;
	private static RadioButton one_question_page_button;
	private static RadioButton one_stow_page_button;
	private static RadioButton one_details_page_button;
	/**
	 * Public and static so hideOrShowTabButton, called with no instance, can hide or show the bar.
	 */
	public static RadioGroup radioderGroup;

	/** 是否是夜间模式onOff的标记　成员变量 **/
	private static String strNightModelFlg;

	/**
	 * OneApplication.isPad decides both the layout and which settings activity fills the fifth
	 * tab.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (OneApplication.isPad(this)) {
			setContentView(R.layout.one_main_tabs); // 底部导航栏
		} else {
			setContentView(R.layout.one_main_tabs_mobile); // Mobile
		}

		// Must be set before setRadioButtonBg runs below, since that method passes it to isPad.
		context = this;

		mHost = getTabHost();

		radioderGroup = (RadioGroup) findViewById(R.id.main_radio);

		one_home_page_button = (RadioButton) findViewById(R.id.one_home_page_button); // 首页
		one_content_page_button = (RadioButton) findViewById(R.id.one_content_page_button);// 短评
		one_question_page_button = (RadioButton) findViewById(R.id.one_question_page_button);// 问答
		one_stow_page_button = (RadioButton) findViewById(R.id.one_stow_page_button);// 收藏馆
		one_details_page_button = (RadioButton) findViewById(R.id.one_details_page_button);// 设置

		// 首页
		mHost.addTab(mHost.newTabSpec("ONE").setIndicator("ONE")
				.setContent(new Intent(this, OneHomePageActivity.class)));
		// 短评
		mHost.addTab(mHost.newTabSpec("TWO").setIndicator("TWO")
				.setContent(new Intent(this, OneContentPageActivity.class)));
		// 问答
		mHost.addTab(mHost.newTabSpec("THREE").setIndicator("THREE")
				.setContent(new Intent(this, OneQuePageActivity1_7.class)));
		// 收藏馆
		mHost.addTab(mHost.newTabSpec("FOUR").setIndicator("FOUR")
				.setContent(new Intent(this, ThingActivity.class)));
		// 设置
		if (OneApplication.isPad(this)) {
			// The pad and mobile settings activities differ; onCheckedChanged repeats this isPad
			// check to cast the tab's activity to the matching class.
			mHost.addTab(mHost.newTabSpec("FIVE").setIndicator("FIVE")
					.setContent(new Intent(this, OneDetailsPage1_7.class)));
		} else {
			mHost.addTab(mHost.newTabSpec("FIVE").setIndicator("FIVE")
					.setContent(new Intent(this, OneDetailsPageMobile.class)));
		}

		// Read before the first setRadioButtonBg call, which picks night or day drawables from
		// this flag.
		strNightModelFlg = OneSharePreference.getNightModelFlg(this);
		setRadioButtonBg("ONE");

		// 首页 设置 选中状态
		mHost.setCurrentTabByTag("ONE");

		// Registered after the five tabs exist and ONE is shown, so each callback's
		// setCurrentTabByTag finds its tab.
		radioderGroup.setOnCheckedChangeListener(this);

		// 用户下载量活跃度处理
		new BaseActivity.UserDownLoad(this).userDownLoadNum();
	}

	/**
	 * Each case switches the tab first, because getCurrentActivity returns the activity of the tab
	 * now current, and the cast must match the class that tab was built with in onCreate.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		switch (checkedId) {

		// 首页
		case R.id.one_home_page_button:
			// After this call getCurrentActivity is the OneHomePageActivity from the "ONE" tab,
			// which the cast below depends on.
			mHost.setCurrentTabByTag("ONE");
			System.gc();

			((OneHomePageActivity) getCurrentActivity())
					.setNightModel("currentPage");

			setRadioButtonBg("ONE");
			break;
		// 短评
		case R.id.one_content_page_button:
			mHost.setCurrentTabByTag("TWO");
			System.gc();

			// The "TWO" tab was built with an OneContentPageActivity intent, so this cast matches
			// it; font size is checked before night mode is applied.
			final OneContentPageActivity oneContentPageActivity = (OneContentPageActivity) getCurrentActivity();
			oneContentPageActivity.checkContenPageFontSize();
			oneContentPageActivity.setNightModel("currentPage");

			setRadioButtonBg("TWO");

			break;
		// 问答
		case R.id.one_question_page_button:
			mHost.setCurrentTabByTag("THREE");
			System.gc();

			// Same pattern as "TWO": the "THREE" tab runs OneQuePageActivity1_7, and its font size
			// is checked before night mode.
			final OneQuePageActivity1_7 oneQuePageActivity = (OneQuePageActivity1_7) getCurrentActivity();
			oneQuePageActivity.checkQuestionPageFontSize();
			oneQuePageActivity.setNightModel("currentPage");

			setRadioButtonBg("THREE");

			break;
		// 收藏馆
		case R.id.one_stow_page_button:
			mHost.setCurrentTabByTag("FOUR");
			System.gc();

			((ThingActivity) getCurrentActivity())
					.setNightModel("currentPage");

			setRadioButtonBg("FOUR");

			break;
		// 设置
		case R.id.one_details_page_button:
			mHost.setCurrentTabByTag("FIVE");
			System.gc();

			// Must give the same answer as the isPad check in onCreate; otherwise the cast would
			// not match the fifth tab's activity and would throw ClassCastException.
			if (OneApplication.isPad(this)) {
				final OneDetailsPage1_7 oneDetailsPage = (OneDetailsPage1_7) getCurrentActivity();
				oneDetailsPage.checkNightModel();
				oneDetailsPage.checkUserInfo();
			} else {
				final OneDetailsPageMobile oneDetailsPage = (OneDetailsPageMobile) getCurrentActivity();
				oneDetailsPage.checkNightModel();
				oneDetailsPage.checkUserInfo();
			}

			setRadioButtonBg("FIVE");

			break;
		// Any id other than the five buttons changes no tab and no background.
		default:
			break;
		}
	}

	/**
	 * Tab changes are driven from onCheckedChanged; this callback does nothing.
	 */
	@Override
	public void onTabChanged(String tabId) {
	}

	/**
	 * 隐藏和显示底部工具条的按钮
	 * 
	 * @param isVisibility
	 *            true:隐藏radioderGroup; false:显示radioderGroup;
	 */
	public static void hideOrShowTabButton(boolean isVisibility,
			Context context, Animation animation) {
		// true hides the bar with the given animation; false shows it again with no animation.
		if (isVisibility) {
			// Only a visible bar is animated, so repeated hide calls do not replay the animation
			// on a bar already GONE.
			if (radioderGroup.getVisibility() == View.VISIBLE) {
				radioderGroup.startAnimation(animation);
				radioderGroup.setVisibility(View.GONE);
			}
		} else {
			radioderGroup.setVisibility(View.VISIBLE);
		}
	}

	public static void contentPageClearOtherBtnColor(
			String strNightModelFLg
	) {
	}

	/**
	 * 设置存放夜间模式的Flag
	 * 
	 * @param strNightModelFlg
	 */
	public static void setStrNightModelFlg(String strNightModelFlg) {
		// Only stores the flag; the buttons keep their look until setRadioButtonBg is called next.
		MainActivity.strNightModelFlg = strNightModelFlg;
	}

	/**
	 * 设置RadioButton背景(区分黑夜模式)
	 * 
	 * @param strClickFlg
	 *            被点击的按钮标记(ONE～FIVE)
	 */
	public static void setRadioButtonBg(String strClickFlg
	) {

		// 黑夜模式
		if ("openNightModel".equals(strNightModelFlg)) {
			// 首页按钮背景改变
			if (OneApplication.isPad(context)) // pad
			{
				// Night branch, taken only when the flag equals "openNightModel" (a null flag
				// falls to day mode): first all five buttons get their unpressed night drawable,
				// so any earlier pressed look is cleared.
				one_home_page_button
						.setBackgroundResource(R.drawable.night_homepage_btn);
			} else // mobile
			{
				one_home_page_button
						.setBackgroundResource(R.drawable.mobile_night_homepage_btn);
			}
			// 短评按钮背景改变
			if (OneApplication.isPad(context)) // pad
			{
				one_content_page_button
						.setBackgroundResource(R.drawable.night_contentpage_btn);
			} else // mobile
			{
				one_content_page_button
						.setBackgroundResource(R.drawable.mobile_night_contentpage_btn);
			}
			// 问答按钮背景改变
			if (OneApplication.isPad(context)) // pad
			{
				one_question_page_button
						.setBackgroundResource(R.drawable.night_questionpage_btn);
			} else // mobile
			{
				one_question_page_button
						.setBackgroundResource(R.drawable.mobile_night_questionpage_btn);
			}
			// 收藏馆按钮背景改变
			if (OneApplication.isPad(context)) // pad
			{
				one_stow_page_button
						.setBackgroundResource(R.drawable.night_stowpage_btn);
			} else // mobile
			{
				one_stow_page_button
						.setBackgroundResource(R.drawable.mobile_night_stowpage_btn);
			}
			// 设置按钮背景改变
			if (OneApplication.isPad(context)) // pad
			{
				one_details_page_button
						.setBackgroundResource(R.drawable.night_settingpage_btn);
			} else // mobile
			{
				one_details_page_button
						.setBackgroundResource(R.drawable.mobile_night_settingpage_btn);
			}

			// 点击首页
			if ("ONE".equals(strClickFlg)) {
				// Second pass marks just the clicked tab, e.g. "TWO" on mobile sets
				// mobile_night_contentpage_btn_press over the plain one just set; a tag outside
				// ONE to FIVE leaves all five unpressed.
				if (OneApplication.isPad(context)) // pad
				{
					one_home_page_button
							.setBackgroundResource(R.drawable.night_homepage_btn_press);
				} else // mobile
				{
					one_home_page_button
							.setBackgroundResource(R.drawable.mobile_night_homepage_btn_press);
				}
			}
			// 点击短评
			else if ("TWO".equals(strClickFlg)) {
				if (OneApplication.isPad(context)) // pad
				{
					one_content_page_button
							.setBackgroundResource(R.drawable.night_contentpage_btn_press);
				} else // mobile
				{
					one_content_page_button
							.setBackgroundResource(R.drawable.mobile_night_contentpage_btn_press);
				}
			}
			// 点击问答
			else if ("THREE".equals(strClickFlg)) {
				if (OneApplication.isPad(context)) // pad
				{
					one_question_page_button
							.setBackgroundResource(R.drawable.night_questionpage_btn_press);
				} else // mobile
				{
					one_question_page_button
							.setBackgroundResource(R.drawable.mobile_night_questionpage_btn_press);
				}
			}
			// 点击收藏馆
			else if ("FOUR".equals(strClickFlg)) {
				if (OneApplication.isPad(context)) // pad
				{
					one_stow_page_button
							.setBackgroundResource(R.drawable.night_stowpage_btn_press);
				} else // mobile
				{
					one_stow_page_button
							.setBackgroundResource(R.drawable.mobile_night_stowpage_btn_press);
				}
			}
			// 点击设置
			else if ("FIVE".equals(strClickFlg)) {
				if (OneApplication.isPad(context)) // pad
				{
					one_details_page_button
							.setBackgroundResource(R.drawable.night_settingpage_btn_press);
				} else // mobile
				{
					one_details_page_button
							.setBackgroundResource(R.drawable.mobile_night_settingpage_btn_press);
				}
			}

		} else {
			// 首页按钮正常背景改变
			if (OneApplication.isPad(context)) // pad
			{
				// Day branch repeats the same two passes with the normal drawables: reset all
				// five, then press one.
				one_home_page_button
						.setBackgroundResource(R.drawable.one_home_page_button);
			} else // mobile
			{
				one_home_page_button
						.setBackgroundResource(R.drawable.mobile_one_home_page_button);
			}
			// 短评按钮正常背景改变
			if (OneApplication.isPad(context)) // pad
			{
				one_content_page_button
						.setBackgroundResource(R.drawable.one_content_page_button);
			} else // mobile
			{
				one_content_page_button
						.setBackgroundResource(R.drawable.mobile_one_content_page_button);
			}
			// 问答按钮正常背景改变
			if (OneApplication.isPad(context)) // pad
			{
				one_question_page_button
						.setBackgroundResource(R.drawable.one_question_page_button);
			} else // mobile
			{
				one_question_page_button
						.setBackgroundResource(R.drawable.mobile_one_question_page_button);
			}
			// 收藏馆按钮正常背景改变
			if (OneApplication.isPad(context)) // pad
			{
				one_stow_page_button
						.setBackgroundResource(R.drawable.one_stow_page_button);
			} else // mobile
			{
				one_stow_page_button
						.setBackgroundResource(R.drawable.mobile_one_stow_page_button);
			}

			// 设置按钮正常背景改变
			if (OneApplication.isPad(context)) // pad
			{
				one_details_page_button
						.setBackgroundResource(R.drawable.one_details_page_button);
			} else // mobile
			{
				one_details_page_button
						.setBackgroundResource(R.drawable.mobile_one_details_page_button);
			}

			// 点击首页
			if ("ONE".equals(strClickFlg)) {
				// Example: "THREE" on a pad in day mode leaves four buttons with their normal
				// drawables and gives the question button one_question_page_press_down.
				if (OneApplication.isPad(context)) // pad
				{
					one_home_page_button
							.setBackgroundResource(R.drawable.one_home_page_press_down);
				} else // mobile
				{
					one_home_page_button
							.setBackgroundResource(R.drawable.mobile_one_home_page_press_down);
				}
			}
			// 点击短评
			else if ("TWO".equals(strClickFlg)) {
				if (OneApplication.isPad(context)) // pad
				{
					one_content_page_button
							.setBackgroundResource(R.drawable.one_content_page_press_down);
				} else // mobile
				{
					one_content_page_button
							.setBackgroundResource(R.drawable.mobile_one_content_page_press_down);
				}
			}
			// 点击问答
			else if ("THREE".equals(strClickFlg)) {
				if (OneApplication.isPad(context)) // pad
				{
					one_question_page_button
							.setBackgroundResource(R.drawable.one_question_page_press_down);
				} else // mobile
				{
					one_question_page_button
							.setBackgroundResource(R.drawable.mobile_one_question_page_press_down);
				}
			}
			// 点击收藏馆
			else if ("FOUR".equals(strClickFlg)) {
				if (OneApplication.isPad(context)) // pad
				{
					one_stow_page_button
							.setBackgroundResource(R.drawable.one_stow_page_press_down);
				} else // mobile
				{
					one_stow_page_button
							.setBackgroundResource(R.drawable.mobile_one_stow_page_press_down);
				}
			}
			// 点击设置
			else if ("FIVE".equals(strClickFlg)) {
				if (OneApplication.isPad(context)) // pad
				{
					one_details_page_button
							.setBackgroundResource(R.drawable.one_details_page_press_down);
				} else // mobile
				{
					one_details_page_button
							.setBackgroundResource(R.drawable.mobile_one_details_page_press_down);
				}
			}
		}
	}

}
