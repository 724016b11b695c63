/*
 * Feeds a view pager from a list of fragments supplied by the caller, and lets callers ask every
 * page to reload its list. The constructor stores the list by reference, and getCount, getItem and
 * refreshFragments all read that same list. Every method first asks PatchProxy whether it supports
 * the call. If it does, the call goes to accessDispatch and the method's own body is skipped.
 */
package com.sankuai.merchant.applet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.AppletListFragment;

import java.util.List;

public class AppletFragmentAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned as given, not copied, so the adapter and the caller share one list.
     */
    private List<Fragment> fragments;

    public AppletFragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        if (PatchProxy.isSupport(new Object[]{fragmentManager, fragments}, this, changeQuickRedirect, false, "acebcb96dfe1e1bda465f7b7043155a5", 4611686018427387904L, new Class[]{FragmentManager.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentManager, fragments}, this, changeQuickRedirect, false, "acebcb96dfe1e1bda465f7b7043155a5", new Class[]{FragmentManager.class, List.class}, Void.TYPE);
            // This early return skips the assignment below, so fragments stays null on this path.
            return;
        }
        this.fragments = fragments;
    }

    public void refreshFragments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e82ab87cb81c101e758f26b976958c63", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e82ab87cb81c101e758f26b976958c63", new Class[0], Void.TYPE);
        } else if (fragments != null && !fragments.isEmpty()) {
            // A null or empty list does nothing. Any entry that is not an AppletListFragment makes
            // the cast throw ClassCastException.
            for (Fragment fragment : fragments) {
                AppletListFragment appletListFragment = (AppletListFragment) fragment;
                appletListFragment.refreshList();
            }
        }
    }

    @Override
    public int getCount() {
        // The page count is the list size. For example, two fragments give pages 0 and 1.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9249646647fc64f114242e2f90484a8c", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9249646647fc64f114242e2f90484a8c", new Class[0], Integer.TYPE)).intValue() : fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Index i goes straight to List.get, so it must be in 0..size-1 or it throws
        // IndexOutOfBoundsException.
        return PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "7d865fb684e09eb22e52edd1be43c76e", 4611686018427387904L, new Class[]{Integer.TYPE}, Fragment.class) ? (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "7d865fb684e09eb22e52edd1be43c76e", new Class[]{Integer.TYPE}, Fragment.class) : fragments.get(i);
    }
}
