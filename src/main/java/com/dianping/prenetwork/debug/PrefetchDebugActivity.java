/*
 * Hosts the prefetch debug screens as swipeable tabs. onCreate builds a fragment list and a title
 * list in step, putting MismatchFragment first only when the store's mismatchList is non-empty,
 * then the page, cache, log and KNB fragments. The pager adapter serves both lists by index, and
 * TabLayout takes its tab labels from that adapter. The options menu's float item opens
 * PrefetchStore's float window, and the activity registers itself with PrefetchTracker on
 * creation.
 */
package com.dianping.prenetwork.debug;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.dianping.prenetwork.PrefetchTracker;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class PrefetchDebugActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private MyAdapter adapter;
    private TabLayout tabLayout;
    /**
     * Parallel to titleList, so the fragment at index i is labelled by the title at index i.
     */
    private List<Fragment> list;
    private List<String> titleList;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prefetch_debug_activity);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);

        list = new ArrayList<>();
        titleList = new ArrayList<>();
        // Checked only once at creation, so mismatches recorded later do not add this tab until
        // the activity is recreated.
        if (PrefetchStore.getInstance().mismatchList.size() > 0) {
            titleList.add("");
            list.add(new MismatchFragment());
        }
        titleList.add("");
        list.add(new PageFragment());
        titleList.add("");
        list.add(new CacheFragment());
        titleList.add("");
        list.add(new LogFragment());
        titleList.add("");
        list.add(new KNBFragment());

        // FragmentPagerAdapter calls getItem only for positions whose fragment is not already held
        // by the FragmentManager.
        adapter = new MyAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // Tabs are created from the adapter's count and getPageTitle, so they mirror the two
        // lists.
        tabLayout.setupWithViewPager(viewPager);
        PrefetchTracker.getInstance().register(this);
    }

    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(final int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return titleList.get(position);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.prefetch_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_float) {
            PrefetchStore.showFloatWindow(this);
        }
        // Falls through to super so other items get default handling; action_float also returns
        // super's result.
        return super.onOptionsItemSelected(item);
    }
}
