/*
 * Bundles the widget references of an article content page and its dialog as public fields, with
 * no methods or behaviour; whatever builds the page assigns the fields and later reads them. Most
 * displayed values appear as a plain field plus before and after variants, the same naming used by
 * the other entity classes in this package.
 */
package one.hh.oneclient.activitys.controlentity;

import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/*
 *内容页内控件
 */
public final class ContentPageControlEntity {
	
	public TextView author;
	public TextView title;
	public TextView content;
	public TextView dateDayYear;
	public TextView dateMonth;
	public TextView dateTime;
	public TextView author_introduce;
	public TextView laudNumber;
	public TextView publishDate;


	/*
	 * Dialog控件
	 */
	public ScrollView contentpageScrollView;		//滚动条
	public LinearLayout contentpageScrollViewClickLayout;
	public LinearLayout content_page_item_layout;
	public AlertDialog contentPageDialog;
	public TextView afterLaudNumber;			
	public ImageView afterLaudImage;


	public TextView hidden_ad_url;

	public ImageView adImageView;				//广告图片
	public TextView item_content_page_id;		//广告的ID

	
	//取消点赞
	public TextView laudNumber01;
	public TextView afterLaudNumber01;
	
	/**
	 * Each line declares a plain/before/after triple, like the article author, intro and read
	 * count fields further down.
	 */
	public LinearLayout laud_layout,before_laud_layout,after_laud_layout;				//点赞布局
	public ImageView laudImage,before_laudImage,after_laudImage;				//点赞图片
	public TextView beforeAuthor,afterAuthor;
	public TextView beforeTitle,afterTitle;
	public TextView beforeContent,afterContent;
	public TextView beforeDateDayYear,afterDateDayYear;
	public TextView beforeDateMonth,afterDateMonth;
	public TextView beforeDateTime,afterDateTime;
	public TextView beforeAuthor_introduce,afterAuthor_introduce;
	public TextView beforePublishDate,afterPublishDate;
	/**
	 * beforeLaudNumber01 completes the laudNumber01/afterLaudNumber01 set declared under the
	 * cancel-laud comment above.
	 */
	public TextView beforeLaudNumber,beforeLaudNumber01;
	public ImageView beforeLaudImage;			//点赞图片
	//线
	public ImageView up_line,down_line;				//上下实线
	public ImageView after_up_line,after_down_line;	//有事件或者文章的上下实线
	public ImageView before_up_line,before_down_line;	//无事件或者文章的上下实线
	
	/**
	 * moreApplyLayout is also declared in HomePageControlEntity and QuestionPageControlEntity.
	 */
	public RelativeLayout moreApplyLayout;
	
	//推文阅读图标
	public ImageView read_icon,before_read_icon,after_read_icon;
	public TextView article_author,before_article_author,after_article_author;
	public TextView article_author_intro,before_article_author_intro,after_article_author_intro;

	public TextView read_number,before_read_number,after_read_number;

}
