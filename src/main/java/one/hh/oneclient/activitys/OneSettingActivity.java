/*
 * Settings screen: each row's click goes through onClick to one action, which toggles a night
 * theme, clears the stored login for one of three social accounts, opens the market, or starts one
 * of three detail pages. The night theme state is kept in openNightModelFlg together with the
 * visibility of night_model_open_icon. It is saved as an "openNightModel" or "closeNightModel"
 * string through putNightModelFlg and read back by checkNightModel on create. initControl fills
 * every view field, so it must run after setContentView and before checkNightModel or
 * setNightModel, which use those views directly.
 */
package one.hh.oneclient.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renn.rennsdk.RennClient;
import com.tencent.weibo.sdk.android.api.util.Util;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.detailset.MicroblogBindActivity;
import one.hh.oneclient.activitys.detailset.OneDetailsPageCRightActivity;
import one.hh.oneclient.activitys.detailset.OneDetailsPageFeedBackActivity;
import one.hh.oneclient.weibo.AccessTokenKeeper;

public class OneSettingActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout night_model_layout;
	private RelativeLayout clear_sina_info_layout;
	private RelativeLayout clear_tencent_info_layout;
	private RelativeLayout clear_renn_info_layout;
	private RelativeLayout go_grade_layout;
	private RelativeLayout copyright_layout;
	private RelativeLayout about_ours_layout;
	private RelativeLayout feedback_layout;
	private RelativeLayout version_layout;
	private ImageView night_model_open_icon;
	private RelativeLayout setting_layout;//设置页面的布局
	private RelativeLayout setting_title_layout;//标题的布局
	private TextView setting_title;//设置标题
	private TextView glance_over_set;//随便看看设置
	private TextView  night_model_change_hint;//夜间模式切换信息
	private TextView account_number_set;//账号设置
	private TextView clear_sina_info_hint;//清除新浪微博的账号标志信息
	private TextView share_set_hint;//分享设置
	private TextView clear_tencent_info_hint;//清除腾讯微博的账号标志信息
	private TextView clear_renn_info_hint;//清除人人网的账号标志信息
	private TextView about_hint;//关于one的信息
	private TextView go_grade_hint;//跳转到应用市场
	private TextView copyright_hint;//版权信息
	private TextView about_ours_hint;//关注我们信息
	private TextView feedback_hint;//意见反馈信息
	private TextView version_hint;//版本信息
	private TextView version_number;//版本号
	
	
	private LinearLayout return_layout;
	/**
	 * Starts true and works together with the icon's visibility in nightModelChange: night mode is
	 * entered only while this is true and the icon is hidden, and every switch back to day resets
	 * it to true.
	 */
	private boolean openNightModelFlg = true;
	
	private ImageView  clear_sina_info_icon;//清除新浪微博的账号标志图标
	private ImageView  clear_tencent_info_icon;//清除腾讯微博的账号标志图标
	private ImageView  clear_renn_info_icon;//清除人人网的账号标志图标
	private RennClient rennClient;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_setting);
		// Obtained once here and used only for the Renren logout in onClick.
		rennClient =RennClient.getInstance(this);
		// initControl has to come before checkNightModel, which reads the views it looks up;
		// screen brightness is applied last.
		initControl();
		checkNightModel();
		setScreenBrightness(OneSettingActivity.this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Rows are dispatched by view id. version_layout is also registered but has no case, so a
		// tap on it goes only through super.onClick.
		switch (v.getId()) {
		    case R.id.night_model_layout://夜间模式
		    	
		    	nightModelChange();
		    	break;
		    	
			case R.id.clear_sina_info_layout://退出新浪微博
				  clearSinaInfo();
				break;
			case R.id.clear_tencent_info_layout://退出腾讯微博
				  clearTencentInfo();
				break;
			case R.id.clear_renn_info_layout://退出人人网
				// The Renren icon flips on each tap, and logout runs on every tap whichever way
				// the icon flips.
				if(clear_renn_info_icon.getVisibility()==View.GONE){
					   clear_renn_info_icon.setVisibility(View.VISIBLE);
				}else{
					   clear_renn_info_icon.setVisibility(View.GONE);
				}
				rennClient.logout();
				 
				break;
			case R.id.go_grade_layout://跳转到应用市场
				// GetUri builds the market intent and judge reports whether no market can take it;
				// the intent is started only when judge returns false, so on a device without a
				// market the tap has no effect.
				Intent grade_intent = new GetUri().getIntent(this);
	            boolean noMarket = new GetUri().judge(this, grade_intent);
	            if (!noMarket) {
	                startActivity(grade_intent);
	            }
				break;
			case R.id.copyright_layout://版权所有
				Intent copy_intent =new Intent();
				// Each detail page is started with an explicit class and then given the
				// jumpNextActivityAnim transition.
				copy_intent.setClass(this, OneDetailsPageCRightActivity.class);
				startActivity(copy_intent);
				jumpNextActivityAnim(this);
				break;
			case R.id.about_ours_layout://关注我们
				Intent ours_intent =new Intent();
				ours_intent.setClass(this, MicroblogBindActivity.class);
				startActivity(ours_intent);
				jumpNextActivityAnim(this);
				break;
			case R.id.feedback_layout://意见反馈
				Intent feedback_intent =new Intent();
				feedback_intent.setClass(this, OneDetailsPageFeedBackActivity.class);
				startActivity(feedback_intent);
				jumpNextActivityAnim(this);
				break;
			default:
				break;
		}
	}
	
	//从新浪微薄中注销
	private void clearSinaInfo() {
		// Delegates to the static version so the same steps can also run against another
		// activity's icon.
		clearSinaInfo(this, clear_sina_info_icon);
	}

	//从新浪微薄中注销(新浪微博页面共用)
	public static void clearSinaInfo(final BaseActivity activity, final ImageView clear_sina_info_icon) {
		// A visible icon marks the account as already cleared, so a tap while it shows only hides
		// it again and clears nothing. A tap while it is hidden does the clearing and then shows
		// it.
		if (clear_sina_info_icon.getVisibility() == View.VISIBLE) {
			clear_sina_info_icon.setVisibility(View.GONE);
		} else {
			// A non-null, non-empty strServiceUid means the in-memory user fields are set, so the
			// user is asked to confirm first. Otherwise only the saved token and uid are wiped,
			// with no dialog.
			if(OneApplication.strServiceUid!=null && !"".equals(OneApplication.strServiceUid)) {

				AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);  
				alertDialog.setTitle("账号设置");  
				alertDialog.setMessage("确定要解除绑定当前新浪账号吗？");
				// The negative button carries the confirm label and does the clearing; the
				// positive "取消" button has a null listener, so it only closes the dialog.
				alertDialog.setNegativeButton(activity.getResources().getString(
								R.string.confirm),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
										// The in-memory user fields are nulled first, then the
										// user table, saved access token and saved uid are
										// removed, and only after that is the icon shown as
										// cleared.
										OneApplication.strWeiboUid = null;
										OneApplication.strUserIconURL = null;
										OneApplication.strUserName = null;
										OneApplication.strServiceUid = null;
										/**
										 * 删除用户信息表的数据
										 * */
										activity.one002hh004DB
												.isExistAndDelTab("tbl_one_user");

										/**
										 * 删除用户新浪微博的access_token
										 * */
										AccessTokenKeeper
												.clear(activity.mContext);
										/**
										 * 删除用户新浪微博的uid
										 * */
										OneSharePreference
												.putWeiboUid(
														activity.mContext,
														"");
										clear_sina_info_icon
												.setVisibility(View.VISIBLE);
									}
								});
				alertDialog.setPositiveButton("取消",null);
				alertDialog.create().show(); 
						
			} else {
				AccessTokenKeeper.clear(activity.mContext);
				OneSharePreference.putWeiboUid(activity.mContext, "");
				clear_sina_info_icon.setVisibility(View.VISIBLE);
			}
		}
	}

	// 腾讯微博登出
		private void clearTencentInfo() {
			// The icon flips on each tap, but all six stored Tencent values are blanked to empty
			// strings on every tap, whichever way the icon flips.
			if (clear_tencent_info_icon.getVisibility() == View.GONE) {
				clear_tencent_info_icon.setVisibility(View.VISIBLE);
			} else {
				clear_tencent_info_icon.setVisibility(View.GONE);
			}
			Util.saveSharePersistent(this, "ACCESS_TOKEN", "");
			Util.saveSharePersistent(this, "EXPIRES_IN", "");
			Util.saveSharePersistent(this, "OPEN_ID", "");
			Util.saveSharePersistent(this, "REFRESH_TOKEN", "");
			Util.saveSharePersistent(this, "CLIENT_ID", "");
			Util.saveSharePersistent(this, "AUTHORIZETIME", "");
		}
		 
		/**
		 * 切换夜间模式
		 */
		private void nightModelChange() {
			try {
				// Example: with "closeNightModel" stored, checkNightModel leaves the icon hidden
				// while the flag is still true, so the first tap enters night mode and sets the
				// flag false, and the next tap falls to the else branch and returns to day. With
				// "openNightModel" stored, the icon starts visible, so the first tap goes to day.
				if (openNightModelFlg&&night_model_open_icon.getVisibility()==View.GONE) {
					openNightModelFlg = false;
					if(night_model_open_icon!=null){
						night_model_open_icon.setVisibility(View.VISIBLE);
					}
					openNightModelSetColor();
				} else {
					openNightModelFlg = true;
					if(night_model_open_icon!=null){
						night_model_open_icon.setVisibility(View.GONE);
					}
					closeNightModelSetColor();
				}

			} catch (Exception e) {
				// Any exception here, such as a view that was never found, is printed and the tap
				// is otherwise ignored.
				e.printStackTrace();
			}
		}
		
		/**
		 * 打开夜间模式，设置颜色
		 * 
		 * */
		private void openNightModelSetColor() {
			setting_title_layout.setBackgroundResource(R.drawable.night_titlebg_icon);
			setting_layout.setBackgroundDrawable(getResources().getDrawable(R.color.night_model_bg));
			setNightModel(R.color.night_model_controlcolor,R.color.night_model_controlcolor);
			// Saving the string is what lets checkNightModel and the welcome page restore the
			// theme later; it must match exactly the value they compare against.
			putNightModelFlg(OneSettingActivity.this, "openNightModel");
		}

		/**
		 * 关闭夜间模式，设置颜色
		 * */
		private void closeNightModelSetColor() {
			setting_layout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
			setting_title_layout.setBackgroundResource(R.drawable.one_title_bg);
			setNightModel(R.color.one_textcolor,R.color.home_page_author);
			putNightModelFlg(OneSettingActivity.this, "closeNightModel");
		}
		
       /**
        * Applies titleColor to the section headings and the page title, and hintColor to every row
        * label and the version number. Night mode passes the same color for both.
        */
       public void setNightModel(int titleColor,int hintColor){
    	   glance_over_set.setTextColor(getResources().getColor(titleColor));
    	   account_number_set.setTextColor(getResources().getColor(titleColor));
    	   share_set_hint.setTextColor(getResources().getColor(titleColor));
	       about_hint.setTextColor(getResources().getColor(titleColor));
	       setting_title.setTextColor(getResources().getColor(titleColor));
	       night_model_change_hint.setTextColor(getResources().getColor(hintColor));//夜间模式切换信息
		   clear_sina_info_hint.setTextColor(getResources().getColor(hintColor));//清除新浪微博的账号标志信息
		   clear_tencent_info_hint.setTextColor(getResources().getColor(hintColor));//清除腾讯微博的账号标志信息
		   clear_renn_info_hint.setTextColor(getResources().getColor(hintColor));//清除人人网的账号标志信息
		   go_grade_hint.setTextColor(getResources().getColor(hintColor));//跳转到应用市场
		   copyright_hint.setTextColor(getResources().getColor(hintColor));//版权信息
		   about_ours_hint.setTextColor(getResources().getColor(hintColor));//关注我们信息
		   feedback_hint.setTextColor(getResources().getColor(hintColor));//意见反馈信息
		   version_hint.setTextColor(getResources().getColor(hintColor));//版本信息
		   version_number.setTextColor(getResources().getColor(hintColor));//版本号
    	   
       }
		
		
		/**
		 * 检查用户是否开启/关闭了夜间模式
		 * 
		 */
		private void checkNightModel() {

			// A stored value that is neither string, including the empty default, matches no
			// branch and leaves the layout's own colors and icon state unchanged.
			if ("openNightModel".equals(getNightModelFlg(OneSettingActivity.this))) {
				night_model_open_icon.setVisibility(View.VISIBLE);
				setting_title_layout.setBackgroundResource(R.drawable.night_titlebg_icon);
				setting_layout.setBackgroundDrawable(getResources().getDrawable(R.color.night_model_bg));
				setNightModel(R.color.night_model_controlcolor,R.color.night_model_controlcolor);
			} else if ("closeNightModel".equals(getNightModelFlg(OneSettingActivity.this))) {
				night_model_open_icon.setVisibility(View.GONE);
				setting_layout.setBackgroundDrawable(getResources().getDrawable(R.color.white));
				setting_title_layout.setBackgroundResource(R.drawable.one_title_bg);
				setNightModel(R.color.one_textcolor,R.color.home_page_author);
			}

		}
	  
	private void initControl() {
		return_layout = (LinearLayout) findViewById(R.id.return_layout);
		night_model_layout =(RelativeLayout) findViewById(R.id.night_model_layout);
		clear_sina_info_layout=(RelativeLayout) findViewById(R.id.clear_sina_info_layout);
		clear_tencent_info_layout = (RelativeLayout) findViewById(R.id.clear_tencent_info_layout);
		clear_renn_info_layout = (RelativeLayout) findViewById(R.id.clear_renn_info_layout);
		go_grade_layout =(RelativeLayout) findViewById(R.id.go_grade_layout);
		copyright_layout =(RelativeLayout) findViewById(R.id.copyright_layout);
		about_ours_layout =(RelativeLayout) findViewById(R.id.about_ours_layout);
		feedback_layout =(RelativeLayout) findViewById(R.id.feedback_layout);
		version_layout = (RelativeLayout) findViewById(R.id.version_layout);
		
		version_layout.setOnClickListener(this);
		night_model_layout.setOnClickListener(this);
		clear_sina_info_layout.setOnClickListener(this);
		clear_tencent_info_layout.setOnClickListener(this);
		clear_renn_info_layout.setOnClickListener(this);
		go_grade_layout.setOnClickListener(this);
		copyright_layout.setOnClickListener(this);
		about_ours_layout.setOnClickListener(this);
		feedback_layout.setOnClickListener(this);
		 
		// The back area uses a touch listener rather than a click listener so it can swap to the
		// pressed image on down and close the page on up.
		return_layout.setOnTouchListener(new RetBtnOnTouchListener());

		night_model_open_icon = (ImageView) findViewById(R.id.night_model_open_icon);
		setting_layout = (RelativeLayout) findViewById(R.id.setting_layout);
		setting_title_layout =(RelativeLayout) findViewById(R.id.setting_title_layout);
		setting_title=(TextView) findViewById(R.id.setting_title);
		glance_over_set=(TextView) findViewById(R.id.glance_over_set);
		night_model_change_hint=(TextView) findViewById(R.id.night_model_change_hint);
		account_number_set=(TextView) findViewById(R.id.account_number_set);
		clear_sina_info_hint=(TextView) findViewById(R.id.clear_sina_info_hint);
		share_set_hint =(TextView) findViewById(R.id.share_set_hint);
		clear_tencent_info_hint = (TextView) findViewById(R.id.clear_tencent_info_hint);
		clear_renn_info_hint = (TextView) findViewById(R.id.clear_renn_info_hint);
		about_hint=(TextView) findViewById(R.id.about_hint);
		go_grade_hint =(TextView) findViewById(R.id.go_grade_hint);//跳转到应用市场
		copyright_hint =(TextView) findViewById(R.id.copyright_hint);//版权信息
		about_ours_hint =(TextView) findViewById(R.id.about_ours_hint);//关注我们信息
		feedback_hint =(TextView) findViewById(R.id.feedback_hint);//意见反馈信息
		version_hint =(TextView) findViewById(R.id.version_hint);//版本信息
		version_number =(TextView) findViewById(R.id.version_number);//版本号
		
		clear_sina_info_icon=(ImageView)findViewById(R.id.clear_sina_info_icon);//清除新浪微博账号信息的图标
		clear_tencent_info_icon= (ImageView)findViewById(R.id.clear_tencent_info_icon);//清除腾讯微博账号信息的图标
		clear_renn_info_icon= (ImageView)findViewById(R.id.clear_renn_info_icon);//退出人人网账号信息的图标
		
		// Filled from getVersionName, which falls back to "1.0" when the package lookup fails.
		version_number.setText(getVersionName());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets RESULT_OK before finishing, so the caller gets the same result as from the
		// return button. The method returns false for every key and never calls the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
			returnLastActivityAnim(this);
		}
		return false;
	}
	
	
	private class RetBtnOnTouchListener implements View.OnTouchListener {

		/**
		 * Looked up when the listener is constructed inside initControl, which runs after
		 * setContentView, so the view already exists.
		 */
		ImageView returnImage = (ImageView) findViewById(R.id.returnImage);

		public boolean onTouch(View v, MotionEvent event) {
			// Masking strips the pointer-index bits, so only the plain action code is compared.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					returnImage.setImageResource(R.drawable.return_button_press_down);
					break;
	
				case MotionEvent.ACTION_UP:
					returnImage.setImageResource(R.drawable.return_button);
					setResult(RESULT_OK);
					finish();
					returnLastActivityAnim(OneSettingActivity.this);
					break;
			}
			// Returning true consumes the down event, which is needed for the later up event to
			// reach this listener.
			return true;
		}
	}

	/**
	 * 获取当前的版本号
	 * 
	 * @return 版本号
	 */
	public String getVersionName() {
		String ret = "1.0";
		try {
			// If the package lookup throws, the stack trace is printed and "1.0" is returned.
			ret = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return ret;
	}


}
