/*
 * Serves a fixed list of fragments to a view pager by position, with the count taken from the list
 * size. refreshFragments casts every fragment to AppletListFragment and calls refresh, so the list
 * may hold only that type.
 */
package com.sankuai.merchant.applet.sdk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.sankuai.merchant.applet.sdk.activity.AppletListFragment;

import java.util.List;

public class AppletFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public AppletFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * Does nothing when the list is null or empty.
	 */
	public void refreshFragments() {
		if(fragments != null && !fragments.isEmpty()) {
			for(Fragment fragment:fragments) {
				((AppletListFragment)fragment).refresh();
			}
		}
	}


}
