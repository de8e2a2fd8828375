/*
 * Holds public references to the question-and-answer page widgets and its dialog, with no methods;
 * the code that builds the page sets and reads them. Text fields come in plain, before and after
 * variants.
 */
package one.hh.oneclient.activitys.controlentity;

import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/*
 *问题页内控件
 */
public final class QuestionPageControlEntity {
	
	public TextView questionTitle;
	public TextView questionContent;
	public TextView dateDayYear;
	public TextView dateMonth;
	public TextView dateTime;
	public TextView questionAnswerTitle;
	public TextView questionAnswerContent;
	public TextView publishDate;

	/*
	 * Dialog控件
	 */
	public LinearLayout scrollViewClickLayout;			//点击空白关闭Activity区域
	/**
	 * This is a RelativeLayout here, whereas OneQuePage1_7Entity declares
	 * question_page_item_layout as a LinearLayout.
	 */
	public RelativeLayout question_page_item_layout;
	public AlertDialog questionPageDialog;
	public ScrollView srollView;
	
	public ImageView adImageView;
	/**
	 * The laud fields mix naming styles: laud_number and laud_image, but after_laudImage and
	 * before_laudImage.
	 */
	public TextView laud_number;
	public ImageView laud_image;
	public TextView after_laud_number;
	public ImageView after_laudImage;
	public LinearLayout laud_layout,before_laud_layout,after_laud_layout;
	public TextView beforeQuestionTitle,afterQuestionTitle;
	public TextView beforeQuestionContent,afterQuestionContent;
	public TextView beforeQuestionAnswerTitle,afterQuestionAnswerTitle;
	public TextView beforeQuestionAnswerContent,afterQuestionAnswerContent;
	public TextView beforePublishDate,afterPublishDate;
	public TextView before_laud_number;
	public ImageView before_laudImage;			//点赞图片
	//线
	public ImageView up_line,down_line;				//上下实线
	public ImageView after_up_line,after_down_line;	//有事件或者文章的上下实线
	public ImageView before_up_line,before_down_line;	//无事件或者文章的上下实线
	
	/**
	 * moreApplyLayout and hidden_ad_url also appear in ContentPageControlEntity.
	 */
	public RelativeLayout moreApplyLayout;
	public TextView hidden_ad_url;

}
