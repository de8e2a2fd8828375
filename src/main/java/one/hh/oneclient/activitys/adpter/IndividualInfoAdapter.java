/*
 * Shows a user's saved items in one list whose layout depends on a string flag: "0" home-page
 * images and "3" things, both shown two per row, or "1" content titles and "2" recommended
 * questions, shown one per row as text. The full constructor reads the flag, keeps only the
 * matching input list, and folds the image lists into rows of one or two entries. getCount,
 * getItem and getView all branch on that same flag, so it must match the list the constructor
 * filled. Tapping an image or a text row opens the matching detail activity for a result, and text
 * colours follow a night-mode value kept in SharedPreferences.
 */
package one.hh.oneclient.activitys.adpter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.activitys.uiVersion1_7.StowContentPageActivity;
import one.hh.oneclient.activitys.uiVersion1_7.StowHomePageActivity;
import one.hh.oneclient.activitys.uiVersion1_7.StowQuestionPageActivity;
import one.hh.oneclient.activitys.uiVersion1_7.StowThingPageActivity;
import one.hh.oneclient.model.entity.One001hh001Entity;
import one.hh.oneclient.model.entity.One001hh002Entity;
import one.hh.oneclient.model.entity.One002hh007Entity;

public class IndividualInfoAdapter extends BaseAdapter{
	
	/**
	 * Each inner list is one row holding one or two home-page entries, paired in order from the
	 * flat input list.
	 */
	private List<ArrayList<One001hh001Entity>> mStowHpList;//首页图片列表相关数据
	private ArrayList<One001hh002Entity> mStowConList;//节目单标题列表相关数据
	/**
	 * Each array holds the question name at index 0, the time at index 1 and the id at index 2, as
	 * getView and the row click read them.
	 */
	private ArrayList<String[]> mStowQueList;//推荐话题列表相关数据
	private List<ArrayList<One002hh007Entity>> mStowThingList; //物品列表相关数据
	
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Picks the list in use: "0" home, "1" content, "2" question, "3" thing; any other value, null
	 * included, gives an empty list.
	 */
	private String mStrStowFlg;//收藏标识
	
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * One listener for every image load; it fades in each URI only the first time it is shown.
	 */
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;//显示图片的设置

	private static final String SHAREPREFERENCE_NAME ="OneNightModel";
	
    /****
     * 
     * @param context
     */
	public IndividualInfoAdapter(Context context){
		// Sets no flag, so getCount returns 0 until setStrStowFlg is called; no list is filled
		// here.
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
	}
	
    /****
     * 
     * @param context
     * @param strStowFlg
     */
	public IndividualInfoAdapter(Context context,String strStowFlg){
		mContext = context;
		mStrStowFlg = strStowFlg;
	}


	/****
	 * 构造方法
	 * 
	 * @param context
	 * @param strStowFlg
	 * @param mStowHomePageList
	 * @param mStowContentPageList
	 * @param mStowQuestionPageList
	 * @param stowThingList
	 */
	public IndividualInfoAdapter(Context context,String strStowFlg,
			                     ArrayList<One001hh001Entity> mStowHomePageList,
			                     ArrayList<One001hh002Entity> mStowContentPageList,
			                     ArrayList<String[]> mStowQuestionPageList,
			                     ArrayList<One002hh007Entity> stowThingList ) {
		// Only the list named by strStowFlg is read, so the other three arguments may be null for
		// that call.
		mContext = context;
		
		mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		this.mStrStowFlg = strStowFlg;
		
		//判断收藏表示为0：主页表示
		if("0".equals(strStowFlg)){
			
			if(mStowHpList ==null){
				mStowHpList = new ArrayList<ArrayList<One001hh001Entity>>();
			}
			
			// Counts the two-image rows needed, rounding up: 5 entries give 5/2+1 = 3 rows ([0,1],
			// [2,3], [4]), 4 give 2, 1 stays 1 and 0 gives 0.
			int stowHomeImageSize = mStowHomePageList.size();
			
			if(stowHomeImageSize!=1 && stowHomeImageSize%2 != 0){
				stowHomeImageSize = (stowHomeImageSize/2)+1;
			}else if(stowHomeImageSize!=1){
				stowHomeImageSize = stowHomeImageSize/2;
			}
				
			for (int i = 0; i < stowHomeImageSize; i++) {
				
				ArrayList<One001hh001Entity> mOneEntityArrayList = new ArrayList<One001hh001Entity>();
				
				//取数据实体的实例，并放入二级数据中
				mOneEntityArrayList.add(mStowHomePageList.get(i*2));
				
			    // Leaves out the second slot when the first is the last entry (an odd count) or
			    // when the next entry is null, so such a row keeps a single entry.
			    if(((i*2)+1!=mStowHomePageList.size())&&(mStowHomePageList.get((i*2)+1)!=null)){
			    //取数据实体的实例，并放入二级数据中
				mOneEntityArrayList.add(mStowHomePageList.get((i*2)+1));
			    }

				//将二级数据的列表放入一级列表中
				mStowHpList.add(mOneEntityArrayList);

			}
			
		    //判断收藏表示为1：节目单表示
		}else if("1".equals(strStowFlg)){
			// Keeps the caller's list object itself, without pairing, since each text row shows a
			// single entry.
			mStowConList = mStowContentPageList;

			//判断收藏表示为2：推荐话题表示
		}else if("2".equals(strStowFlg)){
			mStowQueList = mStowQuestionPageList;
			//判断收藏表示为3：物品表示
		}else if("3".equals(strStowFlg)){
			if(mStowThingList ==null){
				mStowThingList = new ArrayList<ArrayList<One002hh007Entity>>();
			}
			
			// Same pairing as the home list: 3 things become two rows, [0,1] and [2].
			int stowThingListSize = stowThingList.size();
			
			if(stowThingListSize!=1 && stowThingListSize%2 != 0){
				stowThingListSize = (stowThingListSize/2)+1;
			}else if(stowThingListSize!=1){
				stowThingListSize = stowThingListSize/2;
			}
				
			for (int i = 0; i < stowThingListSize; i++) {
				
				ArrayList<One002hh007Entity> mOneEntityArrayList = new ArrayList<One002hh007Entity>();
				
				//取数据实体的实例，并放入二级数据中
				mOneEntityArrayList.add(stowThingList.get(i*2));
				
			    if(((i*2)+1!=stowThingList.size())&&(stowThingList.get((i*2)+1)!=null)){
			    //取数据实体的实例，并放入二级数据中
				mOneEntityArrayList.add(stowThingList.get((i*2)+1));
			    }

				//将二级数据的列表放入一级列表中
				mStowThingList.add(mOneEntityArrayList);

			}
		}

		
		//初始化图片显示的设置
		if(options == null){
			// The same placeholder drawable shows while loading, for an empty URI and on failure,
			// and loaded images are cached in memory and on disc.
			options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.stow_homepage_img_bg) // resource or drawable
				.showImageForEmptyUri(R.drawable.stow_homepage_img_bg)// resource or drawable
				.showImageOnFail(R.drawable.stow_homepage_img_bg) 	// resource or drawable
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		}
		
	}

	
	/**
	 * For flags "0" and "3" this counts pair rows, so it is about half the number of saved items.
	 */
	public int getCount() {
		//将列表放回正确显示的数据列表数量size(0：主页列表，1：节目单列表，2：推荐话题列表，3：物品列表)
		return "0".equals(mStrStowFlg)?mStowHpList.size()
		: "1".equals(mStrStowFlg) ? mStowConList.size() 
		: "2".equals(mStrStowFlg) ? mStowQueList.size()
		: "3".equals(mStrStowFlg) ? mStowThingList.size()
		: 0;
	}

	/**
	 * Returns a one- or two-entry list for "0" and "3", one entity or array for "1" and "2", and
	 * the boxed position for any other flag.
	 */
	public Object getItem(int position) {
		//将列表放回正确显示的数据对象item(0：主页列表，1：节目单列表，2：推荐话题列表，3：物品列表)
		return "0".equals(mStrStowFlg) ? mStowHpList.get(position)
				: "1".equals(mStrStowFlg) ? mStowConList.get(position) 
				: "2".equals(mStrStowFlg) ? mStowQueList.get(position) 
				: "3".equals(mStrStowFlg) ? mStowThingList.get(position) 
				: position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a row for the current flag; a recycled view is assumed to have been inflated for that
	 * same flag, since its holder only has the fields of its own layout.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		
		//首先判断是否有可复用的View，若没有则进行以下处理，并放入到View中(convertView)
		if (convertView == null) {
            holder = new ViewHolder();
            
		    //加载主页列表格式和物品列表格式
		    if("0".equals(mStrStowFlg) || "3".equals(mStrStowFlg)){
		    	 // The two-image layout serves both home and thing rows, so only image01 and
		    	 // image02 get set in the holder.
		    	 convertView = mInflater.inflate(R.layout.stow_mainpage_item, null);

				 holder.image01 = (ImageView) convertView.findViewById(R.id.image01);
				 holder.image02 = (ImageView) convertView.findViewById(R.id.image02);

				 //加载节目单列表格式和推荐话题列表格式
		    }else{
				 // Tablets (6 inches or more across) get a different text-row layout; isPad needs
				 // mContext to be an Activity.
				 if(isPad()){
					 convertView = mInflater.inflate(R.layout.stow_contentpage_item, null);
				}else{
					convertView = mInflater.inflate(R.layout.stow_contentpage_item_mobile, null);
				}
				
			    holder.stow_name = (TextView) convertView.findViewById(R.id.stow_name);
				holder.stow_time = (TextView) convertView.findViewById(R.id.stow_time);
				holder.question_id = (TextView) convertView.findViewById(R.id.question_id);

				holder.showitem_line = (ImageView) convertView
				.findViewById(R.id.showitem_line);
				
		    }
		
            //将该View进行标记
            convertView.setTag(holder);
            
        } else {
        	//获取View中原有的缓存的数据内容
            holder = (ViewHolder) convertView.getTag();
        }
		
		//进行列表显示格式判断（判断格式调用内部类数据）
		if("0".equals(mStrStowFlg)){
			// Each image takes half the screen width less 2 pixels, in a 4:3 frame: a width of 720
			// gives 358 by 268 (358*3/4 with integer division).
			int viewWidth = ((OneApplication.displayWidth)/2)-2;
			int viewHeight = viewWidth*3/4;
			
			android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
					                                         viewWidth, viewHeight);
			
			
			holder.image01.setLayoutParams(params);
			
			// Slot 0 exists in every row, so the first image is always loaded and made clickable.
			imageLoader.displayImage(mStowHpList.get(position).get(0).getHp_img_url(),
					holder.image01, options, animateFirstListener);
			// Listeners are set again on each bind so that a recycled view opens the entry for its
			// current position, not an earlier one.
			holder.image01.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext,StowHomePageActivity.class);
					intent.putExtra("home.page.maketime", mStowHpList.get(position).get(0).getHp_makettime());
					intent.putExtra("home.page.id", mStowHpList.get(position).get(0).getStrHpId());

					((Activity) mContext).startActivityForResult(intent, 80);
					((Activity) mContext).overridePendingTransition(R.anim.one_left_in, 0);
				}
			});
			
		// Only a full pair shows the second image.
		if(mStowHpList.get(position).size()!= 1 && mStowHpList.get(position).get(1)!=null){
			holder.image02.setLayoutParams(params);
			//imageLoader.displayImage 加载图片使用原生态的ImageLoader
			imageLoader.displayImage(mStowHpList.get(position).get(1).getHp_img_url(),
				holder.image02, options, animateFirstListener);
			holder.image02.setVisibility(View.VISIBLE);
			holder.image02.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(mContext,StowHomePageActivity.class);
					intent.putExtra("home.page.maketime", mStowHpList.get(position).get(1).getHp_makettime());
					intent.putExtra("home.page.id", mStowHpList.get(position).get(1).getStrHpId());

					((Activity) mContext).startActivityForResult(intent, 80);
					((Activity) mContext).overridePendingTransition(R.anim.one_left_in, 0);
				}
			});
		}else{
			// Hides the second image for a one-entry row, which a recycled view may still be
			// showing from an earlier row.
			holder.image02.setVisibility(View.GONE);
		}
		  //每列的加载条件判断（节目单）
		}else if("1".equals(mStrStowFlg)){
			holder.stow_name.setText(mStowConList.get(position).getHp_title());
			holder.stow_time.setText(mStowConList.get(position).getHp_makettime());
		  //每列的加载条件判断（推荐话题）
		}else if("2".equals(mStrStowFlg)){
			holder.stow_name.setText(mStowQueList.get(position)[0]);
			holder.stow_time.setText(mStowQueList.get(position)[1]);
			holder.question_id.setText(mStowQueList.get(position)[2]);
			
			//每列的加载条件判断（物品）
		  }else if("3".equals(mStrStowFlg)){
		    	// Thing images are square: the same half-width-less-2 value is used for width and
		    	// height.
		    	int viewWidth = ((OneApplication.displayWidth)/2)-2;
				
				android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
						                                         viewWidth, viewWidth);
				
				
				holder.image01.setLayoutParams(params);
				
				// getStrBu supplies the image URI for a thing entry.
				imageLoader.displayImage(mStowThingList.get(position).get(0).getStrBu(),
						holder.image01, options, animateFirstListener);
				holder.image01.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(mContext,StowThingPageActivity.class);
						intent.putExtra("thing.page.maketime", mStowThingList.get(position).get(0).getStrTm());
						intent.putExtra("thing.page.id", mStowThingList.get(position).get(0).getStrId());

						((Activity) mContext).startActivityForResult(intent, 83);
						((Activity) mContext).overridePendingTransition(R.anim.one_left_in, 0);
					}
				});
				
			if(mStowThingList.get(position).size()!= 1 && mStowThingList.get(position).get(1)!=null){
				holder.image02.setLayoutParams(params);
				
				imageLoader.displayImage(mStowThingList.get(position).get(1).getStrBu(),
					holder.image02, options, animateFirstListener);
				holder.image02.setVisibility(View.VISIBLE);
				holder.image02.setOnClickListener(new View.OnClickListener() {
			
					@Override
					public void onClick(View v) {
						Intent intent=new Intent(mContext,StowThingPageActivity.class);
						intent.putExtra("thing.page.maketime", mStowThingList.get(position).get(1).getStrTm());
						intent.putExtra("thing.page.id", mStowThingList.get(position).get(1).getStrId());

						((Activity) mContext).startActivityForResult(intent, 83);
						((Activity) mContext).overridePendingTransition(R.anim.one_left_in, 0);
					}
				});
			}else{
					holder.image02.setVisibility(View.GONE);
				}
		  }
		
		//收藏列表字体和线色的改变（设置夜间模式）
		if("1".equals(mStrStowFlg) || "2".equals(mStrStowFlg)){

			// Only "openNightModel" switches to night colours; any other stored value, or none,
			// gives the day colours.
			if("openNightModel".equals(getNightModelFlg(mContext))){
				holder.stow_name.setTextColor(mContext.getResources().getColor(R.color.night_model_controlcolor));
				holder.stow_time.setTextColor(mContext.getResources().getColor(R.color.night_model_controlcolor));
				holder.showitem_line.setImageResource(R.color.night_model_controlcolor);
				
			}else{
				 
				// The day branch resets colours so that a recycled row once drawn in night mode
				// does not keep them.
				holder.stow_name.setTextColor(mContext.getResources().getColor(R.color.one_textcolor));
				holder.stow_time.setTextColor(mContext.getResources().getColor(R.color.one_textcolor));
				holder.showitem_line.setImageResource(R.color.darkgray);
			}
		}
		

		
		//每列的点击事件（主页和物品列表，即列表标识为0和3时不处理)
		convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						//特殊情况，选择节目单
						if("1".equals(mStrStowFlg)){
							Intent intent=new Intent(mContext,StowContentPageActivity.class);
							intent.putExtra("content.page.maketime", mStowConList.get(position).getHp_makettime());
							intent.putExtra("content.page.id", mStowConList.get(position).getHpcontent_id());
							intent.putExtra("content.page.title",mStowConList.get(position).getHp_title());
							((Activity) mContext).startActivityForResult(intent, 81);
							((Activity) mContext).overridePendingTransition(R.anim.one_left_in, 0);
							//特殊情况，选择推荐话题
						}else if("2".equals(mStrStowFlg)){
							Intent intent=new Intent(mContext,StowQuestionPageActivity.class);
							intent.putExtra("question.page.maketime", mStowQueList.get(position)[1]);
							intent.putExtra("question.name",mStowQueList.get(position)[0]);
							intent.putExtra("question.id", mStowQueList.get(position)[2]);
							((Activity) mContext).startActivityForResult(intent, 82);
							((Activity) mContext).overridePendingTransition(R.anim.one_left_in, 0);
						}
					}
				});

		return convertView;

	}
		
	
	/**
	 * 获取收藏表示
	 * @return
	 */
	public String getStrStowFlg() {
		return mStrStowFlg;
	}
	

	/**
	 * 设置收藏标识
	 * @param
	 */
	public void setStrStowFlg(String mStrStowFlg) {
		this.mStrStowFlg = mStrStowFlg;
	}	
	
	
	/**
	 * Reads the night-mode value from the "OneNightModel" preferences, returning "" if it was
	 * never stored.
	 */
	public String getNightModelFlg(Context context) {
		SharedPreferences sharePreferences=context.getSharedPreferences(SHAREPREFERENCE_NAME, context.MODE_PRIVATE);
		return sharePreferences.getString("night.mode.flg", "");
	}
	
	/**
	 * 判断是否为平板（屏幕尺寸不小于6英寸）
	 * @return
	 */
	protected boolean isPad() {
		
		boolean bReturn = false;
		
        DisplayMetrics dm = new DisplayMetrics();     
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
       
        // xdpi is a float, so the division is in floating point: 1080 pixels at 480 dpi gives 2.25
        // inches, and 1920 high gives 4; sqrt(5.0625 + 16) is about 4.59, so not a pad.
        double x = Math.pow(dm.widthPixels/dm.xdpi,2);
                
        double y = Math.pow(dm.heightPixels/dm.ydpi,2);  
                
        double screenInches = Math.sqrt(x+y);// 屏幕尺寸    
                    	                        
        // The diagonal is logged on both branches; only the 6.0-inch threshold changes the result.
        if(screenInches >= 6.0){
       	    Log.e("屏幕的尺寸是：", String.valueOf(screenInches));
       	    bReturn = true;
           }else{
           	Log.e("屏幕的尺寸是：", String.valueOf(screenInches));
           	bReturn = false;
           }
        
        return bReturn;
	}
	
	/**
	 * Caches the child views of one inflated row; which fields are set depends on the flag at
	 * inflate time, and the rest stay null.
	 */
	static class ViewHolder{
		
		TextView stow_name;
		TextView stow_time;
		TextView question_id;
		ImageView showitem_line;
		RelativeLayout stow_item_layout;
		
		ImageView image01;
		ImageView image02;

	}
	
	/**
	 * 图片首次显示时渐显动画的监听类
	 * 
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so it is shared by all adapters and load threads and keeps
		 * every URI ever faded in.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap (a failed load) is never recorded, so that URI can still fade in on a
			// later success.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}


}
