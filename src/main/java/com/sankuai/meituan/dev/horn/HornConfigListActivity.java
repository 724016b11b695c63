/*
 * Hosts the three-page Horn developer screen: a tab strip bound to a ViewPager that shows an
 * environment page, a cached-config list and a debug-config list. Selecting the cached-config page
 * prepares ConfigLoader and asks for a refresh. The refresh goes through the shared executor to
 * fragmentHandler and ends by calling the config fragment's onStart, which reloads its list. The
 * handler holds the activity and fragment only weakly and drops the refresh once either is gone.
 * fragments and titles are parallel lists and must stay in the same order as the tabs.
 */
package com.sankuai.meituan.dev.horn;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 配置信息列表
 */
public class HornConfigListActivity extends FragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every instance; postRefreshMessage uses it only to hand the refresh message to
     * fragmentHandler, not to do the loading itself.
     */
    public final static Executor executor;
    public TabLayout tabLayout;
    public Fragment devFragment;
    public Fragment configFragment;
    public Fragment debugFragment;

    public ViewPager viewPager;
    /**
     * Order here is the ViewPager page order; index 1 must stay configFragment because the page
     * listener refreshes on position 1.
     */
    public List<Fragment> fragments;
    public List<String> titles;
    /**
     * Created in onCreate, so it is null before then; the runnable in postRefreshMessage reads it
     * later.
     */
    public HornConfigListActivity.ActivityFragmentHandler fragmentHandler;

    static {
        com.meituan.android.paladin.b.a("c18ceb5dbd05e77e19a4607d4413fd94");
        executor = com.sankuai.android.jarvis.c.a("Devtools-Horn");
    }

    /**
     * Static entry point that just forwards to the private postRefreshMessage of the given
     * activity, so the activity must not be null.
     */
    public static void requestRefresh(HornConfigListActivity activity) {
        activity.postRefreshMessage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a replacement for this method, the call is handed to it and the
        // body below is skipped; every method in these files opens with the same guard.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this,
                changeQuickRedirect, 15440015)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 15440015);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.b.a(R.layout.activity_horn_config));
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.a(tabLayout.b().a("环境切换"));
        tabLayout.a(tabLayout.b().a("缓存文件"));
        tabLayout.a(tabLayout.b().a("Debug文件编辑"));
        devFragment = HornDevFragment.newInstance();
        configFragment = HornConfigListFragment.newInstance(false);
        debugFragment = HornConfigListFragment.newInstance(true);
        fragments = new ArrayList<Fragment>();
        titles = new ArrayList<>();

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The handler is created on the thread running onCreate, the main thread, so handleMessage
        // runs there; it targets configFragment only, not the debug list.
        fragmentHandler = new HornConfigListActivity.ActivityFragmentHandler(this, configFragment);
        fragments.add(devFragment);
        fragments.add(configFragment);
        fragments.add(debugFragment);
        titles.add("环境切换");
        titles.add("缓存文件");
        titles.add("Debug文件编辑");
        // The adapter pairs fragments and titles by index, e.g. index 2 is debugFragment with the
        // third title.
        DevPagerAdapter adapter = new DevPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 5 keeps every page attached, so the fragments and the views
        // held in their fields are not torn down when swiping away.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.d() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the cached-file page refreshes on selection, e.g. swiping from 0 to 1
                // prepares ConfigLoader and then posts the refresh, while positions 0 and 2 do
                // nothing.
                if (position == 1) {
                    ConfigLoader.prepare(HornConfigListActivity.this);
                    requestRefresh(HornConfigListActivity.this);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        Log.i("DevHornConfigActivity", "onCreate");
    }

    /**
     * Carries the refresh to the config fragment without keeping the activity or fragment alive.
     * Both are held through WeakReference, and a message that arrives after either is collected,
     * or while the activity is finishing, is dropped.
     */
    private static class ActivityFragmentHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<Activity> activityRef;
        public WeakReference<Fragment> fragmentRef;

        public ActivityFragmentHandler(Activity activity, Fragment fragment) {
            if (PatchProxy.isSupport(new Object[]{activity, fragment}, this,
                    changeQuickRedirect, 6553450)) {
                PatchProxy.accessDispatch(new Object[]{activity, fragment},
                        this, changeQuickRedirect, 6553450);
                return;
            }
            activityRef = new WeakReference<>(activity);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.isSupport(new Object[]{msg}, this,
                    changeQuickRedirect, 11301933)) {
                PatchProxy.accessDispatch(new Object[]{msg},
                        this, changeQuickRedirect, 11301933);
                return;
            }
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            Fragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            // Calls onStart directly, which in HornConfigListFragment runs init and reloads its
            // list; the message's what value is never read.
            fragment.onStart();
        }
    }

    private void postRefreshMessage() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, 1504545)) {
            PatchProxy.accessDispatch(new Object[]{},
                    this, changeQuickRedirect, 1504545);
            return;
        }
        try {
            // The runnable only sends message 1, adding a thread hop before the main-thread
            // handler runs. If submitting to the executor throws, the error is printed and the
            // refresh is lost rather than crashing the activity.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    fragmentHandler.sendEmptyMessage(1);
                }
            });
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
