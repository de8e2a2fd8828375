/*
 * Pages a fixed list of prebuilt views: each is attached to the container when shown and detached
 * when dropped, and is never recreated.
 */
package one.hh.oneclient.activitys.adpter;

import java.util.List;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * ViewPager适配器：页面事先生成，按下标取出，不回收不重建
 */
public class OneViewPagerAdapter extends PagerAdapter {

	private List<View> mListViews;

	public OneViewPagerAdapter(List<View> listViews) {
		this.mListViews = listViews;
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Returning the view itself as the page key is what lets isViewFromObject match pages by
		// identity.
		container.addView(mListViews.get(position), 0);
		return mListViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mListViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
