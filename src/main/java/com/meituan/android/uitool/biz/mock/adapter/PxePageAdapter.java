/*
 * Serves a fixed list of PxeMockFragment pages to a fragment pager. Each position maps straight to
 * the same list index, and the page count is the list size. The list is kept by reference, so both
 * methods read whatever that list holds at call time.
 */
package com.meituan.android.uitool.biz.mock.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.meituan.android.uitool.biz.mock.PxeMockFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PxePageAdapter extends FragmentStatePagerAdapter {
	static {
		com.meituan.android.paladin.b.a("acc2511e4d25a21407d3469b20cb3726");
	}

	/**
	 * Patch hook: when PatchProxy.isSupport returns true, the call goes to accessDispatch instead
	 * of the body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private List<PxeMockFragment> fragments;

	public PxePageAdapter(FragmentManager fm, List<PxeMockFragment> fragments) {
		super(fm);
		if (PatchProxy.isSupport(new Object[]{fm, fragments}, this, changeQuickRedirect, false, "e4b4d33f25d4b7ed9dbdc62261202e36", 4611686018427387904L)) {
			PatchProxy.accessDispatch(new Object[]{fm, fragments}, this, changeQuickRedirect, false, "e4b4d33f25d4b7ed9dbdc62261202e36");
			return;
		}
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "e79b9ab4f3d8b4e61bcc1bc33ae4dbde", 4611686018427387904L)) {
			return (Fragment) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "e79b9ab4f3d8b4e61bcc1bc33ae4dbde");
		}
		// A position outside 0 to size-1 makes List.get throw IndexOutOfBoundsException.
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "eab511dacb5f6748718ea60db5213479", 4611686018427387904L)) {
			return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "eab511dacb5f6748718ea60db5213479");
		}
		// A null list passed to the constructor fails here with NullPointerException.
		return fragments.size();
	}
}
