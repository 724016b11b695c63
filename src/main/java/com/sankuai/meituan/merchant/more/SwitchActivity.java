/*
 * Hosts a set of fragments chosen by a loaded menu list and switches between them with a tab bar.
 * onCreate starts a loader only when the intent extras carry a "keyword". The loaded menus are
 * stored, and refreshTabs, posted to the main looper, turns each usable menu into a fragment plus
 * a tab. A tab tap sends that tab's index to handler, which hides currentFragment and shows the
 * fragment at that index. The back key goes to the current fragment when it is a WebViewFragment.
 */
package com.sankuai.meituan.merchant.more;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.EventTracker;
import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.Menu;

import java.util.ArrayList;
import java.util.List;

import unnamed.MenuLoader;

//容器Activity，按菜单标签切换Fragment
public class SwitchActivity extends BaseActivity {
    @InjectView(R.id.layout_tab)
    LinearLayout mNavTab;

    /**
     * Holds one fragment per usable menu, in menu order; its indexes are the msg.what values that
     * handler accepts.
     */
    List<Fragment> fragments = new ArrayList<>();
    Fragment currentFragment;
    List<Menu> menus = new ArrayList<>();
    View selectedTab;
    /**
     * Gets one tab per entry appended to fragments, in step with it; tabClickListener uses a tab's
     * position here as the fragment index.
     */
    private List<TextView> tabViews = new ArrayList<>();
    // msg.what 为要显示的 Fragment 下标
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Indexes past the last fragment are dropped. Hiding currentFragment relies on
            // refreshTabs having set it.
            if (msg.what <= fragments.size() - 1) {
                Fragment fragment = fragments.get(msg.what);
                if (fragment != null) {
                    getSupportFragmentManager()
                            .beginTransaction().hide(currentFragment).show(fragment).commit();
                    currentFragment = fragment;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        loadMenus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment's handleBack result is returned as is, and super is skipped for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentFragment instanceof WebViewFragment) {
            return ((WebViewFragment) currentFragment).handleBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadMenus() {
        Bundle bundle = getIntent().getExtras();
        // Without a "keyword" extra no loader starts, so the container stays empty and no tabs
        // appear.
        if (bundle != null && bundle.containsKey("keyword")) {
            // The callback's hashCode is the loader id, and the same bundle reaches
            // onCreateLoader, where "keyword" is read.
            startLoaderWithBundle(menuLoaderCallback.hashCode(), bundle, menuLoaderCallback);
        }
    }

    LoaderManager.LoaderCallbacks<JSONResult<Menu>> menuLoaderCallback = new LoaderManager.LoaderCallbacks<JSONResult<Menu>>() {
        @Override
        public void onLoadFinished(Loader<JSONResult<Menu>> loader, JSONResult<Menu> data) {
            handleMenuResult(loader, data);
        }

        @Override
        public Loader<JSONResult<Menu>> onCreateLoader(int i, Bundle bundle) {
            String keyword = bundle.getString("keyword");
            return new MenuLoader(SwitchActivity.this, keyword);
        }

        @Override
        public void onLoaderReset(Loader<JSONResult<Menu>> loader) {
            loader.stopLoading();
        }
    };

    public void handleMenuResult(Loader<JSONResult<Menu>> loader, JSONResult<Menu> data) {
        // Destroying the loader under the same id keeps this result from being handled again.
        getSupportLoaderManager().destroyLoader(menuLoaderCallback.hashCode());
        // A null, failed or empty result leaves menus and the screen unchanged.
        if (data != null && data.isSuccess() && data.getList() != null && !data.getList().isEmpty()) {
            menus = data.getList();
            // This new Handler is not the field handler, so onDestroy does not remove the posted
            // refresh; refreshTabs checks isFinishing for that case.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    refreshTabs();
                }
            });
        }
    }

    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (Menu menu : menus) {
                // The tag is the keyword set in addTab; the first menu with a matching keyword
                // wins and the loop stops.
                if (v.getTag().equals(menu.getKeyword())) {
                    // indexOf gives the tab's position in tabViews, which handler uses as the
                    // fragment index.
                    handler.sendEmptyMessage(tabViews.indexOf(v));
                    if (selectedTab != null) {
                        selectedTab.setSelected(false);
                    }
                    v.setSelected(true);
                    selectedTab = v;
                    EventTracker.track(menu.getKeyword());
                    break;
                }
            }

        }
    };


    private void addTab(Menu menu) {
        TextView tabView = (TextView) getLayoutInflater().inflate(R.layout.switch_tab, null);
        // An empty title falls back to "开店宝", the same default that refreshTabs puts in the
        // fragment's bundle.
        tabView.setText(TextUtils.isEmpty(menu.getTitle()) ? "开店宝" : menu.getTitle());
        tabView.setTag(menu.getKeyword());
        tabView.setOnClickListener(tabClickListener);
        tabView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tabViews.add(tabView);
        // Width 0 with weight 1 splits the bar equally; for example, three tabs each get a third.
        mNavTab.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }

    final void refreshTabs() {
        if (isFinishing()) {
            return;
        }
        // fragments and the bar's views are rebuilt from menus on each call.
        fragments.clear();
        mNavTab.removeAllViews();
        for (Menu menu : menus) {
            Bundle bundle = new Bundle();
            bundle.putString("title", TextUtils.isEmpty(menu.getTitle()) ? "开店宝" : menu.getTitle());
            Fragment fragment = MerchantURI.generateFragment(Uri.parse(menu.getRedirectUrl()), bundle);
            // A menu whose redirect URL yields no fragment, or whose keyword is empty, gets
            // neither a fragment nor a tab. For example, three menus with one empty keyword give
            // two fragments and two tabs.
            if (fragment != null && !TextUtils.isEmpty(menu.getKeyword())) {
                fragments.add(fragment);
                addTab(menu);
            }
        }

        // With no usable menu, no transaction is made and currentFragment stays unset.
        if (fragments.size() == 0) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Fragments restored into the container from saved state are removed before the new ones
        // are added.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f != null && f.getId() == R.id.fragment_container) {
                    ft.remove(f);
                }
            }
        }

        // Every fragment is added hidden, so later switches only toggle visibility; only the first
        // is then shown.
        for (Fragment f : fragments) {
            ft.add(R.id.fragment_container, f);
            ft.hide(f);
        }

        ft.show(fragments.get(0));
        ft.commit();
        currentFragment = fragments.get(0);

        // The bar appears only with two or more fragments. A single fragment is shown with the bar
        // GONE and no tab selected.
        if (fragments.size() > 1) {
            tabViews.get(0).setSelected(true);
            selectedTab = tabViews.get(0);

            mNavTab.setVisibility(View.VISIBLE);
        } else {
            mNavTab.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears pending tab-switch messages so none runs a fragment transaction after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
