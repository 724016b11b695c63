/*
 * Supplies a ViewPager with pages from a list of fragments built by the caller. getCount reports
 * the list size, getItem returns the fragment at that index, and FragmentStatePagerAdapter creates
 * and saves the pages. Every method first checks PatchProxy; when a redirect applies, it returns
 * the dispatched result instead of running its own body.
 */
package com.meituan.android.uitool.biz.mock2;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class PxePageAdapter extends FragmentStatePagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The list is kept by reference, not copied, so it must stay non-null and keep the size that
     * getItem will be asked for.
     */
    private List<Fragment> fragments;

    static {
        com.meituan.android.paladin.b.a("3ba9122e23fc7ab47debd336cbd55317");
    }

    public PxePageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        if (PatchProxy.isSupport(new Object[]{fm, fragments}, this, changeQuickRedirect, false, "5c81c2f22d93b346632b59af3fc3d911", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fm, fragments}, this, changeQuickRedirect, false, "5c81c2f22d93b346632b59af3fc3d911");
        } else {
            this.fragments = fragments;
        }
    }

    @Override
    public Fragment getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "a0c2406455ea99b5c9c95f4ddec303f3", 4611686018427387904L)) {
            return (Fragment) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "a0c2406455ea99b5c9c95f4ddec303f3");
        }
        // Positions run from 0 to getCount() - 1, and an index outside that range throws from
        // List.get.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "de965a5c6ab10941e94c38b201f20206", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "de965a5c6ab10941e94c38b201f20206")).intValue();
        }
        return fragments.size();
    }
}
