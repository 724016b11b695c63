/*
 * Pager adapter that serves a list of fragments given by the caller, one page per list entry.
 * getCount is the list size and getItem(i) is the fragment at index i. Each method first asks the
 * Robust PatchProxy whether a patched body is installed, and runs that body instead when one is.
 */
package com.meituan.android.uitool.biz.mock;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PxePageAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept by reference and not copied, so changes made to the caller's list change the pages; a
     * null list makes getCount throw.
     */
    private List<Fragment> fragments;

    static {
        PaladinLoader.load("");
    }

    public PxePageAdapter(FragmentManager fragmentManager, List<Fragment> list) {
        super(fragmentManager);
        Object[] objArr = {fragmentManager, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "");
        } else {
            this.fragments = list;
        }
    }

    @Override // android.support.v4.app.FragmentPagerAdapter
    public Fragment getItem(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The pager asks only for indexes 0 to getCount()-1, so List.get stays in range.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L) ? (Fragment) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "") : this.fragments.get(i);
    }

    @Override // android.support.v4.view.PagerAdapter
    public int getCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "")).intValue() : this.fragments.size();
    }
}
