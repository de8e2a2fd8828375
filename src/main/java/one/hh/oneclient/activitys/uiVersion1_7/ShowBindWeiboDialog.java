/*
 * Builds and at once shows a title-less, full-width confirmation dialog whose confirm and cancel
 * clicks are forwarded to a BindWeiboBtnListener. All the work happens in the constructor, so
 * creating the object is what displays the dialog. Neither button dismisses the dialog, so the
 * listener's owner must call closeDialog. The background follows the same night-mode preference
 * flag that OpeExecuteDialog reads.
 */
package one.hh.oneclient.activitys.uiVersion1_7;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.activitys.inter.manage.BindWeiboBtnListener;

public class ShowBindWeiboDialog {

	private static final String SHAREPREFERENCE_NAME = "OneNightModel";
	
	private Context mContext;

	private Dialog bindWeiboDialog;

	public ShowBindWeiboDialog(Context context,final BindWeiboBtnListener listener) {

		// Set before the dialog is built because checkNightModel reads the preferences through
		// this context.
		mContext = context;

		showbindWeiboDialog(context,listener);

	}

	private void showbindWeiboDialog(final Context context,final BindWeiboBtnListener listener) {

		// gravity居中
		// 标准输入模式用消息通知框
		bindWeiboDialog = new Dialog(context);
		// Must come before setContentView; the transparent background lets the layout's own
		// background be the visible frame.
		bindWeiboDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		bindWeiboDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		// 不可以取消弹出的dialog
		bindWeiboDialog.setCanceledOnTouchOutside(false);
		bindWeiboDialog.setContentView(R.layout.alert_bind_dialog);
		
		WindowManager.LayoutParams p = bindWeiboDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		// Full-width window taken from OneApplication.displayWidth, centred vertically.
		p.width = OneApplication.displayWidth;
		p.gravity = Gravity.CENTER_VERTICAL;
		bindWeiboDialog.getWindow().setAttributes(p); // 设置生效
		
		RelativeLayout sina_bind_layout = (RelativeLayout) bindWeiboDialog.findViewById(R.id.sina_bind_layout);
		checkNightModel(sina_bind_layout);

		Button confirmBtn = (Button) bindWeiboDialog
				.findViewById(R.id.confirm_btn);
		// Clicks only call the listener; the dialog stays open until closeDialog is called.
		confirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				listener.onConfirmBtnClickListener();
			}
		});

		Button cancleBtn = (Button) bindWeiboDialog.findViewById(R.id.cancle_btn);
		cancleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				listener.onCancleBtnClickListener();
			}
		});

		bindWeiboDialog.show();
	}
	
	public void closeDialog(){
		// The constructor always builds the dialog, so after construction this check passes and
		// the dialog is dismissed.
		if(bindWeiboDialog != null){
			bindWeiboDialog.dismiss();
		}
	}
	
	/**
	 * 判断是否为夜间模式
	 */
	private void checkNightModel(RelativeLayout sina_bind_layout){
		
		if(sina_bind_layout != null){
			// Night mode uses radius_bg; a missing flag returns the default, which does not match,
			// so the transparent day background is used.
			if("openNightModel".equals(getNightModelFlg(mContext))){
				sina_bind_layout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.radius_bg));
			}else{
				sina_bind_layout.setBackgroundColor(mContext.getResources().getColor(R.color.no_color));
			}
		}
	}
	
	/**
	 * 获取夜间模式标识
	 */
	private String getNightModelFlg(Context context) {
		// Same file and key as OpeExecuteDialog, so both dialogs switch together when the flag
		// changes.
		return context.getSharedPreferences(SHAREPREFERENCE_NAME,
				Context.MODE_PRIVATE).getString(
				"night.mode.flg", "");
	}
}
