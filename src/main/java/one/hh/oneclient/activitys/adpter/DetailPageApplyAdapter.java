/*
 * Binds a list of app entries to a ListView two per row. The constructor or setApplyList groups
 * the flat list into pairs stored in showDataList, and getCount, getItem and getView all read
 * those pairs. getView fills the left and right slots of each recycled row and loads each icon
 * through BitmapCache. The URL is kept as the image view's tag, so a late load cannot land in a
 * reused row. Tapping a slot opens the entry's link with a VIEW intent. Text colors follow a
 * night-mode flag read from shared preferences on each bind, while setTextColor recolors rows
 * already on screen.
 */
package one.hh.oneclient.activitys.adpter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import one.hh.oneclient.R;
import one.hh.oneclient.activitys.OneApplication;
import one.hh.oneclient.image.loader.BitmapCache;
import one.hh.oneclient.image.loader.QueueCallback;
import one.hh.oneclient.model.entity.One002hh001Entity;

public class DetailPageApplyAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<One002hh001Entity> mApplyList;
	/**
	 * Icon side in pixels, 12% of the display width read once when the adapter is built; for a
	 * width of 1080 this is 129, since the int cast drops the .6.
	 */
	private int imageSize = (int) (OneApplication.displayWidth * 0.12);
	/**
	 * Rebuilt on every bound row and handed to both icons of that row, so the two slots of one row
	 * share a single LayoutParams object.
	 */
	private RelativeLayout.LayoutParams params;
	/**
	 * One inner list per ListView row, holding one or two entries; the adapter's position indexes
	 * into this list, not into mApplyList.
	 */
	private ArrayList<ArrayList<One002hh001Entity>> showDataList = new ArrayList<ArrayList<One002hh001Entity>>();

	public DetailPageApplyAdapter(Context context,ArrayList<One002hh001Entity> applyList) {
		mContext = context;
		mApplyList = applyList;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list is replaced by an empty one, which gives zero rows.
		if(mApplyList==null) mApplyList=new ArrayList<One002hh001Entity>();
		// 每两个应用组成一行
		for (int i = 0; i < mApplyList.size(); i++) {
			ArrayList<One002hh001Entity> entityList = new ArrayList<One002hh001Entity>();
			// i runs up to size, but only values with 2i below size yield a row; with 5 entries
			// the rows are [0,1], [2,3], [4], and i = 3 stops the loop.
			if (i * 2 >= mApplyList.size()) {
				break;
			}
			// The first entry is added even when null; getView then hides the left slot.
			entityList.add(mApplyList.get(i*2));
			// A missing or null partner leaves a one-entry row, which getView shows with the right
			// slot hidden.
			if (i*2+1 == mApplyList.size()
					|| mApplyList.get(i*2+1) == null) {
			} else {
				entityList.add(mApplyList.get(i*2+1));
			}
			showDataList.add(entityList);
		}
	}

	@Override
	public int getCount() {
		// Row count is the entry count halved and rounded up, e.g. 5 entries give 3 rows.
		return showDataList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the whole pair list of the row, not a single entry.
		return showDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// 返回夜间模式标志
	public String getNightModelFlg(Context context) {
		// Reads key night.mode.flg from the OneNightModel preferences; an absent key yields the
		// empty default, which matches neither mode checked in getView.
		String nightModelFlg = "";
		SharedPreferences nightModelPreferences = context
				.getSharedPreferences("OneNightModel",
						Context.MODE_PRIVATE);
		nightModelFlg = nightModelPreferences.getString("night.mode.flg",
				"");
		return nightModelFlg;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		// A new row inflates the layout once and caches its child views in a ViewHolder kept as
		// the view tag; a recycled row reuses them, so every field set below keeps the previous
		// row's value unless it is set again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.one_details_page_applyitem,
					null);
			
			holder.recom_app_layout01 = (RelativeLayout) convertView.findViewById(R.id.recom_app_layout01);
			holder.recom_app_icon01 = (ImageView) convertView
					.findViewById(R.id.recom_app_icon01);
			holder.recom_app_title01 = (TextView) convertView
					.findViewById(R.id.recom_app_title01);
			holder.recom_app_comment01 = (TextView) convertView
					.findViewById(R.id.recom_app_comment01);
			holder.free_text01 = (TextView) convertView.findViewById(R.id.free_text01);
			holder.recom_app_line01 = (ImageView) convertView.findViewById(R.id.recom_app_line01);

			holder.recom_app_layout02 = (RelativeLayout) convertView.findViewById(R.id.recom_app_layout02);
			holder.recom_app_icon02 = (ImageView) convertView
					.findViewById(R.id.recom_app_icon02);
			holder.recom_app_title02 = (TextView) convertView
					.findViewById(R.id.recom_app_title02);
			holder.recom_app_comment02 = (TextView) convertView
					.findViewById(R.id.recom_app_comment02);
			holder.free_text02 = (TextView) convertView.findViewById(R.id.free_text02);
			holder.recom_app_line02 = (ImageView) convertView.findViewById(R.id.recom_app_line02);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A null or empty row binds nothing, and a reused view keeps what it showed before.
		if (showDataList.get(position) == null || showDataList.get(position).size()==0) {
		} else {
			params = new RelativeLayout.LayoutParams(imageSize, imageSize);
			// A null left entry hides the left slot instead of binding it.
			if (showDataList.get(position).get(0) != null) {
				
				holder.recom_app_icon01.setLayoutParams(params);
				holder.recom_app_line01.setVisibility(View.VISIBLE);
				holder.recom_app_layout01.setVisibility(View.VISIBLE);
				
				final String iconUrl01 = showDataList.get(position).get(0).getHp_app_imageURL();
				// The placeholder is set first so a recycled row does not show the previous
				// entry's bitmap while the new load runs.
				holder.recom_app_icon01.setImageResource(R.drawable.default_apply_icon);
				// The URL tag lets the callback check that this view still shows the same entry;
				// if the row was rebound to another URL in the meantime, the bitmap is dropped.
				holder.recom_app_icon01.setTag(iconUrl01);
				BitmapCache.getInstance()
						.getSingletonImage(
								iconUrl01,
								1,
								new QueueCallback() {

									@Override
									public void onResponse(Object response) {
										if (response != null && iconUrl01.equals(holder.recom_app_icon01.getTag())) {
											holder.recom_app_icon01
													.setImageBitmap((Bitmap) response);
										}
									}

									// On a failed load the placeholder icon stays.
									@Override
									public void onErrorResponse() {
									}
								});
				holder.recom_app_title01.setText(showDataList.get(position).get(0)
						.getHp_app_name());
				holder.recom_app_comment01.setText(showDataList.get(position).get(0)
						.getHp_app_content());
				
				// position is captured, so the click looks up the row's entry in showDataList at
				// click time.
				holder.recom_app_layout01.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Any exception, for example when no activity can handle the URL, is
						// printed and the click has no effect.
						try {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(showDataList.get(position).get(0).getHp_app_connect());
							intent.setData(content_url);
							mContext.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				});
			}else {
				// INVISIBLE rather than GONE keeps the slot's space in the layout.
				holder.recom_app_line01.setVisibility(View.INVISIBLE);
				holder.recom_app_layout01.setVisibility(View.INVISIBLE);
			}

			// size()==1 is tested first, so get(1) is never called on a one-entry row.
			if (showDataList.get(position).size()==1 || showDataList.get(position).get(1) == null) {
				holder.recom_app_line02.setVisibility(View.INVISIBLE);
				holder.recom_app_layout02.setVisibility(View.INVISIBLE);
			} else {
				// Same steps as the left slot, reusing the params object created for this row.
				holder.recom_app_icon02.setLayoutParams(params);
				holder.recom_app_line02.setVisibility(View.VISIBLE);
				holder.recom_app_layout02.setVisibility(View.VISIBLE);
				final String iconUrl02 = showDataList.get(position).get(1).getHp_app_imageURL();
				holder.recom_app_icon02.setImageResource(R.drawable.default_apply_icon);
				holder.recom_app_icon02.setTag(iconUrl02);
				BitmapCache.getInstance()
						.getSingletonImage(
								iconUrl02,
								1,
								new QueueCallback() {

									@Override
									public void onResponse(Object response) {
										if (response != null && iconUrl02.equals(holder.recom_app_icon02.getTag())) {
											holder.recom_app_icon02
											.setImageBitmap((Bitmap) response);
										}
									}

									@Override
									public void onErrorResponse() {
									}
								});
				holder.recom_app_title02.setText(showDataList.get(position).get(1)
						.getHp_app_name());
				holder.recom_app_comment02.setText(showDataList.get(position).get(1)
						.getHp_app_content());
				
				holder.recom_app_layout02.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						try {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(showDataList.get(position).get(1).getHp_app_connect());
							intent.setData(content_url);
							mContext.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				});
			}

		}
		
    	// The flag is read from preferences on every bind, so a change there takes effect as rows
    	// are rebound; with any other value the colors already on this view stay.
    	if ("openNightModel".equals(getNightModelFlg(mContext))) {
    		holder.recom_app_title01.setTextColor(mContext.getResources().getColor(R.color.night_model_controlcolor));
    		holder.recom_app_comment01.setTextColor(mContext.getResources().getColor(R.color.night_model_controlcolor));
    		holder.free_text01.setTextColor(mContext.getResources().getColor(R.color.night_model_controlcolor));
    		holder.recom_app_title02.setTextColor(mContext.getResources().getColor(R.color.night_model_controlcolor));
    		holder.recom_app_comment02.setTextColor(mContext.getResources().getColor(R.color.night_model_controlcolor));
    		holder.free_text02.setTextColor(mContext.getResources().getColor(R.color.night_model_controlcolor));
		} else if ("closeNightModel".equals(getNightModelFlg(mContext))) {
			holder.recom_app_title01.setTextColor(mContext.getResources().getColor(R.color.one_textcolor));
			holder.recom_app_comment01.setTextColor(mContext.getResources().getColor(R.color.one_textcolor));
			holder.free_text01.setTextColor(mContext.getResources().getColor(R.color.one_textcolor));
			holder.recom_app_title02.setTextColor(mContext.getResources().getColor(R.color.one_textcolor));
			holder.recom_app_comment02.setTextColor(mContext.getResources().getColor(R.color.one_textcolor));
			holder.free_text02.setTextColor(mContext.getResources().getColor(R.color.one_textcolor));
		}

		return convertView;
	}

	/**
	 * Returns the flat entry list, not the pairs.
	 */
	public ArrayList<One002hh001Entity> getApplyList() {
		return mApplyList;
	}

	public void setApplyList(ArrayList<One002hh001Entity> applyList) {
		mApplyList=applyList;
		// Clears and rebuilds the pairs the same way as the constructor; the ListView only shows
		// the new rows after notifyDataSetChanged is called.
		showDataList.clear();
		for (int i = 0; i < mApplyList.size(); i++) {
			ArrayList<One002hh001Entity> entityList = new ArrayList<One002hh001Entity>();
			if (i * 2 >= mApplyList.size()) {
				break;
			}
			entityList.add(mApplyList.get(i*2));
			if (i*2+1 == mApplyList.size()) {
			} else {
				if(mApplyList.get(i*2+1)!=null){
					entityList.add(mApplyList.get(i*2+1));
				}
			}
			showDataList.add(entityList);
		}
	}

	/**
	 * Holds one row's child views: suffix 01 for the left slot, 02 for the right.
	 */
	static class ViewHolder {
		TextView recom_app_title01;
		TextView recom_app_comment01;
		ImageView recom_app_icon01;
		TextView free_text01;
		ImageView recom_app_line01;
		RelativeLayout recom_app_layout01;

		TextView recom_app_title02;
		TextView recom_app_comment02;
		ImageView recom_app_icon02;
		TextView free_text02;
		ImageView recom_app_line02;
		RelativeLayout recom_app_layout02;
	}
	
	/**
	 * 重置文字颜色
	 */
	public void setTextColor(ListView app_listView, int color) {
		// 重新修改字体颜色
		try {
			// Only rows currently attached to the ListView are walked, and color is a resource id
			// resolved through getColor for each view; rows bound later take their colors from
			// getView and the preference flag instead.
			for (int i = 0; i < app_listView.getChildCount(); i++) {
				View vChild = app_listView.getChildAt(i);
				// 第一项
				TextView recom_app_title01 = (TextView) vChild.findViewById(R.id.recom_app_title01);
				if (recom_app_title01 != null) {
					recom_app_title01.setTextColor(mContext.getResources()
							.getColor(color));
				}
				
				TextView recom_app_comment01 = (TextView) vChild.findViewById(R.id.recom_app_comment01);
				if (recom_app_comment01 != null) {
					recom_app_comment01.setTextColor(mContext.getResources()
							.getColor(color));
				}
				
				TextView free_text01 = (TextView) vChild.findViewById(R.id.free_text01);
				if (free_text01 != null) {
					free_text01.setTextColor(mContext.getResources()
							.getColor(color));
				}
				
				// 第二项
				TextView recom_app_title02 = (TextView) vChild.findViewById(R.id.recom_app_title02);
				if (recom_app_title02 != null) {
					recom_app_title02.setTextColor(mContext.getResources()
							.getColor(color));
				}
				
				TextView recom_app_comment02 = (TextView) vChild.findViewById(R.id.recom_app_comment02);
				if (recom_app_comment02 != null) {
					recom_app_comment02.setTextColor(mContext.getResources()
							.getColor(color));
				}
				
				TextView free_text02 = (TextView) vChild.findViewById(R.id.free_text02);
				if (free_text02 != null) {
					free_text02.setTextColor(mContext.getResources()
							.getColor(color));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
