/*
 * Keeps one shared Toast so repeated messages replace the text on screen instead of queueing up
 * one after another.
 */
package one.hh.oneclient.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息（连续提示时只替换文字，不排队）
 */
public class CustomToast {

	private static Toast mToast;

	public static void makeToast(Context context, String msg) {
		if (mToast == null) {
			// Built from the application context because the static Toast outlives any single
			// activity.
			mToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
		}
		mToast.show();
	}
}
