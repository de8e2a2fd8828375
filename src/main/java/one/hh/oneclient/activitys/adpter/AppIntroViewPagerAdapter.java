/*
 * Pager adapter for the intro pages that adds no behavior, passing its view list straight to
 * OneViewPagerAdapter.
 */
package one.hh.oneclient.activitys.adpter;

import java.util.List;

import android.view.View;

/**
 * 引导页ViewPager适配器(与OneViewPagerAdapter相同)
 */
public class AppIntroViewPagerAdapter extends OneViewPagerAdapter {

	public AppIntroViewPagerAdapter(List<View> listViews) {
		super(listViews);
	}
}
