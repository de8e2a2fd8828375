/*
 * Lists saved items as text rows of title, time and a flag string, from a list the caller passes
 * to the constructor or replaces later with setStowList. getView reuses recycled rows through a
 * ViewHolder and recolours the title and divider from a value read in the "OneNightModel"
 * SharedPreferences file, the same file IndividualInfoAdapter reads.
 */
package one.hh.oneclient.activitys.adpter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import one.hh.oneclient.R;
import one.hh.oneclient.model.entity.One001hh004Entity;

public class OneStowPageAdapter extends BaseAdapter {

	private Context mContext;//上下文对象
    private LayoutInflater mInflater;//布局加载器
  
  //创建数据容器类对象的实体列表
	private ArrayList<One001hh004Entity> stowList;

	private static final String SHAREPREFERENCE_NAME ="OneNightModel";
	
	/****
	 * 
	 * 构造方法
	 * @param context
	 * @param stowList
	 */
	public OneStowPageAdapter(Context context,
			ArrayList<One001hh004Entity> stowList) {
		mContext = context;
		this.stowList = stowList;
		mInflater = (LayoutInflater) mContext
				.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return stowList.size();
	}

	@Override
	public Object getItem(int position) {
		return stowList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		
		// Inflates and caches child views only for a new row; a recycled row reuses its tagged
		// holder.
		if (convertView == null) {
			//获取收藏布局中的子布局item（one_stow_page_item)
			convertView = mInflater.inflate(R.layout.one_stow_page_item, null);
			holder = new ViewHolder();
			holder.stow_title = (TextView) convertView.findViewById(R.id.stow_title);
			holder.stow_time = (TextView) convertView.findViewById(R.id.stow_time);
			holder.stow_id = (TextView) convertView.findViewById(R.id.stow_id);

			holder.showitem_line = (ImageView) convertView
					.findViewById(R.id.showitem_line);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.stow_title.setText(stowList.get(position).getStow_title());
		holder.stow_time.setText(stowList.get(position).getStow_makettime());
		// The third text view shows the entry's stow flag, not an id number.
		holder.stow_id.setText(stowList.get(position).getStow_flg());
		//夜间模式改变时，对线色和字体颜色进行改变
		if("openNightModel".equals(getMianSptGuideFlg(mContext))){
			holder.stow_title.setTextColor(mContext.getResources().getColor(R.color.night_model_controlcolor));
			holder.showitem_line.setImageResource(R.color.night_model_controlcolor);
		}else if("closeNightModel".equals(getMianSptGuideFlg(mContext))){
			holder.stow_title.setTextColor(mContext.getResources().getColor(R.color.one_textcolor));
			holder.showitem_line.setImageResource(R.color.darkgray);
		}

		return convertView;

	}

	static class ViewHolder {
		TextView stow_title;
		TextView stow_time;
		TextView stow_id;
		ImageView showitem_line;
	}
	
	
	/**
	 * 获取列表内容
	 * @return
	 */
	public ArrayList<One001hh004Entity> getStowList() {
		return stowList;
	}
	

	/**
	 * 设置列表内容
	 * @param
	 */
	public void setStowList(ArrayList<One001hh004Entity> stowList) {
		this.stowList = stowList;
	}	
	
	/**
	 * 获取导航栏表示
	 * @param
	 */
	public String getMianSptGuideFlg(Context context) {
		SharedPreferences sharePreferences=context.getSharedPreferences(SHAREPREFERENCE_NAME, context.MODE_PRIVATE);
		return sharePreferences.getString("sportQNavGuideFlg", "");
	}
	
}
