/*
 * Holds references to the widgets of one advertisement or event list item as public fields, with
 * no methods or behaviour of its own; the code that builds the item assigns each field and reads
 * it back later. Several widgets come in plain, before_ and after_ variants, and the field
 * comments tie these to the states without and with an event or article title.
 */
package one.hh.oneclient.activitys.controlentity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class AdvertiserAdEntity {
	public RelativeLayout advertiser_title;			//标题布局
	public ImageView	advertiser_image;			//广告图片
	public TextView item_thingpage_id;				//一个事物
	public TextView hidden_ad_url;					//隐藏的广告网址的URL
	public TextView thing_title;					//时间或者文章标题
	public TextView title_description;				//副标题
	public TextView advertiser_ad_time;				//事件时长
	public TextView advertiser_datetime;			//发起事件时间
	public RelativeLayout one_advertiser_ad_bg;		//事件背景颜色

	public ImageView advertiser_copyright;
	public TextView before_advertiser_ad_time;		//无事件或者文章标题的时间显示
	public TextView after_advertiser_ad_time;		//有事件或者文章标题的时间显示

	/**
	 * laud_number has before and after variants, but laud_image has none.
	 */
	public ImageView laud_image;					//广告点赞图片
	public TextView laud_number;					//点赞数
	
	public TextView after_title;					//有事件或者文章的标题
	public TextView after_title_description;		//有事件或者文章的副标题
	public TextView after_laud_number;				//有事件或者文章点赞数
	
	public TextView before_title;					//无事件或者文章的标题
	public TextView before_title_description;		//无事件或者文章的副标题
	public TextView before_laud_number;				//无事件或者文章点赞数
	

	public ImageView up_line,down_line;				//上下实线
	public ImageView after_up_line,after_down_line;	//有事件或者文章的上下实线
	public ImageView before_up_line,before_down_line;	//无事件或者文章的上下实线

}
