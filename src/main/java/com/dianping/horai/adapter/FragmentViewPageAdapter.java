/*
 * Supplies ViewPager pages from a list of tab header data, where each tab's type picks the
 * fragment class and client-login mode picks the client variants. updateTabs swaps the list and
 * notifies the pager. Because getItemPosition always returns POSITION_NONE, every page is rebuilt
 * through getItem after that.
 */
package com.dianping.horai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.dianping.horai.fragment.QueueClientFragment;
import com.dianping.horai.fragment.QueueClientHistoryFragment;
import com.dianping.horai.fragment.QueueFragment;
import com.dianping.horai.fragment.QueueHistoryFragment;
import com.dianping.horai.fragment.QueueMainFragment;
import com.dianping.horai.manager.config.ShopConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class FragmentViewPageAdapter extends FragmentStatePagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<QueueMainFragment.TabHeaderData> queueTabs;

    /**
     * Public reference to the manager passed to the constructor.
     */
    public FragmentManager fragmentManager;

    public FragmentViewPageAdapter(FragmentManager fm, List<QueueMainFragment.TabHeaderData> queueTabs) {
        super(fm);
        if (PatchProxy.isSupport(new Object[]{fm, queueTabs}, this, changeQuickRedirect, false, "7ee47ddf8ed6b1d255922ca505280472", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fm, queueTabs}, this, changeQuickRedirect, false, "7ee47ddf8ed6b1d255922ca505280472");
            return;
        }
        this.queueTabs = queueTabs;
        this.fragmentManager = fm;
        // Commits an empty transaction right away; allowing state loss keeps this from throwing if
        // the state is already saved.
        fm.beginTransaction().commitAllowingStateLoss();
    }

    public void updateTabs(List<QueueMainFragment.TabHeaderData> queueTabs){
        if (PatchProxy.isSupport(new Object[]{queueTabs}, this, changeQuickRedirect, false, "1c4dd625441fb0187677531d51819824", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{queueTabs}, this, changeQuickRedirect, false, "1c4dd625441fb0187677531d51819824");
            return;
        }
        this.queueTabs = queueTabs;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "938757f71c36766481105171407feb03", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "938757f71c36766481105171407feb03");
        }
        // Read on every call, so pages made after the login mode changes follow the new mode.
        boolean isClientMode = ShopConfigManager.getInstance().isClientLogin();
        QueueMainFragment.TabHeaderData headerData = queueTabs.get(position);
        // Type 99 selects a history page. For example, type 99 in client mode gives
        // QueueClientHistoryFragment, while type 3 outside client mode gives
        // QueueFragment.createFragment(3).
        if (headerData.getType() == 99) {
            if (isClientMode) {
                return new QueueClientHistoryFragment();
            }
            return new QueueHistoryFragment();
        }
        if (isClientMode) {
            return QueueClientFragment.Companion.newInstance(headerData.getType());
        }
        return QueueFragment.Companion.createFragment(headerData.getType());
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20ee389ba6a2f740b6ce5eda7001f1fa", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20ee389ba6a2f740b6ce5eda7001f1fa");
        }
        // A null tab list yields zero pages, not an exception.
        return null == queueTabs ? 0 : queueTabs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for every page makes the pager discard and recreate all pages
        // after notifyDataSetChanged, so changed tab types take effect; the cost is rebuilding
        // even unchanged pages.
        return PagerAdapter.POSITION_NONE;
    }

}
