/*
 * Callback pair for a confirm button and a cancel button click.
 */
package one.hh.oneclient.activitys.inter.manage;

/**
 * 确定/取消按钮的点击监听
 */
public interface BindWeiboBtnListener {
	public void onConfirmBtnClickListener();

	public void onCancleBtnClickListener();

}
