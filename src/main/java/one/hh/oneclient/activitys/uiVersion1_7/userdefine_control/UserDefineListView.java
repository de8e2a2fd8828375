/*
 * ListView subclass used for the answer list on the question page, adding only the constructor
 * used for XML inflation.
 */
package one.hh.oneclient.activitys.uiVersion1_7.userdefine_control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 问题页的回答列表
 */
public class UserDefineListView extends ListView {

	public UserDefineListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
