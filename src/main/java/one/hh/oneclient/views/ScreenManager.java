package one.hh.oneclient.views;

import android.os.Handler;
import android.os.Message;

/**
 * 通知画面更新(显示/关闭对话框等)
 */
public class ScreenManager {

	/**
	 * @param handler 画面的Handler(为null时不通知)
	 * @param action 动作(R.id.ui_show_dialog等)
	 * @param dialogId 对话框(R.id.dialog_waiting等)
	 */
	public static void updateUI(Handler handler, int action, int dialogId) {
		if (handler != null) {
			Message.obtain(handler, action, dialogId, 0).sendToTarget();
		}
	}
}
