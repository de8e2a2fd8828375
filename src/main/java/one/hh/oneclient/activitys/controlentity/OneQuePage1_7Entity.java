/*
 * Keeps public references to the question page widgets of the 1.7 UI, including the custom
 * UserDefineListView answer lists, with no methods of its own. As in the other entities, most
 * values exist as plain, before and after variants.
 */
package one.hh.oneclient.activitys.controlentity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import one.hh.oneclient.activitys.uiVersion1_7.userdefine_control.UserDefineListView;

/*
 *问题页内控件
 */
public final class OneQuePage1_7Entity {
	
	public TextView question_textview,before_question_textview,after_question_textview,q_datetime;
	public TextView que_pub_time,before_que_pub_time,after_que_pub_time;
	/**
	 * UserDefineListView comes from the uiVersion1_7 userdefine_control package rather than the
	 * Android widget set.
	 */
	public UserDefineListView answer_listview,before_answer_listview,after_answer_listview;
	public RelativeLayout new_answer_layout,hot_answer_layout,add_answer_layout;
	public RelativeLayout loader_levmsg_layout;
	public ImageView loader_lvemsg_icon01,loader_lvemsg_icon02;
	
	//Dialog控件
	public LinearLayout question_page_item_layout;
	//上下线
	public ImageView up_line,before_up_line,after_up_line;	
	public ImageView down_line,before_down_line,after_down_line;
	
	public TextView hidden_ad_url;
	public TextView question_id;
	//矢量线
	public ImageView new_answer_icon,hot_answer_icon;

}
