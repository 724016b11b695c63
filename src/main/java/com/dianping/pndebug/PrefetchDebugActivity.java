/*
 * Hosts the prefetch debug screen: a ViewPager of fragments with a TabLayout that shows their
 * titles. onCreate fills two parallel lists, fragments and titles, where index i of one matches
 * index i of the other. Two tabs appear only when PrefetchDebugHelper holds page params or
 * records, and four more always follow. The inner pager adapter serves its count, pages and titles
 * straight from those lists. An options menu item passes the activity to
 * PrefetchDebugHelper.syncDebugService.
 */
package com.dianping.pndebug;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.dianping.prenetwork.PrefetchManager;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PrefetchDebugHelper;
import unnamed.TabFragmentPagerAdapter;

public class PrefetchDebugActivity extends AppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Parallel to titles: entry i is the page for title i. Both lists are filled only in onCreate
     * and must grow together.
     */
    public List<Fragment> fragments;
    public FragmentPagerAdapter pagerAdapter;
    public List<String> titles;

    static {
        Paladin.register(-8734756792649632549L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6560122)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 6560122);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(Paladin.resolve(R.layout.prefetch_debug_activity));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // The conditional tabs go first, so positions shift. With page params and no records, the
        // pages are MismatchFragment, PageFragment, CacheFragment, LogFragment and KNBFragment
        // (five). With both, JsFragment follows MismatchFragment (six). With neither, there are
        // four.
        if (PrefetchDebugHelper.getInstance().pageParams.size() > 0) {
            titles.add("不匹配");
            fragments.add(new MismatchFragment());
        }
        if (PrefetchDebugHelper.getInstance().records.size() > 0) {
            titles.add("JS");
            fragments.add(new JsFragment());
        }
        titles.add("时间轴");
        fragments.add(new PageFragment());
        titles.add("缓存池");
        fragments.add(new CacheFragment());
        titles.add("日志");
        fragments.add(new LogFragment());
        titles.add("KNB");
        fragments.add(new KNBFragment());
        // The adapter is created only after both lists are complete, because getCount and
        // getPageTitle read them on demand.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter so the tabs are built from the adapter's getPageTitle values.
        tabLayout.setupWithViewPager(viewPager);
        PrefetchManager.getInstance().initEnvironment(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, 15418511)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, 15418511);
        }
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.prefetch_menu, menu);
        // Returning true makes the inflated prefetch menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, 8268281)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, 8268281);
        }
        // Every item, action_float included, still falls through to super, and super's result is
        // returned.
        if (item.getItemId() == R.id.action_float) {
            PrefetchDebugHelper.syncDebugService(PrefetchDebugActivity.this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * These static accessors hand out the activity's own lists rather than copies, so changes made
     * through them alter what the adapter serves.
     */
    public static List getFragments(PrefetchDebugActivity activity) {
        return activity.fragments;
    }

    public static List getTitles(PrefetchDebugActivity activity) {
        return activity.titles;
    }

    /**
     * Count, pages and titles all come from the enclosing activity's lists. A position valid for
     * fragments is therefore valid for titles only while both lists keep the same length.
     */
    class FragmentPagerAdapter extends TabFragmentPagerAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        public FragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            if (PatchProxy.isSupport(new Object[]{PrefetchDebugActivity.this, fm}, this, changeQuickRedirect, 8868289)) {
                PatchProxy.accessDispatch(new Object[]{PrefetchDebugActivity.this, fm}, this, changeQuickRedirect, 8868289);
                return;
            }
        }

        @Override
        public int getCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4431859)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4431859);
            }
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, 7957582)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 7957582);
            }

            // Returns the instance already built in onCreate rather than creating a new fragment
            // per call.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, 5935167)) {
                return (CharSequence) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, 5935167);
            }
            return titles.get(position);
        }
    }
}
