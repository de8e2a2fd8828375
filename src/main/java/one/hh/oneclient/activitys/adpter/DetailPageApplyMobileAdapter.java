/*
 * Binds app entries to a ListView one per row, reading mApplyList directly for the count, the
 * items and the binding. getView reuses views through a ViewHolder stored as the view tag and
 * shows a placeholder icon until BitmapCache returns the bitmap. The bitmap is applied only if the
 * image view's URL tag still matches. Text and divider colors follow the OneNightModel preference
 * flag on each bind, and setTextColor recolors rows already on screen.
 */
package one.hh.oneclient.activitys.adpter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import one.hh.oneclient.R;
import one.hh.oneclient.image.loader.BitmapCache;
import one.hh.oneclient.image.loader.QueueCallback;
import one.hh.oneclient.model.entity.One002hh001Entity;

public class DetailPageApplyMobileAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private Context mContext;
	private ArrayList<One002hh001Entity> mApplyList;
	

	public DetailPageApplyMobileAdapter(Context context,
			ArrayList<One002hh001Entity> applyList) {
		this.mContext = context;
		this.mApplyList = applyList;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A null list becomes empty, so getCount starts at zero.
		if(mApplyList==null) mApplyList=new ArrayList<One002hh001Entity>();
	}

	@Override
	public int getCount() {
		// One row per entry, unlike the paired adapter.
		return mApplyList.size();
	}

	@Override
	public Object getItem(int position) {
		return mApplyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflated once per new row; recycled rows reuse the cached views, so every field is set
		// again below.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.one_details_page_applyitem_mobile, null);
			// 获取控件
			holder = new ViewHolder();
			holder.applyimage = (ImageView) convertView
					.findViewById(R.id.applyimage);
			holder.applyname = (TextView) convertView
					.findViewById(R.id.applyname);
			holder.applyDetails = (TextView) convertView
					.findViewById(R.id.applyDetails);

			holder.applyitemLine = (ImageView) convertView
					.findViewById(R.id.applyitemLine);

			holder.free_text = (TextView) convertView
					.findViewById(R.id.free_text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String iconUrl = mApplyList.get(position).getHp_app_imageURL();
		// Placeholder first, then the URL as tag: a late callback for an entry this view no longer
		// shows fails the tag check and is dropped.
		holder.applyimage.setImageResource(R.drawable.default_apply_icon);
		holder.applyimage.setTag(iconUrl);
		BitmapCache.getInstance().getSingletonImage(
				iconUrl,
				1, new QueueCallback() {
					@Override
					public void onResponse(Object response) {
						if (response != null && iconUrl.equals(holder.applyimage.getTag())) {
							holder.applyimage.setImageBitmap((Bitmap) response);
						}
					}

					// A failed load leaves the placeholder.
					@Override
					public void onErrorResponse() {
					}
				});
		holder.applyname.setText(mApplyList.get(position).getHp_app_name());
		holder.applyDetails.setText(mApplyList.get(position).getHp_app_content());
		
		// 根据夜间模式重新修改字体颜色
		if ("openNightModel".equals(getNightModelFlg(mContext))) {
			// Each branch reads the preference again; with an empty or unknown flag neither branch
			// runs, and a recycled view keeps its previous colors.
			holder.free_text.setTextColor(mContext.getResources()
					.getColor(R.color.night_model_controlcolor));
			holder.applyname.setTextColor(mContext.getResources()
					.getColor(R.color.night_model_controlcolor));
			holder.applyDetails.setTextColor(mContext.getResources()
					.getColor(R.color.night_model_controlcolor));
			// The divider takes a color resource id through setImageResource rather than a text
			// color.
			holder.applyitemLine
					.setImageResource(R.color.night_model_controlcolor);
		} else if ("closeNightModel".equals(getNightModelFlg(mContext))) {
			holder.free_text.setTextColor(mContext.getResources()
					.getColor(R.color.one_textcolor));
			holder.applyname.setTextColor(mContext.getResources()
					.getColor(R.color.one_textcolor));
			holder.applyDetails.setTextColor(mContext.getResources()
					.getColor(R.color.one_textcolor));
			holder.applyitemLine.setImageResource(R.color.darkgray);
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView applyimage;
		TextView applyname;
		TextView applyDetails;
		ImageView applyitemLine;
		TextView free_text;
	}

	
	/**
	 * 重置文字颜色
	 */
	public void setTextColor(ListView app_listView, int textColor, int lineColor) {
		// 重新修改字体颜色
		try {
			// Only on-screen rows are walked; textColor is resolved through getColor, while
			// lineColor is passed as a resource id straight to setImageResource.
			for (int i = 0; i < app_listView.getChildCount(); i++) {
				View vChild = app_listView.getChildAt(i);
				TextView app_title = (TextView) vChild.findViewById(R.id.applyname);
				if (app_title != null) {
					app_title.setTextColor(mContext.getResources()
							.getColor(textColor));
				}
				TextView app_count = (TextView) vChild.findViewById(R.id.applyDetails);
				if (app_count != null) {
					app_count.setTextColor(mContext.getResources()
							.getColor(textColor));
				}
				ImageView applyLine = (ImageView) vChild.findViewById(R.id.applyitemLine);
				if(applyLine!=null){
					applyLine.setImageResource(lineColor);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public ArrayList<One002hh001Entity> getApplyList() {
		return mApplyList;
	}

	public void setApplyList(ArrayList<One002hh001Entity> applyList) {
		// getCount reads this list directly, so the ListView shows the new entries once
		// notifyDataSetChanged is called.
		this.mApplyList = applyList;
	}
	
	/**
	 * The same preference file name that the paired adapter uses as a literal, so both adapters
	 * read one night-mode flag.
	 */
	private static final String SHAREPREFERENCE_NAME = "OneNightModel";
	
	public String getNightModelFlg(Context context) {
		// An absent key returns this empty default.
		String nightModelFlg = "";
		SharedPreferences nightModelPreferences = context
				.getSharedPreferences(SHAREPREFERENCE_NAME,
						Context.MODE_PRIVATE);
		nightModelFlg = nightModelPreferences.getString("night.mode.flg",
				"");
		return nightModelFlg;
	}

}
