/*
 * Holds public references to the home page's widgets, its dialog, progress indicators and an
 * UpdateManager, with no methods; callers assign and read the fields directly. Displayed values
 * come as plain, before and after triples, e.g. laudNumber, beforeLaudNumber and afterLaudNumber.
 */
package one.hh.oneclient.activitys.controlentity;

import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import one.hh.oneclient.utils.UpdateManager;

/*
 *首页控件Entity
 */
public final class HomePageControlEntity {
	
	public ImageView imageView;
	public TextView imageExplain,beforeImageExplain,afterImageExplain;
	public TextView dateDay,beforeDateDay,afterDateDay;
	public TextView dateMonthYear,beforeDateMonthYear,afterDateMonthYear;
	public TextView laudNumber,beforeLaudNumber,afterLaudNumber;
	public TextView volNumber,beforeVolNumber,afterVolNumber;
	public ScrollView homepageScrollView;		//滚动条
	public LinearLayout homepageScrollViewClickLayout;
	public TextView author01,beforeAuthor01,afterAuthor01;
	public TextView author02,beforeAuthor02,afterAuthor02;
	/**
	 * maketime has no before or after variants.
	 */
	public TextView maketime;
	//VOL控件
	public ImageView laudImage,before_laudImage,after_laudImage;				//点赞图片
	public RelativeLayout imageExplainLayout,moreApplyLayout;
	public LinearLayout laud_layout,before_laud_layout,after_laud_layout;
	public TextView item_home_page_id;
	public TextView moreApply;
	public AlertDialog homePageDialog;
	/**
	 * homePageProgressBar is a RelativeLayout container, unlike imageProgressBar and
	 * adProgressBar, which are ProgressBar widgets.
	 */
	public RelativeLayout homePageProgressBar;
	/**
	 * The home page image exists only as before and after variants here; the plain one is
	 * imageView above.
	 */
	public ImageView beforeHomePageImage,afterHomePageImage;
	public ProgressBar imageProgressBar;
	public ProgressBar adProgressBar;			//广告图片ProgressBar
	public ImageView adImageView;				//广告图片
	
	//进度条界面控件
	public RelativeLayout progressBar;
	public TextView noNetWorkText;

	//Dialog内的线
	public ImageView up_line,down_line;				//上下实线
	public ImageView after_up_line,after_down_line;	//有事件或者文章的上下实线
	public ImageView before_up_line,before_down_line;	//无事件或者文章的上下实线
	/*
	 * 伊始活动的ID
	 */
	public TextView adImageURL;
	public TextView hidden_ad_image_url;
	
	//下载更新
    public UpdateManager updateManager;
    public RelativeLayout beforeImageExplainLayout,afterImageExplainLayout;
	
}
