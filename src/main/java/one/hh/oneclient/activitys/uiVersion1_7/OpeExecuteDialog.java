/*
 * Shows a title-less, full-width busy dialog with two counter-rotating loader icons and a hint
 * text, and later takes it down. showOpeExecuteDialog builds a new Dialog on every call and keeps
 * it and its views in fields. It picks the background from a night-mode flag in SharedPreferences,
 * starts the spinners and shows the dialog. closeOpeExecuteDialog stops the spinners and dismisses
 * whichever dialog was built last, and the hint can be set before showing or changed while the
 * dialog is shown.
 */
package one.hh.oneclient.activitys.uiVersion1_7;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.OneApplication;

public class OpeExecuteDialog {

	/**
	 * SharedPreferences file holding the night-mode flag; ShowBindWeiboDialog reads the same file
	 * and key.
	 */
	private static final String SHAREPREFERENCE_NAME = "OneNightModel";
	
	private Context mContext;
	/**
	 * Copied into the text view only when showOpeExecuteDialog runs, so changing it later does not
	 * reach a dialog that is already showing.
	 */
	private String strExecuteHint;

	// 标准输入模式弹出用窗口
	private Dialog opeExecuteDialog;
	// 标准执行提示信息
	private TextView operateExecuteText;

	/**
	 * Null until showOpeExecuteDialog finds them; kept so closeOpeExecuteDialog can stop the same
	 * animations that were started.
	 */
	private ImageView operateExecuteIcon01;
	private ImageView operateExecuteIcon02;

	public OpeExecuteDialog(Context context, String exeShowHint) {

		mContext = context;
		strExecuteHint = exeShowHint;
	}

	/**
	 * Each call builds a fresh Dialog and overwrites the fields, so a dialog from an earlier call
	 * can no longer be reached by closeOpeExecuteDialog.
	 */
	public void showOpeExecuteDialog() {

		// gravity居中
		// 标准输入模式用消息通知框
		opeExecuteDialog = new Dialog(mContext);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		opeExecuteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background leaves the layout's own background, chosen in
		// checkNightModel, as the visible frame.
		opeExecuteDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// 不可以取消弹出的dialog
		opeExecuteDialog.setCanceledOnTouchOutside(false);
		opeExecuteDialog.setContentView(R.layout.operate_execute_dialog);
		
		WindowManager.LayoutParams p = opeExecuteDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		// Stretches the window to the width stored in OneApplication.displayWidth and centres it
		// vertically.
		p.width = OneApplication.displayWidth; // 宽度设置为屏幕宽度
		p.gravity = Gravity.CENTER_VERTICAL;
		opeExecuteDialog.getWindow().setAttributes(p); // 设置生效

		FrameLayout operate_execute_layout = (FrameLayout) opeExecuteDialog
				.findViewById(R.id.operate_execute_layout);
		
		// Runs before show(), so the dialog first appears with the night or day background already
		// applied.
		checkNightModel(operate_execute_layout);

		operateExecuteIcon01 = (ImageView) opeExecuteDialog
				.findViewById(R.id.operate_execute_loader_icon01);
		operateExecuteIcon02 = (ImageView) opeExecuteDialog
				.findViewById(R.id.operate_execute_loader_icon02);
		
		startLoadingProgressbar(operateExecuteIcon01, operateExecuteIcon02);

		operateExecuteText = (TextView) opeExecuteDialog
				.findViewById(R.id.operate_execute_text);

		operateExecuteText.setText(strExecuteHint);

		opeExecuteDialog.show();
	}
	
	public void closeOpeExecuteDialog(){
		// A call before showOpeExecuteDialog does nothing; the icons are stopped before dismissing
		// so their endless animations end together with the dialog.
		if(opeExecuteDialog != null){
			stopLoadingProgressbar(operateExecuteIcon01, operateExecuteIcon02);
			opeExecuteDialog.dismiss();
		}
	}

	/**
	 * 判断是否为夜间模式
	 */
	private void checkNightModel(FrameLayout operate_execute_layout){
		
		if(operate_execute_layout != null){
			// A missing key returns the default, which does not match, so the day background is
			// used when no flag has been stored.
			if("openNightModel".equals(getNightModelFlg(mContext))){
				operate_execute_layout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.night_opeexecute_radius_bg));
			}else{
				operate_execute_layout.setBackgroundColor(mContext.getResources().getColor(R.color.no_color));
			}
		}
	}
	
	/**
	 * 启动加载进度条
	 */
	public void startLoadingProgressbar(ImageView loaderImage01, ImageView loaderImage02) {

		// 1080 degrees in 3500 ms with a linear interpolator gives three steady clockwise turns
		// per cycle, restarted forever.
		if (loaderImage01 != null) {
			// 旋转动画效果
			Animation rotateAnimation = new RotateAnimation(0, 1080,
					Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
			rotateAnimation.setDuration(3500);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatMode(Animation.RESTART);
			rotateAnimation.setRepeatCount(Animation.INFINITE);
			loaderImage01.startAnimation(rotateAnimation);
			loaderImage01.setVisibility(View.VISIBLE);
		}
		// The second icon turns -720 degrees in the same 3500 ms, which is two counter-clockwise
		// turns, so the two icons spin in opposite directions at different speeds.
		if (loaderImage02 != null) {
			// 旋转动画效果
			Animation rotateAnimation02 = new RotateAnimation(0, -720,
					Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
			rotateAnimation02.setDuration(3500);
			rotateAnimation02.setInterpolator(new LinearInterpolator());
			rotateAnimation02.setRepeatMode(Animation.RESTART);
			rotateAnimation02.setRepeatCount(Animation.INFINITE);
			loaderImage02.startAnimation(rotateAnimation02);
			loaderImage02.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 停止加载进度条
	 */
	public void stopLoadingProgressbar(ImageView loaderImage01, ImageView loaderImage02) {

		// clearAnimation ends the infinite rotation, and GONE also removes the icons from the
		// layout.
		if (loaderImage01 != null) {
			loaderImage01.clearAnimation();
			loaderImage01.setVisibility(View.GONE);

		}
		if (loaderImage02 != null) {
			loaderImage02.clearAnimation();
			loaderImage02.setVisibility(View.GONE);
		}
	}

	/**
	 * Only affects the next showOpeExecuteDialog call; a dialog that is already shown keeps its
	 * text.
	 */
	public void setStrExecuteHint(String strExecuteHint) {
		this.strExecuteHint = strExecuteHint;
	}
	
	public void setExecuteHint(String strExecuteHint) {
		
		// Before the first show the text view is null and the call is ignored; the stored hint
		// used by later shows is not updated.
		if(operateExecuteText != null){
			operateExecuteText.setText(strExecuteHint);
		}
	}
	/**
	 * 获取夜间模式标识
	 */
	private String getNightModelFlg(Context context) {
		// Reads the key night.mode.flg from the private OneNightModel preferences and returns the
		// default when it is absent.
		return context.getSharedPreferences(SHAREPREFERENCE_NAME,
				Context.MODE_PRIVATE).getString(
				"night.mode.flg", "");
	}
}
